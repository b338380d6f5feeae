package com.talreza.anaconda.jstl.util;

import com.talreza.anaconda.Exadapter.SimpleXmlAdapter;
import com.talreza.anaconda.Exception.SimpleXmlProcessingException;
import com.talreza.anaconda.simplevalueobject.SimpleReturnValue;

public class TagXmlUtil {

	public TagXmlUtil() {
		
	}
	
	/**
	 * The text is parsed under the element name "Tag"; mORtn holds the Document.
	 */
	public SimpleReturnValue parse(String strContent) throws SimpleXmlProcessingException {
		SimpleXmlAdapter xmlAdapter = new SimpleXmlAdapter();
		return xmlAdapter.getStringToXmlNode("Tag", strContent);
	}
}
