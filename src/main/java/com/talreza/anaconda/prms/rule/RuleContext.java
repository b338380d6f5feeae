/*
 * Implements Context over just two objects fixed at construction: one BusinessData and one
 * ReturnValue.
 */
package com.talreza.anaconda.prms.rule;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.ReturnValue;

/**
 * Rule Context 실 구현내용
 *
 */
public class RuleContext implements Context {

	BusinessData bd ;
	ReturnValue rv;
	public RuleContext(BusinessData pBD,ReturnValue pRV) {
		bd = pBD;
		rv = pRV;
	}
	@Override
	public BusinessData getRequest() throws Exception {
		return bd;
	}

	/**
	 * Request, session, header and cookie all return the same BusinessData, so a change made
	 * through one is seen through the others; getService and getProcess likewise share one
	 * ReturnValue.
	 */
	@Override
	public BusinessData getSession() throws Exception {
		return bd;
	}

	@Override
	public BusinessData getHeader() throws Exception {
		return bd;
	}

	@Override
	public ReturnValue getService() throws Exception {
		return rv;
	}

	@Override
	public ReturnValue getProcess() throws Exception {
		return rv;
	}
	@Override
	public BusinessData getCookie() throws Exception {
		return bd;
	}

	

}
