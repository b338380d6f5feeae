/*
 * A ClassLoader subclass whose findClass and loadClassData both return null.
 */
package com.talreza.anaconda.saas.loader;

public class NetworkClassLoader extends ClassLoader{
	@Override
	public Class findClass(String name) {
		return null;
	}

	private byte[] loadClassData(String name) {
		return null;
	}
}
