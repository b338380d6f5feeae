/*
 * Abstract base that adds a parse step to the Tag accessors; CustomTag calls parse from its
 * constructor.
 */
package com.talreza.anaconda.TagLib.Util;

public abstract class SimpleTag implements Tag {

	public abstract void parse();

	public abstract String[] getAttributeNames();

	public abstract String getElementName();

	public abstract String getAttributeValue(int intIDX);

	public abstract String getAttributeValue(String strName);

}
