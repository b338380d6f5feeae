/*
 * Runs a named business logic for a request and chooses the next page. The command parameter's
 * value names the parameter whose value becomes BusinessData. Request defaults are added to it,
 * and the command value becomes the business name. BusinessDelegator then runs the logic, and its
 * ReturnValue replaces the local one.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessDelegator;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

public class BusinessLogicListAction extends XCAction {

	protected ReturnValue act(RequestHelper rh) throws Exception {
		ReturnValue rtn = new ReturnValue();
		BusinessData bData = new BusinessData();
		BusinessHelper bHelper = new BusinessHelper();
		BusinessDelegator bDelegator = new BusinessDelegator();
		
		// The flag is read on a freshly built ReturnValue. When it is false, the result carries
		// Code -1 and the configured validation message.
		if(rtn.mBRtn){
			bData = bHelper.getBusinessData(rh.getValue(rh.getValue(InitClass.getRequestCmdParameter())));
			//default 값 적용.
			bData.addDefaultField((String) rh.getDefault());
			bData.setBusinessName(rh.getValue(InitClass.getRequestCmdParameter()));
			// target is read before the call because rtn is replaced by the delegator's result. A
			// non-empty target then overrides that result's next page.
			String target = bData.getFieldValue("target");
			rtn = bDelegator.invokeBusinessLogic(bData, 
					rh.getValue(InitClass.getRequestCmdParameter()));
			if((target != null) && (!target.equals(""))) rtn.setNextPage(target);
		}else{
			rtn.Code = -1;
			rtn.setMDesc(InitClass.getValidationErrMsg());
		}
		return rtn;
	}
}
