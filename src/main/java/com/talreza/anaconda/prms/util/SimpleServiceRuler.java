/*
 * Takes the rule data straight from the result's "Value" return object, cast to String.
 */
package com.talreza.anaconda.prms.util;

import com.talreza.anaconda.value.ReturnValue;

public class SimpleServiceRuler implements ServiceRuler {

	@Override
	public String getRuleData(ReturnValue returnValue) throws Exception {

		String result = (String)returnValue.getReturnObject("Value");
		
		return result;
	}

}
