/*
 * Test helper that runs one business process outside request handling. It looks up a business
 * collection by name in the business-logic XML resource and takes the named business data from it.
 * It then runs that data through TrinityService.invokeDirectly with a null second argument and
 * returns the result's mORtn value.
 */
package com.talreza.bestmember.test;

import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.service.TrinityService;
import com.talreza.anaconda.value.ReturnValue;

import java.io.FileNotFoundException;

public class UnitTest {


	/**
	 * 비즈니스 컬렉션의 비즈니스 데이터를 직접 호출하여 결과를 반환하는 메소드.
	 * @param strBCName
	 * @param strBPName
	 * @return
	 * @throws FileNotFoundException
	 * @throws XmlProcessingException
	 * @throws Exception
	 */
	public Object invokeTestBC(String strBCName, String strBPName) throws XmlProcessingException, FileNotFoundException, Exception {
		
		ReturnValue returnValue = null;
		BizLogicXmlResource resource = BizLogicXmlResource.getInstance();
		// The resource is a shared singleton, so lookups read the already loaded business-logic
		// configuration.
		BusinessCollection bizColData = resource.getBusinessCollection(strBCName);
		
		BusinessData bizData = bizColData.getBusinessData(strBPName);					
		
		TrinityService service = new TrinityService();

		returnValue = service.invokeDirectly(bizData,null);
		
		// Only the mORtn field is returned; the rest of the ReturnValue is discarded.
		return returnValue.mORtn;
	}	

}
