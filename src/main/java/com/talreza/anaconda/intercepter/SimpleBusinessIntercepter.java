/*
 * Runs a BeanShell snippet held by the step, with the step, its parameter data and the results
 * bound as script variables. Both hooks share one runner, and that runner always returns mBRtn
 * true; an exception thrown by the script propagates instead.
 */
package com.talreza.anaconda.intercepter;

import bsh.Interpreter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

/**
 * Runs the step's before (AOP_POINT_METHOD) and after (AOP_POINT_CLASS) BeanShell code around the
 * business step, and always lets the step go on.
 */
public class SimpleBusinessIntercepter extends BusinessIntercepter {

	public SimpleBusinessIntercepter() {
		super();
	}

	@Override
	public ReturnValue invokeAfterMethod(BusinessData businessData,
			BusinessData businessParamData, ReturnValue masterReturnValue)
			throws Exception {
		return runCode(getAfterCode(), businessData, businessParamData, masterReturnValue);
	}

	@Override
	public ReturnValue invokeBeforeMethod(BusinessData businessData,
			BusinessData businessParamData, ReturnValue masterReturnValue)
			throws Exception {
		return runCode(getBeforeCode(), businessData, businessParamData, masterReturnValue);
	}

	private ReturnValue runCode(String strCode, BusinessData businessData,
			BusinessData businessParamData, ReturnValue masterReturnValue)
			throws Exception {
		ReturnValue returnValue = new ReturnValue();

		if(BusinessHelper.checkBusinessNull(strCode))
		{
			ExceptionCenter.debug(this, "Interceptor is Exist");
			Interpreter i = new Interpreter();

			// A fresh interpreter gets these names on each call. request and BusinessDataParameter
			// are two names for the same parameter data, and so are result and MasterReturnValue.
			i.set("process"                   , businessData);
			i.set("request"                   , businessParamData);
			i.set("BusinessDataParameter"     , businessParamData);
			i.set("result"                    , masterReturnValue);
			i.set("MasterReturnValue"         , masterReturnValue);
			i.set("LocalReturnValue"          , returnValue);
			i.set("This"                      , this);

			i.eval(strCode);

			// The script may replace LocalReturnValue with its own ReturnValue, so the value is
			// read back rather than reusing the local; it must still hold a ReturnValue for the
			// cast.
			returnValue = (ReturnValue) i.get("LocalReturnValue");

			// Whatever the script put into mBRtn and mORtn is overwritten here.
			returnValue.mBRtn = true;
			returnValue.mORtn = "AOP result is true and Continue process";
		}
		else
		{
			// With no code, the result still says to continue.
			returnValue.mORtn = "AOP does not exist";
			returnValue.mBRtn = true;
		}

		return returnValue;
	}
}
