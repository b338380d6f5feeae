/*
 * Builds a business collection from a request. The command parameter's value is itself used as a
 * parameter name, and that second value is turned into BusinessData. A BusinessCollection named by
 * its BusinessCollectionName field is added to the shared BizLogicXmlResource, which is then saved
 * and released. The new ReturnValue is returned unchanged.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessDelegator;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

public class BusinessLogicCreateAction extends XCAction {
	
	protected ReturnValue act(RequestHelper rh) throws Exception {
		
		ReturnValue rtn = new ReturnValue(); 
		BusinessData bData = new BusinessData();
 		BusinessHelper bHelper = new BusinessHelper();
 		BusinessDelegator bDelegator = new BusinessDelegator();
		
 		//BusinessProcess Data 를 조회 한다.
		bData = bHelper.getBusinessData(rh.getValue(rh.getValue(InitClass.getRequestCmdParameter())));
		BizLogicXmlResource bxResourece = BizLogicXmlResource.getInstance();
		BusinessCollection bc = new BusinessCollection(bData.getFieldValue("BusinessCollectionName"));
		
		// The add comes before save, and release is the last call on the shared instance from
		// getInstance.
		bxResourece.addBusinessCollection(bc);
		bxResourece.save();
		bxResourece.release();
				
		return rtn;
	}
}
