package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.value.ReturnValue;

/**
 * After hook run against a whole BusinessCollection together with the shared master result.
 */
public interface IAfterBusinessCollectionIntercepter {
	
	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invokeAfterMethod( BusinessCollection businessData,  ReturnValue masterReturnValue) throws Exception;
}
