/*
 * Before-hook contract that BusinessIntercepter.invoke calls ahead of the business method; it also
 * inherits the init, invoke and setObjMethod contract of IIntercepter.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.ReturnValue;

public interface IBeforeBusinessIntercepter extends IIntercepter{

	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invokeBeforeMethod(BusinessData businessData, BusinessData businessParamData, ReturnValue masterReturnValue ) throws Exception;
}
