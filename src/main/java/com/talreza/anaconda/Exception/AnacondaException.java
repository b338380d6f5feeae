/*
 * Checked exception; the two-argument constructor prefixes the message with the given object's
 * simple class name, so Foo with "bad" gives "[Foo]bad".
 */
package com.talreza.anaconda.Exception;

public class AnacondaException extends Exception {

	private static final long serialVersionUID = 1L;

	public AnacondaException(String msg) {
		super(msg);
	}
	
	public AnacondaException(Object object,String msg) {
		super("["+object.getClass().getSimpleName()+"]"+msg);
	}
}
