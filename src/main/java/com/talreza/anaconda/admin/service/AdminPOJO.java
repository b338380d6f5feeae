/*
 * Loads the web action configuration once, when the object is built, and returns it as XML on
 * request.
 */
package com.talreza.anaconda.admin.service;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;

public class AdminPOJO {

	private WebActionXmlResource actionResource = null;
	
	public AdminPOJO(){
		
		try {
			// If getInstance throws, the exception goes to ExceptionCenter and construction
			// fails.
			actionResource = WebActionXmlResource.getInstance();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			// The original exception is kept as the cause, so the caller sees why loading failed
			// after ExceptionCenter has handled it.
			throw new IllegalStateException("Unable to load web action configuration", e);
		}
	}
	
	/**
	 * Each call serializes the resource again, so the result reflects its current state.
	 */
	public String getWebActionList(){
		return actionResource.toXml();
	}
	
	
}
