/*
 * Concrete manager for AnacondaCode. mapField builds the object from request data, and bind sets
 * its name and optional type. update copies the type onto the stored entry, and checkMe selects
 * collections whose type is "AnacondaCode".
 */
package com.talreza.anaconda.code;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

public class AnacondaCodeManager extends AnacondaBasicManager{

	@Override
	public void update(Object object, DefaultXmlData defaultXmlData) {
		AnacondaCode code = (AnacondaCode)object;
		defaultXmlData.setTYPE(code.getType());
	}

	@Override
	public void generate(Object object, DefaultXmlData defaultXmlData) {
		
	}

	@Override
	public Object mapField(BusinessData businessData) throws IllegalArgumentException, IllegalAccessException{
		AnacondaCode code = new AnacondaCode();
		// The type defaults to "AnacondaCode" before bind runs, so a "type" request value accepted
		// by checkNull replaces it. A collection created with that other type would then be left
		// out of list by checkMe.
		code.setType("AnacondaCode");
		code.addMapTypeField("cssPath", businessData);
		code.addMapTypeField("jsPath", businessData);
		code.addMapTypeField("cssScript", businessData);
		code.addMapTypeField("jsScript", businessData);
		code.addMapTypeField("htmlSource", businessData);
		code.addMapTypeField("jspSource", businessData);
		bind(code, businessData);
		return code;
	}

	@Override
	public Object bind(Object object, BusinessData businessData) {
		AnacondaCode code = (AnacondaCode)object;
		code.setName(businessData.getFieldValue("name"));
		if(BusinessHelper.checkNull(businessData.getFieldValue("type"))) {
			code.setType(businessData.getFieldValue("type"));
		}
		return code;
	}

	@Override
	public boolean checkMe(DefaultXmlDataCollection defaultXmlDataCollection) {
		return defaultXmlDataCollection.getTYPE().equals("AnacondaCode");		
	}
}
