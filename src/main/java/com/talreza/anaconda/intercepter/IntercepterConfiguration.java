/*
 * Loads interceptor template files from the configured template directory and caches their text by
 * name. It also builds a classpath string from the jars in the library directory. The single
 * instance is created when the class loads. getInstance must be called before getTemplate, because
 * getInstance creates the shared cache map that getTemplate reads and fills under the class lock.
 */
package com.talreza.anaconda.intercepter;

import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.util.InitClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

public class IntercepterConfiguration {
	/**
	 * Singleton built by the static block; it stays null if the constructor throws, and
	 * getInstance then returns null.
	 */
	private static IntercepterConfiguration config = null;
	
	static {
		try
		{
			config = new IntercepterConfiguration();
		}
		catch(Exception e)
		{
			config = null;
		}
	}
	
	/**
	 * Name-to-template-text cache. Its "= null" initializer runs after the static block above, so
	 * anything put into it during construction would not survive.
	 */
	private static HashMap map = null;
	
	public static synchronized IntercepterConfiguration getInstance()
	throws Exception
	{
		if(map == null)
			map = new HashMap();

		return config;
	}
	
	public String getTemplate(String strName)
	throws Exception
	{
		FileReader fr = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		
		// The cache lookup and the insert lock on the class, but the file read between them does
		// not, so two callers asking for the same uncached name may both read the file; the later
		// put stores the same text again.
		synchronized(IntercepterConfiguration.class)
		{
			if(map.containsKey(strName))
				return (String) map.get(strName);
		}
		
		try
		{
			fr = new FileReader(getConfigFile(strName));
			br = new BufferedReader(fr);
			
			String strLine = null;
			while((strLine = br.readLine()) != null)
			{
				// Each line is re-terminated with CRLF whatever the file used, so a two-line file
				// "a" / "b" is cached as "a\r\nb\r\n".
				sb.append(strLine + "\r\n");
			}
			
			fr.close(); fr = null;
			br.close(); br = null;
		}
		catch(Exception e)
		{
			// A null File from getConfigFile also lands here, because FileReader rejects it with a
			// NullPointerException.
			throw new AnacondaException(this, "getTemplate Error " + e.getMessage());
		}
		finally
		{
			try { if(fr != null) fr.close();} catch(Exception e){}
			try { if(br != null) br.close();} catch(Exception e){}
		}
		
		String strData = sb.toString();
		synchronized(IntercepterConfiguration.class)
		{
			map.put(strName, strData);
		}
		
		return strData;
	}
	
	public boolean isNT()
	{
		if (System.getProperty("os.name").indexOf("Windows") >= 0)
		    return true;
		else
			return false;
	}
	
	public String getLiberaryPath()
	throws Exception
	{
		StringBuffer sb = new StringBuffer();
		
		InitClass mInitClass = InitClass.getInstance();

		File file = new File(mInitClass.getPath(InitClass.LIB_PATH));
		
		// A missing lib path, or one that is not a directory, yields an empty classpath rather
		// than an error.
		if (!file.exists() || !file.isDirectory()) {
			return "";
		}
		// lib 디렉토리 안의 파일들을 읽어온다.
        File[] dirs = file.listFiles();
        
        // Each .jar entry is appended as its absolute path followed by the path separator, so
        // /opt/lib holding a.jar and b.txt gives "/opt/lib/a.jar:" on Unix; the trailing separator
        // is kept.
        for (int i = 0; i < dirs.length; i++) {
            // 읽어온 파일이 JAR 일 경우
            if (dirs[i].getName().endsWith(".jar")) {
                // classpath를 추가해준다.
            	sb.append(file.getAbsolutePath() + File.separator + dirs[i].getName()).append(File.pathSeparator);
            }
         }
         
		return sb.toString();
	}

	public File getConfigFile(String strFileName)
	{
		File file = null;
		
		try 
		{
			// The name is concatenated directly, so the directory string must already end in a
			// separator.
			file = new File(InitClass.getInstance().getPath(InitClass.INTERCEPTOR_TEMPLATE_DIR) + strFileName);
		}
		catch(Exception e )
		{
			// On failure the error is reported and null is returned.
			ExceptionCenter.catchException(e);
		}
		
		return file;
	}
	
	
	/**
	 * Prints the resolved paths of three template names without reading the files.
	 */
	public static void main(String[] args)
	{
		IntercepterConfiguration config = new IntercepterConfiguration();
		
		ExceptionCenter.debug( config.getConfigFile("ConditionTemplate.tmp").getAbsolutePath());
		ExceptionCenter.debug( config.getConfigFile("SimpleTemplate.tmp").getAbsolutePath());
		ExceptionCenter.debug( config.getConfigFile("Template.tmp").getAbsolutePath());
	}
}
