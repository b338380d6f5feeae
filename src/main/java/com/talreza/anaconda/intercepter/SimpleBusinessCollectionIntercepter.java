/*
 * Collection-level hooks that run a BeanShell script when a before or after code is configured.
 * The script sees the inherited businessData field, the master result, a local result and the
 * interceptor as variables. Both hooks report success whether or not a script runs.
 */
package com.talreza.anaconda.intercepter;

import bsh.Interpreter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

public class SimpleBusinessCollectionIntercepter extends BusinessCollectionIntercepter {

	public SimpleBusinessCollectionIntercepter() {
		super();
	}

	@Override
	public ReturnValue invokeAfterMethod(BusinessCollection businessCollection, ReturnValue masterReturnValue)
			throws Exception {
		ReturnValue returnValue = new ReturnValue();

		String strCode = getAfterCode();
			
		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		
		// The after code only decides whether a script runs; the text evaluated is the
		// collection's AOP_POINT_CLASS value.
		if(BusinessHelper.checkBusinessNull(strCode))
		{
			ExceptionCenter.debug(this, "After Interceptor is Exist");
			Interpreter i = new Interpreter();
			
			i.set("request"     			  , businessData);
			i.set("BusinessDataParameter"     , businessData);
			i.set("result"                    , masterReturnValue);
			i.set("MasterReturnValue"         , masterReturnValue);
			i.set("LocalReturnValue"          , returnValue);
			i.set("This"                      , this);


			AOP_CONDITION_RESULT = (Boolean) i.eval(businessCollection.getAOP_POINT_CLASS());

			// Unlike the parameters, businessData is a field, so if the script rebinds request,
			// the new object is stored on the interceptor.
			businessData = (BusinessData) i.get("request");
			masterReturnValue = (ReturnValue) i.get("result");
			returnValue = (ReturnValue) i.get("LocalReturnValue");
			
			// The success flag and the mORtn text both overwrite whatever the script left on the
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
	
	@Override
	public ReturnValue invokeBeforeMethod(BusinessCollection businessCollection, ReturnValue masterReturnValue)
			throws Exception {
			ReturnValue returnValue = new ReturnValue();
	
			String strCode = getBeforeCode();
	
			Boolean AOP_CONDITION_RESULT = new Boolean(false);
	
			if(BusinessHelper.checkBusinessNull(strCode))
			{
				ExceptionCenter.debug(this, "Before Interceptor is Exist");
				Interpreter i = new Interpreter();
	
				i.set("request"     			  , businessData);
				i.set("BusinessDataParameter"     , businessData);
				i.set("result"                    , masterReturnValue);
				i.set("MasterReturnValue"         , masterReturnValue);
				i.set("LocalReturnValue"          , returnValue);
				i.set("This"                      , this);
	
				// Here the before code gates evaluation of the collection's AOP_POINT_METHOD
				// value.
				AOP_CONDITION_RESULT = (Boolean) i.eval(businessCollection.getAOP_POINT_METHOD());
	
				businessData = (BusinessData) i.get("request");
				masterReturnValue = (ReturnValue) i.get("result");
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
