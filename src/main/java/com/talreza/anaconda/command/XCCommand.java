/*
 * Executes a given BusinessLogic object through a fresh BusinessDelegator. It sets Code 0 on
 * success, or -1 on any exception, which is then handed to ExceptionCenter.
 */
package com.talreza.anaconda.command;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessDelegator;
import com.talreza.anaconda.business.BusinessLogic;
import com.talreza.anaconda.value.ReturnValue;

public class XCCommand extends XCommand
{
	BusinessLogic businessLogic = null;

	public XCCommand(BusinessLogic p_businessLogic) {
		businessLogic = p_businessLogic;
	}
 
	public ReturnValue execute()
	{
		ReturnValue returnValue = new ReturnValue();
		BusinessDelegator businessDelegator = new BusinessDelegator();
		try {
			// 비지니스 함수 수행(컨트롤러 호출)
			returnValue = businessDelegator.invokeBusinessLogic(businessLogic) ;
			returnValue.Code =0; 
		} 
		catch (Exception _e)
		{ 
		 // Here returnValue is still the empty object created above, because the failed call never
		 // assigned it.
		 returnValue.Code =-1 ; 
			ExceptionCenter.catchException(_e) ;
		}
		return returnValue;
	}
}
