/*
 * Concrete POJOIntercepter whose two hooks and initialize all return null without doing anything,
 * leaving the reflective call logic of the base class unchanged.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.value.ReturnValue;

public class SimplePOJOIntercepter extends POJOIntercepter {

	public SimplePOJOIntercepter() {
		super();
	}

	public ReturnValue invokeBeforeMethod(Object[] objParams, Object object) throws Exception {
		return null;
	}

	
	public ReturnValue invokeAfterMethod(Object[] objParams, Object object) throws Exception {
		
		return null;
	}

	@Override
	public ReturnValue initialize(String strClass, String strMethod, Object[] objParam) throws Exception {
		return null;
	}
}
