/*
 * Declares a component whose name can be read and set, and Controller extends it.
 */
package com.talreza.trinity.plus;

public interface Trinity {
	
	String getName();
	void setName(String name);
	
}
