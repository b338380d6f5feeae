/*
 * Checked MyException subtype; each construction logs its message, and the two-argument form keeps
 * the cause.
 */
package com.talreza.anaconda.Exception;

public class NoPropertyException extends MyException {

	private static final long serialVersionUID = 1351598236442567658L;

	public NoPropertyException(String pException)
	{
		super(pException);
	}

	public NoPropertyException(String pException, Throwable pTh)
	{
		super(pException, pTh);
	}
}
