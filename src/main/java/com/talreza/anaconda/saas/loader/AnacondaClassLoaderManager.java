/*
 * Keeps one class loader per name, so code loaded under different names stays separated. A single
 * manager is created in the static initializer. getLoader creates an AnacondaClassLoader on the
 * first request for a name and returns that same cached instance afterwards. newInstance loads a
 * class by name through the loader for a domain and calls its public no-argument constructor.
 */
package com.talreza.anaconda.saas.loader;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class AnacondaClassLoaderManager {
	private static AnacondaClassLoaderManager acm = null;
	private HashMap loaders = null;

	static {
		acm = new AnacondaClassLoaderManager();
	}

	private AnacondaClassLoaderManager() {
		loaders = new HashMap();
	}

	public static AnacondaClassLoaderManager getInstance() {
		// The static initializer has already set acm, so this branch only matters if the field
		// were reset.
		if(acm == null) {
			acm = new AnacondaClassLoaderManager();
		}
		return acm;
	}

	public ClassLoader getLoader(String name) {
		ClassLoader loader = null;

		if(loaders.containsKey(name)) {
			loader = (ClassLoader)loaders.get(name);
		} else {
			loader = new AnacondaClassLoader();
			loaders.put(name, loader);
		}

		return loader;
	}

	public Object newInstance(String domain, String clsName) throws InstantiationException, IllegalAccessException, java.lang.ClassNotFoundException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		// A class without a public no-arg constructor throws NoSuchMethodException. An exception
		// thrown by the constructor arrives wrapped in InvocationTargetException.
		return getLoader(domain).loadClass(clsName).getConstructor().newInstance();
	}

	/**
	 * Small demo: loads and initializes one class through the "sa" loader, then constructs it,
	 * printing any failure.
	 */
	public static void main(String args[]){
		AnacondaClassLoaderManager acm = AnacondaClassLoaderManager.getInstance();
		ClassLoader loader = acm.getLoader("sa");

		try {
			Class cls = Class.forName("com.talreza.anaconda.value.ReturnValue", true, loader);
			cls.getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
