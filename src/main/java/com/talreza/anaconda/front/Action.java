/*
 * Adapts three entry points to one abstract act hook. The servlet, generic and application
 * variants each pass their argument straight to act. When act returns null, they substitute a
 * ReturnValue with Code -1 and Count 0, so none of them hands null back to its caller.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.value.ReturnValue;

import java.util.Date;

public abstract class Action implements IAction {

	public Action() {
		super();
	}

	public ReturnValue executeInServlet(RequestHelper requestHelper) throws Exception {
		ReturnValue returnValue = null;

		returnValue = act(requestHelper);

		if (null == returnValue) {
			returnValue = new ReturnValue();
			returnValue.Code = -1;
			returnValue.Count = 0;
		}

		return returnValue;
	}

	/**
	 * @see IAction#execute(Object)
	 */
	public ReturnValue execute(Object requestHelper) throws Exception {
		ReturnValue returnValue = null;

		returnValue = act(requestHelper);

		if (null == returnValue) {
			returnValue = new ReturnValue();
			returnValue.Code = -1;
			returnValue.Count = 0;
		}

		return returnValue;
	}

	public ReturnValue executeInApplication(WebAction webAction) throws Exception {
		ReturnValue returnValue = null;

		returnValue = act(webAction);

		if (null == returnValue) {
			returnValue = new ReturnValue();
			returnValue.Code = -1;
			returnValue.Count = 0;
		}

		return returnValue;
	}

	/**
	 * Receives whatever object the entry point was given, which may be a RequestHelper, a
	 * WebAction or any other object.
	 */
	protected abstract ReturnValue act(Object helper) throws Exception;
	
	/**
	 * Prints a timestamp, the name and the message to standard error.
	 */
	public void debug(String strName,String strMsg){
		System.err.println(new Date()+"==>"+strName+"::"+strMsg);
	}
	
}
