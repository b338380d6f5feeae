package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.business.BusinessData;

import java.util.Vector;

/**
* 랩 핸들러 Adapter을 정의 합니다.
* <br><p>
* <p>1. 변환 메소드
*/
public class RPCHandlerAdapter {
	
	/**
	 * The class has no fields, so constructing it sets up nothing.
	 */
	public RPCHandlerAdapter(){
	
	}
 	//1. 변환 메소드	
	public Vector convertToRPCParam(BusinessData pBusinessData) throws Exception  {
 		  
		return null;
	 };
   
	 
}
