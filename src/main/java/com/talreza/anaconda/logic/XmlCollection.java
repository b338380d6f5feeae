/*
 * An ArrayList that also carries two string labels, COLLECTION_NAME and COLLECTION_KOR_NAME. Each
 * starts as an empty string and is read or replaced only through its plain getter and setter.
 */
package com.talreza.anaconda.logic;

import java.util.ArrayList;

public class XmlCollection extends ArrayList
{
	String COLLECTION_NAME = "";
	String COLLECTION_KOR_NAME = "";

	public String getCOLLECTION_KOR_NAME() {
		return COLLECTION_KOR_NAME;
	}

	public void setCOLLECTION_KOR_NAME(String collection_kor_name) {
		COLLECTION_KOR_NAME = collection_kor_name;
	}

	public String getCOLLECTION_NAME() {
		return COLLECTION_NAME;
	}

	public void setCOLLECTION_NAME(String collection_name) {
		COLLECTION_NAME = collection_name;
	}
	
}
