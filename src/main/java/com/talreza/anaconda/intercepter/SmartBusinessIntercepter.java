/*
 * Business-level hooks that run a BeanShell script when a before or after code is configured. The
 * script sees the business data, the master result, a local result, an empty FORWARD_PAGE string
 * and the interceptor itself. Script errors are logged, classified and rethrown wrapped in a plain
 * Exception; otherwise each hook reports success. doProcessSkip and doProcessExit let a script
 * reach the inherited skip and exit flags through the This variable.
 */
package com.talreza.anaconda.intercepter;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.ParseException;
import bsh.TargetError;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

public class SmartBusinessIntercepter extends BusinessIntercepter {

	public SmartBusinessIntercepter() {
		super();
	}
	
	public ReturnValue invokeAfterMethod(
			BusinessData     businessData,
			BusinessData     businessParamData,
			ReturnValue      masterReturnValue
	)
	throws Exception
	{
		String FORWARD_PAGE = new String();
		
		ReturnValue returnValue = new ReturnValue();

		String strCode = getAfterCode();

		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		
		// The after code only gates evaluation; the script text comes from the data's
		// AOP_POINT_CLASS value.
		if(BusinessHelper.checkBusinessNull(strCode))
		{
			ExceptionCenter.debug(this, "AOP  is Exist");
			Interpreter i = new Interpreter();
			try 
			{


				i.set("request"   , businessData);
				i.set("result"    , masterReturnValue);
				i.set("LocalReturnValue"  , returnValue);
				i.set("FORWARD_PAGE" , FORWARD_PAGE);
				i.set("This"  	   , this);

				// The cast requires the script's final value to be a Boolean or null.
				AOP_CONDITION_RESULT = (Boolean) i.eval(businessData.getAOP_POINT_CLASS());

				// Reassigning these parameters and locals has no effect outside the method; only
				// the returned local result and changes made inside the bound objects reach the
				// caller.
				businessData      = (BusinessData) i.get("request");
				masterReturnValue = (ReturnValue)   i.get("result");
				returnValue       = (ReturnValue)   i.get("LocalReturnValue");
				FORWARD_PAGE      = (String)        i.get("FORWARD_PAGE");
			}  catch (TargetError e) {
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Target Error");
				ExceptionCenter.debug(this, "AOP  is Target Exception");
				ExceptionCenter.catchException(e);
				// Rethrowing ends the hook, so the caller receives the error rather than a
				// returned result.
				throw new Exception(e);
			} catch (ParseException e) {
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Parse Error");
				ExceptionCenter.debug(this, "AOP  is Parse Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			} catch (EvalError e) {
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Eval Error");
				ExceptionCenter.debug(this, "AOP  is EvalError Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			}
	
			// The success flags overwrite anything the script set.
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
			BusinessData     businessData,
			BusinessData     businessParamData,
			ReturnValue      masterReturnValue
	)
	throws Exception
	{
		String FORWARD_PAGE = new String();
		
		ReturnValue returnValue = new ReturnValue();

		String strCode = getBeforeCode();

		Boolean AOP_CONDITION_RESULT = new Boolean(false);
		
		if(BusinessHelper.checkBusinessNull(strCode))
		{
			ExceptionCenter.debug(this, "AOP  is Exist");
			Interpreter i = new Interpreter();
			try 
			{


				i.set("request"   , businessData);
				i.set("result"    , masterReturnValue);
				i.set("LocalReturnValue"  , returnValue);
				i.set("FORWARD_PAGE" , FORWARD_PAGE);
				i.set("This"  	   , this);

				// The before hook evaluates the data's AOP_POINT_METHOD value, gated by the before
				// code.
				AOP_CONDITION_RESULT = (Boolean) i.eval(businessData.getAOP_POINT_METHOD());

				businessData      = (BusinessData) i.get("request");
				masterReturnValue = (ReturnValue)   i.get("result");
				returnValue       = (ReturnValue)   i.get("LocalReturnValue");
				FORWARD_PAGE      = (String)        i.get("FORWARD_PAGE");
			}
			catch(TargetError e)
			{
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Target Error");
				ExceptionCenter.debug(this, "AOP  is Target Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			}
			catch(ParseException e)
			{
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Parse Error");
				ExceptionCenter.debug(this, "AOP  is Parse Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			}
			catch(EvalError e)
			{
				returnValue.mBRtn = false;
				returnValue.setMDesc("AOP Eval Error");
				ExceptionCenter.debug(this, "AOP  is EvalError Exception");
				ExceptionCenter.catchException(e);
				throw new Exception(e);
			}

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
	
	/**
	 * Public so that a script can call This.doProcessSkip(...) to set the inherited skip flag.
	 */
	public void doProcessSkip(boolean isProcessSkip)
	{
		setProcessSkip(isProcessSkip);
	}
	
	/**
	 * Likewise exposes the inherited exit flag to scripts.
	 */
	public void doProcessExit(boolean isProcessExit)
	{
		setProcessExit(isProcessExit);
	}
}
