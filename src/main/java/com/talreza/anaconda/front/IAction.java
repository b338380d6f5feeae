/*
 * Runs an action on an untyped argument and returns a ReturnValue.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.value.ReturnValue;

public interface IAction {
	public ReturnValue execute(Object obj) throws Exception;
}
