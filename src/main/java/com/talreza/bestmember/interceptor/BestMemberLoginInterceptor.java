/*
 * Action interceptor whose before and after hooks do no work. Both hooks return null whatever the
 * request, business data or earlier result.
 */
package com.talreza.bestmember.interceptor;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.intercepter.ActionIntercepter;
import com.talreza.anaconda.value.ReturnValue;

public class BestMemberLoginInterceptor extends ActionIntercepter {

	@Override
	public ReturnValue invokeAfterMethod(RequestHelper helper, BusinessData businessData, ReturnValue returnValue) throws Exception {
		return null;
	}

	@Override
	public ReturnValue invokeBeforeMethod(RequestHelper helper, BusinessData businessData, ReturnValue returnValue) throws Exception {
		return null;
	}

}
