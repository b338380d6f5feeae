/*
 * Converts a string into an XML document wrapped in a ReturnValue by calling XmlAdapter with the
 * label "Tag".
 */
package com.talreza.anaconda.TagLib.Util;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.value.ReturnValue;

public class TagXmlUtil {

	public TagXmlUtil() {
		
	}
	
	public ReturnValue parse(String strContent) {
		ReturnValue returnValue = new ReturnValue();
		
		XmlAdapter xmlAdapter = new XmlAdapter();
		

		try {
			returnValue = xmlAdapter.getStringToXmlNode("Tag", strContent);
			// Set only when the adapter returns without XmlProcessingException; on that exception
			// the fresh ReturnValue comes back with its flag untouched.
			returnValue.mBRtn = true;
		} catch (XmlProcessingException e) {
			ExceptionCenter.catchException(e);
		}

		return returnValue;
	}
}
