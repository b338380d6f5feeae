/*
 * Keeps interceptor source definitions in a shared cache of named collections, and turns one
 * definition into a source file on disk and, for Java-type sources, a javac run. The single
 * instance is built in the static initializer. The cache object is created lazily by getInstance
 * and dropped by release, so getInstance must run again after release before any other method
 * touches the cache. Definitions enter through create or register, persist through save, are
 * written out by makeSource and compiled by compile; build chains those last two. Directories and
 * classpath come from InitClass settings and IntercepterConfiguration.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.emergency.source.IntercepterSource;
import com.talreza.anaconda.emergency.source.IntercepterSourceCollection;
import com.talreza.anaconda.emergency.source.IntercepterSourceLogic;
import com.talreza.anaconda.intercepter.IntercepterConfiguration;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;

/**
 * Intercepter Source XML Resource Manager<br><br> 
 * Create Intercepter Source Collection, 
 * Create Intercepter Source, Make Intercepter Java Source File, Compile Intercepter Source<br><br> 
 *  
 */
public class IntercepterSourceXmlResource
{
	/**
	 * Built once in the static block; if construction throws it stays null, and getInstance then
	 * returns null to every caller.
	 */
	private static IntercepterSourceXmlResource xmlResource = null;
	/**
	 * Shared by all callers of the singleton; every instance method reads it, so they throw
	 * NullPointerException before the first getInstance or after release.
	 */
	private static IntercepterSourceLogic mCache = null;
	
	static {
		try
		{
			xmlResource = new IntercepterSourceXmlResource(); 
		}
		catch(Exception e)
		{
			xmlResource = null;
		}
	}

	/**
	 * Intercepter Source Resource Manager<br>
	 * @return Intercepter Source Resource Manager
	 */
	public synchronized static IntercepterSourceXmlResource getInstance() throws Exception
	{
		// The static synchronized method holds the class lock, so concurrent first calls to
		// getInstance create only one cache.
		if(mCache == null)
			mCache = new IntercepterSourceLogic();

		return xmlResource;
	}
	/**
	 * Add Intercepter Source Collection<br>
	 * @param intercepterSourceCollection Intercepter Source Collection
	 */
	public void addIntercepterSourceCollection(IntercepterSourceCollection intercepterSourceCollection) throws XmlProcessingException
	{
		mCache.add(intercepterSourceCollection);
	}
	/**
	 * Get Intercepter Source Collection by Find key<br>
	 * @param strBizName find Key
	 * @return Intercepter Source Collection
	 */
	public IntercepterSourceCollection getIntercepterSourceCollection(String strBizName)
	{
		return mCache.getIntercepterSourceCollection(strBizName);
	}

	/**
	 * Get Intercepter Source by Find Key<br>
	 * @param strCollection Collection Name
	 * @param strName Intercepter Source Name
	 * @return Intercepter Source
	 */
	public IntercepterSource getIntercepterSource(String strCollection, String strName)
	{
		IntercepterSourceCollection intercepterSourceCollection = null;
		IntercepterSource intercepterSource = null;
		
		try
		{	
			// A missing collection returns null at once; any exception during lookup is reported
			// and also ends in a null result, so callers must null-check.
			intercepterSourceCollection = this.getIntercepterSourceCollection(strCollection);

			if(intercepterSourceCollection == null)
				return null;
			
			intercepterSource = intercepterSourceCollection.getIntercepterSource(strName);							
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
		}
		
		return intercepterSource;
	}
	/**
	 * Get Iterator Intercepter Source Collection<br>
	 * @return Iterator of Intercepter Source Collection
	 */
	public Iterator getIntercepterSourceCollection()
	{
		// Raw Iterator straight from the cache; element type is whatever IntercepterSourceLogic
		// yields.
		return mCache.getIntercepterSourceCollection();	
	}
	
	/**
	 * Cache Strings<br>
	 * @return XML
	 */
	public String toIntercepterLogicXml()
	{
		return mCache.toXml();
	}
	
	/**
	 * Save Intercepter Source resource<br>
	 */
	public synchronized void save() throws Exception
	{
		mCache.save();
	}

