/*
 * Contract for a hook run before an action; it takes the request helper, the business data and the
 * shared master result, and returns a ReturnValue.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.value.ReturnValue;

public interface IBeforeActionIntercepter {

	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invokeBeforeMethod( RequestHelper request, BusinessData businessData, ReturnValue masterReturnValue ) throws Exception;
}
