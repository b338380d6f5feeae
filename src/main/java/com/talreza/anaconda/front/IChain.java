/*
 * Links one object to the next; the interface constant chain is always null.
 */
package com.talreza.anaconda.front;

public interface IChain {
	void chain(Object objChain) throws Exception;

	public Object chain = null;
}
