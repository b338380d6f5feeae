/*
 * Adds encoding-aware reading, renaming and copying on top of the inherited TagLib file helper.
 */
package com.talreza.anaconda.jstl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The TagLib file reader, plus reading in a given encoding, renames and copies.
 */
public class FileUtil extends com.talreza.anaconda.TagLib.Util.FileUtil {
	
	public FileUtil() {
		
	}

	public String fileToString(File file, String enc)  {
		StringBuffer buffer = new StringBuffer();
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(file), enc);
			buffer.append(ObjectToString(reader, true));

		} catch (Exception e) {
			// Any failure, including an unknown encoding name, is rethrown unchecked with the file
			// and the encoding in the message.
			throw new RuntimeException("Could not read " + file + " as " + enc, e);
		}
		return buffer.toString();

	}

	public static boolean rename(String src, String dest) {
		// Failure is reported as false rather than thrown.
		return new File(src).renameTo(new File(dest));
	}

	public static void copy(String src, String dest) throws IOException {
		// An existing target file is replaced.
		Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
	}

	public void FileNio2Copy(String src, String dest) throws IOException {
		// Same as the static copy.
		copy(src, dest);
	}
}
