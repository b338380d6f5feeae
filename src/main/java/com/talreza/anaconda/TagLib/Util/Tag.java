/*
 * Read access to a tag's element name and to its attributes, by index or by name.
 */
package com.talreza.anaconda.TagLib.Util;

public interface Tag {

	public String[] getAttributeNames();

	public String getElementName();

	public String getAttributeValue(int intIDX);

	public String getAttributeValue(String strName);

}
