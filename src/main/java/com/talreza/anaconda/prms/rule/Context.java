/*
 * Declares read access to request, session, header and cookie data as BusinessData and to service
 * and process results as ReturnValue; every accessor may throw.
 */
package com.talreza.anaconda.prms.rule;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.ReturnValue;

/**
 * 컨텍스트 인터페이스 
 *
 */
public interface Context {

	public BusinessData getRequest() throws Exception;
	public BusinessData getSession() throws Exception;
	public BusinessData getHeader() throws Exception;
	public ReturnValue getService() throws Exception;
	public ReturnValue getProcess() throws Exception;
	public BusinessData getCookie() throws Exception;
}
