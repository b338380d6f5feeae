/*
 * Packs files and folders into a jar and unpacks a jar into a folder. Every jar overload funnels
 * into the four-argument form, which resolves a root folder and joins it with each source through
 * getExactPath. It then hands each file to add, which recurses into folders and names entries by
 * stripping the root. The remote flag turns entry names into forward-slash paths starting with
 * "./". unjar walks the entries, rejects any entry that would leave the target folder, recreates
 * folders and files, and restores each file's modified time. Failures are printed and rethrown as
 * RuntimeException.
 */
package com.talreza.anaconda.util;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

public class ArchiveUtil {
	/**
	 * 지정된 파일 또는 폴더를 Jar 형태로 묶음.
	 * @param jarfile
	 * @param src
	 */
	public void jar(String jarfile, String src) {
		jar(jarfile, src, null);
	}

	public void jar(String jarfile, String src, String dir) {
		// In the single-string form, sources are listed one per line, separated by CRLF.
		String[] file = src.split("\r\n");
		jar(jarfile, file, dir);
	}
	
	public void jar(String jarfile, String[] src) {
		jar(jarfile, src, null);
	}
	
	public void jar(String jarfile, String[] src, boolean isRemote) {
		jar(jarfile, src, null, isRemote);
	}
	
	public void jar(String jarfile, String[] src, String dir) {
		jar(jarfile, src, dir, false);
	}
	
	public void jar(String jarfile, String[] src, String dir, boolean isRemote) {
		FileOutputStream fos      = null;
		JarOutputStream  jos      = null;
		File             f        = null;
		String           root     = null;
		
		try {
			// With no dir, the root is the current working directory, because an empty File path
			// resolves to it.
			f = new File(dir == null ? "" : dir);
			root = f.getAbsolutePath();
			
			/*
			 * dir 이 지정 되었을 경우, 지정된 dir 경로 만큼 root 경로를 치환한다.
			 * root 경로를 사용자가 따로 지정 할 경우 사용한다.
			 */
			
			f = new File(jarfile);
			ExceptionCenter.debug("Jar : jarfile name = " + f.getAbsolutePath());
			// Rebuilding the File from the absolute path means getParentFile is non-null even for
			// a bare name like x.jar, so mkdirs can run.
			f = new File(f.getAbsolutePath());
			if(!f.exists()) {
				f.getParentFile().mkdirs();
			}

			fos = new FileOutputStream(f);
			jos = new JarOutputStream(fos);			

			ExceptionCenter.debug("------------------ CM - JAR -File list ----------------------------");
			for(String strSrc : src) {
				ExceptionCenter.debug(strSrc);
				root = getExactPath(root, strSrc);
				
				if(isRemote) {
					add(new File(root + strSrc), jos, root, true);
				} else {
					add(new File(root + strSrc), jos, root);
				}
			}
			ExceptionCenter.debug("------------------ CM - JAR -File list ----------------------------");
			
			jos.close();	fos.close();
			jos = null;		fos = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {if(jos!=null) jos.close(); }catch (Exception e) {}
			try {if(fos!=null) fos.close(); }catch (Exception e) {}
		}
	}

	/**
	 * Makes root ready to prefix strSrc with exactly one separator between them. With "/" as
	 * separator, root /r and a/b give /r/, and root /r/ and /a/b give /r. When exactly one side
	 * already has the separator, root is returned unchanged.
	 */
	private String getExactPath(String root, String strSrc) {
		if(strSrc.startsWith(File.separator) && root.endsWith(File.separator)) {
			root = root.substring(0, root.length() - File.separator.length());
		}
		else if(!strSrc.startsWith(File.separator) && !root.endsWith(File.separator)) {
			root += File.separator;
		}
		return root;
	}

	private void add(File source, JarOutputStream target, String dir) throws Exception {
		add(source, target, dir, false);
	}
	
	private String convertRemotePath(String path) {
		// On Windows, sub\a.txt becomes ./sub/a.txt. A path that already starts with a slash does
		// not get a second one.
		String remotePath = path.replace(File.separator, "/");
		
		if(!remotePath.startsWith("/")) {
			remotePath = "/" + remotePath;
		}
		remotePath = "." + remotePath;		
		
		return remotePath;
	}
	
