/*
 * Holds one process-wide set of string settings read once from a properties file whose path
 * InitClass supplies under the ENV_MANAGER key, and answers lookups by key. The static initializer
 * builds the only instance, and getInstance returns null if that construction throws. The cache is
 * static and is loaded only in the private constructor, so after release every lookup of a
 * formerly present key throws NoPropertyException.
 */
package com.talreza.anaconda.env;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.MyException;
import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.util.InitClass;

import java.io.FileInputStream;
import java.util.Properties;

public class EnvManager {
	
	private static EnvManager envManager = null;
	private static Properties mCache = new Properties();
	private static String fileName;

	static {
		try {
			// Runs once when the class initializes; no other code creates an instance.
			envManager = new EnvManager();
		} catch (Exception e) {
			envManager = null;
		}
	}

	public static EnvManager getInstance() {
		return envManager;
	}

	private EnvManager() throws MyException {
		InitClass mInitClass = InitClass.getInstance();
		String strPath = mInitClass.getPath(InitClass.ENV_MANAGER);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(strPath);
			mCache.load(fis);
			fis.close();
			fis = null;
		} catch (Exception e) {
			// Closes the stream on the failure path only; on success it was already closed and set
			// to null above.
			try {if(fis!=null) fis.close();} catch (Exception e1) {}
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * A null key yields "" and a key absent from the file throws, so callers can tell "set but
	 * empty" from "not set".
	 */
	public String getEnvValue(Object pObj) throws NoPropertyException {
		if (pObj == null) {
			return "";
		}
		if (mCache.containsKey(pObj)) {
			Object oReturn = mCache.getProperty((String) pObj);
			if (oReturn == null) {
				return "";
			}
			return (String) oReturn;
		} else {
			throw new NoPropertyException("There is no Property Data");
		}
	}

	public boolean release() {
		try {
			mCache.clear();
		}
		catch(Exception _e) {
			ExceptionCenter.catchException(_e);
		}
		return true;
	}

	public static void main(String[] args) {
		getInstance();
	}

}
