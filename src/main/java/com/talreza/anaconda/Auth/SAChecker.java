/*
 * Checks administrator credentials and converts passwords with a DES helper. Each method reads the
 * key file path from the InitClass singleton, so that configuration must be loaded before any
 * call.
 */
package com.talreza.anaconda.Auth;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.license.Des;
import com.talreza.anaconda.util.InitClass;

public class SAChecker {
	public SAChecker(){}
	
	public boolean login(String id, String pw){
		boolean result = false ;
		
		InitClass initClass = InitClass.getInstance() ;		
		String key_file = initClass.getData(InitClass.KEY);
		Des d = new Des() ;

		String plain_id = initClass.getData(InitClass.SA_ID);
		
		/* 관리자 PW는 암호화되어 저장되어있으므로, 인증키 파일을 참조해서 복호화해준다. */
		String plain_pw = d.getDecodeFromFile(initClass.getData(InitClass.SA_PASSWORD),key_file);
		
		ExceptionCenter.debug(this, "The Input ID is "+id);
		ExceptionCenter.debug(this, "The Plain ID is "+plain_id);
		
		
		
		// Both sides are trimmed, so surrounding whitespace in the input or the stored values does
		// not affect the match; id and password must both match.
		if( (plain_id.trim().equals(id.trim())) && (plain_pw.trim().equals(pw.trim())) ){
			ExceptionCenter.debug(this, "TRUE");
			result= true ;
		} else{
			ExceptionCenter.debug(this, "FALSE");
			result= false ;
		} 
		ExceptionCenter.debug(this, "The result is "+result);
		
		return result;
	}
	
	public String getPlainPassword(String pw){
		Des d = new Des() ;
		InitClass initClass = InitClass.getInstance() ;		
		String key_file = initClass.getData(InitClass.KEY);
		return d.getDecodeFromFile(pw,key_file);
	}
	
	/**
	 * Encodes with the same key file that login and getPlainPassword use for decoding.
	 */
	public String getCryptPassword(String pw){
		Des d = new Des() ;
		InitClass initClass = InitClass.getInstance() ;		
		String key_file = initClass.getData(InitClass.KEY);
		return d.getEncodeFromFile(pw,key_file);
	}
}