	private void add(File source, JarOutputStream target, String dir, boolean isRemote) throws Exception	{
		ExceptionCenter.debug("----------------------- JAR ADD ---------------------");
		ExceptionCenter.debug("dir = " + dir);
		ExceptionCenter.debug("file path = " + source.getAbsolutePath());
		ExceptionCenter.debug("file getPath = " + source.getPath());
		ExceptionCenter.debug("----------------------- JAR ADD ---------------------");
		
		BufferedInputStream bis  = null;
		FileInputStream     fis  = null;
		String name = source.getPath();
		
		try	{				  
			if(source.isDirectory()) {
				if(name!=null) {
					if (!name.endsWith(File.separator)) {
						name += File.separator;
					}
					
					// replace removes every occurrence of dir, not only a leading one. This leaves
					// the folder path relative to the root.
					name = name.replace(dir, "");
					
					if(isRemote) {
						name = convertRemotePath(name);						
					}
					
					JarEntry     entry    = new JarEntry(name);
					entry.setTime(source.lastModified());

					target.putNextEntry(entry);
					target.closeEntry();
				}

				// Each child gets the same root, so entry names stay relative to the original root
				// at any depth.
				for(File nestedFile : source.listFiles()) {					
					add(nestedFile, target, dir, isRemote);
				}
				return;
			}
			String source_name = source.getAbsolutePath();
			
			// For files, the root is stripped only when it occurs in the absolute path. Otherwise
			// the entry keeps the full absolute path as its name.
			if(dir!=null && source_name.indexOf(dir)>=0) {
				source_name = source_name.replace(dir, "");				
			}
			
			if(isRemote) {
				source_name = convertRemotePath(source_name);						
			}
			
			JarEntry    entry = new JarEntry(source_name);
			
			entry.setTime(source.lastModified());
			target.putNextEntry(entry);
			
			fis = new FileInputStream(source);
			bis = new BufferedInputStream(fis);
			
			// Copies the file into the open entry in 1 KB chunks until read returns -1 at end of
			// file.
			byte[] buffer = new byte[1024];
			while(true) {
				int count = bis.read(buffer);
				if(count == -1) break;
				
				target.write(buffer, 0, count);
			}
			target.closeEntry();
		} finally {
			try {if(bis != null) {bis.close(); }} catch (Exception e) {}
			try {if(fis != null) {fis.close(); }} catch (Exception e) {}
		}
	}
	
	/**
	 * 지정된 Jar 파일을 풀되, 지정된 폴더로 전개 (폴더 구조 유지, 수정일 유지)
	 * @param jarfile
	 * @param dir
	 */
	public void unjar(String jarfile, String dir) {
		BufferedInputStream bis      = null;
		FileInputStream     fis      = null;
		FileOutputStream    fos      = null;
		JarOutputStream     jos      = null;
		JarInputStream      jis      = null;
		String              root     = null;
			
		try	{			
			fis = new FileInputStream(jarfile);
			jis = new JarInputStream(fis);
			
			JarEntry entry = jis.getNextJarEntry();
			ExceptionCenter.debug("------------------ Unjar -------------------");
			while(entry != null) {
				String fileName = entry.getName();
				ExceptionCenter.debug("dir=" + dir);
				ExceptionCenter.debug("file=" + fileName);
				// Trims one trailing and one leading separator so the name can be joined under dir
				// through getExactPath.
				if (fileName.endsWith(File.separator)) {
					fileName = fileName.substring(0, fileName.length() - File.separator.length());
				}
				if (fileName.startsWith(File.separator)) {
					fileName = fileName.substring(File.separator.length());
				}
				dir = new File(dir).getAbsolutePath();
				File file = new File(getExactPath(dir, fileName) + fileName);
				String basePath = new File(dir).getCanonicalPath();
				String filePath = file.getCanonicalPath();
				// Canonical paths resolve ".." and links, so an entry such as ../x that would land
				// outside dir stops the whole unjar with an IOException, rethrown as
				// RuntimeException. Entries written before it stay on disk.
				if(!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
					throw new IOException("Entry is outside the target directory: " + entry.getName());
				}
				
				ExceptionCenter.debug("Unjar file name = " + fileName);
				ExceptionCenter.debug("Unjar Full file name = " + file.getAbsolutePath());
				
				if(entry.isDirectory()) {
					file.mkdirs();
					jis.closeEntry();
				} else {
					File parent = file.getParentFile();
					if(parent!=null && !parent.exists()) {
						parent.mkdirs();
					}
					
					fos = new FileOutputStream(file);
					
					int len = 0;
					byte[] buffer = new byte[1024];
					while((len = jis.read(buffer, 0, buffer.length)) != -1) {
						fos.write(buffer, 0, len);
					
						buffer = new byte[1024];						
					}
					
					fos.flush();
					fos.close();					
					
					jis.closeEntry();
					// The time is set only after the stream is closed, so no later write can
					// overwrite the restored modified time.
					file.setLastModified(entry.getTime());	
				}
				entry = jis.getNextJarEntry();
			}
			ExceptionCenter.debug("------------------ Unjar -------------------");
		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {if(jos != null) {jos.close(); }} catch(Exception e) {}
			try {if(fos != null) {fos.close(); }} catch(Exception e) {}
			try {if(bis != null) {bis.close(); }} catch(Exception e) {}
			try {if(fis != null) {fis.close(); }} catch(Exception e) {}
			try {if(jis != null) {jis.close(); }} catch(Exception e) {}
		}
	}
	
	/**
	 * Example run with Windows paths: packs two files and a folder relative to dir, then unpacks
	 * the jar into another folder.
	 */
	public static void main(String[] args)	{
		ArchiveUtil util = new ArchiveUtil();
		String[] src = new String[3];
		String dir = "D:\\01.install\\";
		src[0] = "D:\\01.install\\SMemoSetup271.exe";
		src[1] = "D:\\01.install\\cedt360r.exe";
		src[2] = "D:\\01.install\\Apache";
		
		util.jar("c:\\test.jar", src, dir);
		util.unjar("c:\\test.jar", "c:\\stuko");
	}
}
