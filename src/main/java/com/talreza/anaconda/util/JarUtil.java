/*
 * Packs one file or a list of files into a jar archive and unpacks a jar archive into a directory,
 * using java.util.jar streams layered over buffered file streams. Both packing methods name each
 * entry by cutting the first entry.length() characters off the source's absolute path, so the
 * caller must pass a prefix of that path. Each method re-wraps any failure in a plain Exception
 * and, in its finally block, tries to close every stream reference still non-null, ignoring close
 * errors. A stream that was closed normally is set to null, so the finally block skips it.
 */
package com.talreza.anaconda.util;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

public class JarUtil {
	
	/**
	 * Writes src as the only entry of a new jar at dest; src must be an existing regular file and
	 * dest must end in .jar, and both checks run before any stream opens.
	 */
	public void jar(String entry , String src , String dest) throws Exception {
		
		File f1 = new File(src);
		
		if(!f1.isFile()) {
			throw new Exception("No File Type Exception");
		}
		
		if(!(dest.endsWith(".jar") || dest.endsWith(".jar"))) {
			throw new Exception(".jar File Extention Exception");
		}
		File f = new File(dest);
		if(!f.exists()) {
			// Only missing parent directories are made; an existing dest is truncated when
			// FileOutputStream opens it.
			if(f.getParentFile() != null) f.getParentFile().mkdirs();
		}
		
	    FileOutputStream fos = null;
	    BufferedOutputStream bos = null;
	    JarOutputStream zos = null;

	    FileInputStream fis = null;
		BufferedInputStream bis = null;
		JarInputStream zis = null;
		
		try {
		
			fis = new FileInputStream(f1);
			bis = new BufferedInputStream(fis);
	        
	        
	        fos = new FileOutputStream(dest);
	        bos = new BufferedOutputStream(fos);
	        
	        
	        zos = new JarOutputStream(bos);
	        // Deflate level 8 on the 0–9 scale, just below maximum compression.
	        zos.setLevel(8);

	        String path = f1.getAbsolutePath();
	        String root = entry;
	        // Only the length of entry is used and the prefix is not compared: entry "/data" (5
	        // chars) with path "/data/app/x.txt" gives the entry name "/app/x.txt".
	        path = path.substring(root.length(), path.length());
	        
	        
			JarEntry zentry = new JarEntry(path);
	
			// The entry carries the source file's modification time rather than the time of
			// packing.
			zentry.setTime(f1.lastModified());
			zos.putNextEntry(zentry);
	
			byte[] buf = new byte[2048];
			int cnt = 0;
	
			// Copies in 2048-byte chunks; read returns -1 once the source is exhausted, and cnt
			// may be less than the buffer size on the last chunk.
			while ((cnt = bis.read(buf, 0, buf.length)) != -1) {
				zos.write(buf, 0, cnt);
			}
	
			zos.closeEntry();
			
			// Closing the jar stream writes the archive's central directory; without it the file
			// is not a readable jar.
			zos.close();
			zos = null;
			bos.close();
			bos = null;
	        fos.close();
	        fos = null;
	        bis.close();
	        bis = null;
	        fis.close();
	        fis = null;
	        
	    } catch( Exception e ) {
	    	// The original failure is kept as the cause, so callers see every error as a checked
	    	// Exception.
	    	throw new Exception(e);
	    } finally {
	        try{ if( zos != null ) zos.close(); } catch( Exception e ) {}
	        try{ if( fos != null ) fos.close(); } catch( Exception e ) {}
	        try{ if( bos != null ) bos.close(); } catch( Exception e ) {}
	        try{ if( fis != null ) fis.close(); } catch( Exception e ) {}
	        try{ if( bis != null ) bis.close(); } catch( Exception e ) {}
	    }

		
	}
	