	/**
	 * Save Intercepter Source resource of one collection<br>
	 * @param intercepterSourceCollection Intercepter Source Collection
	 */
	public synchronized void save(IntercepterSourceCollection intercepterSourceCollection) throws Exception
	{
		mCache.save(intercepterSourceCollection);
	}
	/**
	 * Release the Intercepter Source cache<br>
	 */
	public synchronized void release()
	{
		// Until the next getInstance creates a new IntercepterSourceLogic, every other method here
		// throws NullPointerException.
		mCache = null;
	}

	/**
	 * Create Intercepter Source Collection if it does not exist<br>
	 * @param strCollectionName
	 * @return Intercepter Source Collection
	 */	
	public IntercepterSourceCollection createIntercepterSourceCollection(String strCollectionName) throws XmlProcessingException
	{
		IntercepterSourceCollection intercepterSourceCollection = null;
		
		// Get-or-create: a second call with the same name returns the collection already in the
		// cache rather than adding another.
		intercepterSourceCollection = getIntercepterSourceCollection(strCollectionName);
		if(intercepterSourceCollection == null)
		{
			intercepterSourceCollection = new IntercepterSourceCollection(strCollectionName);
			this.addIntercepterSourceCollection(intercepterSourceCollection);				
		}
		return intercepterSourceCollection;
	}

	/**
	 * Create Intercepter Source<br>
	 * @return Intercepter Source
	 */	
	public IntercepterSource create(String strCollectionName, String strName, String strPackage, String strBeforeSource, String strAfterSource, String type) throws XmlProcessingException
	{
		IntercepterSource intercepterSource = new IntercepterSource();

		intercepterSource.setNAME(strName);
		intercepterSource.setPACKAGE(strPackage);
		intercepterSource.setTYPE(type);
		intercepterSource.setBEFORE(strBeforeSource);
		intercepterSource.setAFTER(strAfterSource);
		// This overload always stores the web-action interceptor type; the seven-argument overload
		// below takes it as a parameter. Neither checks for an existing source of the same name
		// first.
		intercepterSource.setINTERCEPTER_TYPE("INTERCEPTER_WEBACTION");
		
		IntercepterSourceCollection intercepterSourceCollection = null;
		try
		{	
			intercepterSourceCollection = createIntercepterSourceCollection(strCollectionName);
			intercepterSourceCollection.addIntercepter(intercepterSource);				
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
			// The failure is both reported and rethrown, so callers see any error from collection
			// creation or addIntercepter as XmlProcessingException.
			throw new XmlProcessingException(e.toString(), e);
		}
		
		return intercepterSource;
	}

