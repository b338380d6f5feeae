package com.talreza.anaconda.queue;

/**
 * Target object and arguments of a method call queued for asynchronous execution.
 * */

public class AsyncQueueData {
	/**
	 * ProfilerQueue passes these fields unchanged to TrinityService.invoke.
	 */
	public Object object;
	public String methodName;
	public Class[] paramTypes;
	public Object[] params;
}
