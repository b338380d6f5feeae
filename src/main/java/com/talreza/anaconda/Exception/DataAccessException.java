/*
 * MyException subtype: creating one logs the message through ExceptionCenter.debug and stores any
 * cause for printStackTrace.
 */
package com.talreza.anaconda.Exception;

public class DataAccessException extends MyException {

	private static final long serialVersionUID = -1356727260443614352L;

	public DataAccessException(String pException)
	{
		super(pException);
	}

	public DataAccessException(String pException, Throwable pTh)
	{
		super(pException, pTh);
	}
}
