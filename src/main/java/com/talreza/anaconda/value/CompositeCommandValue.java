/*
 * Splits a command string on dots once, at construction, and keeps the parts for indexed reads
 * through size and get.
 */
package com.talreza.anaconda.value;

import java.util.StringTokenizer;

public class CompositeCommandValue {
	private String CMD;
	private String strDelim = ".";
	private String[] aData;
	private int SIZE;
	
	public CompositeCommandValue(String strCmd){
		CMD = strCmd;
		// StringTokenizer drops empty parts, so "a..b" gives two parts and an empty command gives
		// none.
		StringTokenizer stk = new StringTokenizer(CMD,strDelim);
		SIZE = stk.countTokens();
		aData = new String[SIZE];
		for(int i=0;i<SIZE;i++){
			aData[i] = stk.nextToken();
		}
	}
	public int size(){ return SIZE; }
	
	public String get(int i){
		return aData[i];
	}
}
