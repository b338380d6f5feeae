/*
 * Non-logging SimpleMyException subtype; a supplied cause is what its printStackTrace prints
 * instead of its own trace.
 */
package com.talreza.anaconda.Exception;

public class SimpleXmlProcessingException extends SimpleMyException {

	private static final long serialVersionUID = -5011655844251042403L;

	public SimpleXmlProcessingException(String pExcpt)
	{
		super(pExcpt);
	}

	public SimpleXmlProcessingException(String pExcpt, Throwable pTh)
	{
		super(pExcpt, pTh);
	}
}