	/**
	 * Create Intercepter Source<br>
	 * @return Intercepter Source
	 */	
	public IntercepterSource create(String strCollectionName, String strName, String strPackage, String strBeforeSource, String strAfterSource, String type, String intercepterType) throws XmlProcessingException
	{
		IntercepterSource intercepterSource = new IntercepterSource();
		
		intercepterSource.setNAME(strName);
		intercepterSource.setPACKAGE(strPackage);
		intercepterSource.setTYPE(type);
		intercepterSource.setBEFORE(strBeforeSource);
		intercepterSource.setAFTER(strAfterSource);
		intercepterSource.setINTERCEPTER_TYPE(intercepterType);
		
		IntercepterSourceCollection intercepterSourceCollection = null;
		try
		{	
			intercepterSourceCollection = createIntercepterSourceCollection(strCollectionName);
			intercepterSourceCollection.addIntercepter(intercepterSource);				
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
			throw new XmlProcessingException(e.toString(), e);
		}
		
		return intercepterSource;
	}
	/**
	 * Intercepter Source 를 등록하거나 수정<br>
	 * 
	 * @param strCollectionName Collection Name (패키지로도 사용)
	 * @param strClassName Intercepter Class Name
	 * @return 등록 또는 수정된 Intercepter Source
	 */
	public IntercepterSource register(String strCollectionName, String strClassName, String strType, String strBeforeSource, String strAfterSource, String intercepterType) throws XmlProcessingException
	{
		// Upsert: a new source is fully populated, but an existing one only gets BEFORE and AFTER
		// replaced, keeping its TYPE, PACKAGE and INTERCEPTER_TYPE. Example: registering "X" as
		// INTERCEPTER, then again as JSP, leaves it INTERCEPTER.
		IntercepterSource intercepterSource = null;
		
		try
		{
			// The collection name doubles as the Java package, so collection "com.a" puts the file
			// under WCMD/com/a/.
			String strPackage = strCollectionName;
			intercepterSource = getIntercepterSource(strCollectionName, strClassName);
			
			if(intercepterSource == null)
			{
				intercepterSource = new IntercepterSource();
				
				intercepterSource.setNAME(strClassName);
				intercepterSource.setTYPE(strType);
				intercepterSource.setPACKAGE(strPackage);
				intercepterSource.setBEFORE(strBeforeSource);				
				intercepterSource.setAFTER(strAfterSource);
				intercepterSource.setINTERCEPTER_TYPE(intercepterType);
				
				IntercepterSourceCollection intercepterSourceCollection = null;			
				intercepterSourceCollection = createIntercepterSourceCollection(strCollectionName);
				intercepterSourceCollection.addIntercepter(intercepterSource);				
			}
			else
			{
				intercepterSource.setBEFORE(strBeforeSource);				
				intercepterSource.setAFTER(strAfterSource);
			}
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
			throw new XmlProcessingException(e.toString(), e);
		}
		
		return intercepterSource;
	
	}	
	/**
	 * Intercepter Source 를 생성하고, 컴파일하는 명령수행<br>
	 * 
	 * @param strCollection 
	 * @param strName
	 * @return Command result
	 */
	public String build(String strCollection, String strName)
	{
		// Returns "" for a JSP source, which is written but not compiled, otherwise the compiler's
		// output text; any makeSource failure, including an unrecognised TYPE, gives the fixed
		// error string.
		if(makeSource(strCollection, strName))
		{
			// makeSource returns true only after finding the source, so this second lookup is
			// non-null here.
			if(getIntercepterSource(strCollection, strName).getTYPE().equals("JSP"))
				return "";
			return compile(strCollection, strName);
		}

		return "Make Source File Error";	
	}
	
