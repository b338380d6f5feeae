package com.talreza.anaconda.Auth;

import java.io.Serializable;

/**
 * <pre>
 * 정책 및 Role, 그리고 CookieData 등의 
 * 데이터 구조를 XML 형태로 변형하기 위한 인터페이스 
 * </pre>
 */
public interface ISerialXml extends Serializable{
	public String getXmlData();
	public void setXmlData(String strXml)throws Exception;
	
}
