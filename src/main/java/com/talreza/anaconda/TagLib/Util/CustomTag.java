/*
 * Keeps the raw tag text given to the constructor and then runs parse, so parse always sees strTag
 * already set.
 */
package com.talreza.anaconda.TagLib.Util;

/**
 * 이 커스텀 확장시 수행하는 로직을 이곳에서 한다
 *
 */
public class CustomTag extends SimpleTag {
	String strTag;
	
	public CustomTag(String strTag) {
		this.strTag = strTag;
		// Runs only after the assignment above, so parse can read the tag text.
		this.parse();
	}
	
	@Override
	public void parse() {
		
	}

	@Override
	public String[] getAttributeNames() {
		return null;
	}

	@Override
	public String getAttributeValue(int intIDX) {
		return null;
	}

	@Override
	public String getAttributeValue(String strName) {
		return null;
	}

	@Override
	public String getElementName() {
		return null;
	}
	
}