	/**
	 * Intercepter Source가 만들어짐<br>
	 * 
	 * @param strCollection 
	 * @param strName
	 */
	public boolean makeSource(String strCollection, String strName)
	{
		File file = null;
		IntercepterSource intercepterSource = null;
		String strPath = null;
		
		PrintWriter pw = null;
		FileWriter fw = null;
		
		try
		{
			
			intercepterSource = this.getIntercepterSource(strCollection, strName);
		
			// Jsp , Java 로 파일 갈릴 거임
			InitClass mInitClass = InitClass.getInstance();

			// TYPE picks the layout: INTERCEPTER goes under WCMD with the package split into
			// directories, JSP under JCMD with the package used as one directory name. Example:
			// package "com.a" gives WCMD + "com/a/" or JCMD + "com.a/".
			if(intercepterSource.getTYPE().equals("INTERCEPTER"))
			{
				// In the replaceAll replacement string the backslash escapes the separator, so a
				// literal "/" or "\" is inserted for each dot.
				strPath = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator;
			}
			else if(intercepterSource.getTYPE().equals("JSP"))
			{
				strPath = mInitClass.getPath(InitClass.JCMD) + intercepterSource.getPACKAGE() + File.separator;
			}
			else
			{
				// Any other TYPE writes nothing, and the method returns false.
				strPath = null;
			}
			
			if(strPath != null)
			{		
				file = new File(strPath);
				if(!file.exists())
				{
					// If the directory cannot be created the failure is logged and false is
					// returned before any file is opened.
					if(!file.mkdirs())
					{
						ExceptionCenter.debug(this, "Make Directory is Failed");
						return false;
					}
				}
				
				// FileWriter 로 파일 생성
				if(intercepterSource.getTYPE().equals("INTERCEPTER"))
				{
					file = new File(strPath + intercepterSource.getNAME() + ".java");
				}
				else
				{
					file = new File(strPath + intercepterSource.getNAME() + ".jsp");
				}
				if(!file.exists())
					file.createNewFile();
				// FileWriter opens without append, so an existing file is overwritten with the
				// current source on every call.
				fw = new FileWriter(file);
				pw = new PrintWriter(fw);	
				// Only Java files get a package line, with CRLF ending; the stored getSource()
				// text follows it unchanged.
				if(intercepterSource.getTYPE().equals("INTERCEPTER"))
					pw.print("package " + intercepterSource.getPACKAGE() + ";\r\n");
				pw.print(intercepterSource.getSource());
				
				fw.close();
				pw.close();
				
				// Nulling the references keeps the finally block from closing them a second time.
				fw = null;
				pw = null;
			}
			
			return strPath != null;
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
			ExceptionCenter.catchException(e);
			return false;
		}
		finally
		{
			try
			{
				if(fw != null)
					fw.close();
			}
			catch(Exception e)
			{
			}
			
			try
			{
				if(pw != null)
					pw.close();
			}
			catch(Exception e)
			{
			}
		}
	}
	/**
	 * Java 소스를 컴파일 수행<br>
	 * 
	 * @param strCollection 
	 * @param strName
	 * @return 컴파일러 출력 또는 오류 메시지
	 */
	public String compile(String strCollection, String strName)
	{
		Runtime runTime = null;
		String[] arrCmd = null;
		IntercepterSource intercepterSource = null;
		Process process = null;
		InputStream is = null;
		byte[] buf = null;
		byte[] tmpbuf = null;
		int iRead = -1;
		StringBuffer sb = new StringBuffer();
		
	
		try
		{
			intercepterSource = this.getIntercepterSource(strCollection, strName);

			InitClass mInitClass = InitClass.getInstance();
			String cpath = "";
			
			// cpath, used only by the Windows branches, starts from the configured library path
			// and then has CCMD appended, each step gated on BusinessHelper.checkBusinessNull of
			// the matching InitClass setting.
			if(BusinessHelper.checkBusinessNull(mInitClass.getPath(InitClass.LIB_PATH)))
			{
				cpath = IntercepterConfiguration.getInstance().getLiberaryPath();
			}
			
			if(BusinessHelper.checkBusinessNull(mInitClass.getPath(InitClass.CCMD)))
			{
				cpath += mInitClass.getPath(InitClass.CCMD);
			}

	
			// Linux and Mac use CCMD as classpath when it is set and non-empty, else this JVM's
			// java.class.path. The three named Windows versions and the generic "Windows" match
			// all build the same command with cpath. Any other OS returns a message without
			// running anything.
			if(System.getProperty("os.name").equalsIgnoreCase("linux") || System.getProperty("os.name").startsWith("Mac"))
			{		
				if(mInitClass.getPath(InitClass.CCMD) != null && !"".equals(mInitClass.getPath(InitClass.CCMD)))
				{
					arrCmd = new String[4];
					arrCmd[0] = "javac";
					arrCmd[1] = "-classpath";
					arrCmd[2] = mInitClass.getPath(InitClass.CCMD);
					// The target path matches the file makeSource writes for INTERCEPTER type, so
					// makeSource must have run first.
					arrCmd[3] = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator + intercepterSource.getNAME() + ".java";
				} 
				else
				{
					arrCmd = new String[4];
					arrCmd[0] = "javac";
					arrCmd[1] = "-classpath";
					arrCmd[2] = System.getProperty("java.class.path");
					arrCmd[3] = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator + intercepterSource.getNAME() + ".java";
				}
			}
			else if(System.getProperty("os.name").equals("Windows NT"))
			{
				arrCmd = new String[4];
				arrCmd[0] = "javac";
				arrCmd[1] = "-classpath";
				arrCmd[2] = cpath;
				arrCmd[3] = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator + intercepterSource.getNAME() + ".java";
			}
			else if(System.getProperty("os.name").equals("Windows 95"))
			{
				arrCmd = new String[4];
				arrCmd[0] = "javac";
				arrCmd[1] = "-classpath";
				arrCmd[2] = cpath;
				arrCmd[3] = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator + intercepterSource.getNAME() + ".java";
			}
			else if(System.getProperty("os.name").equals("Windows XP"))
			{
				arrCmd = new String[4];
				arrCmd[0] = "javac";
				arrCmd[1] = "-classpath";
				arrCmd[2] = cpath;
				arrCmd[3] = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator + intercepterSource.getNAME() + ".java";
			}
			else if(System.getProperty("os.name").indexOf("Windows")>=0)
			{
				arrCmd = new String[4];
				arrCmd[0] = "javac";
				arrCmd[1] = "-classpath";
				arrCmd[2] = cpath;
				arrCmd[3] = mInitClass.getPath(InitClass.WCMD) + intercepterSource.getPACKAGE().replaceAll("\\.", "\\"+File.separator) + File.separator + intercepterSource.getNAME() + ".java";
			}
			else
			{
				sb.append("This OS[" + System.getProperty("os.name") + "] does not support");
				return sb.toString();
			}
			 
			ExceptionCenter.debug(this, "Compiling....");
			for(int ii=0;ii<arrCmd.length;ii++)
			{
				ExceptionCenter.debug(this, "CMD [" + ii + "] : " + arrCmd[ii]);
			}
						
			runTime = Runtime.getRuntime();
			// Passing an argument array skips shell parsing, so paths with spaces stay one
			// argument. exec does not wait, so "Compiled" is logged while javac may still be
			// running.
			process = runTime.exec(arrCmd);

			ExceptionCenter.debug(this, "Compiled");
			
			is = process.getErrorStream();
			// Reading stderr and then stdout to end of stream waits for the process to close them.
			// Each chunk is copied into an array of exactly iRead bytes, so only bytes read are
			// decoded, using the platform default charset.
			tmpbuf = new byte[256];
			while((iRead = is.read(tmpbuf)) >= 0)
			{
				buf = new byte[iRead];
				System.arraycopy(tmpbuf, 0, buf, 0, iRead);
				sb.append(new String(buf));
				tmpbuf = new byte[256];
			}
			is.close();
			is = null;		

			is = process.getInputStream();
			tmpbuf = new byte[256];
			while((iRead = is.read(tmpbuf)) >= 0)
			{
				buf = new byte[iRead];
				System.arraycopy(tmpbuf, 0, buf, 0, iRead);
				sb.append(new String(buf));
				tmpbuf = new byte[256];
			}
			is.close();
			is = null;
			
			// Result is stderr text followed by stdout text; the exit code is not checked, so an
			// empty string is the only sign of a quiet run.
			return sb.toString();
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
			// The exception message is appended after any output already collected, so partial
			// compiler text is kept.
			sb.append(e.getMessage());
			ExceptionCenter.catchException(e);
			return sb.toString();
		}
		finally
		{
			try
			{
				if(is != null)
					is.close();
			}
			catch(Exception e)
			{
			}
		}
		
	}	
	/**
	 * Manual harness: sets fixed InitClass paths, creates one Java-type source with identical
	 * before and after code, saves, writes the file and compiles it, calling makeSource and
	 * compile directly instead of build.
	 */
	public static void main(String[] args)
	{
		InitClass mInitClass = InitClass.getInstance();
		
		mInitClass.add(InitClass.ACMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\webaction\\");
		mInitClass.add(InitClass.XCMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\bizlogic\\");
		mInitClass.add(InitClass.VCMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\viewlogic\\");
		mInitClass.add(InitClass.SCMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\pojo\\");
		mInitClass.add(InitClass.ICMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\intercepter\\");
		
		mInitClass.add(InitClass.WCMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\classes\\");
		mInitClass.add(InitClass.JCMD,		"C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\jsp\\");
		// The classpath uses ";" between entries, the Windows separator, matching the Windows
		// branches of compile.
		mInitClass.add(InitClass.CCMD,		".;C:\\eclipse\\workspace2008\\anaconda_jsp\\AnacondaWeb\\WEB-INF\\lib\\CBNFW.jar");
		mInitClass.add(InitClass.ERR_LOG,		"C:\\logs\\");
		mInitClass.add(InitClass.TUN_LOG,		"C:\\logs\\");
		mInitClass.add(InitClass.DEBUG,			"true");
		
		try
		{
			IntercepterSourceXmlResource res = IntercepterSourceXmlResource.getInstance();
			String strSource = "ExceptionCenter.debug(\"msg\");";
			res.create("IntercepterCollection1", "TestIntercepter", "com.talreza.anaconda.intercepter.test", strSource, strSource, "INTERCEPTER", "INTERCEPTER_SIMPLE_BIZPROCESS");
			res.save();
			res.makeSource("IntercepterCollection1", "TestIntercepter");
			
			res.compile("IntercepterCollection1", "TestIntercepter");
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);	
		}
	}
}
