/*
 * Gates a business collection on a BeanShell condition. The before hook evaluates the before code
 * and sets the inherited skip flag from its Boolean result, while the after hook only logs and
 * reports success. Whenever either hook returns, mBRtn is true, so they steer the process only
 * through the skip flag.
 */
package com.talreza.anaconda.intercepter;

import bsh.Interpreter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

public class ConditionalBusinessCollectionIntercepter extends BusinessCollectionIntercepter {

	@Override
	public ReturnValue invokeAfterMethod(BusinessCollection businessCollection,
			ReturnValue masterReturnValue)
			throws Exception {
		
		ExceptionCenter.debug(this, "ConditionalBusinessIntercepter After....");

		ReturnValue returnValue = new ReturnValue();
		returnValue.mBRtn = true;
		return returnValue;
	}

	@Override
	public ReturnValue invokeBeforeMethod(BusinessCollection businessCollection,
			ReturnValue masterReturnValue)
			throws Exception {
		
		ExceptionCenter.debug(this, "ConditionalBusinessCollectionIntercepter Before....");
		
		ReturnValue returnValue = new ReturnValue();
		
		String strCode = this.getBeforeCode();
		ExceptionCenter.debug(this, "Before code = "+strCode);
		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		
		ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

		// Without usable code the skip flag is not touched, so a value set earlier stays in force.
		if ( BusinessHelper.checkBusinessNull( strCode )){

			// A new interpreter is made for each call, so script variables do not carry over
			// between evaluations.
			Interpreter i = new Interpreter();
			// The script sees the collection as process, and sees the parameter data and the
			// master result each under two names.
			i.set("process", businessCollection);
			i.set("request", businessData);
			i.set("BusinessDataParameter", businessData);
			i.set("result", masterReturnValue);
			i.set("MasterReturnValue", masterReturnValue);
			i.set("This", this);
	        
			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

			// The script must yield a Boolean: any other type throws ClassCastException, and null
			// fails when unboxed below.
			AOP_CONDITION_RESULT = (Boolean)i.eval(strCode);

			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

			
			ExceptionCenter.debug(this, "_+_+_+_+_+_+_+_+");

		    
			if (AOP_CONDITION_RESULT){
				ExceptionCenter.debug(this, "AOP Condition is OK");
				// mBRtn is true on both branches; a false condition only skips the process.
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
