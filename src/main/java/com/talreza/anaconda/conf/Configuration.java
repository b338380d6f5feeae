/*
 * Locates the web application's files and loads the framework's properties at startup. getRoot
 * probes several places for WEB-INF/web.xml and returns an absolute path. The two anacondaInit
 * overloads take the config file name from a servlet init parameter, read the license file's first
 * line, look up the key file and load the named properties file. Failures inside their loading
 * steps are logged and rethrown as AnacondaException with the original message. Nothing is cached,
 * so each call repeats the lookups.
 */
package com.talreza.anaconda.conf;

import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.license.Des;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.util.ServletUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.servlet.ServletConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Configuration {
	
	static final Logger logger = LoggerFactory.getLogger(Configuration.class);
	
	public static String ROOT_PATH  =  "";
	
	// web.xml 의 경로를 얻어오고, 해당 경로가 공식적으로 제공하고 있는 war 파일 패스와, 
	// 실제 deploy 된 패스가 틀리면 URL 100% work 안됨, real 한 file 패스를 가져와야함
	public static  String getRoot(ServletConfig servletContext)
	{  
		// Candidates are tried in this order: the servlet real path, the system.web.path property,
		// ServletUtil's runtime path, the class loader resource, and a path built from an empty
		// parent. The first one that exists is kept, and the result names web.xml itself, not its
		// folder.
		File file = null; 
		try
		{
		
			// getRealPath returns null when the container cannot map the path to disk, which
			// leaves file null for the later checks.
			if(servletContext.getServletContext().getRealPath("/WEB-INF/web.xml") != null)
				file = new File(servletContext.getServletContext().getRealPath("/WEB-INF/web.xml") );
			
			if((file== null || !file.exists()) && System.getProperty("system.web.path") != null )
			{
				// Skipped when system.web.path is unset, so the later steps are still tried.
				file = new File(System.getProperty("system.web.path") );
				logger.info("########### System Web Path #############");
				logger.info("system.web.path is {}" ,System.getProperty("system.web.path"));
			}
				
			if(file== null || !file.exists() )
				file = new File(ServletUtil.getRuntimePath().getAbsoluteFile() + "/WEB-INF/web.xml" );
				
			if(file== null || !file.exists() )
			{
				if(InitClass.getInstance().getClass().getClassLoader()==null){
					logger.debug("Classloader is null");
				}
				else
				{ 
					if(InitClass.getInstance().getClass().getClassLoader().getResource("WEB-INF/web.xml")==null)
						logger.debug("Resource is null");
					else 
						file = new File(InitClass.getInstance().getClass().getClassLoader().getResource("WEB-INF/web.xml").getFile());
				}
			}

			// The last candidate is used even if it does not exist.
			if(file==null || (file !=null && !file.exists()))
				file = new File(new File(""), "/WEB-INF/web.xml");
			
		}catch(Exception e){
			logger.error(e.toString(),e);
			// On any exception the WEB-INF folder path is returned instead of web.xml, so callers
			// may see either form.
			file = new File(new File(""), "/WEB-INF/");
		}
		return file.getAbsolutePath();
	}
	

	/**
	 * Resolves every file against the given root folder instead of probing the container. The
	 * license file must exist and be readable there or loading fails, even though its line is
	 * discarded.
	 */
	public static  Properties anacondaInit(   File root_file, ServletConfig  servletContext  ) throws Exception 
	{
		FileInputStream fis = null;
		FileReader 	   fr = null;
		BufferedReader 	br = null;
		
		// A missing init parameter aborts with an AnacondaException before any file is opened.
		String strConfigName = servletContext.getInitParameter(InitClass.getInstance().config); 
		
		boolean isCheckLicense=false;
		
		if(strConfigName ==null)
		{
			ExceptionCenter.debug("[Configuration] Config file does not defined");
			throw new AnacondaException("[Configuration] Config-file does not defined");
		}
		Properties properties = new Properties(); 
		
		try 
		{ 
			File file =  new File(root_file,"WEB-INF/conf/anaconda.license");

			br = new BufferedReader(new FileReader(file));   
			br.readLine();
			br.close();
			br = null;
			
		
			new Des();
			file = new File(root_file,"WEB-INF/conf/anaconda.key");
			
			// 파일이 존재하지 않으면 jar 파일에서 읽는다.
			if(!file.exists())
			{
				file = new File(Configuration.class.getClassLoader().getResource("/WEB-INF/conf/anaconda.key").getFile());
			}
			
			file = new File(root_file,strConfigName );
			fis = new FileInputStream(file);
			properties.load(fis);
			fis.close(); 
			fis = null;
	 
		  
			
		} catch (Exception e) {
			logger.error(e.toString(),e);
			throw new AnacondaException("[Configuration] Properties Exception - " + e.getMessage());
		} finally {
			// Closes only what a failure left open; each step nulls its reference after closing,
			// so nothing is closed twice.
			try {
				if (fis != null)fis.close();
			} catch (Exception e) {
			}
			try {
				if (fr != null)fr.close();
			} catch (Exception e) {
			}
			try {
				if (br != null)br.close();
			} catch (Exception e) {
			}
		}
		return properties;
	}


	/**
	 * For the license, key and config files this tries the servlet real path first, then
	 * ServletUtil's runtime path. The license and key files also fall back to the classpath.
	 */
	public static  Properties anacondaInit(    ServletConfig  servletContext ) throws Exception {
		FileInputStream fis = null;
		FileReader 	   fr = null;
		BufferedReader 	br = null;
		
		String strConfigName = servletContext.getInitParameter(InitClass.getInstance().config); 
		
		boolean isCheckLicense=false;
		
		logger.debug("Config file is {}", strConfigName);
		
		if(strConfigName ==null)
		{
			ExceptionCenter.debug("[Configuration] Config file does not defined");
			throw new AnacondaException("[Configuration] Config-file does not defined");
		}
		Properties properties = new Properties(); 
		
		try 
		{ 
			String strLicense="";
			
			logger.info("########## Root ##############");
			// getRoot is called only for this log line; the lookups below do not use its result.
			logger.info("Path : {} " ,getRoot(servletContext));
			
			logger.info("########## Root ##############");
			
			
			File file =  new File(servletContext.getServletContext().getRealPath("/")+ "WEB-INF/conf/anaconda.license");

			logger.debug("01.  license file is {}",file.getAbsolutePath());
			if(!file.exists())
				file = new File(ServletUtil.getRuntimePath().getAbsoluteFile() + "/WEB-INF/conf/anaconda.license");
			
			logger.debug("02.  license file is {}",file.getAbsolutePath());
			
		
			if(!file.exists()){
				// A missing classpath resource yields a null stream, so building the reader fails
				// and the call ends in AnacondaException.
				InputStream in = Configuration.class.getResourceAsStream("/WEB-INF/conf/anaconda.license");
				
				br = new BufferedReader(new InputStreamReader(in));
			}
			else
				br = new BufferedReader(new FileReader(file));   
			
			strLicense = br.readLine();
			br.close();
			br = null;
			
		
			Des des= new Des();
			file = new File(servletContext.getServletContext().getRealPath("/")+ "WEB-INF/conf/anaconda.key");
			logger.debug("03.  key file is {}",file.getAbsolutePath());
			
			if(!file.exists())
				file = new File(ServletUtil.getRuntimePath().getAbsoluteFile() + "/WEB-INF/conf/anaconda.key");
			logger.debug("04.  key file is {}",file.getAbsolutePath());
			
			// 파일이 존재하지 않으면 jar 파일에서 읽는다.
			if(!file.exists())
			{
				file = new File(Configuration.class.getClassLoader().getResource("/WEB-INF/conf/anaconda.key").getFile());
			}
			logger.debug("05.  Final file is {}",file.getAbsolutePath());
			if(isCheckLicense)
			{
				
				String strData = des.getDecodeFromFile(strLicense, file.getAbsolutePath()  );
				
				InitClass  initClass = InitClass.getInstance();
				
				// The key file path is stored in InitClass before the expiry test, so it is kept
				// even when the license has expired.
				initClass.add(InitClass.KEY, file.getAbsolutePath());
				
				// Appending six nines makes the limit the largest number that starts with the
				// decoded digits. For a decoded value 12 the limit is 12999999, so a current value
				// 12345678 passes, while 13000000 makes the method return null instead of
				// properties.
				if (Long.parseLong(DateUtil.getDate()) > Long.parseLong(strData+"999999") ) {
					// 라이센스 체크 만료됨
					return null;
				}
			}
			
		    // The config name is joined to the application root, so it is read as a relative path.
		    file = new File(servletContext.getServletContext().getRealPath("/")+ strConfigName);
		    if(!file.exists())
				file = new File(ServletUtil.getRuntimePath().getAbsoluteFile() + "/" + strConfigName);
		    
			fis = new FileInputStream(file);
			properties.load(fis);
			fis.close(); 
			fis = null;
	 
		  
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AnacondaException("[Configuration] Properties Exception - " + e.getMessage());
		} finally {
			try {
				if (fis != null)fis.close();
			} catch (Exception e) {
			}
			try {
				if (fr != null)fr.close();
			} catch (Exception e) {
			}
			try {
				if (br != null)br.close();
			} catch (Exception e) {
			}
		}
		return properties;
	}
}
