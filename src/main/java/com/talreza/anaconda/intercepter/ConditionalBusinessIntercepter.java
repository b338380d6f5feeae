/*
 * Gates one business method on a BeanShell condition for BusinessIntercepter.invoke: the before
 * hook evaluates a script and sets the skip flag from its Boolean result, and the after hook only
 * logs and reports success.
 */
package com.talreza.anaconda.intercepter;

import bsh.Interpreter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

public class ConditionalBusinessIntercepter extends BusinessIntercepter {

	@Override
	public ReturnValue invokeAfterMethod(BusinessData businessData,
			BusinessData businessParamData, ReturnValue masterReturnValue)
			throws Exception {
		
		ExceptionCenter.debug(this, "ConditionalBusinessIntercepter After....");

		ReturnValue returnValue = new ReturnValue();
		returnValue.mBRtn = true;
		return returnValue;
	}

	@Override
	public ReturnValue invokeBeforeMethod(BusinessData businessData,
			BusinessData businessParamData, ReturnValue masterReturnValue)
			throws Exception {
		
		ExceptionCenter.debug(this, "ConditionalBusinessIntercepter Before....");
		
		ReturnValue returnValue = new ReturnValue();
		
		// strCode only decides whether a script runs; the script evaluated is read from the
		// businessData argument. invoke passes the stored field here, so both read
		// AOP_POINT_METHOD of the same object.
		String strCode = this.getBeforeCode();
		ExceptionCenter.debug(this, "Before code = "+strCode);
		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		
		ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

		if ( BusinessHelper.checkBusinessNull( strCode )){

			Interpreter i = new Interpreter();
			// The script sees the business data as process, and sees the parameter data and the
			// master result each under two names.
			i.set("process", businessData);
			i.set("request", businessParamData);
			i.set("BusinessDataParameter", businessParamData);
			i.set("result", masterReturnValue);
			i.set("MasterReturnValue", masterReturnValue);
			i.set("This", this);
	        
			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

			ExceptionCenter.debug(this,businessData.getAOP_POINT_METHOD());
			
			// A non-Boolean result throws ClassCastException; a null one fails when unboxed below.
			AOP_CONDITION_RESULT = (Boolean)i.eval(businessData.getAOP_POINT_METHOD());

			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

			
			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

		    
			if (AOP_CONDITION_RESULT){
				ExceptionCenter.debug(this, "AOP Condition is OK");
				// Both branches return mBRtn true, so a false condition skips the method but still
				// lets the after hook run.
				returnValue.mBRtn = true;
				this.setProcessSkip(false);		
				returnValue.mORtn = "AOP Condition result is true and Continue process";
			}else{
				ExceptionCenter.debug(this, "AOP Condition is NOT OK");
				returnValue.mBRtn = true;
				this.setProcessSkip(true);		
				returnValue.mORtn = "AOP Condition result is false and Skip process";
			}

		}else{
			returnValue.mORtn = "AOP Condition does not exist";
			returnValue.mBRtn = true;
		}
		return returnValue;
	}
	
}
