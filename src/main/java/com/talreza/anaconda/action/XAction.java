/*
 * Runs a business call straight from request parameters: act reads the command parameter, builds
 * BusinessData through BusinessHelper, and passes it with the command value to BusinessDelegator.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessDelegator;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

/**
 * Java Action 액션
 * <p>
 * JavaBeans을 비지니스 로직으로 사용하여 액션을 실행한다.
 */
public class XAction extends XCAction {
	/**
	 * 자바 액션액션Run.
	 * <p>
	 *
	 * @param helper
	 *            RequestHelper
	 * @return ReturnValue
	 */
	protected ReturnValue act(Object helper) throws Exception {
		RequestHelper request = (RequestHelper) helper;		
		ReturnValue rv = new ReturnValue();
		BusinessData bData = new BusinessData();
		BusinessHelper bh = new BusinessHelper();
		BusinessDelegator iDelegator = new BusinessDelegator();
		// The command value is itself used as a parameter name: if the command value is Foo, the
		// value of parameter Foo is what getBusinessData receives.
		bData = bh.getBusinessData(request.getValue(request
				.getValue(InitClass.getRequestCmdParameter())));
		rv = iDelegator.invokeBusinessLogic(bData, request
				.getValue(InitClass.getRequestCmdParameter()));		
		return rv;
	}
}
