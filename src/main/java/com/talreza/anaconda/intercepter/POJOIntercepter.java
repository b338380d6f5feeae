/*
 * Calls a named public method on a target object by reflection, with subclass-supplied before and
 * after hooks run around it. A caller first runs one of the init methods to set the target, method
 * name and arguments on the instance, then calls invoke. invoke picks a method from those fields
 * and stores the outcome in the shared returnValue field. One instance holds the state of one call
 * at a time, since each of init, invoke and setObjMethod replaces returnValue.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.value.BlankField;
import com.talreza.anaconda.value.ReturnValue;

import java.lang.reflect.Method;

import org.springframework.util.ClassUtils;

public abstract class POJOIntercepter implements IBeforePOJOIntercepter, IAfterPOJOIntercepter {
	Object object = null;
	Class  cls = null;
	String strMethod = null;
	Method objMethod = null;
	Object[] objParam = null;
	ReturnValue returnValue = null;

	/**
	 * 목표 객채를 초기화하는 메소드
	 * @param strClass
	 * @param strMethod
	 * @param objParam
	 */
	public ReturnValue init(String strClass, String strMethod, Object[] objParam)
	throws Exception 
	{
		returnValue = new ReturnValue();
		
		try
		{
			// The target comes from SingleClassInstance by class name; any failure there is
			// reported only through mBRtn = false, not thrown.
			object = SingleClassInstance.getInstance().getClassObject(strClass);
			setStrMethod(strMethod);
			setObjParam(objParam);
			returnValue.mBRtn = true;
		}
		catch(Exception e)
		{
			returnValue.mBRtn = false;
		}
		
		return returnValue;
	}
	
	/**
	 * 목표 객채를 초기화하는 메소드
	 * @param obj
	 * @param strMethod
	 * @param objParam
	 */
	public ReturnValue init(Object obj, String strMethod, Object[] objParam)
	throws Exception 
	{
		returnValue = new ReturnValue();
		
		try
		{
			object = obj;
			setStrMethod(strMethod);
			setObjParam(objParam);
			returnValue.mBRtn = true;
		}
		catch(Exception e)
		{
			returnValue.mBRtn = false;
		}
		
		return returnValue;
	}
	
	public abstract ReturnValue initialize(String strClass, String strMethod, Object[] objParam) throws Exception ;
	
	public ReturnValue invoke()
	throws Exception
	{
		returnValue = new ReturnValue();
		
		try 
		{
			Class[] clsparam = null;
			// getMethods lists public methods only, inherited ones included.
			Method[] methods = object.getClass().getMethods();
		
			for(int i=0; i < methods.length; i++)
			{
				if(methods[i].getName().equals(getStrMethod()))
				{
					clsparam = methods[i].getParameterTypes();
					// A null argument array is treated as zero arguments.
					if(clsparam.length == (objParam == null ? 0 : objParam.length))
					{
						boolean isMached = true;
						for(int j=0; j<clsparam.length; j++)
						{
							// Each argument must be non-null and assignable to its parameter type,
							// so a call with any null argument never matches; with no parameters
							// the loop is skipped and the method matches.
							if(objParam[j] != null && ClassUtils.isAssignableValue(clsparam[j], objParam[j]))
							{
								isMached = true;
							}
							else
							{
								isMached = false;
								break;
							}
						}
						
						if(!isMached)
						{
							continue;
						}
						else {
							// Void methods give no result to check, so mORtn is set to "" and
							// success depends only on the two hooks.
							if(methods[i].getReturnType().getName().equals("void"))
							{
								if(!invokeBeforeMethod(getObjParam(), getObject()).mBRtn)
								{
									returnValue.mBRtn = false;
									// A hook reporting false stops the call before the target
									// runs.
									break;
								}
								
								methods[i].invoke(object, getObjParam());
								returnValue.mORtn = "";
								if(!invokeAfterMethod(getObjParam(), getObject()).mBRtn)
								{
									returnValue.mBRtn = false;
									break;
								}
								
								returnValue.mBRtn = true;
								break;
							}
							else
							{
								if(!invokeBeforeMethod(getObjParam(), getObject()).mBRtn)
								{
									returnValue.mBRtn = false;
									break;
								}
								
								// Non-void targets must return a ReturnValue; any other type fails
								// the cast and ends in the catch below with mBRtn false. The
								// target's result replaces returnValue, so its mORtn reaches the
								// caller.
								returnValue = (ReturnValue) methods[i].invoke(object, getObjParam());
								
								// A null or failed result skips the after hook.
								if(returnValue == null || !returnValue.mBRtn)
								{
									if(returnValue == null) returnValue = new ReturnValue();
									returnValue.mBRtn = false;
									break;
								}
								
								if(invokeAfterMethod(getObjParam(), getObject()).mBRtn)
								{
									returnValue.mBRtn = true;
								}
								else
								{
									returnValue.mBRtn = false;
								}
								
								// Only the first matching method in getMethods order is called; if
								// none matches, the fresh ReturnValue is returned as constructed.
								break;
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Exceptions from the hooks or the target (the latter wrapped by Method.invoke) are
			// logged and turned into mBRtn false.
			ExceptionCenter.catchException(e);
			returnValue.mBRtn = false;
		}
		
		return returnValue;
    }
	
	
	
	public abstract  ReturnValue invokeBeforeMethod(Object[] objParams, Object object) throws Exception;
	public abstract ReturnValue invokeAfterMethod(Object[] objParams, Object object) throws Exception;
	
	
	public Method getObjMethod() {
		return objMethod;
	}
	public void setObjMethod(Method objMethod) {
		this.objMethod = objMethod;
	}
	public String getStrMethod() {
		return strMethod;
	}
	public void setStrMethod(String strMethod) {
		this.strMethod = strMethod;
	}
	
	/**
	 * Only stores the name that invoke will look up, and always reports success.
	 */
	public ReturnValue setObjMethod(String strMethod)
	throws Exception 
	{
		returnValue = new ReturnValue();
		
		try
		{
			setStrMethod(strMethod);
			returnValue.mBRtn = true;
		}
		catch(Exception e)
		{
			returnValue.mBRtn = false;
		}
		
		return returnValue;
	}
	
	public Object[] getObjParam() {
		return objParam;
	}
	public void setObjParam(Object[] objParam) {
		this.objParam = objParam;
	}
	public Class getCls() {
		return cls;
	}
	public void setCls(Class cls) {
		this.cls = cls;
	}
	public Object getObject() {
		return object;
	}
	public void setObject(Object object) {
		this.object = object;
	}

	public ReturnValue getReturnValue() {
		return returnValue;
	}
	public void setReturnValue(ReturnValue returnValue) {
		this.returnValue = returnValue;
	}	

	public static void main(String[] args)
	{
		ExceptionCenter.debug(BlankField.BUSINESS_PARAM_CLASS_TYPE);
	}
}
