package com.talreza.anaconda.intercepter;

import bsh.Interpreter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.value.ReturnValue;

/**
 * Runs the before code as a script and sets the action skip flag from its boolean result.
 */
public class ConditionalActionIntercepter extends ActionIntercepter {

	@Override
	public ReturnValue invokeAfterMethod(RequestHelper helper,
			BusinessData businessData, ReturnValue masterReturnValue)
			throws Exception {
		
		// There is no after work, so this always succeeds.
		ReturnValue returnValue = new ReturnValue();
		returnValue.mBRtn = true;
		return returnValue;
	}

	/**
	 * getBeforeCode() 로 설정되어진 조건이 있으면 bsh를 이용하여 구문을 실행하고,
	 * 결과가 false 이면 Action 을 Skip 합니다.
	 */
	@Override
	public ReturnValue invokeBeforeMethod(RequestHelper helper,
			BusinessData businessData, ReturnValue masterReturnValue)
			throws Exception {
		
		ReturnValue returnValue = new ReturnValue();
		
		String strCode = this.getBeforeCode();
		Boolean AOP_CONDITION_RESULT = new Boolean(false);

		if ( BusinessHelper.checkBusinessNull( strCode )){

			Interpreter i = new Interpreter();
			
			// REQUEST는 아래와 같이 파라미터를 각각 세팅해 주어야 한다.
			i.set("request", businessData );
			i.set("result", masterReturnValue);
			i.set("LocalReturnValue", returnValue);
			i.set("This", this); // this : 해당 Intercepter
	        
	        // The script must yield a boolean, otherwise ClassCastException is thrown, and a null
	        // result fails on unboxing.
	        AOP_CONDITION_RESULT = (Boolean)i.eval(strCode);
			
			// Both outcomes return success; a false condition only skips the action.
			if (AOP_CONDITION_RESULT){
				ExceptionCenter.debug(this, "AOP Condition is OK");
				returnValue.mBRtn = true;
				this.setActionSkip(false);		
				returnValue.mORtn = "AOP Condition result is true and Continue process";
			}else{
				ExceptionCenter.debug(this, "AOP Condition is NOT OK");
				returnValue.mBRtn = true;
				this.setActionSkip(true);		
				returnValue.mORtn = "AOP Condition result is false and Skip process";
			}

		}else{
			returnValue.mORtn = "AOP Condition does not exist";
			returnValue.mBRtn = true;
		}
		return returnValue;
	}
	
}
