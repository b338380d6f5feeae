/*
 * Checked exception through MyException; both constructors log the message via
 * ExceptionCenter.debug before returning.
 */
package com.talreza.anaconda.Exception;

public class ServiceLocatorException extends MyException {
	public ServiceLocatorException(String pExcpt)
	{
		super(pExcpt);
	}

	public ServiceLocatorException(String pExcpt, Throwable pTh)
	{
		super(pExcpt, pTh);
	}
	
	private static final long serialVersionUID = -750132142713299241L;
}
