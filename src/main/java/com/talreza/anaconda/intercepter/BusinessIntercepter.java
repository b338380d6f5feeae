/*
 * Runs one public method of a target object by reflection, wrapped between a before hook and an
 * after hook that subclasses implement. An init overload stores the target, the method name and
 * the argument array, and takes the first two arguments as the business data and business
 * parameter when their runtime class name equals BlankField.BUSINESS_PARAM_CLASS_TYPE. invoke()
 * then matches a method by name and argument classes and calls the before hook, then the method
 * unless the skip flag is set, then the after hook. It returns early with a failure when a hook
 * fails or sets the exit flag. Call init and setMasterReturnValue before invoke, because a
 * non-void method's result is added to the master result.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.value.BlankField;
import com.talreza.anaconda.value.ReturnValue;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BusinessIntercepter implements IBeforeBusinessIntercepter, IAfterBusinessIntercepter {

	static Logger logger = LoggerFactory.getLogger(BusinessIntercepter.class);

	/**
	 * Target whose method invoke calls; if it is null, invoke throws NullPointerException while
	 * logging.
	 */
	Object object = null;
	Class cls = null;
	/**
	 * Method name without parameter types; invoke tells overloads apart only by the runtime
	 * classes of the arguments.
	 */
	String strMethod = null;
	Method objMethod = null;
	/**
	 * Argument array held by reference, not copied; getObjParam writes the business data into its
	 * first two slots.
	 */
	Object[] objParam = null;
	/**
	 * Result handed back by invoke and setObjMethod. It lives across calls: the void path reuses
	 * it, so a nextPage set by an earlier call stays unless a hook supplies a new one.
	 */
	ReturnValue localReturnValue = new ReturnValue();
	/**
	 * Result shared across a process. The non-void path passes each business method's mORtn to it
	 * under the business name, so it must not be null there.
	 */
	ReturnValue masterReturnValue = null;

	/**
	 * Set by init from argument slot 0, and only on an exact class-name match. init never clears
	 * it, so a non-matching slot keeps the value from an earlier init.
	 */
	BusinessData businessData = null;

	/**
	 * Filled the same way as businessData, but from argument slot 1.
	 */
	BusinessData businessParameterData = null;


	/**
	 * When true, invoke does not call the business method but still runs the after hook. Hooks set
	 * it and invoke never resets it, so it carries into later calls on the same instance.
	 */
	boolean IsProcessSkip = false;
	/**
	 * Checked after each before or after hook that returned success; when true, invoke returns
	 * failure and skips the remaining steps.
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

	public BusinessIntercepter() {
		super();
	}

	/**
	 * Intercepter를 초기화 합니다. object 와 strMethod, objparam 이 있습니다.
	 * object 는 memory에 있는 object 를 던져주면 됩니다.
	 * strMethod는 파라미터가 붙지않은 METHOD 명이고, 실제 METHOD와 파라미터 타입이 일치할 경우 SUCCESS 합니다.
	 * objParam은 obj형식 파라미터 값 입니다.
	 * @param object
	 * @param strMethod
	 * @param objParam
	 * @throws Exception
	 */
	public void init(Object object, String strMethod, Object[] objParam)
			throws Exception {
		
		this.object = object;
		
		setStrMethod(strMethod);

		// Only slots 0 and 1 are inspected. A null in either throws NullPointerException on
		// getClass, and a BusinessData subclass does not match because names are compared exactly.
		if (objParam != null) {
			for (int i = 0; i < objParam.length; i++) {
				if (i == 0)
					if (objParam[i].getClass().getName().equals(
							BlankField.BUSINESS_PARAM_CLASS_TYPE))
						businessData = (BusinessData) objParam[i];
				if (i == 1)
					if (objParam[i].getClass().getName().equals(
							BlankField.BUSINESS_PARAM_CLASS_TYPE))
						businessParameterData = (BusinessData) objParam[i];
			}
		}		
		
		setObjParam(objParam);
		
	}

	/**
	 * Works like the first overload, but the business data comes from intercepterParam while
	 * serviceParam becomes the argument array. getObjParam then copies the intercepterParam values
	 * over serviceParam slots 0 and 1 when it has at least two.
	 */
	public void init(Object object, String strMethod, Object[] intercepterParam, Object[] serviceParam)
			throws Exception {
		
		this.object = object;
		
		setStrMethod(strMethod);

		if (intercepterParam != null) {
			for (int i = 0; i < intercepterParam.length; i++) {
				if (i == 0)
					if (intercepterParam[i].getClass().getName().equals(
							BlankField.BUSINESS_PARAM_CLASS_TYPE))
						businessData = (BusinessData) intercepterParam[i];
				if (i == 1)
					if (intercepterParam[i].getClass().getName().equals(
							BlankField.BUSINESS_PARAM_CLASS_TYPE))
						businessParameterData = (BusinessData) intercepterParam[i];
			}
		}		
		
		setObjParam(serviceParam);
		
	}

	/**
	 * Intercepter를 초기화 합니다. strClassName 과 strMethod, objparam 이 있습니다.
	 * strClassName 은 String 으로 된 CLASS 이름입니다.
	 * strMethod는 파라미터가 붙지않은 METHOD 명이고, 실제 METHOD와 파라미터 타입이 일치할 경우 SUCCESS 합니다.
	 * objParam은 obj형식 파라미터 값 입니다.
	 * @param strClassName
	 * @param strMethod
	 * @param objParam
	 * @throws Exception
	 */
	public void init(String strClassName, String strMethod, Object[] objParam)
			throws Exception {
		
		this.object = SingleClassInstance.getInstance().getClassObject(strClassName);
		
		setStrMethod(strMethod);

		if (objParam != null) {
			for (int i = 0; i < objParam.length; i++) {
				if (i == 0)
					if (objParam[i].getClass().getName().equals(
							BlankField.BUSINESS_PARAM_CLASS_TYPE))
						businessData = (BusinessData) objParam[i];
				if (i == 1)
					if (objParam[i].getClass().getName().equals(
							BlankField.BUSINESS_PARAM_CLASS_TYPE))
						businessParameterData = (BusinessData) objParam[i];
			}
		}		
		
		setObjParam(objParam);
		
	}

	/**
	 * object의 초기화된 METHOD를 호출합니다. METHOD의 return Type은 void 또는 ReturnValue 이며,
	 * BusinessData 타입의 파라미터가 메서드의 첫번째, 두번째 파라미터여야 합니다.
	 * Before 는 Business Method 수행 전에 실행 하게 되며 After는 Business Method 수행 후 실행하게 됩니다.
	 */
	public ReturnValue invoke() throws Exception {
		// Holds the latest hook result; localReturnValue is what gets returned.
		ReturnValue returnValue = new ReturnValue();
		try {
            /*
             *  1. Class의 getMethods() 로 가져온 Method 와
             *     Init 되어 있는 strMethod 를 매치 시킴
             *  2. Class의 getMethods() 로 가져온 Parameter Class 와
             *     Init 되어 있는 Parameter Object 와 일치 시킴
             *  3. CLASS Method을 호출함
             */

			logger.debug("--------- Business Intercepter ----------");
			logger.debug("Class : " + object.getClass().getName());
			logger.debug("Method : " + getStrMethod());
			logger.debug("--------- Business Intercepter ----------");
			
			// getMethods lists public methods only, inherited ones included, in no specified
			// order; the first method that matches is the one used.
			Method[] methods = object.getClass().getMethods();
			for (int i = 0; i < methods.length; ++i) {
				if (methods[i].getName().equals(getStrMethod())) {

					Class[] clsparam = methods[i].getParameterTypes();

					// A null objParam counts as no parameters.
					if (clsparam.length == (objParam == null ? 0 : objParam.length)) {
						boolean isMached = true;
						// Matching compares exact runtime class names, so a subclass, interface or
						// primitive parameter type never matches.
						for (int j = 0; j < clsparam.length; ++j) {
							logger.debug("---------- Business Intercepter's Parameter ------------");
							logger.debug("Class's Parameter Name : "
									+ clsparam[j].getName());
							// A null argument throws NullPointerException here, before any
							// comparison, and is caught and rethrown below.
							logger.debug("Object's Parameter Name : "
									+ objParam[j].getClass().getName());
							logger
									.debug("---------- Business Intercepter's Parameter ------------");
							if (clsparam[j].getName().equals(
									objParam[j].getClass().getName())) {
								isMached = true;
							} else {
								isMached = false;
								break;
							}
						}

						if (isMached) {
							// Void path: the business method's return is ignored and nothing is
							// added to the master result.
							if ( methods[i].getReturnType().getName().equals("void") ){
								
								// Hooks get the stored fields, not the argument slots. A false
								// result stops the call before the business method runs.
								returnValue = invokeBeforeMethod(getBusinessData(), getBusinessParameter(), getMasterReturnValue() );
								
								if ( returnValue.mBRtn ){
									if (isProcessExit()){
										ExceptionCenter.debug(this, "Before Process Exited");
										localReturnValue.mBRtn = false;
										return localReturnValue;
									}else{
										if ( !isProcessSkip()){
											// getObjParam refreshes slots 0 and 1 from the fields
											// first, so changes a hook makes through
											// setBusinessData or setBusinessParameter reach the
											// method.
											methods[i].invoke(object,getObjParam());		
										}
										// The after hook runs whether or not the method was
										// skipped.
										returnValue = invokeAfterMethod(getBusinessData(), getBusinessParameter(), getMasterReturnValue() );
										if ( returnValue.mBRtn ){
											if (isProcessExit()){
												ExceptionCenter.debug(this, "After Process Exited");
												localReturnValue.mBRtn = false;
												return localReturnValue;
											}else{
												// The after hook's nextPage is copied only when
												// BusinessHelper.checkBusinessNull accepts it;
												// otherwise the earlier nextPage stays.
												if ( BusinessHelper.checkBusinessNull(returnValue.getNextPage())){
													localReturnValue.setNextPage(returnValue.getNextPage());
												}
												localReturnValue.mBRtn = true;
												return localReturnValue;
											}
										}else{
											localReturnValue.mBRtn = false;
											return localReturnValue;
										}
									}
								}else{
									logger.warn("Business Method is Void type , and Intercepter's Before is false");
									localReturnValue.mBRtn = false;
									return localReturnValue;
								}
							}else{
								// Non-void path: the method must return a ReturnValue, and its
								// mBRtn decides success.
								logger.debug("---------- Business Intercepter's Info ------------");
								logger.debug("this.getBusinessData(): "+this.getBusinessData());
								logger.debug("this.getBusinessParameter() : "+this.getBusinessParameter());
								logger.debug("---------- Business Intercepter's Info ------------");
								
								returnValue = invokeBeforeMethod(getBusinessData(), getBusinessParameter(), getMasterReturnValue() );
								if ( returnValue.mBRtn ){
									ExceptionCenter.debug(this, "invokeBefore is true");
									if (isProcessExit()){
										ExceptionCenter.debug(this, "Before Process Exited");
										localReturnValue.mBRtn = false;
										return localReturnValue;
									}else{
										// This copies into the current localReturnValue, which the
										// business call below replaces, so the before hook's
										// nextPage is kept only when the method is skipped.
										if ( BusinessHelper.checkBusinessNull(returnValue.getNextPage())){
											localReturnValue.setNextPage(returnValue.getNextPage());
										}											
										if ( !isProcessSkip()){
											ExceptionCenter.debug(object,"invokeBefore does not skipped");

											// parameter의 class type을 모두 출력해보자.
											// PARAM [0] : BUSINESS DATA
											// PARAM [1] : BUSINESS PARAMETER
											logger
													.debug("----------["+object.getClass().getName()+"] ["+methods[i].getName()+"] Parameter Object Type ----------------");
											logger.debug("Parameter size : "
													+ clsparam.length);
											for (int idx = 0; idx < clsparam.length; idx++) {
												logger
														.debug("Parameter [" + idx + "]: "
																+ objParam[idx].getClass().getName());
											}
											logger
													.debug("---------- Parameter Object Type ----------------");							

											// Uses objParam directly, so unlike the void path the
											// slots are not refreshed from the fields. A
											// non-ReturnValue result throws ClassCastException,
											// and a null result throws NullPointerException on the
											// next line.
											localReturnValue = (ReturnValue) methods[i].invoke(object,objParam);		

											if ( localReturnValue.mBRtn ){
												// master return value에 조회 결과 값을 세팅해 줌.
												ExceptionCenter.debug(object,"This Process succeed");
												// Passes the business name and the method's mORtn to
												// addReturnObject; both businessData and
												// masterReturnValue must be non-null here.
												this.getMasterReturnValue().addReturnObject(
														getBusinessData().getBusinessName(), 
														localReturnValue.mORtn);
																								
												// The after hook sees the master result already
												// holding this method's output.
												returnValue = invokeAfterMethod(getBusinessData(), getBusinessParameter(), getMasterReturnValue() );
												if ( returnValue.mBRtn ){
													ExceptionCenter.debug(object,"This Process succeed");
													if (isProcessExit()){
														ExceptionCenter.debug(object, "After Process Exited");
														localReturnValue.mBRtn = false;
														return localReturnValue;
													}else{
														if ( BusinessHelper.checkBusinessNull(returnValue.getNextPage())){
															localReturnValue.setNextPage(returnValue.getNextPage());
														}											
														localReturnValue.mBRtn = true;
														return localReturnValue;
													}
												}else{
													ExceptionCenter.debug(object,"This Process is failed maybe because of "+localReturnValue.getMDesc() );
													localReturnValue.mBRtn = false;
													return localReturnValue;
												}
											}else{
												// A false mBRtn from the method means the after hook
												// is never run.
												logger.warn("Business Method is Not Void type , and Business Method is false");
												localReturnValue.mBRtn = false;
												return localReturnValue;
											}
										}else{
											ExceptionCenter.debug(this,"invokeBefore skipped");
											
											// Skip 된 경우에도 After 가 성공하면 SUCCESS 로 반환함.
											returnValue = invokeAfterMethod(getBusinessData(), getBusinessParameter(), getMasterReturnValue() );
											if ( returnValue.mBRtn ){
												if ( BusinessHelper.checkBusinessNull(returnValue.getNextPage())){
													localReturnValue.setNextPage(returnValue.getNextPage());
												}											
												localReturnValue.mBRtn = true;
												// A skipped method yields an empty mORtn and adds
												// nothing to the master result.
												localReturnValue.mORtn = "";
												return localReturnValue;
											}else{
												logger.warn("Business Skipped and Intercepter's After is false");
												localReturnValue.mBRtn = false;
												return localReturnValue;
											}
										}
									}
								}else{
									logger.warn("Business Intercepter Before Method is false . fail");
									localReturnValue.mBRtn = false;
									return localReturnValue;
								}
							}
						}
					}
	        	}
			}
		} catch (Exception e) {
			// Failures inside the called method arrive as InvocationTargetException. The shared
			// result is marked failed before rethrowing, so callers get the exception, not a
			// return value.
			logger.error(e.toString(), e);
			localReturnValue.mBRtn = false;
			throw e;
		}

		// Reached when no public method matches by both name and parameter classes. It returns
		// a new failed result.
		localReturnValue = new ReturnValue();
		localReturnValue.mBRtn = false;
		return localReturnValue;
	}


	/**
	 * Returning mBRtn false makes invoke fail; a hook may also set the skip or exit flag to steer
	 * the rest of the call.
	 */
	public abstract ReturnValue invokeBeforeMethod( BusinessData businessData, BusinessData businessParamData, ReturnValue masterReturnValue) throws Exception;

	/**
	 * Runs after the business method, or in its place when it is skipped, under the same contract
	 * as the before hook.
	 */
	public abstract ReturnValue invokeAfterMethod( BusinessData businessData, BusinessData businessParamData, ReturnValue masterReturnValue) throws Exception;
    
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
	 * Intercepter 가 이미 초기화 되어 있는 상태로 Method 만 변경하고자 할 때 사용하는 Method
	 * Method 명만 String 으로 던져 주면 됨. 성공했을 경우 mBRtn = true
	 * 
	 * @param strMethod
	 * @return
	 * @throws Exception
	 */
	public ReturnValue setObjMethod(String strMethod) throws Exception {

		// A new result replaces localReturnValue and drops any nextPage from earlier calls; the
		// target, arguments and business data stay as they were.
		localReturnValue = new ReturnValue();

		try {
			setStrMethod(strMethod);
			localReturnValue.mBRtn = true;
		} catch (Exception e) {
			localReturnValue.mBRtn = false;
		}

		return localReturnValue;
	}

	public Object[] getObjParam() {
		
		// Writes into the stored array itself, so the caller's array changes too; arrays shorter
		// than two come back untouched.
		if ( objParam !=null && objParam.length>=2){
			objParam[0] = this.getBusinessData();
			objParam[1] = this.getBusinessParameter();
		}
		
		return objParam;
	}

	public void setObjParam(Object[] objParam) {
		this.objParam = objParam;
	}

	/**
	 * PARAM을 세팅합니다. 
	 * @param iDX
	 * @param object
	 */
	public void setParam(int iDX, Object object) {
		// No bounds or null check, so a null array or a bad index throws. Slots 0 and 1 are
		// overwritten by getObjParam on the void path.
		objParam[iDX] = object;
	}

	public Object getParam(int iDX) {
		return objParam[iDX];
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
	
	public BusinessData getBusinessData() {
		return businessData;
	}

	public void setBusinessData(BusinessData businessData) {
		this.businessData = businessData;
	}

	public BusinessData getBusinessParameter() {
		return businessParameterData;
	}

	public void setBusinessParameter(BusinessData businessData) {
		this.businessParameterData = businessData;
	}

	/**
	 * Reads AOP_POINT_CLASS from businessData, while getBeforeCode reads AOP_POINT_METHOD; both
	 * throw NullPointerException when businessData is null.
	 */
	public String getAfterCode(){
		return businessData.getAOP_POINT_CLASS();
	}

	public String getBeforeCode(){
		return businessData.getAOP_POINT_METHOD();
	}

	
	/**
	 * Prints the class name that init compares arguments against.
	 */
	public static void main(String[] args) {
		ExceptionCenter.debug(BlankField.BUSINESS_PARAM_CLASS_TYPE);
	}

	public ReturnValue getMasterReturnValue() {
		return masterReturnValue;
	}

	public void setMasterReturnValue(ReturnValue masterReturnValue) {
		this.masterReturnValue = masterReturnValue;
	}
	
	
}
