/*
 * Wraps a string array of parameters that is read and written by index.
 */
package com.talreza.anaconda.value;

public class ParamValue {
	public String[] strParam;
	/**
	 * Leaves strParam null until set(String[]) supplies an array, so indexed access fails before
	 * then.
	 */
	public ParamValue(){
		
	}
	public ParamValue(int iSize){
		strParam = new String[iSize];
	}
	public void set(String[] arrStrData){
		strParam = arrStrData;
	}
	public void set(int iIDX,String strData){
		strParam[iIDX] = strData;
	}
	public String get(int iIDX){
		return strParam[iIDX];
	}
}
