/*
 * Reads a whole file into one string through the inherited line reader, which ends each line with
 * CRLF and closes the reader.
 */
package com.talreza.anaconda.TagLib.Util;

import java.io.File;
import java.io.FileReader;

public class FileUtil extends ReaderUtil {
	
	public FileUtil() {
		
	}

	public String fileToString(File file)  {
		StringBuffer buffer = new StringBuffer();
		try {
			FileReader reader = new FileReader(file);
			buffer.append(ObjectToString(reader, true));

		} catch (Exception e) {
		}
		// If the file cannot be opened, nothing was appended and an empty string is returned.
		return buffer.toString();

	}
}
