/*
 * MyException subtype whose constructors log the message and optionally store a cause.
 */
package com.talreza.anaconda.Exception;

public class NotFoundException extends MyException {

	private static final long serialVersionUID = -9223001143989076407L;

	public NotFoundException(String pExcpt)
	{
		super(pExcpt);
	}

	public NotFoundException(String pExcpt, Throwable pTh)
	{
		super(pExcpt, pTh);
	}
}
