package com.talreza.anaconda.saas.loader;

import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.nio.file.Files;

/**
 * Class loader of one domain. Classes come from the parent first; a class the parent does not
 * know is read from WEBINF_CLASS_PATH, where the framework compiles generated sources.
 */
public class AnacondaClassLoader extends ClassLoader {

	public AnacondaClassLoader() {
		super(AnacondaClassLoader.class.getClassLoader());
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		String strBase = InitClass.getInstance().getPath(InitClass.WCMD);
		File file = new File(strBase, name.replace('.', File.separatorChar) + ".class");
		try {
			byte[] data = Files.readAllBytes(file.toPath());
			return defineClass(name, data, 0, data.length);
		} catch (Exception e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
