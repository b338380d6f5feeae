package com.talreza.anaconda.queue;

/**
 * Executes a method call asynchronously.
 * */

public interface AsyncProcessor {
	/**
	 * paramTypes selects the overload of methodName, and params supplies its arguments in the same
	 * order.
	 */
	public void executeAsync(Object object, String methodName, Class[] paramTypes, Object[] params) throws Exception;
}
