package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.value.ReturnValue;

/**
 * Before hook run against a whole BusinessCollection together with the shared master result.
 */
public interface IBeforeBusinessCollectionIntercepter {

	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invokeBeforeMethod( BusinessCollection businessData, ReturnValue masterReturnValue ) throws Exception;
}
