package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.value.ReturnValue;

/**
 * Before hook for plain objects, given the call arguments and the target object.
 */
public interface IBeforePOJOIntercepter {

	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invokeBeforeMethod( Object[] objParam, Object object ) throws Exception;
}
