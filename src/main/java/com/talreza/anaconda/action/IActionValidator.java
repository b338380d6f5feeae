/*
 * Adds to IValidator a validator method that checks a RequestHelper and reports the outcome as a
 * ReturnValue.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.front.IValidator;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.value.ReturnValue;

public interface IActionValidator extends IValidator {
	
	public ReturnValue validator(RequestHelper rh) throws Exception;
}
