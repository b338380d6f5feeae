/*
 * Declares transaction begin, commit and rollback, each reporting success as a boolean.
 */
package com.talreza.anaconda.SQLCommand;

public interface TXDataAccessCenterInterface {
	boolean BEGIN();	
	
	boolean COMMIT();
	
	boolean ROLLBACK();	
}
