/*
 * Read access to an element's name and its attributes, by index or by attribute name.
 */
package com.talreza.anaconda.jstl.util;

public interface Tag {
	
	public String[] getAttributeNames();
	public String getElementName();
	public String getAttributeValue(int i);
	public String getAttributeValue(String aName);
	
}
