/*
 * Reads, writes and deletes text files addressed by request paths relative to the configured
 * InitClass.ROOT directory. Each public JSP method first maps its path through _getRootFileName,
 * which rejects anything resolving outside root, then reads through FileUtil or writes through
 * saveFile. Before overwriting, both saveFile overloads move an existing file into BACK_PATH under
 * a dated name and then write a fresh file, while saveFileNoEnter overwrites in place without a
 * backup. The save methods report failure by returning false, and saveJSPFile turns that into an
 * IllegalStateException.
 */
package com.talreza.anaconda.webeditor.file;

import com.talreza.anaconda.jstl.util.FileUtil;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.util.InitClass;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public class FileManager {
	
	/**
	 * Maps a request path onto ROOT. With root "/web" or "/web/", "/a/b.jsp" gives "/web/a/b.jsp".
	 * Canonical forms are compared by path components, so ".." segments or links resolving outside
	 * root throw IllegalArgumentException. The returned name is the
	 * uncanonicalized one.
	 */
	private String _getRootFileName(String strPath) {
		InitClass initClass = InitClass.getInstance();
		String root = initClass.getPath(InitClass.ROOT);
		// new File(root, strPath) resolves strPath against root even when it starts with "/", so a
		// leading slash stays under root.
		String filename = new File(root, strPath).getPath();
		try {
			File base = new File(root).getCanonicalFile();
			File target = new File(filename).getCanonicalFile();
			if(!target.toPath().startsWith(base.toPath())) {
				throw new IllegalArgumentException("Path is outside of root : " + strPath);
			}
		} catch(IOException e) {
			throw new IllegalArgumentException("Invalid path : " + strPath, e);
		}
		return filename;
	}
	
	public String getJSPFile(String strPath) throws Exception{
		StringBuffer strbuf = new StringBuffer();
		FileUtil fu = new FileUtil();
		// Throws IllegalArgumentException before any file access when the path leaves root.
		String filename = _getRootFileName(strPath); 
		File f = new File(filename);
		if(f.exists()){
			strPath = fu.fileToString(f);
		}else{
			// A missing file reads as "", so callers cannot tell it apart from an empty file.
			strPath = "";
		}
		return strPath;
	}
	
	public String getJSPFile(String strPath, String enc) throws Exception{
		StringBuffer strbuf = new StringBuffer();
		FileUtil fu = new FileUtil();
		String filename = _getRootFileName(strPath); 
		File f = new File(filename);
		if(f.exists()){
			strPath = fu.fileToString(f, enc);
		}else{
			strPath = "";
		}
		return strPath;
	}
	
	public void removeJSPFile(String strPath) throws Exception{
		String filename = _getRootFileName(strPath); 
		File f = new File(filename);
		// File.delete signals failure only through its boolean, which is not read here, so
		// deleting a missing file raises nothing.
		f.delete();
	}
	public void saveJSPFile(String strPath , String strContents ) {
		StringBuffer strbuf = new StringBuffer();
		FileUtil fu = new FileUtil();
		String filename = _getRootFileName(strPath); 
		// saveFile prints the stack trace and returns false on failure; this turns that result
		// into an exception for the caller.
		if(!saveFile(strContents,filename)) {
			throw new IllegalStateException("Failed to save file : " + strPath);
		}
	}
	public void saveJSPFile(String strPath , String strContents , String enc) {
		StringBuffer strbuf = new StringBuffer();
		FileUtil fu = new FileUtil();
		String filename = _getRootFileName(strPath); 
		if(!saveFile(strContents,filename,enc)) {
			throw new IllegalStateException("Failed to save file : " + strPath);
		}
	}
	
	/**
	 * filename is used as given, with no root check; only the saveJSPFile wrappers apply one.
	 */
	public boolean saveFile(String strContents,String filename){
		FileWriter fw = null;
		PrintWriter pw = null;
		
		try{
			InitClass initClass = InitClass.getInstance();

			File f = new File(filename);
			f.setReadable(true);
			f.setWritable(true);   
			f.setExecutable(true);  
			
			
			File pf = new File(f.getParentFile().getAbsolutePath());
			// Missing parent directories are created, so a save into a new subfolder works.
			if(!pf.exists()) {
				pf.mkdirs();
			}
			
			if(!f.exists()){
				f.createNewFile();
			}else{
				// An existing file moves to BACK_PATH + name + "." + DateUtil.getDate() + "." +
				// JSP_TAIL, joined with no path separator, so BACK_PATH must end with one. For
				// example, BACK_PATH "/bak/" and "index.jsp" give
				// "/bak/index.jsp.<date>.<JSP_TAIL>". The FileWriter below then creates a new file
				// at the original path.
				f.renameTo(new File(initClass.getPath(InitClass.BACK_PATH) + f.getName() + "." + DateUtil.getDate() + "." + InitClass.JSP_TAIL));
			}
			fw = new FileWriter(f);
			pw = new PrintWriter(fw);
			// println adds the platform line separator after the contents.
			pw.println(strContents);
			pw.flush();
			pw.close();
			fw.close();
			// Nulling after close keeps the finally block from closing again; it closes the
			// writers only when an exception skipped this point.
			pw = null;
			fw = null;
			
			// Owner gets read, write and execute. Group and others get read only.
			Set<PosixFilePermission> ownerWritable = PosixFilePermissions.fromString("rwxr--r--");
			
			// On file systems without POSIX attributes this throws UnsupportedOperationException,
			// which the catch turns into false even though the contents have already been written.
			Files.setPosixFilePermissions(f.toPath(), ownerWritable);
			
			System.out.println("----- Fil Save --------");
			System.out.println("File Permission : [" + f.toPath() + "]" + Files.getPosixFilePermissions(f.toPath()));
			System.out.println("----- Fil Save --------");
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally {
			try {
				if(pw != null) {
					pw.close();
				}
			} catch(Exception e) {
			}
			try {
				if(fw != null) {
					fw.close();
				}
			} catch(Exception e) {
			}
		}
		return true;
	}
	/**
	 * Uses the same directory and backup steps as saveFile, but encodes with enc, writes no
	 * trailing line separator and changes no permissions. An unknown charset name fails in the
	 * OutputStreamWriter constructor and returns false.
	 */
	public boolean saveFile(String strContents,String filename,String enc){
		BufferedWriter writer = null;
		OutputStreamWriter osw = null;
		FileOutputStream fos = null;
	    try {
	    	InitClass initClass = InitClass.getInstance();
	    	File f = new File(filename);
			File pf = new File(f.getParentFile().getAbsolutePath());
			if(!pf.exists()) {
				pf.mkdirs();
			}
			if(!f.exists()){
				f.createNewFile();
			}else{
				f.renameTo(new File(initClass.getPath(InitClass.BACK_PATH) + f.getName() + "." + DateUtil.getDate() + "." + InitClass.JSP_TAIL));
			}
	    	// Opening the stream by name creates or truncates the file at the original path.
	    	fos = new FileOutputStream(filename); 
	    	osw = new OutputStreamWriter(fos, enc);
	    	writer = new BufferedWriter(osw); 
	    	writer.write(strContents);
	    	writer.flush();
	    	writer.close();
	    	osw.close();
	    	fos.close(); 
	    	writer = null;
	    	osw = null;
	    	fos = null;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally {
			try {
				if(writer != null) {
			    	writer.close();
				}
			} catch(Exception e) {
			}
			try {
				if(osw != null) {
			    	osw.close();
				}
			} catch(Exception e) {
			}
			try {
				if(fos != null) {
			    	fos.close(); 
				}
			} catch(Exception e) {
			}
		}
		return true;
	}



	/**
	 * Overwrites in place with no backup and no permission change; print writes the contents
	 * exactly, with no trailing separator, in FileWriter's default charset.
	 */
	public boolean saveFileNoEnter(String strContents,String filename){
		FileWriter fw = null;
		PrintWriter pw = null;
	
		try{
			File f = new File(filename);
			File pf = new File(f.getParentFile().getAbsolutePath());
			if(!pf.exists()) {
				pf.mkdirs();
			}
			if(!f.exists()){
				f.createNewFile();
			}
			fw = new FileWriter(f);
			pw = new PrintWriter(fw);
			pw.print(strContents);
			pw.flush();
			pw.close();
			fw.close();
			pw = null;
			fw = null;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally {
			try {
				if(pw != null) {
					pw.close();
				}
			} catch(Exception e) {
			}
			try {
				if(fw != null) {
					fw.close();
				}
			} catch(Exception e) {
			}
		}
		return true;
	}

}
