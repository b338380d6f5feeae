/*
 * Action-level hooks that run a BeanShell script taken from getBeforeCode or getAfterCode. The
 * script sees the request data, the master result, a local result, the request helper and the
 * interceptor itself as variables. With or without a script, each hook reports success; a script
 * error leaves the method as the interpreter's exception.
 */
package com.talreza.anaconda.intercepter;

import bsh.Interpreter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.value.ReturnValue;

public class SimpleActionIntercepter extends ActionIntercepter {

	public SimpleActionIntercepter() {
		super();
	}
	
	public ReturnValue invokeAfterMethod(
			RequestHelper    Helper,
			BusinessData     businessData,
			ReturnValue      masterReturnValue
	)
	throws Exception
	{
		String FORWARD_PAGE = new String();
		
		ReturnValue returnValue = new ReturnValue();

		String strCode = getAfterCode();

		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		if(BusinessHelper.checkBusinessNull(strCode))
		{
			Interpreter i = new Interpreter();  

			// The business data is bound under two names, and the master result under two, so
			// scripts can use either name.
			i.set("request" 			     , businessData);
			i.set("BusinessDataParameter" , businessData);
			i.set("result"  			   , masterReturnValue);
			i.set("MasterReturnValue" 	     , masterReturnValue);
			i.set("LocalReturnValue"	   , returnValue);
			i.set("FORWARD_PAGE"	   , FORWARD_PAGE);
			i.set("Helper"			   , Helper);
			i.set("This"			   , this);

			// The cast requires the script's final value to be a Boolean or null.
			AOP_CONDITION_RESULT = (Boolean) i.eval(strCode);
			
			// Reading the variables back only rebinds these locals; the caller sees changes the
			// script made inside the bound objects, plus any replacement of LocalReturnValue,
			// which becomes the returned value.
			businessData = (BusinessData) i.get("request");
			masterReturnValue = (ReturnValue) i.get("result");
			returnValue = (ReturnValue) i.get("LocalReturnValue");
			Helper = (RequestHelper) i.get("Helper");
			FORWARD_PAGE = (String) i.get("FORWARD_PAGE");
			
			// The flags are forced to success after the script, overwriting whatever it set on the
			// local result.
			returnValue.mBRtn = true;
			returnValue.mORtn = "AOP  result is true and Continue process";
		}
		else
		{
			returnValue.mORtn = "AOP  does not exist";
			returnValue.mBRtn = true;
		}
		

		return returnValue;
	}

	public ReturnValue invokeBeforeMethod(
			RequestHelper    Helper,
			BusinessData       businessData,
			ReturnValue      masterReturnValue)
			throws Exception 
	{
			ReturnValue returnValue = new ReturnValue();
	
			String strCode = getBeforeCode();
	
			Boolean AOP_CONDITION_RESULT = new Boolean(false);
	
			// Same bindings as invokeAfterMethod, without FORWARD_PAGE.
			if(BusinessHelper.checkBusinessNull(strCode))
			{
				ExceptionCenter.debug(this, "AOP  is Exist");
				Interpreter i = new Interpreter();
	
				i.set("request"     , businessData);
				i.set("BusinessDataParameter", businessData);
				i.set("result"        , masterReturnValue);
				i.set("MasterReturnValue"    , masterReturnValue);
				i.set("LocalReturnValue"  , returnValue);
				i.set("Helper"          , Helper);
				i.set("This"            , this);
	
				AOP_CONDITION_RESULT = (Boolean) i.eval(strCode);
	
				businessData = (BusinessData) i.get("request");
				masterReturnValue = (ReturnValue) i.get("result");
				Helper = (RequestHelper) i.get("Helper");
				returnValue = (ReturnValue) i.get("LocalReturnValue");
	
	
				returnValue.mBRtn = true;
				returnValue.mORtn = "AOP result is true and Continue process";
			}
			else
			{
				returnValue.mORtn = "AOP does not exist";
				returnValue.mBRtn = true;
			}
	
			return returnValue;
	}
}
