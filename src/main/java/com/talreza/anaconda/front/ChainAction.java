/*
 * Runs an action as one link of a singly linked chain. pre_execute must report success, then act
 * runs. Only if act also succeeds is the linked ChainAction run with the same arguments, and its
 * result is stored in mNext. A failure at either step sets Code -1 and Count 0 and stops the chain
 * there.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.ReturnValue;

public abstract class ChainAction extends CompositeAction implements IChain {
	private ChainAction action = null;

	public ChainAction() {
		super();
	}

	public ReturnValue execute(WebAction webAction,BusinessData businessData) throws Exception {
		ReturnValue returnValue = null;

		returnValue = pre_execute(webAction,businessData);
		if (!returnValue.mBRtn) {
			returnValue.Code = -1;
			returnValue.Count = 0;
			returnValue.setMDesc("pre_execute Error!!");
			return returnValue;
		}
		returnValue = act(webAction,businessData);
		if (!returnValue.mBRtn) {
			returnValue.Code = -1;
			returnValue.Count = 0;
		} else {
			if (null != action) {
				returnValue.mNext = action.execute(webAction,businessData);
			}
		}

		return returnValue;
	}

	public abstract ReturnValue pre_execute(WebAction webAction,BusinessData businessData) throws Exception;

	protected abstract ReturnValue act(WebAction webAction,BusinessData businessData) throws Exception;

	/**
	 * @see IChain#chain(Object)
	 */
	public void chain(Object objChain) throws Exception {
		// The cast makes a non-ChainAction argument throw ClassCastException at link time, and
		// passing null unlinks any next action.
		action = (ChainAction) objChain;
	}

	/**
	 * Gets the Action object contained in this object
	 *
	 * @return ChainAction object contained in this object
	 */
	public ChainAction getAction() throws Exception {
		return action;
	}
	
}
