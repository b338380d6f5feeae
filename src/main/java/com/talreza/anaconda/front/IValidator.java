/*
 * Checks a BusinessData and reports the outcome as a ReturnValue.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.ReturnValue;

public interface IValidator {
	public ReturnValue validator(BusinessData businessData) throws Exception;
}
