/*
 * Empty interface for the value that Controller.invoke returns.
 */
package com.talreza.trinity.plus;

public interface Result {
	
}
