/*
 * Checked MyException subtype; creating one logs the message and optionally keeps a cause for
 * printStackTrace.
 */
package com.talreza.anaconda.Exception;

public class XmlProcessingException extends MyException {

	private static final long serialVersionUID = 2582036660153254784L;

	public XmlProcessingException(String pExcpt)
	{
		super(pExcpt);
	}

	public XmlProcessingException(String pExcpt, Throwable pTh)
	{
		super(pExcpt, pTh);
	}
}
