/*
 * Passes a BusinessData object and a command string to a fresh BusinessDelegator on each execute.
 * It sets Code 0 on success and -1 on any exception, which goes to ExceptionCenter.
 */
package com.talreza.anaconda.command;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessDelegator;
import com.talreza.anaconda.value.ReturnValue;

public class XCommand extends ActionCommand
{ 
	BusinessData BData = null;
	String CMD;//C R U D

	/**
	 * Leaves BData and CMD null; XCCommand's constructor calls this one implicitly.
	 */
	public XCommand()
	  {
	  }
	
	public XCommand(BusinessData pBData, String pCMD) 
	{ 
		BData = pBData;
		CMD = pCMD;
	}
 
	public ReturnValue execute() 
	{
		ReturnValue returnValue = new ReturnValue();
		BusinessDelegator businessDelegator = new BusinessDelegator();
		try 
		{
		   
			// 비지니스 함수 수행(컨트롤러 호출)
			returnValue = businessDelegator.invokeBusinessLogic(BData,CMD) ;
			returnValue.Code =0; 
		} 
		catch (Exception _e)
		{ 
		 returnValue.Code =-1 ; 
			ExceptionCenter.catchException(_e) ;
		}
		return returnValue;
	}
 
}
