/*
 * A FilenameFilter that accepts any name containing extName anywhere in it, not only at the end,
 * so ".txt" also accepts "a.txt.bak". Each check is printed.
 */
package com.talreza.anaconda.jstl.util;

import java.io.File;
import java.io.FilenameFilter;

public class SimpleFileNameFilter implements FilenameFilter {
	
	private String extName;
	
	public SimpleFileNameFilter(String extName){
		this.extName = extName;
	}
	public boolean accept(File file, String name){
		System.out.println("[SimpleFileNameFilter] : fileName = " + name + ", search = " + extName);
		// The match is a case-sensitive substring search, so ".TXT" does not match ".txt".
		if(name.indexOf(extName) >= 0){
			return true;
		}
		return false;
	}
}
