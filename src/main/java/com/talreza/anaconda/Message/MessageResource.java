/*
 * Loads message text from a properties file whose path InitClass supplies under MESSAGE_RESOURCE,
 * and serves it by key through one shared instance. The messages and the map of space names are
 * static, so both constructors load into the same mCache and register that same object under their
 * space name. getMessage reads only mCache, and release clears it for every space at once.
 */
package com.talreza.anaconda.Message;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.MyException;
import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * 메시지 리소스(*.properties) 파일을 읽어 메모리에 보관하는 클래스 입니다.
 */

public class MessageResource {
	private static MessageResource messageResource = null;
	/**
	 * Holds every key loaded by either constructor; a later load overwrites equal keys.
	 */
	private static Properties mCache = new Properties();
	private static Properties mRoot = new Properties();
	private static String fileName;
	private String default_space = "default";

	static {
		try {
			// If construction throws, the field stays null and getInstance tries again on its next
			// call.
			messageResource = new MessageResource();
		} catch (Exception e) {
			messageResource = null;
		}
	}

	public static MessageResource getInstance() throws Exception {
		if (messageResource == null) {
			messageResource = new MessageResource();
		}
		return messageResource;
	}

	private boolean checkStartSeparator(String path) {
		if (path.startsWith(File.pathSeparator) || path.startsWith("\\")
				|| path.startsWith("/") || path.startsWith("/")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean checkEndSeparator(String path) {
		if (path.endsWith(File.pathSeparator) || path.endsWith("\\")
				|| path.endsWith("/")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * default constructor : InitClass의 메시지 리소스 경로에서 파일을 읽는다.
	 */
	private MessageResource() throws MyException {
		InitClass mInitClass = InitClass.getInstance();
		String strPath = mInitClass.getPath(InitClass.MESSAGE_RESOURCE);
		FileInputStream fis = null;
		try {
			System.out.println("01. " + strPath);
			fis = new FileInputStream(strPath);
			mCache.load(fis);
			mRoot.put(default_space, mCache);

			fis.close();
			fis = null;
		} catch (Exception e) {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e1) {
			}
			// A missing or unreadable file is reported to ExceptionCenter instead of being thrown,
			// after the stream is closed if it was opened.
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * 지정한 경로의 파일을 읽어 space 이름으로 등록한다.
	 * 
	 * @param space
	 *            : space name
	 * @param strPath
	 *            : path + file name
	 */
	private MessageResource(String space, String strPath) throws MyException {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(strPath);
			mCache.load(fis);
			mRoot.put(space, mCache);

			fis.close();
			fis = null;
		} catch (Exception e) {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e1) {
			}
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * get property in memory
	 * 
	 * @param pObj
	 *            : property key
	 * @return String : property data
	 */
	public String getMessage(Object pObj) throws NoPropertyException {
		if (pObj == null) {
			return "";
		} else {
			// An absent key throws, while a null key gets an empty string, so callers can tell the
			// two apart; getProperty returns null for a value that is not a String, which becomes
			// an empty string below.
			if (mCache.containsKey(pObj)) {
				Object oReturn = mCache.getProperty((String) pObj);
				if (oReturn == null) {
					return "";
				} else {
					return (String) oReturn;
				}
			} else {
				throw new NoPropertyException("There is no Property Data");
			}
		}
	}

	/**
	 * Release Data so Garbage Collection
	 * 
	 * @return boolean : success
	 */
	public boolean release() {
		try {
			mCache.clear();
		} catch (Exception clearEx) {
			ExceptionCenter.catchException(clearEx);
		}
		// Returns true even when clearing threw.
		return true;
	}

	public static void main(String args[]) {
		try {
			// Forces the instance and its file load; any exception is printed.
			MessageResource.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
