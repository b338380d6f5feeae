/*
 * MyException subtype for flow errors; constructing it logs the message via ExceptionCenter.debug.
 */
package com.talreza.anaconda.Exception;

public class FlowException extends MyException {

	private static final long serialVersionUID = -8985680553229509608L;

	public FlowException(String pException)
	{
		super(pException);
	}

	public FlowException(String pException, Throwable pTh)
	{
		super(pException, pTh);
	}
}
