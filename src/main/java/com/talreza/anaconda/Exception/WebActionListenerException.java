/*
 * Checked exception passing e to Exception(Throwable), so getCause returns e and the message is
 * e.toString().
 */
package com.talreza.anaconda.Exception;

public class WebActionListenerException extends Exception{
	public WebActionListenerException(Exception e){
		super(e);
	}

}
