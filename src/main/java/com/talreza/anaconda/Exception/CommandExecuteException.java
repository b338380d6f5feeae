/*
 * Checked exception built on MyException, so every construction also sends its message to
 * ExceptionCenter.debug, and a cause is kept there.
 */
package com.talreza.anaconda.Exception;

public class CommandExecuteException extends MyException {

	private static final long serialVersionUID = 4400684367471453619L;

	public CommandExecuteException(String pException)
	{
		super(pException);
	}

	public CommandExecuteException(String pException, Throwable pTh)
	{
		super(pException, pTh);
	}
}
