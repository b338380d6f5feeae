package com.talreza.anaconda.Auth;

import com.talreza.anaconda.business.BusinessData;

import java.io.Serializable;

/**
 * <pre>
 * 
 * 인증관련한 데이터의 설정 및 세팅에 대한 
 * 규격 인터페이스가 선언되어 있으며, 
 * 이러한 규격들에 맞는 각각의 구현 클래스들에 의해서 
 * 일관된 API들이 사용될 수 있도록 해준다. 
 *
 * <pre>
 */
public interface IAuth extends Serializable{
	public final String N="N";
	
	public boolean isAuth()  ;
	public String getAuthKeyValue()  ;
	
	public void setAuthField(String strName);
	public String getAuthField();
	
	/* 인증 키값 데이터를 포함하고 있는 BusinessData에 대한 API */
	public Object getAuth();
	public void setAuth(Object obj);
	public void addAuthItem(String key, String value);
	public String getAuthItem(String key);
	public void setAuthItem(String key, String value);
	public BusinessData getBusinessData();
	public String getAuthXmlData();
	/* 인증 키값 데이터를 포함하고 있는 BusinessData에 대한 API */
}
