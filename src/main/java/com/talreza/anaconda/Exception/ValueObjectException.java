/*
 * MyException subtype: the message is logged on construction, and a given cause is stored for
 * printStackTrace.
 */
package com.talreza.anaconda.Exception;

public class ValueObjectException extends MyException {

	private static final long serialVersionUID = -5886314186543217278L;

	public ValueObjectException(String pException)
	{
		super(pException);
	}

	public ValueObjectException(String pExceptionMsg, Throwable pException)
	{
		super(pExceptionMsg, pException);
	}
}
