/*
 * Runs a business collection through a BusinessDelegator, either directly or wrapped in a
 * BusinessCollectionIntercepter. The two-argument invoke takes the interceptor class from
 * AOP_INTERCEPTER and can repeat the call COUNT times. The one-argument invoke takes it from
 * COLLECTION_INTERCEPTER. An interceptor is initialised with the delegator, the method name
 * "invokeBusinessLogic" and the call arguments. Any exception it throws is replaced by one that
 * names the collection and lists the interceptor's before and after codes.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.intercepter.BusinessCollectionIntercepter;
import com.talreza.anaconda.value.ReturnValue;

/**Runs a business collection, through its interceptor when one is configured. */
public class BusinessLogicExecutor {
	
	private static BusinessLogicExecutor executor = null;
	static {
		// Created eagerly when the class loads, so getInstance's null check only matters if this
		// field is later cleared.
		executor = new BusinessLogicExecutor();
	}
	public synchronized static BusinessLogicExecutor getInstance() {
		if(BusinessLogicExecutor.executor == null) {
			BusinessLogicExecutor.executor = new BusinessLogicExecutor();
		}
		return BusinessLogicExecutor.executor;
	}
	public BusinessLogicExecutor() {
		
	}
	/**
	 * A new delegator is created for each call, so no state carries over between invocations.
	 */
	public ReturnValue invoke(BusinessData businessData, BusinessCollection businessCollection) throws Exception {
		ReturnValue returnValue = new ReturnValue();
		BusinessDelegator iDelegator = new BusinessDelegator();
		
    	if (BusinessHelper.checkBusinessNull(businessCollection.getAOP_INTERCEPTER())) {
    		BusinessCollectionIntercepter businessCollectionIntercepter = (BusinessCollectionIntercepter)SingleClassInstance.getInstance().getNewObject(businessCollection.getAOP_INTERCEPTER());
    		businessCollectionIntercepter.init(iDelegator, "invokeBusinessLogic", new Object[]{businessData, businessCollection});
				// The fresh ReturnValue is handed to the interceptor before it runs; the
				// interceptor's own result then replaces it.
				businessCollectionIntercepter.setMasterReturnValue(returnValue);
				try{
					returnValue = businessCollectionIntercepter.invoke();
				}catch(Exception e) {
					
					ExceptionCenter.debug(this,"-------------");
					ExceptionCenter.debug(this,"Business Intercpeter Exception : " + businessCollection.getBusinessName());
					ExceptionCenter.debug(this,"-------------");
				
					// The message carries the executor's class name and the collection name,
					// followed by the before and after codes on separate lines.
					throw new Exception(this.getClass().getName()+":"+businessCollection.getBusinessName()+":"+"\n"+businessCollectionIntercepter.getBeforeCode()+"\r\n"+ businessCollectionIntercepter.getAfterCode()+"\r\n"); 
				}
    	}else{
    		// COUNT other than 1 or 0 runs the logic that many times and returns all results
    		int count = 1;
    		// For example, COUNT "3" runs the logic three times and returns mORtn as an Object[3]
    		// of the individual results, with mBRtn true. An absent COUNT, "1" or "0" gives one
    		// call whose result is returned unchanged. A non-numeric COUNT throws
    		// NumberFormatException, and a negative one throws NegativeArraySizeException.
    		if(BusinessHelper.checkBusinessNull(businessCollection.getCOUNT()) && (!businessCollection.getCOUNT().equals("1") && !businessCollection.getCOUNT().equals("0"))) {
    			Object[] object = null;
    			count = Integer.parseInt(businessCollection.getCOUNT());
    			object = new Object[count];
    			for(int i=0; i < count; i++) {
    				object[i] = iDelegator.invokeBusinessLogic(businessData, businessCollection);
    			}
    			returnValue.mBRtn = true;
    			returnValue.mORtn = object;
    		}else{
				returnValue = iDelegator.invokeBusinessLogic(businessData, businessCollection);
    		}
    	}
    	return returnValue;
	}
	public ReturnValue invoke(BusinessCollection businessCollection) throws Exception{
		ReturnValue returnValue = new ReturnValue();
		BusinessDelegator iDelegator = new BusinessDelegator();
        // The interceptor counts as absent when its name is null, empty or the literal text
        // "null".
        if (businessCollection.getCOLLECTION_INTERCEPTER() != null 
        		&& !businessCollection.getCOLLECTION_INTERCEPTER().equals("")
        		&& !businessCollection.getCOLLECTION_INTERCEPTER().equals("null")) {
			BusinessCollectionIntercepter businessCollectionIntercepter = (BusinessCollectionIntercepter)SingleClassInstance.getInstance().getClassObject(businessCollection.getCOLLECTION_INTERCEPTER());
			businessCollectionIntercepter.init(iDelegator, "invokeBusinessLogic", new Object[]{businessCollection});
			businessCollectionIntercepter.setMasterReturnValue(returnValue);
			try{
				
				
				returnValue = businessCollectionIntercepter.invoke();
			}catch(Exception e) {
				ExceptionCenter.debug(this,"------------");
				ExceptionCenter.debug(this,"Business Intercpeter Exception : " + businessCollection.getBusinessName());
				ExceptionCenter.debug(this,"------------");
				
				throw new Exception(this.getClass().getName()+":"+businessCollection.getBusinessName()+":"+"\n"+businessCollectionIntercepter.getBeforeCode()+"\r\n"+ businessCollectionIntercepter.getAfterCode()+"\r\n"); 
			
			}
		}else{
			returnValue = iDelegator.invokeBusinessLogic(businessCollection);
		}
		return returnValue;
	}
}
