/*
 * Empty interface for the license manager that Controller holds.
 */
package com.talreza.trinity.plus;

public interface LicenseManager {
	
}