	/**
	 * Same naming rule as the single-file form, with every source going into one archive. Sources
	 * that are not plain files are logged and skipped. An empty array yields a jar
	 * with no entries, and two sources with the same name make putNextEntry throw.
	 */
	public void jar(String entry , String[] src , String dest) throws Exception {
		
		if(!(dest.endsWith(".jar") || dest.endsWith(".jar"))) {
			throw new Exception(".jar File Extention Exception");
		}

	    FileOutputStream fos = null;
	    BufferedOutputStream bos = null;
	    JarOutputStream zos = null;

	    FileInputStream fis = null;
		BufferedInputStream bis = null;
		JarInputStream zis = null;
		
		JarEntry zentry = null;
		
		try {

			File f = new File(dest);
			if(!f.exists()) {
				if(f.getParentFile() != null) f.getParentFile().mkdirs();
			}
			
	        fos = new FileOutputStream(dest);
	        bos = new BufferedOutputStream(fos);
	        zos = new JarOutputStream(bos);
	        zos.setLevel(8);
	        
	        
	        
			
			for(int i=0;i<src.length;i++) {
				
				File f1 = new File(src[i]);
				
				// Logged for every source, including ones the check below then skips.
				ExceptionCenter.debug("[JarUtil] entry="+entry+"/"+f1.getAbsolutePath()+"("+src[i]+")");
				
				if(!f1.isFile()) {
					ExceptionCenter.debug("No File Type Exception :"+f1.getAbsolutePath());
					continue;
				}
	
				// A fresh input stream per source, closed at the end of the iteration; if a copy
				// throws, the finally block closes the one left open.
				fis = new FileInputStream(f1);
				bis = new BufferedInputStream(fis);
		        
		        String path = f1.getAbsolutePath();
		        String root = entry;
		        
		        path = path.substring(root.length(), path.length());
		        
		        
				zentry = new JarEntry(path);		
				zentry.setTime(f1.lastModified());				
				zos.putNextEntry(zentry);

				byte[] buf = new byte[2048];
				int cnt = 0;
		
				while ((cnt = bis.read(buf, 0, buf.length)) != -1) {
					zos.write(buf, 0, cnt);
				}
		
				zos.closeEntry();
				
		        bis.close();
		        bis = null;
		        fis.close();
		        fis = null;
		        
			}
			
			
			
			// The archive is finished only after all entries are written, so a failure on any
			// source leaves dest incomplete.
			zos.close();
			zos = null;
			bos.close();
			bos = null;
	        fos.close();
	        fos = null;
	        
		
	        
	    } catch( Exception e ) {
	    	throw new Exception(e);
	    } finally {
	        try{ if( zos != null ) zos.close(); } catch( Exception e ) {}
	        try{ if( fos != null ) fos.close(); } catch( Exception e ) {}
	        try{ if( bos != null ) bos.close(); } catch( Exception e ) {}
	        try{ if( fis != null ) fis.close(); } catch( Exception e ) {}
	        try{ if( bis != null ) bis.close(); } catch( Exception e ) {}
	    }

		
	}
	
	/**
	 * Extracts every entry of jarfile beneath dest, overwriting files that already exist there.
	 */
	public void unjar(String jarfile ,  String dest ) throws Exception {
		

	    FileOutputStream fos = null;
	    BufferedOutputStream bos = null;
	    JarOutputStream zos = null;

	    FileInputStream fis = null;
		BufferedInputStream bis = null;
		JarInputStream zis = null;
		
		JarEntry zentry = null;
		
		try {
		
			File f = new File(dest);
			if(!f.exists()) {
				// Only dest's parent is created here; dest itself appears when the first entry's
				// directories are made.
				if(f.getParentFile() != null) f.getParentFile().mkdirs();
			}

			fis = new FileInputStream(jarfile);
			// JarInputStream reads a leading manifest in its constructor, so that manifest is not
			// returned by getNextJarEntry and is not written out.
			zis = new JarInputStream(fis);

	        
	        
	        while ((zentry = zis.getNextJarEntry()) != null) {
	        	String filename = zentry.getName();
	            File f1 = new File(dest,filename);
	            // skip entries that would resolve outside the destination directory
	            if (!f1.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator))
	            {
	                // For dest "/out", entry "../x" resolves to "/x", which lacks the "/out/"
	                // prefix and is skipped; the appended separator also rejects an entry
	                // resolving to "/out" itself.
	                continue;
	            }
	            if (zentry.isDirectory()) 
	            {
	                f1.mkdirs();
	                continue;
	            }
	             
	            // Entries may arrive without separate directory entries, so each file's parent
	            // chain is created before writing.
	            f1.getParentFile().mkdirs();
	             
	            fos = new FileOutputStream(f1);
	             
	            byte[] buf = new byte[2048];
	            int len = 0;
	             
	            // read stops at -1 at the end of the current entry, not the end of the archive.
	            while(( len = zis.read(buf)) != -1 ) 
	            {
	                fos.write(buf,0, len);
	            }
	             
	            fos.close();
	            fos=null;
	        }

	        zis.close();
	        zis = null;
	        bis = null;
	        fis = null;
	        zos = null; 
	        bos = null;
	        fos = null; 
	        
	    } catch( Exception e ) {
	    	throw new Exception(e);
	    } finally {
	        try{ if( zos != null ) zos.close(); } catch( Exception e ) {}
	        try{ if( fos != null ) fos.close(); } catch( Exception e ) {}
	        try{ if( bos != null ) bos.close(); } catch( Exception e ) {}
	        try{ if( fis != null ) fis.close(); } catch( Exception e ) {}
	        try{ if( bis != null ) bis.close(); } catch( Exception e ) {}
	        try{ if( zis != null ) zis.close(); } catch( Exception e ) {}
	    }
		
	}	


	/**
	 * Unpacks a fixed archive into c:/work and, beforehand, creates the parent directory of
	 * another fixed jar path if that jar is missing.
	 */
	public static void main(String[] args) {
		JarUtil jUtil = new JarUtil();
		try {
			
			File f = new File ("c:/work/CVS_SEQ_109102909261373378056140/JAR_CVS_SEQ_109102909261373378056140.jar");
			if(!f.exists()) {
				f.getParentFile().mkdirs();
			}
			
			jUtil.unjar("C:/work/CVS_SEQ_108173052291373381228656/JAR_CVS_SEQ_108173052291373381228656.jar", "c:/work");
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
