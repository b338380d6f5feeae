package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.ReturnValue;

/**
 * After hook. BusinessIntercepter runs it after the business method, or in its place when skipped.
 */
public interface IAfterBusinessIntercepter extends IIntercepter{

	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invokeAfterMethod(BusinessData businessData, BusinessData businessParamData, ReturnValue masterReturnValue) throws Exception;
}
