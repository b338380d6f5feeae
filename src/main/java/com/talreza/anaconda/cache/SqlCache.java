/*
 * Keeps key-to-text entries loaded from a properties file in one static Properties table, shared
 * by a single instance created when the class loads. initInstance loads a file into the table, and
 * getCache reads from it. The string variant reloads from the given path whenever the table is
 * empty. The Object variant throws when the key is absent.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.value.ReturnValue;

import java.util.Properties;

public class SqlCache implements Cache {
	private static SqlCache sqlCache = null;
	private static Properties mCache = new Properties();
	private static String fileName;
	
	static {
		try {
			SqlCache.sqlCache = new SqlCache();
		} catch (Exception e) {
			SqlCache.sqlCache = null;
		}
	}

	public static SqlCache getInstance(){
		return sqlCache;
	}

	public static SqlCache getInstance(String strFileName) throws Exception{
		initInstance(strFileName);
		return sqlCache;
	}

	private SqlCache()  throws Exception{
	}
	
	/**
	 * Entries from a second file are added to the ones already loaded and override them. A missing
	 * or unreadable file is rethrown wrapped in Exception.
	 */
	public static void initInstance(String strFileName) throws Exception{
		
		fileName = strFileName;
	
		boolean bInputStream = false;
		java.io.FileInputStream fis = null;
		
		try{
			fis =
				new java.io.FileInputStream(fileName);
			bInputStream = true;
			mCache.load(fis);
			
			fis.close();
			fis=null;
		} catch (java.io.IOException e) {
			throw new Exception(e);
		} finally {
			try {
				if (bInputStream) fis.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns an empty string, not null, for an unknown command.
	 */
	public String getCache(String strPath,String command) throws Exception{
		
		String property = "";
		
		if (mCache.isEmpty()){
			initInstance(strPath);
		}
		
		if ( mCache.containsKey(command) == true){
			property = (String) mCache.getProperty(command);
		}
		return property;
	}
	
	public ReturnValue getCache(Object pObj) throws NoPropertyException {
		
		if ( mCache.containsKey(pObj) == true){
			return new ReturnValue((String) mCache.getProperty((String) pObj));
		} else {
			throw new NoPropertyException("There is no Property Data");
		}
	
	}
	
	public boolean release(){
		mCache.clear();
		return true;
	}
	
}
