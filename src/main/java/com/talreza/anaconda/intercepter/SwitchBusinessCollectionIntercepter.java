/*
 * Collection interceptor whose before hook evaluates the before code as a BeanShell condition and
 * sets the inherited skip flag from the result. The after hook only logs and reports success. The
 * condition sees the inherited businessData as request, the master result as result and the
 * interceptor as This.
 */
package com.talreza.anaconda.intercepter;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.ParseException;
import bsh.TargetError;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

public class SwitchBusinessCollectionIntercepter extends BusinessCollectionIntercepter {
	
	public ReturnValue invokeAfterMethod(BusinessCollection businessCollection,
			ReturnValue masterReturnValue) throws Exception {

		ExceptionCenter.debug(this, "SwitchBusinessCollectionIntercepter After....");
		
		ReturnValue returnValue = new ReturnValue();

		returnValue.mBRtn = true;

		return returnValue;
	}

	public ReturnValue invokeBeforeMethod(BusinessCollection businessCollection,
			ReturnValue masterReturnValue) throws Exception {
		ExceptionCenter.debug(this, "SwitchBusinessCollectionIntercepter Before....");
		
		ReturnValue returnValue = new ReturnValue();

		String strCode = getBeforeCode();

		ExceptionCenter.debug(this, "Before code = " + strCode);

		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");
		if (BusinessHelper.checkBusinessNull(strCode)) {
			Interpreter i = new Interpreter();
			try {

				i.set("request", businessData);
				i.set("result", masterReturnValue);
				i.set("This", this);

				ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

				// The script must end with a Boolean. A null result passes the cast but throws
				// NullPointerException when unboxed in the test below, and any other type fails
				// the cast.
				AOP_CONDITION_RESULT = (Boolean) i.eval(strCode);
				ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");
			} catch (TargetError e) {
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Target Error");
				ExceptionCenter.debug(this, "AOP Condition is Target Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			} catch (ParseException e) {
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Parse Error");
				ExceptionCenter.debug(this, "AOP Condition is Parse Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			} catch (EvalError e) {
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Eval Error");
				ExceptionCenter.debug(this, "AOP Condition is EvalError Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			}

			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");
			/*
			 * 조건 결과가 false이면 처리를 건너뛴다.
			 */
			if (AOP_CONDITION_RESULT) {
				ExceptionCenter.debug(this, "AOP Condition is OK");
				returnValue.mBRtn = true;
				setProcessSkip(false);
				returnValue.mORtn = "AOP Condition result is true and Continue process";
			} else {
				ExceptionCenter.debug(this, "AOP Condition is NOT OK");
				returnValue.mBRtn = true;
				setProcessSkip(true);
				returnValue.mORtn = "AOP Condition result is false and Skip process";
			}
		} else {
			// With no code, the skip flag is left as it was.
			returnValue.mORtn = "AOP Condition does not exist";
			returnValue.mBRtn = true;
		}

		return returnValue;
	}
}
