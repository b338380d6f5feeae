package com.talreza.anaconda.saas.loader;

import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.nio.file.Files;

/**
 * Class loader of one domain. A class whose .class file stands under WEBINF_CLASS_PATH, where the
 * framework compiles generated sources, is defined by this loader; every other class comes from
 * the parent.
 */
public class AnacondaClassLoader extends ClassLoader {

	public AnacondaClassLoader() {
		super(AnacondaClassLoader.class.getClassLoader());
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> cls = findLoadedClass(name);
			if (cls == null) {
				File file = getClassFile(name);
				cls = file.isFile() ? findClass(name) : getParent().loadClass(name);
			}
			if (resolve) {
				resolveClass(cls);
			}
			return cls;
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			byte[] data = Files.readAllBytes(getClassFile(name).toPath());
			return defineClass(name, data, 0, data.length);
		} catch (Exception e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	private File getClassFile(String name) {
		String strBase = InitClass.getInstance().getPath(InitClass.WCMD);
		return new File(strBase, name.replace('.', File.separatorChar) + ".class");
	}
}
