/*
 * Runs a named public method of a business target between a before hook and an after hook supplied
 * by subclasses, with extra control over the whole run. init fixes the target, the method name and
 * the arguments, and picks out the BusinessCollection and BusinessData passed among them.
 * setMasterReturnValue must also be called before invoke. invoke hands the hooks the collection
 * and the master ReturnValue, not the local result. The hooks steer the run through the skip and
 * exit flags and can propose a next page. A successful target result's payload is recorded in the
 * master value under the collection's business name before the after hook runs.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.value.BlankField;
import com.talreza.anaconda.value.ReturnValue;

import java.lang.reflect.Method;

public abstract class BusinessCollectionIntercepter implements IBeforeBusinessCollectionIntercepter, IAfterBusinessCollectionIntercepter {
	Object object = null;
	
	Class cls = null;
	String strMethod = null;
	Method objMethod = null;
	Object[] objParam = null;
	/**
	 * Created once per instance and never recreated by invoke, so mBRtn and the next page carry
	 * over from earlier invoke calls. They reset only when setReturnValue, setObjMethod(String) or
	 * a value-returning target replaces this object.
	 */
	ReturnValue localReturnValue = new ReturnValue();
	/**
	 * Shared with both hooks, and it collects successful target payloads keyed by business name.
	 * invoke dereferences it on the success path, so it must be set beforehand.
	 */
	ReturnValue masterReturnValue = null;
	
	BusinessCollection businessCollection = null;
	BusinessData businessData = null;
	
	/**
	 * Set by a hook to leave out the target method. invoke reads it only after the before hook,
	 * and nothing here resets it.
	 */
	boolean IsProcessSkip = false;
	/**
	 * When a hook has set this and returned true, invoke returns false at once. Like the skip
	 * flag, it persists across calls.
	 */
	boolean IsProcessExit = false;
	
	
	public boolean isProcessExit() {
		return IsProcessExit;
	}

	public void setProcessExit(boolean isProcessExit) {
		IsProcessExit = isProcessExit;
	}

	public boolean isProcessSkip() {
		return IsProcessSkip;
	}

	public void setProcessSkip(boolean isProcessSkip) {
		IsProcessSkip = isProcessSkip;
	}

	
	public BusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(BusinessData businessData) {
		this.businessData = businessData;
	}

	//Caller 클래스와 메서드만 지정 가능
	public void init(String className, String strMethod, Object[] objParam) throws Exception {
		
		// BusinessCollection and BusinessData are picked out by exact runtime class name, and a
		// null element throws NullPointerException. Unlike ActionIntercepter, init leaves
		// localReturnValue as it is.
		this.object = SingleClassInstance.getInstance().getClassObject(className);
		
		this.setStrMethod(strMethod);
		if(objParam!=null)
		{
			for(int i=0; i < objParam.length; i++)
			{
				if(objParam[i].getClass().getName().equals(BlankField.BUSINESSPROC_PARAM_CLASS_TYPE))
				{
					this.businessCollection = (BusinessCollection)objParam[i];
				}else if(objParam[i].getClass().getName().equals(BlankField.BUSINESS_PARAM_CLASS_TYPE))
				{
					this.setBusinessData((BusinessData)objParam[i]);
				}
			}
		}
		this.setObjParam(objParam);
	}
	
	//Instance 와 메서드만 지정 가능
	public void init(Object obj, String strMethod, Object[] objParam) throws Exception {
		
		this.object = obj;
		
		this.setStrMethod(strMethod);
		if(objParam!=null)
		{
			for(int i=0; i < objParam.length; i++)
			{
				if(objParam[i].getClass().getName().equals(BlankField.BUSINESSPROC_PARAM_CLASS_TYPE))
				{
					this.businessCollection = (BusinessCollection)objParam[i];
				}else if(objParam[i].getClass().getName().equals(BlankField.BUSINESS_PARAM_CLASS_TYPE))
				{
					this.setBusinessData((BusinessData)objParam[i]);
				}
			}
		}
		this.setObjParam(objParam);
	}
	
	/* 
	 * BusinessCollectionIntercepter APO 표준 공식
	 * 
	 */
	
	public ReturnValue invoke() throws Exception
	{
		// Holds whatever the latest hook returned. Only its mBRtn and its next page are used, and
		// the page is copied into localReturnValue.
		ReturnValue returnValue = new ReturnValue();
		Method[] methods = this.object.getClass().getMethods();
		Class[] clsparam;
		
		{
			for(int i=0; i < methods.length; i++)
			{
				if(methods[i].getName().equals(getStrMethod()))
				{
					clsparam = methods[i].getParameterTypes();
					if(clsparam.length==(this.objParam==null ? 0 : this.objParam.length))
					{
						boolean isMached = true;
						for(int j=0; j < clsparam.length; j++)
						{
							
							// Matching needs equal declared and runtime class names, so subclass,
							// boxed and null arguments never match. A null argument throws
							// NullPointerException.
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
							
							//리턴 값이 없을 경우
							if(methods[i].getReturnType().getName().equals("void")){
								
								// The hook receives the collection and the master value, not
								// localReturnValue.
								if((returnValue = invokeBeforeMethod(this.getBusinessCollection(), this.getMasterReturnValue())).mBRtn)
								{
									// The exit flag is checked only when the hook reported
									// success, and it turns that success into a false result.
									if(isProcessExit()){
										ExceptionCenter.debug(this, "Before Process Exited");
										localReturnValue.mBRtn = false;
										return localReturnValue;
									}
									
									if(!this.isProcessSkip())
									{
										methods[i].invoke(object, this.getObjParam());
									}
									
									if((returnValue = invokeAfterMethod(this.getBusinessCollection(), this.getMasterReturnValue())).mBRtn){
										
										if(isProcessExit()){
											ExceptionCenter.debug(this, "After Process Exited");
											localReturnValue.mBRtn = false;
											return localReturnValue;
										}
										
										// The hook's page is copied only when
										// BusinessHelper.checkBusinessNull accepts it. Otherwise
										// any page left on localReturnValue from earlier stays.
										if(BusinessHelper.checkBusinessNull(returnValue.getNextPage()))
										{
											this.localReturnValue.setNextPage(returnValue.getNextPage());
										}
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
									localReturnValue.mBRtn = false;
									return localReturnValue;
								}
							}
							else
							{
								//리턴값이 있는 경우
								//BeforeMethod로 입력된 메서드를 획득하여 호출 한다. 
								if((returnValue = invokeBeforeMethod(this.getBusinessCollection(), this.getMasterReturnValue())).mBRtn)
								{
									 ExceptionCenter.debug(this, "invokeBefore is true");
									if(isProcessExit()){
										ExceptionCenter.debug(this, "Before Process Exited");
										localReturnValue.mBRtn = false;
										return localReturnValue;
									}
									
									// This page is copied onto the current localReturnValue. If
									// the target runs, the next step replaces that object, so the
									// page survives only on the skipped path.
									if(BusinessHelper.checkBusinessNull(returnValue.getNextPage()))
									{
										this.localReturnValue.setNextPage(returnValue.getNextPage());
									}
									
									if(!this.isProcessSkip())
									{
										 ExceptionCenter.debug(this, "invokeBefore does not skipped");
										// The target must return a ReturnValue, which becomes the
										// caller's result. A null result throws
										// NullPointerException at the mBRtn check.
										localReturnValue = (ReturnValue)methods[i].invoke(object, this.getObjParam());
										
										//invokeAfterMethod 호출 하기 위해서 이전 businessproc의 계산된 retunvalue값을 최종 결과value에 입력 
										if(localReturnValue.mBRtn)
										{
											// Stores the target's payload in the master value
											// under the collection name before the after hook runs,
											// so the hook can read it. Only successful results are
											// stored. masterReturnValue must be non-null here.
											getMasterReturnValue().addReturnObject(this.getBusinessCollection().getBusinessName(), localReturnValue.mORtn);
											
											if((returnValue = invokeAfterMethod(this.getBusinessCollection(), this.getMasterReturnValue())).mBRtn){
												if(isProcessExit()){
													ExceptionCenter.debug(this, "After Process Exited");
													localReturnValue.mBRtn = false;
													return localReturnValue;
												}
												
												if(BusinessHelper.checkBusinessNull(returnValue.getNextPage()))
												{
													this.localReturnValue.setNextPage(returnValue.getNextPage());
												}
												
												// Returns the target's own ReturnValue with mBRtn
												// still true, carrying any page the after hook
												// supplied.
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
											localReturnValue.mBRtn = false;
											return localReturnValue;
										}
									}else
									{
										
										//businessProc 부분이 빠져서 실행 되지 않기 때문에 업무 메서드 처리 결과리턴 부분을 수행하지 않기 위해서 정의한다.
										ExceptionCenter.debug(this, "invokeBefore skipped");
										// The target did not run, so no payload is added to the
										// master value, and on success the payload is set to an
										// empty string.
										if((returnValue = invokeAfterMethod(this.getBusinessCollection(), this.getMasterReturnValue())).mBRtn)
										{
											if(BusinessHelper.checkBusinessNull(returnValue.getNextPage())){
												this.localReturnValue.setNextPage(returnValue.getNextPage());
											}
											
											localReturnValue.mBRtn = true;
											localReturnValue.mORtn = "";
											return localReturnValue;
										}
										else
										{
											localReturnValue.mBRtn = false;
											return localReturnValue;
										}
										
										
									}
									
								}else
								{
									
									localReturnValue.mBRtn = false;
									return localReturnValue;
								}
									
							}
						}
					}
				}
			}
		}
		
		// Reached only when no public method matches the name, argument count and argument
		// classes, so the result reports false.
		localReturnValue.mBRtn = false;
		return localReturnValue;
	}
	
	/**
	 * 
	 * @category <소개>
	 *             <br> InvokeBeforeMethod는 AOP 엔진을 확장하기 위한 핵심 메서드로 해당 프레임 워크에 포함된 AOP 엔진을 원하는 방식으로 응용 또는 확장할 수 있는 여지를 제공한다.
	 *             
	 * @category <속성>
	 *             <br> 기본 속성
	 *             <br> (추가) <b>Processexit</b> : 해당메서드로 catch되는과 함께 전체 busniessProc를 정지하거나 업무 exception분기시 사용한다. 
	 *             <br> 전달 되는 속성으로는 businessCollection, masterReturnValue(businessProc과 invokeBefore 메서드의 최종 리턴값)가 전달 된다.
	 */
	@Override
	public abstract ReturnValue invokeBeforeMethod(BusinessCollection businessCollection, ReturnValue returnValue) throws Exception;
	
	/**
	 * 
	 * @category <소개>
	 *             <br> InvokeAfterMethod는 AOP 엔진을 확장하기 위한 핵심 메서드로 해당 프레임 워크에 포함된 AOP 엔진을 원하는 방식으로 응용 또는 확장할 수 있는 여지를 제공한다.
	 *             
	 * @category <속성>
	 *             <br> 기본 속성
	 *             <br> (추가) <b>Processexit</b> : 해당메서드로 catch되는과 함께 전체 busniessProc를 정지하거나 업무 exception분기시 사용한다. 
	 *             <br> 전달 되는 속성으로는 businessCollection, masterReturnValue(businessProc과 invokeBefore 메서드의 최종 리턴값)가 전달 된다. 
	 */
	@Override
	public abstract ReturnValue invokeAfterMethod(BusinessCollection businessCollection, ReturnValue returnValue) throws Exception;
	
	
	/*
	 * 접근 메서드 구간
	 */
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
	
	public ReturnValue setObjMethod(String strMethod) throws Exception {
		// Replacing localReturnValue here clears the state that invoke keeps between calls.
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
	
	public void setParam(int iDX, Object object)
	{
		// The index must lie within the argument array set by init or setObjParam.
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

	public ReturnValue getReturnValue() {
		return localReturnValue;
	}

	public void setReturnValue(ReturnValue localReturnValue) {
		this.localReturnValue = localReturnValue;
	}
	
	public BusinessCollection getBusinessCollection() {
		return businessCollection;
	}

	public void setBusinessCollection(BusinessCollection businessCollection) {
		this.businessCollection = businessCollection;
	}
	
	
	public String getAfterCode() {
		// Needs a BusinessCollection from the init arguments or setBusinessCollection. It returns
		// that collection's AOP_POINT_CLASS value.
		return this.businessCollection.getAOP_POINT_CLASS();
	}

	public String getBeforeCode() {
		return this.businessCollection.getAOP_POINT_METHOD();
	}
	
	/*
	 * 내부 테스팅 구간
	 */
	public static void main(String args[])
	{
		// Only prints the class-name constant that init uses to recognise a BusinessCollection
		// argument.
		ExceptionCenter.debug(BlankField.BUSINESSPROC_PARAM_CLASS_TYPE);
		
	}
	
	/**
	 * Returns the master value given to setMasterReturnValue, which the hooks receive and the
	 * target's payload is added to.
	 */
	public ReturnValue getMasterReturnValue() {
		return masterReturnValue;
	}

	public void setMasterReturnValue(ReturnValue masterReturnDataSource) {
		this.masterReturnValue = masterReturnDataSource;
	}
}
