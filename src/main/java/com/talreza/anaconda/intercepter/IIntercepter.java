package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.value.ReturnValue;

/**
 * Common contract: call init first, optionally change the method with setObjMethod, then call
 * invoke. In BusinessIntercepter, init does not reset skip or exit flags from earlier calls.
 */
public interface IIntercepter {
	/**
	 * Intercepter를 초기화 합니다. strClassName 과 strMethod, objparam 이 있습니다.
	 * strClassName 은 String 으로 된 CLASS 이름입니다.
	 * strMethod는 파라미터가 붙지않은 METHOD 명이고, 실제 METHOD와 파라미터 타입이 일치할 경우 SUCCESS 합니다.
	 * objParam은 obj형식 파라미터 값 입니다.
	 * @param strClassName
	 * @param strMethod
	 * @param objParam
	 * @throws Exception
	 */
	public void init( String strClassName, String strMethod, Object[] objParam) throws Exception;

	/**
	 * Intercepter의 기능을 수행하게 됩니다.
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue invoke() throws Exception;

	/**
	 * 초기화 된 Object에서 Method만을 변경하고자 할때 사용합니다.
	 * Method명만 변경 됩니다.
	 * @param strMethod
	 * @return ReturnValue
	 * @throws Exception
	 */
	public ReturnValue setObjMethod( String strMethod ) throws Exception;
}
