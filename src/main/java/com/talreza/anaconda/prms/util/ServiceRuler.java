/*
 * Contract for turning a service call result into a rule data string.
 */
package com.talreza.anaconda.prms.util;

import com.talreza.anaconda.value.ReturnValue;

public interface ServiceRuler {
	public String getRuleData(ReturnValue retVal) throws Exception;
}
