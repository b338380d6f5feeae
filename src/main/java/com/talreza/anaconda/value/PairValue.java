/*
 * Holds one name and value pair in public fields, filled directly or by splitting a name=value
 * string.
 */
package com.talreza.anaconda.value;

public class PairValue {
	public String NAME;
	public String VALUE;
	
	public PairValue(){}
	
	public PairValue(String NAME,String VALUE){
		this.NAME = NAME;
		this.VALUE = VALUE;
	}
	
	/**
	 * Splits at the first '=': "a=b=c" gives NAME "a" and VALUE "b=c"; a string without '=' throws
	 * StringIndexOutOfBoundsException.
	 */
	public PairValue(String Data){
		this.NAME = Data.substring(0,Data.indexOf("="));
		this.VALUE = Data.substring(Data.indexOf("=")+1);
	}
}
