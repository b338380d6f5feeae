/*
 * Builds test messages from its arguments, and the two-argument form also logs its text through
 * ExceptionCenter.debug.
 */
package com.talreza.anaconda.pojo;

import com.talreza.anaconda.Exception.ExceptionCenter;

public class PojoTest {

	public PojoTest() {
	}
	public String getHelloMessage(int iCnt,String Msg){
		ExceptionCenter.debug(this, "Count is "+iCnt+" and Msg is "+Msg);
		return "Count is "+iCnt+" and Msg is "+Msg;
	}
	public String getHelloMessage(String[] Msg){
		
		// Reads index 1, so Msg needs two or more elements.
		return "Msg is "+Msg[1];
	}
}
