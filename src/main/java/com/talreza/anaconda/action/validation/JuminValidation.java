/*
 * Accepts the data only when its jumin_no field is exactly 13 characters long; any other length
 * fails with an empty next page and no error payload.
 */
package com.talreza.anaconda.action.validation;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.front.IValidator;
import com.talreza.anaconda.value.ReturnValue;

public class JuminValidation implements IValidator {

	public ReturnValue validator(BusinessData businessData) throws Exception {
		ReturnValue returnValue = new ReturnValue();
		returnValue.mBRtn = true;
		
		// Only the length is tested, so 13 characters of any kind pass.
		if(businessData.getFieldValue("jumin_no").length() != 13){
			returnValue.mBRtn = false;
			returnValue.setNextPage("");
		}
		
		return returnValue;
	}
}
