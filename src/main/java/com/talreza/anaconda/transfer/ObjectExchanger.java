/*
 * Pairs a call that hands out an object with one that accepts an object.
 */
package com.talreza.anaconda.transfer;

public interface ObjectExchanger {
	public Object give() throws Exception;
	public void receive(Object obj) throws Exception;
}
