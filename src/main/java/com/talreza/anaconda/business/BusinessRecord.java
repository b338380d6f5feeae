/*
 * Wraps given text in an element named after the record's business name.
 */
package com.talreza.anaconda.business;

public class BusinessRecord extends BusinessData {

	public BusinessRecord() {
		
	}
	public String getXml(String data) {
		return "<"+getBusinessName()+" >" + data + "</"+getBusinessName()+">";
	}
}
