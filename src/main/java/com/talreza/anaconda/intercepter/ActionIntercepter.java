/*
 * Wraps a reflective call to a named public method of a target object with a before hook and an
 * after hook that subclasses supply. One of the init overloads must run before invoke. It fixes
 * the target object, the method name and the argument array, and it pulls any BusinessData and
 * WebAction out of the arguments. invoke then finds a matching method, runs the before hook, and
 * runs the target unless that hook set the skip flag. It then runs the after hook and reports the
 * outcome through mBRtn of a ReturnValue.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.value.BlankField;
import com.talreza.anaconda.value.ReturnValue;

import java.lang.reflect.Method;

public abstract class ActionIntercepter implements IBeforeActionIntercepter, IAfterActionIntercepter {
	Object object = null;
	
	Class cls = null;
	String strMethod = null;
	Method objMethod = null;
	Object[] objParam = null;
	ReturnValue localReturnValue = null;
	BusinessData businessData = null;
	WebAction webAction = null;
	RequestHelper requestHelper = null;
	
	/**
	 * Read by invoke only after the before hook returns, so a hook can set it to skip the target.
	 * invoke never clears it, so it stays set for later calls until setActionSkip(false).
	 */
	boolean IsActionSkip = false;
	
	
	
	public boolean isActionSkip() {
		return IsActionSkip;
	}

	public void setActionSkip(boolean isActionSkip) {
		IsActionSkip = isActionSkip;
	}

	//Caller 클래스와 메서드만 지정 가능
	public void init(String className, String strMethod, Object[] objParam) throws Exception {
		// The target comes from SingleClassInstance by class name. Arguments are sorted by exact
		// runtime class name, so a subclass of BusinessData or WebAction is not picked up. A null
		// element throws NullPointerException, and a later match overwrites an earlier one.
		this.localReturnValue = new ReturnValue();
		this.object = SingleClassInstance.getInstance().getClassObject(className);
		
		this.setStrMethod(strMethod);
		if(objParam!=null)
		{
			for(int i=0; i < objParam.length; i++)
			{
				if(objParam[i].getClass().getName().equals(BlankField.BUSINESS_PARAM_CLASS_TYPE))
				{
					this.businessData = (BusinessData)objParam[i];
				}else if (objParam[i].getClass().getName().equals(BlankField.ACTION_PARAM_CLASS_TYPE))
				{
					this.webAction = (WebAction)objParam[i];
				}
			}
		}
		this.setObjParam(objParam);
	}
	
	
	//RequestHelper( Optional ), Class 클래스와 메서드만 지정 가능
	public void init(RequestHelper requestHelper, String className, String strMethod, Object[] objParam) throws Exception {
		// Same as the class-name overload, but it also stores requestHelper, which invoke hands to
		// both hooks. The overloads without it leave any earlier requestHelper in place.
		this.localReturnValue = new ReturnValue();
		
		this.requestHelper = requestHelper;
		
		this.object = SingleClassInstance.getInstance().getClassObject(className);
		
		this.setStrMethod(strMethod);
		if(objParam!=null)
		{
			for(int i=0; i < objParam.length; i++)
			{
				if(objParam[i].getClass().getName().equals(BlankField.BUSINESS_PARAM_CLASS_TYPE))
				{
					this.businessData = (BusinessData)objParam[i];
				}else if (objParam[i].getClass().getName().equals(BlankField.ACTION_PARAM_CLASS_TYPE))
				{
					this.webAction = (WebAction)objParam[i];
				}
			}
		}
		this.setObjParam(objParam);
		
	}
	
	//RequestHelper( Optional ), Instance 와 메서드만 지정 가능
	public void init(RequestHelper requestHelper, Object obj, String strMethod, Object[] objParam) throws Exception {
		this.localReturnValue = new ReturnValue();
		
		this.requestHelper = requestHelper;
		
		// Any exception from the scan, such as a null element or a failed cast, is rethrown
		// wrapped as the cause of a plain Exception.
		try
		{
			this.object = obj;
			
			this.setStrMethod(strMethod);
			if(objParam!=null)
			{
				for(int i=0; i < objParam.length; i++)
				{
					if(objParam[i].getClass().getName().equals(BlankField.BUSINESS_PARAM_CLASS_TYPE))
					{
						this.businessData = (BusinessData)objParam[i];
					}else if (objParam[i].getClass().getName().equals(BlankField.ACTION_PARAM_CLASS_TYPE))
					{
						this.webAction = (WebAction)objParam[i];
					}
				}
			}
			this.setObjParam(objParam);
		}catch(Exception e)
		{
			throw new Exception(e);
		}
	}
	
	//Instance 와 메서드만 지정 가능
	public void init(Object obj, String strMethod, Object[] objParam) throws Exception {
		this.localReturnValue = new ReturnValue();
		this.object = obj;
		
		this.setStrMethod(strMethod);
		if(objParam!=null)
		{
			for(int i=0; i < objParam.length; i++)
			{
				if(objParam[i].getClass().getName().equals(BlankField.BUSINESS_PARAM_CLASS_TYPE))
				{
					this.businessData = (BusinessData)objParam[i];
				}else if (objParam[i].getClass().getName().equals(BlankField.ACTION_PARAM_CLASS_TYPE))
				{
					this.webAction = (WebAction)objParam[i];
				}
			}
		}
		this.setObjParam(objParam);
	}
	
	public ReturnValue invoke() throws Exception
	{
		
		// A fresh ReturnValue replaces the one made by init, and this is the object the before
		// hook receives.
		this.localReturnValue = new ReturnValue();
		// getMethods lists only public methods, inherited ones included, so a non-public target
		// method is never found.
		Method[] methods = this.object.getClass().getMethods();
		Class[] clsparam;
		
		{
			for(int i=0; i < methods.length; i++)
			{
				if(methods[i].getName().equals(getStrMethod()))
				{
					clsparam = methods[i].getParameterTypes();
					// A null argument array counts as zero arguments, so it can match only a
					// no-argument method.
					if(clsparam.length==(this.objParam==null ? 0 : this.objParam.length))
					{
						boolean isMached = true;
						for(int j=0; j < clsparam.length; j++)
						{
							
							// Declared and runtime class names must be equal. For example, a
							// parameter declared as Object (java.lang.Object) does not match a
							// String argument, and an int parameter does not match an Integer. A
							// null argument throws NullPointerException, and the first matching
							// method in getMethods order is used.
							if(clsparam[j].getName().equals(objParam[j].getClass().getName()))
							{
								isMached=true;
							}else
							{
								isMached=false;
								break;
							}
						}
						if(isMached)
						{
							ExceptionCenter.debug(this, " ------------------------------------------------------");
							ExceptionCenter.debug(this, " ActionIntercepter's Method will be executed");
							ExceptionCenter.debug(this, " ------------------------------------------------------");
							
							if(methods[i].getReturnType().getName().equals("void")){
								ExceptionCenter.debug(this, " ActionIntercepter's Method is void");
								// Only the hook's mBRtn is consulted. The ReturnValue it returns
								// is not copied into localReturnValue.
								if(invokeBeforeMethod(this.requestHelper,this.getBusinessData(), this.getLocalReturnValue()).mBRtn)
								{
									ExceptionCenter.debug(this, " ActionIntercepter's BeforeMethod succeed");
									if(!this.isActionSkip())
									{
										methods[i].invoke(object, this.getObjParam());
									}
									
									// For a void target, the after hook alone decides mBRtn of the
									// result.
									if(invokeAfterMethod(this.requestHelper,this.getBusinessData(), this.getLocalReturnValue()).mBRtn)
									{
										localReturnValue.mBRtn = true;
										return localReturnValue;
									}
									else
									{
										localReturnValue.mBRtn = false;
										return localReturnValue;
									}
								}else
								{
									ExceptionCenter.debug(this, " ActionIntercepter's BeforeMethod failed");
									localReturnValue.mBRtn = false;
									return localReturnValue;
								}
								
							}else{
								ExceptionCenter.debug(this, " ActionIntercepter's Method is not void");
								if(invokeBeforeMethod(this.requestHelper,this.getBusinessData(), this.getLocalReturnValue()).mBRtn)
								{
									ExceptionCenter.debug(this, "=========================> "+this.isActionSkip());
									
									if(!this.isActionSkip())
									{
										// The target must return a ReturnValue, or the cast
										// throws. A null result throws NullPointerException on the
										// next check.
										localReturnValue = (ReturnValue)methods[i].invoke(object, this.getObjParam());
										
										// The && short-circuits, so the after hook runs only when
										// the target reported success. getLocalReturnValue is
										// evaluated after the assignment, so the hook receives the
										// target's own ReturnValue.
										if(localReturnValue.mBRtn && this.invokeAfterMethod(this.requestHelper, this.getBusinessData(), this.getLocalReturnValue()).mBRtn)
										{
											return localReturnValue;
										}
										else
										{
											localReturnValue.mBRtn = false;
											return localReturnValue;
										}
										
									}
									else
									{
										
										// The target was skipped, so the after hook receives the
										// fresh ReturnValue created at the start of invoke.
										if(this.invokeAfterMethod(this.requestHelper, this.getBusinessData(), this.getLocalReturnValue()).mBRtn)
										{
											 ExceptionCenter.debug(this, "=========================> AFTER is true");
											return localReturnValue;
										}						
										else
										{
											 ExceptionCenter.debug(this, "=========================> AFTER is false");
											localReturnValue.mBRtn = false;
											return localReturnValue;
										}
										
										
									}
									
								}
									
							}
						}
					}
				}
			}
		}
		// Reached when no public method matches the name, argument count and argument classes.
		return localReturnValue;
	}
	
	/**
	 * @category <속성>
	 *             ; 사용자 속성
	 *             <b>boolean IsActionSkip</b>			; 해당Action메서드를 실행하지 않게 할 수 있다.
	 *             <br> ACTION 처리를 수행하는 핵심 메서드도 건너 뛸 수 있다.
	 */
	@Override
	public abstract ReturnValue invokeBeforeMethod(RequestHelper requestHelper, BusinessData businessData, ReturnValue returnValue) throws Exception;
	
	@Override
	public abstract ReturnValue invokeAfterMethod(RequestHelper requestHelper, BusinessData businessData, ReturnValue returnValue) throws Exception;
	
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
	 * Only the method name changes. The objMethod field is left as it is, and since setStrMethod
	 * just assigns, the result carries mBRtn true. It also replaces localReturnValue.
	 */
	public ReturnValue setObjMethod(String strMethod) throws Exception {
		this.localReturnValue = new ReturnValue();
		
		try
		{
			this.setStrMethod(strMethod);
			this.localReturnValue.mBRtn = true;
		}catch(Exception e)
		{
			this.localReturnValue.mBRtn = false;
		}
		
		return localReturnValue;
	}
	
	public Object[] getObjParam() {
		return objParam;
	}

	public void setObjParam(Object[] objParam) {
		this.objParam = objParam;
	}
	
	/**
	 * The index must lie within the array set by init or setObjParam, otherwise an
	 * ArrayIndexOutOfBoundsException or NullPointerException is thrown.
	 */
	public void setParam(int iDX, Object object)
	{
		this.objParam[iDX] = object;
	}
	
	public Object getParam(int iDX)
	{
		return this.objParam[iDX];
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

	public ReturnValue getLocalReturnValue() {
		return localReturnValue;
	}

	public void setLocalReturnValue(ReturnValue returnValue) {
		this.localReturnValue = returnValue;
	}
	
	public WebAction getWebAction() {
		return webAction;
	}

	public void setWebAction(WebAction webAction) {
		this.webAction = webAction;
	}

	public BusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(BusinessData businessData) {
		this.businessData = businessData;
	}
	
	
	/**
	 * Needs a WebAction, taken from the init arguments or set through setWebAction. It returns
	 * that WebAction's AOP_POINT_CLASS value.
	 */
	public String getAfterCode() {
		return this.webAction.getAOP_POINT_CLASS();
	}

	/**
	 * Returns the WebAction's AOP_POINT_METHOD value, under the same precondition as getAfterCode.
	 */
	public String getBeforeCode() {
		return this.webAction.getAOP_POINT_METHOD();
	}
	
}
