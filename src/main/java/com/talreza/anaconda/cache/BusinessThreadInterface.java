/*
 * Contract for a unit of work that can run as a thread body or as a process returning a result,
 * with a status check.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.Exception.XmlProcessingException;

import java.io.FileNotFoundException;

public interface BusinessThreadInterface {
	
	public void executeThread() throws XmlProcessingException, FileNotFoundException, Exception;
	public Object executeProcess() throws XmlProcessingException, FileNotFoundException, Exception;
	
	public boolean checkThread();
	
}
