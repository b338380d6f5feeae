/*
 * SimpleMyException subtype that logs nothing; its two-argument constructor accepts only an
 * Exception cause, which printStackTrace later prints.
 */
package com.talreza.anaconda.Exception;

public class SimpleServiceLocatorException extends SimpleMyException {

	private static final long serialVersionUID = -5179094757387108496L;

	public SimpleServiceLocatorException(String string, Exception e1) {
		super(string,e1);
	}

	public SimpleServiceLocatorException(String pException){
    	super(pException);
    }
}
