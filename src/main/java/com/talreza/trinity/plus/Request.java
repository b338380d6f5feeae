/*
 * Empty interface for the input that Controller.invoke receives.
 */
package com.talreza.trinity.plus;

public interface Request {
	
}
