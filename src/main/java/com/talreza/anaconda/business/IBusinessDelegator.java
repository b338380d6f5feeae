package com.talreza.anaconda.business;

import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.value.ReturnValue;

/**
 * <p>This interface is for invoking business logic
 * from a request or business data.</p>
 *
 */
public interface IBusinessDelegator
{
	// 매개변수.. POJO BusinessData를 사용한다.
	ReturnValue invokeBusinessLogic(RequestHelper request, String strServiceName) throws Exception;

	/**
	 * Overloads accept a request, business data with a service name and optional system ID, or a
	 * prepared BusinessLogic. Each returns a ReturnValue.
	 */
	ReturnValue invokeBusinessLogic(BusinessData businessData, String strServiceName, String strSystemID) throws Exception;

	ReturnValue invokeBusinessLogic(BusinessData businessData, String strServiceName) throws Exception;

	ReturnValue invokeBusinessLogic(BusinessLogic businessLogic) throws Exception;
}
