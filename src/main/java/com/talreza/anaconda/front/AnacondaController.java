/*
 * Abstract front-controller servlet that turns startup properties into shared settings and then
 * runs each HTTP request through a common pipeline. init reads the properties through
 * Configuration, copies them into fields and into the InitClass registry, then optionally starts
 * auto-loading, a cache queue thread, the schedule batch, the Spring MobileFramework, SaaS data
 * sources and a file server. doGet and doPost both go through start, which counts concurrent
 * requests, rejects those over MAX_USER, applies encodings, wraps the request in a RequestHelper
 * and hands it to the subclass's processRequest. The public helpers are building blocks for that
 * subclass: they fill BusinessData from request parameters, headers, cookies, the session and JSON
 * bodies, apply URL filters, check roles and invoke a WebAction, pick a View, and finally dispatch
 * through forwardOrRedirect. destroy stops the queues, batches and file server that init started.
 */
package com.talreza.anaconda.front;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talreza.anaconda.Auth.IAuth;
import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionFilterXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.batch.ThreadScheduleBatchManager;
import com.talreza.anaconda.business.AJAXBusinessData;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessItem;
import com.talreza.anaconda.cache.ThreadCacheBatchManager;
import com.talreza.anaconda.conf.Configuration;
import com.talreza.anaconda.filter.WebActionFilter;
import com.talreza.anaconda.filter.WebActionFilterCollection;
import com.talreza.anaconda.install.Anaconda;
import com.talreza.anaconda.install.AnacondaPojo;
import com.talreza.anaconda.jstl.util.StringUtil;
import com.talreza.anaconda.prms.rule.RuleContext;
import com.talreza.anaconda.queue.RequestQueue;
import com.talreza.anaconda.queue.ThreadQueueManager;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.util.MapUtil;
import com.talreza.anaconda.util.ServletUtil;
import com.talreza.anaconda.value.DefaultXmlDataCollection;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.anaconda.view.View;
import com.talreza.anaconda.view.ViewHelper;
import com.talreza.anaconda.xtreme.role.XtremeRole;
import com.talreza.anaconda.xtreme.role.XtremeRoleCollection;
import com.talreza.anaconda.xtreme.role.XtremeRoleManager;
import com.talreza.saas.trinity.SaaSDataSourceLoader;
import com.talreza.trinity.container.MobileFramework;
import com.talreza.trinity.spring.SpringBeanHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import my.com.talreza.p2p.cm.TrinityFileServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Concrete subclasses supply processRequest and processDownLoad, and also the Runnable run body
 * that executes on the thread init starts when the cache batch is enabled.
 */
public abstract class AnacondaController extends HttpServlet implements Runnable {
	Logger	logger													= LoggerFactory.getLogger(AnacondaController.class);
    /**
     * Static, so it is shared by every instance; it is incremented once each time an init call
     * gets past the RUNNING guard into the class-locked block.
     */
    public static int            COUNTER                = 0;
	/**
	 * Created in init; convertJsonDataToBusinessData uses it both to parse request bodies and to
	 * re-serialize nested JSON values, so that method needs init to have run first.
	 */
	ObjectMapper                 mapper;
    //BATCH
	public boolean               EXECUTE_CACHE_BATCH    = false;
	public boolean               EXECUTE_SCHEDULE_BATCH = false;
	/**
	 * Starts at -1 and init increments it to 0 when the cache batch is switched on.
	 */
	public int                   EXECUTE_BATCH_STATUS   = -1;
	public int                   EXECUTE_CACHE_STATUS   = -1;
	//SERVER
	public File	                 root_file;
	/**
	 * Absolute web root resolved by loadAnacondaServletPath, or an empty string when none is
	 * found; the path loaders use it as the base for relative directories.
	 */
	public String                mServletPath;
	public String                mCommandPath;
	public String                mTunLogPath;
	public String                mErrPath;
	public String                mLoginPage;
	public String                mXCommandPath;
	public String                mViewPath;
	public String                mSQL;
	/**
	 * Error page path used by the forward, script-redirect and form-post error helpers, and also
	 * as the next page set by setAnacondaExceptionVariables.
	 */
	public String                mErrPage;
	public String                mDOMAIN;
	public String                mUploadFolder;
	public String                mAuthURL;
	public String                mIsEarArhive;
	public String                mMessageResource;
	public String                mActionLogicPath;
	/**
	 * Replaced during init by the DEBUG property, so it becomes null when that property is absent.
	 */
	public String                mIsDebug               = "false";
	public String                mIsTrace               = "false";
	public String                mAuthClass;
	public String                mClassPath;
	public String                mSessionManagementClass;
	public String                mRoleXml;
	public String                mSERVLET_FILE_NAME;
	public String                mSECURITY_MANAGEMENT_CLASS;
	public String                mSECURITY_LEVEL;
	public String                mBACK_PATH;
	//CONSTANTS
	public static final int      URL_NORMAL             = 0;
	public static final int      URL_REDIRECT           = 1;
	public static final int      URL_REWRITE            = 2;
	public static final int      URL_REFORWARD          = 3;
	public static final int      URL_BACK               = 4;
	public static final int      HISTORY_BACK           = 5;
	public static final int      MSG_HISTORY_BACK       = 6;
	public static final int      URL_ERROR              = 7;
	public static final int      EXECUTE_CACHE_BATCH_CODE    = 0;
	public static final int      EXECUTE_SCHEDULE_BATCH_CODE = 1;
	//DEFAULT
	public static int            Default_Buffer         = 1024;
	public ServletContext        mServletContext;
	public ServletConfig         mServletConfig;
	//CONCURRENT
	public int                   MAX_USER               = -1;
	public BusinessHelper		 businessHelper			= new BusinessHelper();	
	/**
	 * Static init guard: once any instance sets it, further init calls on any instance return at
	 * once, and a failed init resets it to false.
	 */
	public static boolean	     RUNNING                = false;
	//DBCP
	public String                DBCP_JNDINAME;
	public String                DBCP_jdbcDriver;
	public String                DBCP_jdbcURL;
	public String                DBCP_user;
	public String                DBCP_password;
	/**
	 * CONCURRENT counts requests currently inside start, and MAX_CONCURRENT keeps its peak; both
	 * are changed only under synchronized(this) in start, while MAX_ELAPSE holds the longest
	 * successful request in milliseconds.
	 */
	public long                  CONCURRENT             = 0;
	public long                  MAX_CONCURRENT         = 0;
	public long                  MAX_ELAPSE             = 0;
	public String				 FILTER_DIR;
	/**
	 * Stays null unless the file-server port parses and the server is created, which is why
	 * destroy checks it before stopping it.
	 */
	TrinityFileServer			 fileServer;
	Anaconda  					 anaconda;

	public void init(ServletConfig servletConfig) {
		boolean ServletRootIsValid = true;
		Properties p 			   = null;
		
		//설정이 반영될때까지 다른 스레드를 제어함.
		synchronized(this) {
			// Returns with no work done when init has already run, or is running, anywhere in the
			// process.
			if(RUNNING) return;
			RUNNING = true;	
		}
		
		// Locking on the class serializes initialization across instances, because the registry it
		// fills is a shared singleton.
		synchronized(AnacondaController.class)  {
			try {
				COUNTER++;
				
				mapper 		 = new ObjectMapper();

				//프로퍼티를 조회한다.
				p = initAnacondaConfig(servletConfig);
				
				/*** PHASE 1 ***/
			
				//도메인을 설정한다.
				InitClass.getInstance().add("domain", servletConfig.getInitParameter("domain"));
				
				/*** PHASE 2 ***/
				ServletRootIsValid = loadAnacondaParameter(ServletRootIsValid, p);
				loadSecurityClass(p);
				loadAnacondaRoleXml(p);
				loadAnacondaServletName(p);
				loadAnacondaDebugMode(p);
				// Order matters: loadAnacondaServletPath needs mServletContext and root_file,
				// which initAnacondaConfig sets, and loadAnacondaWebRoot needs the mServletPath it
				// produces.
				loadAnacondaServletConfig(servletConfig);
				loadAnacondaServletPath();
				loadAnacondaWebRoot();
				if (ServletRootIsValid) {
					loadAnacondaAllVariables(p);
				} else {
					loadAnacondaAllVariablesInvalid(p);
				}
				// The rest loader runs after the path loaders, and the ETC loader runs last
				// because it adds only keys that are still empty, so values already resolved are
				// not overwritten by raw properties.
				loadAnacondaRestVariables(p);
				loadAnacondaETCVariables(p);
				logAnacondaInitMessage();

				/*** PHASE 3 ***/
				try{
					//오토로딩이 존재할 경우 오토로딩을 실행한다.
					if("true".equals(servletConfig.getInitParameter("auto-load"))) { 
						// Auto-loading is optional; its failures are logged and do not stop init.
						anaconda = new AnacondaPojo();
						logger.debug("---- anaconda load all starting.. ----");
						anaconda.loadAll();
						logger.debug("---- anaconda load all complete ----");
					}
				}catch(Exception ex) {
					logger.error(ex.toString(), ex);				
				}
				
				//Cache batch를 설정으로 등록한다.
				if("true".equals(servletConfig.getInitParameter("cache"))) {
					// The cache queue size comes from MAX_CACHE_QUEUE, which
					// loadAnacondaRestVariables registered earlier; if it is missing or not
					// numeric, parseInt throws and the whole init fails.
					ThreadQueueManager.getInstance().getThreadQueue("cache",3,Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_CACHE_QUEUE)));
					EXECUTE_CACHE_BATCH  = true;
					EXECUTE_BATCH_STATUS++;
					// The new thread runs this servlet's own run method, which the concrete
					// subclass provides.
					Thread th = new Thread(this);
					th.start();
				}	
				
				//Schedule batch를 설정으로 등록한다.
				if("true".equals(servletConfig.getInitParameter("schedule"))) {
					EXECUTE_SCHEDULE_BATCH = true;
					ThreadScheduleBatchManager.getInstance().executeSchedulerJobInServlet();
				}
					
				// Problems starting the Spring-managed MobileFramework are only logged, so init
				// goes on without it.
				try{
					//Trinity Framework를 기동시킨다.
					if(SpringBeanHelper.getBean("MobileFramework") != null)
						((MobileFramework)SpringBeanHelper.getBean("MobileFramework")).startup();
				}catch(Exception ex) {
					ExceptionCenter.log("[Spring Container error] " + ex.toString());
				}
				
				try{
					// SaaS 업무의 경우에 쓰이는 서비스로 등록된 서비스 명을 조회하여 DB를 등록한다.
					if(BusinessHelper.checkNull(InitClass.getInstance().getPath(InitClass.ANACONDA_DB_SERVICE)))
						loadAnacondaDB(InitClass.getInstance().getPath(InitClass.ANACONDA_DB_SERVICE));
				}catch(Exception ex) {
					ExceptionCenter.error(this,ex.toString());
				}
				
				try{
					//Anaconda 설정에서 정의된 port를 가져와서 file서버 를 등록한다.
					int port = Integer.parseInt((InitClass.getInstance().getPath(InitClass.FILE_SERVER_PORT)));
					fileServer = new TrinityFileServer();
					fileServer.setRootFilePath(InitClass.getInstance().getPath(InitClass.WEB_ROOT));
					fileServer.startServer(port);
				}catch(Exception ex) {
					ExceptionCenter.error(this,ex.toString());
				}					
				// Set again here so a fully successful init leaves the guard raised; the catch
				// below clears it so a later init call can retry.
				RUNNING = true;
			}catch(Exception e) {
				e.printStackTrace();
				RUNNING = false;
				throw new IllegalStateException(e);
			}
		}
	}
	
	/**
	 * Delegates the whole SaaS data-source registration for the named service to
	 * SaaSDataSourceLoader.
	 */
	private void loadAnacondaDB(String svcName) throws XmlProcessingException, FileNotFoundException, Exception {
		SaaSDataSourceLoader loader = new SaaSDataSourceLoader();
		loader.loadAnacondaDB(svcName);
	}	
	
	/**
	 * Shutdown raises the RequestQueue stop flag first, then stops the queue threads, the cache
	 * batch, the scheduler and the file server in that order; any exception is printed, and the
	 * steps after the one that threw are skipped.
	 */
	public void destroy() {
		try {
			super.destroy();
            RequestQueue.setSTOP(true);              
            if( ThreadQueueManager.getInstance() != null ) {
            	ThreadQueueManager.getInstance().stopThread();
            }
            if( ThreadCacheBatchManager.getInstance() != null ) {
            	ThreadCacheBatchManager.getInstance().stop();
            }
            if( ThreadScheduleBatchManager.getInstance() != null )
            	ThreadScheduleBatchManager.getInstance().stop();
            
            if(fileServer != null)
            	fileServer.ThreadServer_Stop();
		}catch(Exception e) {
			 e.printStackTrace();
		}
	}
	
	public abstract void processDownLoad(HttpServletRequest request,HttpServletResponse response) throws Exception;
	/**
	 * Receives the RequestHelper that start builds after encodings are set and the request has
	 * been admitted by the concurrency check.
	 */
	public abstract void processRequest(RequestHelper helper) throws Exception;	
	
	/**
	 * Logs the resolved settings at debug level after the loaders have run.
	 */
	public void logAnacondaInitMessage() {
		logger.debug("FrontController Init OK");
		logger.debug("ServerRoot is Valid = " + mIsEarArhive);
		logger.debug("Tunning Log Path = " + mTunLogPath);
		logger.debug("Error log Path = " + mErrPath);
		logger.debug("WebAction logic Path = " + mActionLogicPath);
		logger.debug("WebView Path = " + mViewPath);
		logger.debug("WebFilter Path = " + FILTER_DIR);		
		logger.debug("Login Page = " + mLoginPage);
		logger.debug("Error Page = " + mErrPage);
		logger.debug("BusinessLogic Path = " + mXCommandPath);
		logger.debug("Site Domain = " + mDOMAIN);
		logger.debug("Upload Folder = " + mUploadFolder);
		logger.debug("After login , URL = " + mAuthURL);
		logger.debug("MessageResource = " + mMessageResource);
		logger.debug("DBCP_JNDINAME = " + DBCP_JNDINAME);
		logger.debug("DBCP_jdbcDriver = " + DBCP_jdbcDriver);
		logger.debug("DBCP_jdbcURL = " + DBCP_jdbcURL);
		logger.debug("DBCP_user = " + DBCP_user);
		// The password itself is never logged; the line shows only whether one is set.
		logger.debug("DBCP_password = " + (DBCP_password == null ? null : "****"));
	}
	
	public void loadAnacondaRestVariables(Properties p) {
		// A relative upload folder is resolved against the web root: with mServletPath "/srv/app"
		// and UploadFolder "upload", the folder becomes "/srv/app/upload"; otherwise the property
		// is used as given.
		InitClass.setUploadFolder("true".equals(p.getProperty(InitClass.UPLOADFOLDER_IS_RELATIVE)) ? new File(mServletPath, p.getProperty(InitClass.UploadFolder)).getAbsolutePath() : p.getProperty(InitClass.UploadFolder));
		InitClass.getInstance().add(InitClass.ERROR_PAGE,mErrPage);
		InitClass.getInstance().add(InitClass.BI_DBQUEUE_SERVICE_NAME,p.getProperty(InitClass.BI_DBQUEUE_SERVICE_NAME));
		InitClass.setSESSION_DOMAIN(mDOMAIN);
		InitClass.getInstance().add(InitClass.DEBUG,mIsDebug);
		InitClass.getInstance().add(InitClass.DEFAULT_LAYOUT,p.getProperty(InitClass.DEFAULT_LAYOUT));
		InitClass.getInstance().add(InitClass.DEFAULT_AREA,p.getProperty(InitClass.DEFAULT_AREA));
		InitClass.getInstance().add(InitClass.DEFAULT_TABLE,p.getProperty(InitClass.DEFAULT_TABLE));		
		InitClass.getInstance().add(InitClass.DEFAULT_LAYOUT_NAME,p.getProperty(InitClass.DEFAULT_LAYOUT_NAME));
		InitClass.getInstance().add(InitClass.AUTH_CLASS,mAuthClass);
		InitClass.getInstance().add(InitClass.SESSION_MANAGEMENT_CLASS,mSessionManagementClass);
		InitClass.getInstance().add(InitClass.SECURITY_MANAGEMENT_CLASS,mSECURITY_MANAGEMENT_CLASS);
		InitClass.getInstance().add(InitClass.SECURITY_LEVEL,mSECURITY_LEVEL);	
		
		// MAX_USER is registered, and the limit field set, only when the property has a value; a
		// non-numeric value makes parseInt throw and fails init.
		if(BusinessHelper.checkBusinessNull(p.getProperty(InitClass.MAX_USER))) {
			InitClass.getInstance().add(InitClass.MAX_USER,p.getProperty(InitClass.MAX_USER));
			MAX_USER  = Integer.parseInt(p.getProperty(InitClass.MAX_USER)) ;
			InitClass.getInstance().add(InitClass.MAX_USER_PAGE,p.getProperty(InitClass.MAX_USER_PAGE));
		}
		
		InitClass.getInstance().add(InitClass.MAX_BI_QUEUE,p.getProperty(InitClass.MAX_BI_QUEUE));
		InitClass.getInstance().add(InitClass.MAX_DEBUG_QUEUE,p.getProperty(InitClass.MAX_DEBUG_QUEUE));
		InitClass.getInstance().add(InitClass.MAX_ERROR_QUEUE,p.getProperty(InitClass.MAX_ERROR_QUEUE));
		InitClass.getInstance().add(InitClass.MAX_CACHE_QUEUE,p.getProperty(InitClass.MAX_CACHE_QUEUE));
		InitClass.getInstance().add(InitClass.MAX_COOKIE_URL_LENGTH,p.getProperty(InitClass.MAX_COOKIE_URL_LENGTH));
		InitClass.getInstance().add(InitClass.MAX_ERR_LOG_COUNT,p.getProperty(InitClass.MAX_ERR_LOG_COUNT));
		InitClass.getInstance().add(InitClass.REQUEST_CHARACTER,p.getProperty(InitClass.REQUEST_CHARACTER));
		InitClass.getInstance().add(InitClass.RESPONSE_CHARACTER,p.getProperty(InitClass.RESPONSE_CHARACTER));
		InitClass.getInstance().add(InitClass.SA_ID,p.getProperty(InitClass.SA_ID));
		InitClass.getInstance().add(InitClass.SA_PASSWORD,p.getProperty(InitClass.SA_PASSWORD));
		InitClass.getInstance().add(InitClass.TRACE,p.getProperty(InitClass.TRACE));
		// The trace flag field is read back from the registry so it matches what was just stored.
		mIsTrace = InitClass.getInstance().getPath(InitClass.TRACE);
		InitClass.getInstance().add(InitClass.UPLOAD_SIZE,p.getProperty(InitClass.UPLOAD_SIZE));
		InitClass.getInstance().add(InitClass.UPLOAD_ENCODING,p.getProperty(InitClass.UPLOAD_ENCODING));
		// Records that servlet configuration reached this step.
		InitClass.getInstance().add(InitClass.IS_SERVLET_SUCCESS,"true");
		
		InitClass.getInstance().add(InitClass.ACTION_HIST_SVC,p.getProperty(InitClass.ACTION_HIST_SVC));
		// Stores the raw UploadFolder property under its own key, next to the resolved folder
		// passed to setUploadFolder above.
		InitClass.getInstance().add(InitClass.UploadFolder,p.getProperty(InitClass.UploadFolder));
		InitClass.getInstance().add(InitClass.MULTI_FILE_CHARACTER,p.getProperty(InitClass.MULTI_FILE_CHARACTER));
		InitClass.getInstance().add(InitClass.UPLOADFOLDER_IS_RELATIVE,p.getProperty(InitClass.UPLOADFOLDER_IS_RELATIVE));
		InitClass.getInstance().add(InitClass.ANACONDA_DB_SERVICE,p.getProperty(InitClass.ANACONDA_DB_SERVICE));
	}	

	
	/**
	 * Used when the root is flagged as not valid: every path is registered exactly as configured,
	 * without the web-root base.
	 */
	public void loadAnacondaAllVariablesInvalid(Properties p) {
		InitClass.getInstance().add(InitClass.TUN_LOG,mTunLogPath);
		InitClass.getInstance().add(InitClass.ERR_LOG,mErrPath);
		InitClass.getInstance().add(InitClass.SQL,mSQL);
        InitClass.getInstance().add(InitClass.CMD,mCommandPath);
        InitClass.getInstance().add(InitClass.ACMD,mActionLogicPath);
        InitClass.getInstance().add(InitClass.XCMD,mXCommandPath);
        InitClass.getInstance().add(InitClass.VCMD,mViewPath);
        InitClass.getInstance().add(InitClass.FCMD,FILTER_DIR);
		InitClass.getInstance().add(InitClass.CCMD,mClassPath);
		InitClass.getInstance().add(InitClass.LIB_PATH,p.getProperty(InitClass.LIB_PATH));
		InitClass.getInstance().add(InitClass.ROLE_FILE,mRoleXml);
		InitClass.getInstance().add(InitClass.XTREME_DIR,p.getProperty(InitClass.XTREME_DIR));
		InitClass.getInstance().add(InitClass.XTREME_ROLE_DIR,p.getProperty(InitClass.XTREME_ROLE_DIR));
		InitClass.getInstance().add(InitClass.SCMD,p.getProperty(InitClass.SCMD));
		InitClass.getInstance().add(InitClass.ICMD,p.getProperty(InitClass.ICMD));
		InitClass.getInstance().add(InitClass.WCMD,p.getProperty(InitClass.WCMD));		
		InitClass.getInstance().add(InitClass.JCMD,p.getProperty(InitClass.JCMD));
		InitClass.getInstance().add(InitClass.RCMD,p.getProperty(InitClass.RCMD));
		InitClass.getInstance().add(InitClass.MCMD,p.getProperty(InitClass.MCMD));
		InitClass.getInstance().add(InitClass.TCMD,p.getProperty(InitClass.TCMD));
		InitClass.getInstance().add(InitClass.DCMD,p.getProperty(InitClass.DCMD));
		InitClass.getInstance().add(InitClass.ACTION_HIST_SVC,p.getProperty(InitClass.ACTION_HIST_SVC));
		InitClass.getInstance().add(InitClass.BACK_PATH,p.getProperty(InitClass.BACK_PATH));
		InitClass.getInstance().add(InitClass.INTERCEPTOR_TEMPLATE_DIR,p.getProperty(InitClass.INTERCEPTOR_TEMPLATE_DIR));
		InitClass.getInstance().add(InitClass.BTCMD,p.getProperty(InitClass.BTCMD));
	}	
	
	/**
	 * Used when the root is valid: each path value is passed together with mServletPath as its
	 * base in the three-argument add.
	 */
	public void loadAnacondaAllVariables(Properties p) {
		InitClass.getInstance().add(InitClass.ROOT,mServletPath);
		InitClass.getInstance().add(InitClass.SQL,	mServletPath, mSQL);
		InitClass.getInstance().add(InitClass.TUN_LOG,mServletPath, mTunLogPath);
		InitClass.getInstance().add(InitClass.ERR_LOG,mServletPath, mErrPath);
        InitClass.getInstance().add(InitClass.CMD,mServletPath, mCommandPath);
        InitClass.getInstance().add(InitClass.ACMD,mServletPath, mActionLogicPath);
        InitClass.getInstance().add(InitClass.XCMD,mServletPath, mXCommandPath);
        InitClass.getInstance().add(InitClass.VCMD,mServletPath, mViewPath);
        InitClass.getInstance().add(InitClass.FCMD,mServletPath, FILTER_DIR);
		InitClass.getInstance().add(InitClass.XTREME_DIR,mServletPath, p.getProperty(InitClass.XTREME_DIR));
		InitClass.getInstance().add(InitClass.XTREME_ROLE_DIR,mServletPath, p.getProperty(InitClass.XTREME_ROLE_DIR));
		InitClass.getInstance().add(InitClass.SCMD,mServletPath, p.getProperty(InitClass.SCMD));
		InitClass.getInstance().add(InitClass.ICMD,mServletPath, p.getProperty(InitClass.ICMD));
		InitClass.getInstance().add(InitClass.WCMD,mServletPath, p.getProperty(InitClass.WCMD));		
		InitClass.getInstance().add(InitClass.JCMD,mServletPath, p.getProperty(InitClass.JCMD));
		InitClass.getInstance().add(InitClass.RCMD,mServletPath, p.getProperty(InitClass.RCMD));
		InitClass.getInstance().add(InitClass.MCMD,mServletPath, p.getProperty(InitClass.MCMD));
		InitClass.getInstance().add(InitClass.TCMD,mServletPath, p.getProperty(InitClass.TCMD));
		InitClass.getInstance().add(InitClass.DCMD,mServletPath, p.getProperty(InitClass.DCMD));		
		InitClass.getInstance().add(InitClass.MESSAGE_RESOURCE,mServletPath,p.getProperty(InitClass.MESSAGE_RESOURCE));
		InitClass.getInstance().add(InitClass.CCMD,mServletPath,mClassPath);
		InitClass.getInstance().add(InitClass.LIB_PATH,mServletPath,p.getProperty(InitClass.LIB_PATH));
		InitClass.getInstance().add(InitClass.BACK_PATH,mServletPath,p.getProperty(InitClass.BACK_PATH));
		InitClass.getInstance().add(InitClass.ROLE_FILE,mServletPath,mRoleXml);
		// This entry is built by plain string concatenation, so the property must begin with a
		// separator: "/srv/app" plus "/tpl" gives "/srv/app/tpl".
		InitClass.getInstance().add(InitClass.INTERCEPTOR_TEMPLATE_DIR,mServletPath + p.getProperty(InitClass.INTERCEPTOR_TEMPLATE_DIR));
		InitClass.getInstance().add(InitClass.BTCMD,mServletPath, p.getProperty(InitClass.BTCMD));		
		InitClass.getInstance().add(InitClass.ACTION_HIST_SVC,p.getProperty(InitClass.ACTION_HIST_SVC));		
	}	
	
	/**
	 * Copies every remaining property into the registry, but only for keys that do not already
	 * have a value, so the resolved paths and flags set earlier are kept.
	 */
	public void loadAnacondaETCVariables(Properties p) {
		p.forEach( (k,v) -> {
			if( !BusinessHelper.checkBusinessNull((String) InitClass.getInstance().getData((String) k))){
				InitClass.getInstance().add((String)k,(String)v);
			}
		});
	}	
	
	public void loadAnacondaWebRoot() {
		InitClass.getInstance().add(InitClass.WEB_ROOT,mServletPath);
	}
	
	/**
	 * The root is chosen in this order: the system.web.path directory, then the runtime path when
	 * trinity.runtime is "spring-boot", then the container's real path for "/".
	 */
	public void loadAnacondaServletPath(){
		if (root_file != null) {
			mServletPath = root_file.getAbsolutePath();
		}else {
			boolean isSpringBoot = (System.getProperty("trinity.runtime") != null && "spring-boot".equals(System.getProperty("trinity.runtime"))) ? true : false;
			if( isSpringBoot ) {
				mServletPath = ServletUtil.getRuntimePath().getAbsolutePath();
			}else {
				mServletPath = mServletContext.getRealPath("/");	
			}
		}
        // getRealPath can return null, for example for an unexpanded archive, so a null result
        // becomes an empty string for the path joins that follow.
        mServletPath = mServletPath==null?"":mServletPath;		
	}
	
	public void loadAnacondaServletConfig(ServletConfig servletConfig) {
		this.mServletConfig = servletConfig;
	}

	public void loadAnacondaDebugMode(Properties p) {
		mIsDebug	= p.getProperty(InitClass.DEBUG);		
	}
	
	public void loadAnacondaDBCPConnection() {

	}	
	
	public void loadAnacondaServletName(Properties p) {
        mSERVLET_FILE_NAME = p.getProperty(InitClass.SERVLET_FILE_NAME);
		InitClass.getInstance().add(InitClass.SERVLET_FILE_NAME,p.getProperty(InitClass.SERVLET_FILE_NAME));	
		InitClass.getInstance().add(InitClass.REQUEST_COMMAND_PARAMETER,p.getProperty(InitClass.REQUEST_COMMAND_PARAMETER));	
	}	
	
	public void loadAnacondaRoleXml(Properties p) {
		mRoleXml  			= p.getProperty(InitClass.ROLE_FILE);
	}	
	
	public void loadSecurityClass(Properties p) {
		mSessionManagementClass   = p.getProperty(InitClass.SESSION_MANAGEMENT_CLASS);
		mSECURITY_MANAGEMENT_CLASS= p.getProperty(InitClass.SECURITY_MANAGEMENT_CLASS);
		mSECURITY_LEVEL   		  = p.getProperty(InitClass.SECURITY_LEVEL);
		mAuthClass                = p.getProperty(InitClass.AUTH_CLASS);
	}	
	
	/**
	 * The root counts as valid unless the property is present and not "Y": "N" gives false, while
	 * a missing property keeps the caller's true.
	 */
	public boolean loadAnacondaParameter(boolean ServletRootIsValid, Properties p) {
		mIsEarArhive = p.getProperty(InitClass.ServletRootIsValid);
		if (mIsEarArhive != null && !mIsEarArhive.equals("Y"))
			ServletRootIsValid = false;
		
		loadAnacondaPath(p);
		loadAnacondaDefaultPage(p);
		loadAnacondaDefaultDomain(p);
		loadAnacondaDefaultDBCP(p);
		
		return ServletRootIsValid;
	}	

	public void loadAnacondaDefaultDBCP(Properties p) {
		DBCP_JNDINAME  = p.getProperty(InitClass.DBCP_JNDINAME);
		DBCP_jdbcDriver= p.getProperty(InitClass.DBCP_jdbcDriver);
		DBCP_jdbcURL   = p.getProperty(InitClass.DBCP_jdbcURL);
		DBCP_user      = p.getProperty(InitClass.DBCP_user);
		DBCP_password  = p.getProperty(InitClass.DBCP_password);		
		loadAnacondaDBCPConnection();
	}	

	public void loadAnacondaDefaultDomain(Properties p) {
		mDOMAIN = p.getProperty(InitClass.SESSION_DOMAIN_NAME);
		mAuthURL= p.getProperty(InitClass.AuthURL);
	}	
	
	public void loadAnacondaDefaultPage(Properties p) {
		mLoginPage = p.getProperty(InitClass.LoginPage);
		mErrPage   = p.getProperty(InitClass.ERROR_PAGE);
	}	

	public void loadAnacondaPath(Properties p) {
		mTunLogPath = p.getProperty(InitClass.TUN_LOG);
		mErrPath = p.getProperty(InitClass.ERR_LOG);
		mCommandPath = p.getProperty(InitClass.CMD);
		mSQL = p.getProperty(InitClass.SQL);
		mActionLogicPath = p.getProperty(InitClass.ACMD);
        mViewPath = p.getProperty(InitClass.VCMD);
        FILTER_DIR = p.getProperty(InitClass.FCMD);
        mClassPath = p.getProperty(InitClass.CCMD);
        mXCommandPath = p.getProperty(InitClass.XCMD);
        mUploadFolder = p.getProperty(InitClass.UploadFolder);
        mMessageResource = p.getProperty(InitClass.MESSAGE_RESOURCE);
	}
	
	/**
	 * Also stores the ServletContext, which later forwards and path resolution need; when the
	 * system.web.path property is set, it becomes both root_file and the directory the
	 * configuration is read from.
	 */
	public Properties initAnacondaConfig(ServletConfig servletConfig) throws Exception {
		Properties p;
		mServletContext = servletConfig.getServletContext();
		if ( System.getProperty("system.web.path") != null ){
			root_file = new File(System.getProperty("system.web.path"));
			p = Configuration.anacondaInit(root_file, servletConfig);
		} else {
			p = Configuration.anacondaInit(servletConfig);
		}		
		// A null result is only logged here; the caller fails on its first property read.
		if (p == null)
			logger.debug("License Config file error");
		
		return p;
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) {
        start(request,response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		start(request,response);
	}
	
	/**
	 * For example, with MAX_USER 100, the 101st concurrent request raises CONCURRENT to 101, is
	 * rejected, lowers it back to 100 and is redirected to MAX_USER_PAGE; MAX_CONCURRENT was
	 * already raised to 101 before that check.
	 */
	public void start(HttpServletRequest request,HttpServletResponse response) {
		long st = 0;
		long et = 0;
		RequestHelper helper = null;
        
		try {
            st = System.currentTimeMillis();
        
			boolean rejected;
			synchronized(this) {
				CONCURRENT++;

            // The peak is updated before the rejection check, so it can be one higher than the
            // cap.
            if(CONCURRENT > MAX_CONCURRENT)
                MAX_CONCURRENT = CONCURRENT;
			
				rejected = MAX_USER > 0 && MAX_USER  <  CONCURRENT;
				if(rejected)
					CONCURRENT--;
			}
			if(rejected) {
				response.sendRedirect(InitClass.getInstance().getPath(InitClass.MAX_USER_PAGE));
				return;
			}

			try {
				setRequestDefaultConfig(request, response);

				helper = new RequestHelper(this,request,response);

				processRequest(helper);
			} finally {
				synchronized(this) {
					CONCURRENT--;
				}
			}
            
            // MAX_ELAPSE is updated only after a successful request, outside the lock, so parallel
            // requests can overwrite each other's updates.
            et = System.currentTimeMillis();
            
            if( et - st > MAX_ELAPSE )
                MAX_ELAPSE = (et - st);
            
		}catch(Exception e) {
			// Exceptions are passed to ExceptionCenter and not rethrown, so the container sees a
			// normal return.
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * This must run before any parameter is read, because the servlet API applies a request
	 * character encoding only if it is set before parameters are parsed.
	 */
	public void setRequestDefaultConfig(HttpServletRequest request,HttpServletResponse response) throws UnsupportedEncodingException {
		// A client "charset" header overrides both configured encodings; without it, each
		// configured encoding is applied only when it is set.
		if (request.getHeader("charset") != null ) {
			String charset = request.getHeader("charset");
			request.setCharacterEncoding(charset);
			response.setContentType("text/html; charset=" + charset + "");
		}else{
			if (InitClass.getInstance().getPath(InitClass.REQUEST_CHARACTER) != null)
				request.setCharacterEncoding(InitClass.getInstance().getPath(InitClass.REQUEST_CHARACTER));
			if (InitClass.getInstance().getPath(InitClass.RESPONSE_CHARACTER) != null)
				response.setContentType("text/html; charset=" + InitClass.getInstance().getPath(InitClass.RESPONSE_CHARACTER) + "");
		}
		response.setHeader("P3P", "CP='CAO PSA CONi OTR OUR DEM ONL'"); 
	}
	
	/**
	 * Sends a client-side script redirect to the context path plus mErrPage instead of a server
	 * forward.
	 */
	public void goToAnacondaJSPAgainExceptionURL(RequestHelper helper,String strContextPath) {
		printStreamDirect(helper,MessageRedirect("",strContextPath+mErrPage),null);
	}

	/**
	 * Server-side forward to the error page, which fails if the response has already been
	 * committed.
	 */
	public void goToAnacondaExceptionURL(RequestHelper helper)  throws ServletException,IOException{
		RequestDispatcher reqDis = mServletContext.getRequestDispatcher(mErrPage);
		reqDis.forward(helper.getReq(), helper.getRes());
	}	

	/**
	 * Delivers the exception text to mErrPage by writing a self-submitting form that posts it in a
	 * field named "error".
	 */
	public void redirectToAnacondaExceptionURL(RequestHelper helper, String strException, String command) throws Exception {
		String strURL = "";
		if (mErrPage.indexOf("?") > 0)
			strURL = mErrPage + "&error=" + URLEncoder.encode(strException, (String) InitClass.getInstance().getData(InitClass.RESPONSE_CHARACTER));
		else
			strURL = mErrPage + "?error=" + URLEncoder.encode(strException, (String) InitClass.getInstance().getData(InitClass.RESPONSE_CHARACTER));
		printStreamDirect(helper,getFormSubmit("frmError",strException,mErrPage),null);
	}		

	public void setAnacondaJSPExceptionAttribute(RequestHelper helper,Exception ex) {
		helper.setAttr("javax.servlet.jsp.jspException", ex);		
	}
	
	public void logAnacondaJSPException(String next_page,String command, WebAction webAction, View tmpView) {
		logger.debug("--------- JSP ERROR START --------");
		logger.debug("CMD --> " + command);
		if (webAction != null)
			logger.debug(" - Business Service --> " + webAction.getBIZ_SERVICE());		
		logger.debug(" - JSP              --> " + next_page);
		if (tmpView != null) {
			logger.debug("   - JSP :Layout    --> " + tmpView.getLAYOUT());
			logger.debug("   - JSP :Body      --> " + tmpView.getBODY());
			logger.debug("   - JSP :Left      --> " + tmpView.getLEFT());
			logger.debug("   - JSP :Right     --> " + tmpView.getRIGHT());
			logger.debug("   - JSP :Footer    --> " + tmpView.getFOOTER());
		}
		logger.debug("--------- JSP ERROR END --------");
	}	
	
	public void dispatchAnacondaTarget(RequestHelper helper,String next_page, String command, BusinessData bd, ReturnValue returnValue, int URL_STATUS, String URL_MSG, WebAction webAction, View tmpView, PrintWriter out) throws Exception{
		switch (URL_STATUS) {
		case URL_NORMAL:
			goToNormalURL(helper, next_page);
			break;
		case URL_REDIRECT:
			goToRedirectURL(helper, next_page);
			break;
		case URL_REWRITE:
			/** for AJAX */
			String encoding = !BusinessHelper.checkNull(InitClass.ENCODING) ? "utf-8" : InitClass.ENCODING;
			helper.getRes().setContentType("text/xml; charset="+encoding);
			AJAXBusinessData ajax = new AJAXBusinessData(bd,returnValue);
			// JSON output is chosen only when the request parameter json equals "true"; any other
			// value or no value gives XML.
			if (helper.getReq().getParameter("json") != null && "true".equals(helper.getReq().getParameter("json"))) {
				ajax.setJson(true);
			} else {
				ajax.setJson(false); 
			}
			ajax.setBusinessName(command);
			printStreamDirect(helper,ajax.xml(),null);
			break;
		case URL_REFORWARD:
			goToDefaultForward(helper, next_page);
			break;
		// URL_BACK and HISTORY_BACK both step back without a message; only MSG_HISTORY_BACK passes
		// URL_MSG to the alert.
		case URL_BACK:
			goToHistoryBackWithMSG(helper,null,out);
			break;
		case HISTORY_BACK:
			goToHistoryBackWithMSG(helper,null,out);
			break;
		case MSG_HISTORY_BACK:
			goToHistoryBackWithMSG(helper,URL_MSG,out);
			break;
		case URL_ERROR:
			goToErrorURL(helper, next_page,command,webAction,tmpView);
			break;
		default:
			goToDefaultForward(helper, next_page);
			break;
		}
	}
	
	public void goToHistoryBackWithMSG(RequestHelper helper,String URL_MSG,PrintWriter out) {
		printStreamDirect(helper,MessageHistoryBack(URL_MSG),out);		
	}
	
	public void goToRedirectURL(RequestHelper helper,String next_page) throws IOException {
		helper.getRes().sendRedirect(next_page);			
	}
	
	public void goToDefaultForward(RequestHelper helper,String next_page) throws Exception{
		RequestDispatcher reqDis = mServletContext.getRequestDispatcher(next_page);
		reqDis.forward(helper.getReq(),helper.getRes());			
	}
	
	/**
	 * A "target" cookie takes priority over next_page, but only if isForwardableTarget accepts it.
	 */
	public void goToNormalURL(RequestHelper helper,String next_page) throws Exception{
		String strTargetUrl = helper.getCookie("target");
		if (strTargetUrl != null && isForwardableTarget(strTargetUrl))
			goToDefaultForward(helper,strTargetUrl);
		else
			goToDefaultForward(helper,next_page);						
	}


	/**
	 * Accepts only context-relative paths: "/board/list.jsp?x=1" passes, while "board/list.jsp",
	 * "/a/../b", "/a/%2e%2e/b" and "/WEB-INF/web.xml" are refused.
	 */
	private boolean isForwardableTarget(String target) {
		if (!target.startsWith("/"))
			return false;
		String path = target;
		int q = path.indexOf('?');
		if (q >= 0)
			path = path.substring(0, q);
		// The query is already cut off, and backslashes are turned into slashes so "\WEB-INF\x" is
		// checked the same way as "/WEB-INF/x".
		String[] segments = path.replace('\\', '/').split("/");
		boolean first = true;
		for (String segment : segments) {
			String s = segment;
			// Path parameters are stripped before the checks, so "/WEB-INF;x=1/a" is still seen as
			// the WEB-INF segment.
			int sc = s.indexOf(';');
			if (sc >= 0)
				s = s.substring(0, sc);
			// Empty segments from doubled slashes are skipped, so "//META-INF/x" is judged by its
			// first non-empty segment.
			if (s.isEmpty())
				continue;
			if (s.equals("..") || s.equals(".") || s.indexOf('%') >= 0)
				return false;
			// Only the first non-empty segment is checked for the protected directories, so
			// "/app/WEB-INF" passes this rule.
			if (first && (s.equalsIgnoreCase("WEB-INF") || s.equalsIgnoreCase("META-INF")))
				return false;
			first = false;
		}
		return true;
	}

	/**
	 * Logs whatever request context is available, then forwards to next_page.
	 */
	public void goToErrorURL(RequestHelper helper,String next_page, String command, WebAction webAction, View tmpView)  throws Exception{
		if (command != null)	logger.debug("CMD --> " + command);
		if (webAction != null)	logger.debug(" - Business Service --> " + webAction.getBIZ_SERVICE());	
		if (next_page != null)	logger.debug(" - JSP              --> " + next_page);
		if (tmpView != null) {
			logger.debug("   - JSP :Layout    --> " + tmpView.getLAYOUT());
			logger.debug("   - JSP :Body      --> " + tmpView.getBODY());
			logger.debug("   - JSP :Left      --> " + tmpView.getLEFT());
			logger.debug("   - JSP :Right     --> " + tmpView.getRIGHT());
			logger.debug("   - JSP :Footer    --> " + tmpView.getFOOTER());
		}		
		goToDefaultForward(helper, next_page);		
	}	
	
	/**
	 * Rebuilds the query from the parameters, using the first value of each without encoding, and
	 * keeps it only while its length is below MAX_COOKIE_URL_LENGTH (1000000 when unset): with a
	 * limit of 20, "a=1&b=2" (7 chars) gives the request URL plus "?a=1&b=2".
	 */
	public String getCurrentFullURL(RequestHelper helper) {
		String strPKey   = null;
		String strPValue = null;
		StringBuffer sbParam = new StringBuffer();
		int iMax = 1000000;
		String max_length = (String) InitClass.getInstance().getPath(InitClass.MAX_COOKIE_URL_LENGTH);	
		if (BusinessHelper.checkBusinessNull(max_length)) {
			iMax = Integer.parseInt(max_length);  
		}
		
		Enumeration en = helper.getReq().getParameterNames();
		while(en.hasMoreElements()) {
			strPKey   = (String) en.nextElement();
			strPValue = (String) helper.getReq().getParameter(strPKey);
			sbParam.append(strPKey + "=" + strPValue);
			sbParam.append("&");
		}
		String strParamQry = sbParam.toString();
		if (strParamQry.endsWith("&")) {
			strParamQry = strParamQry.substring(0, strParamQry.length() - 1);
		}
		String strCUR_URL = "";
		if (strParamQry.length() < iMax) {
			strCUR_URL = strParamQry;
		}

		if (strCUR_URL != null && strCUR_URL.length() > 0) {
			strCUR_URL  = helper.getReq().getRequestURL().toString() + "?" + strCUR_URL;
		} else {
			strCUR_URL  = helper.getReq().getRequestURL().toString();
		}		
		return strCUR_URL;
	}
	
	/**
	 * Copies each request cookie into businessData as "cookie.<name>" with setFieldValue, so an
	 * existing field of that name gets the new value.
	 */
	public void setAnacondaLastCookie(RequestHelper helper, BusinessData businessData) {
		//Cookie정보 세팅
		Cookie[] cookie = helper.getReq().getCookies();
		if (cookie != null) {
			for(int i = 0; i < cookie.length; i++){
				String strKey   = (String)cookie[i].getName();
				String strValue = (String)cookie[i].getValue();
				businessData.setFieldValue("cookie."+strKey,strValue);
			}
		}		
	}
	
	/**
	 * Merges the object map of a ReturnValue already stored on the request into the new one, then
	 * shifts the URL and page-name histories; webAction must be non-null.
	 */
	public void setAnacondaLastAttribute(String strCUR_URL, RequestHelper helper, ReturnValue returnValue, BusinessData authBusinessData, BusinessData businessData, WebAction webAction) throws UnsupportedEncodingException  {
		Object object = (Object)helper.getAttr(InitClass.getReturnValue());
		if (object != null) {
			ReturnValue preReturnValue = (ReturnValue)object;
			HashMap map = (HashMap)preReturnValue.getmOBJMAP();
			if (map != null) {
				Set set = map.keySet();
				Iterator it = set.iterator();
				while (it.hasNext()) {
					String key = (String)it.next();
					returnValue.addReturnObject(key,map.get(key));
				}						
			}
		}
		
		//ATTRIBUTE 설정
		helper.setAttr(InitClass.getReturnValue(),returnValue);
		helper.setAttr(InitClass.getSessionValue(),authBusinessData);
		
		//Cookie에 이전 정보들 보존
		helper.setCookie(null,InitClass.CUR_URL,strCUR_URL,3600);
		
		// Every history value is read before any is written, so each cookie in the shift gets the
		// previous slot's old value.
		String u1 = StringUtil.getNullString(helper.getCookie(InitClass.PRE_URL));
		String u2 = StringUtil.getNullString(helper.getCookie(InitClass.PRE_URL_1));
		String u3 = StringUtil.getNullString(helper.getCookie(InitClass.PRE_URL_2));
		String u4 = StringUtil.getNullString(helper.getCookie(InitClass.PRE_URL_3));
		String u5 = StringUtil.getNullString(helper.getCookie(InitClass.PRE_URL_4));
		String u  = StringUtil.getNullString(strCUR_URL);
		
		String a1 = StringUtil.getNullString(helper.getCookie(InitClass.NEXT_PAGE_NAME));
		String a2 = StringUtil.getNullString(helper.getCookie(InitClass.NEXT_PAGE_NAME_1));
		String a3 = StringUtil.getNullString(helper.getCookie(InitClass.NEXT_PAGE_NAME_2));
		String a4 = StringUtil.getNullString(helper.getCookie(InitClass.NEXT_PAGE_NAME_3));
		String a5 = StringUtil.getNullString(helper.getCookie(InitClass.NEXT_PAGE_NAME_4));
		String a  = StringUtil.getNullString(webAction.getKOR_NAME());
		
		// Shift with one-hour cookies: PRE_URL_4 takes the old PRE_URL_3, and so on down to
		// PRE_URL, which takes the current URL; the old PRE_URL_4 value is dropped.
		helper.setCookie(null, InitClass.PRE_URL_4 	  , u4, 3600);
		helper.setCookie(null, InitClass.PRE_URL_3 	  , u3, 3600);
		helper.setCookie(null, InitClass.PRE_URL_2 	  , u2, 3600);
		helper.setCookie(null, InitClass.PRE_URL_1 	  , u1, 3600);
		helper.setCookie(null, InitClass.PRE_URL   	  , u , 3600);
		
		// The PRE_URL attributes expose the values from before the shift: PRE_URL gets the old
		// PRE_URL, PRE_URL_1 the old PRE_URL_1, and so on.
		helper.setAttr(InitClass.NEXT_URL,helper.getCookie(InitClass.NEXT_URL));
		helper.setAttr(InitClass.PRE_URL,u1);
		helper.setAttr(InitClass.PRE_URL_1,u2);
		helper.setAttr(InitClass.PRE_URL_2,u3);
		helper.setAttr(InitClass.PRE_URL_3,u4);
		helper.setAttr(InitClass.PRE_URL_4,u5);
		
		// NEXT_PAGE_NAME itself is not written here, because invokeWebAction has already set it to
		// the current action's name.
		helper.setCookie(null,InitClass.NEXT_PAGE_NAME_4,a4,3600);
		helper.setCookie(null,InitClass.NEXT_PAGE_NAME_3,a3,3600);
		helper.setCookie(null,InitClass.NEXT_PAGE_NAME_2,a2,3600);
		helper.setCookie(null,InitClass.NEXT_PAGE_NAME_1,a1,3600);
		
		helper.setAttr(InitClass.CUR_PAGE_NAME,a);
		helper.setAttr(InitClass.NEXT_PAGE_NAME,a1);
		helper.setAttr(InitClass.NEXT_PAGE_NAME_1,a2);
		helper.setAttr(InitClass.NEXT_PAGE_NAME_2,a3);
		helper.setAttr(InitClass.NEXT_PAGE_NAME_3,a4);
		helper.setAttr(InitClass.NEXT_PAGE_NAME_4,a5);
		
		//Ajax
		helper.setAttr(InitClass.MENUID,helper.getValue(InitClass.MENUID));
		// The helper and businessData are exposed as request attributes so the target page can
		// read them.
		helper.setAttr(InitClass.HELPER,helper);
		helper.setAttr(InitClass.getBusinessDataValue(),businessData);
		helper.setAttr(InitClass.CUR_URL,strCUR_URL);		
	}
	
	public void setAnacondaP3PVariables(RequestHelper helper) {
		helper.getRes().setHeader("P3P", "CP='CAO PSA CONi OTR OUR DEM ONL'"); 	
	}
	
	/**
	 * Turns the ReturnValue into an error result: status URL_ERROR, the given text as the
	 * description, mErrPage as the next page and Code -1.
	 */
	public void setAnacondaExceptionVariables(ReturnValue returnValue,Exception e,String command,String catchException) throws Exception {
		returnValue.setURL_STATUS(URL_ERROR);
		returnValue.setMDesc(catchException);		
		returnValue.setNextPage(mErrPage);
		returnValue.Code = -1;
	}	
	
	/**
	 * Puts the exception under the standard JSP exception attribute, then logs the command, the
	 * service and the view parts.
	 */
	public void doAnacondaControllerException(RequestHelper helper, String next_page, String command, WebAction webAction, View tmpView,Exception e) {
		logger.debug("   ---------------- ACTION or BUSINESS ERROR START ----------------");
		logger.debug("    ERROR Attribute START");
		setAnacondaJSPExceptionAttribute(helper, e);
		logger.debug("    ERROR Attribute END");		
		if (command != null)	logger.debug("    CMD --> " + command);
		if (webAction != null)	logger.debug("     - Business Service --> " + webAction.getBIZ_SERVICE());	
		if (next_page != null)	logger.debug("     - JSP              --> " + next_page);
		if (tmpView != null) {
			logger.debug("       - JSP :Layout    --> " + tmpView.getLAYOUT());
			logger.debug("       - JSP :Body      --> " + tmpView.getBODY());
			logger.debug("       - JSP :Left      --> " + tmpView.getLEFT());
			logger.debug("       - JSP :Right     --> " + tmpView.getRIGHT());
			logger.debug("       - JSP :Footer    --> " + tmpView.getFOOTER());
		}		
		logger.debug("   ---------------- ACTION or BUSINESS ERROR END ----------------");		
	}	
	
	/**
	 * Before running the action, stores the current URL and the action's display name in cookies
	 * with max age -1, then applies the role check and default parameters.
	 */
	public ReturnValue invokeWebAction(RequestHelper helper, BusinessData businessData, WebAction webAction) throws Exception {
		String strCurUrl = helper.getCookie(InitClass.NEXT_URL);
		strCurUrl = getCURURL(helper.getReq());
		// MAX_COOKIE_URL_LENGTH must be numeric here, because parseInt throws on a missing value;
		// longer URLs are not stored.
		if (strCurUrl.length() <= Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_COOKIE_URL_LENGTH))) {
			helper.setCookie(null, InitClass.NEXT_URL, strCurUrl, -1);
		}		
		helper.setCookie(null, InitClass.NEXT_PAGE_NAME, webAction.getKOR_NAME(), -1);			

		//AUTH을 Check한다.
		if(BusinessHelper.checkBusinessNull(webAction.getISAUTH())){
			XtremeRoleCollection rolecollection = null;

			// The role collection name comes from businessHelper; if no collection is registered
			// under it, the request fails with AnacondaException.
			String strRoleCollectionName = businessHelper.getRoleString();
		    rolecollection = XtremeRoleManager.getInstance().getRoleCollection(strRoleCollectionName);
			if(rolecollection==null){
				throw new AnacondaException(this,"Role Exception : " + webAction.getISAUTH());	
			}

			XtremeRole role = rolecollection.getXtremeRole(webAction.getISAUTH());
			String resultRole = role==null?null:rolecollection.checkRole(role , businessData);
			// A non-null result means access is denied: the method returns a ReturnValue whose
			// next page is the role's target, with MBRtn set, and the action is not invoked.
			if(resultRole!=null)
			{										
			    logger.error("You don't have any right to Access to [" + webAction.getCOMMAND() + "] , goto "+resultRole);
			    ReturnValue returnValue = new ReturnValue();
			    // For ACTION-type roles, the role URL names another WebAction, and its command
			    // URL, with the dynamic context when one is set, becomes the redirect target.
			    if(role.getRole_url_type()!= null && role.getRole_url_type().equals(InitClass.ACTION))
			    {
			        WebActionXmlResource res = WebActionXmlResource.getInstance();
			        WebAction tmpAction = res.searchWebAction(role.getRole_url());
			        if(BusinessHelper.checkBusinessNull(tmpAction.getDYNAMIC_CONTEXT()))
			            resultRole=InitClass.getInstance().getCommandUrl(tmpAction.getDYNAMIC_CONTEXT(),tmpAction.getCOMMAND());
			        else
			            resultRole=InitClass.getInstance().getCommandUrl(tmpAction.getCOMMAND());
			    }
				returnValue.setNextPage(resultRole);
				returnValue.setMBRtn(true);
				return returnValue;
			}
		}
		
		if( BusinessHelper.checkBusinessNull(webAction.getDEFAULT_PARAMETER())) {
			String  strDefault   = BusinessHelper.revert(webAction.getDEFAULT_PARAMETER());
			
			helper.setDefault(strDefault);
			
			//Default Parameter 설정
			String  arrParam[]    = strDefault.split("&");
			String  subArrParam[] = null;
			for(int i = 0 ; i < arrParam.length ; i++) {
				subArrParam = arrParam[i].split("=", 2);
				businessData.addField(subArrParam[0],subArrParam.length > 1 ? subArrParam[1] : "");
			}
		}

		ReturnValue returnValue = (ReturnValue) WebActionXmlResource.getInstance().invoke(helper,businessData,webAction);
		return returnValue;
	}

	
	/**
	 * When the user is authenticated, each auth field is added twice, for example
	 * "session.USER_ID" and "session.user_id"; the auth data is returned, or the original argument
	 * when there is no authenticated user.
	 */
	public BusinessData convertSessionToAnacondaBusinessData(IAuth auth , BusinessData authBusinessData, BusinessData businessData)
	{
		if(auth!=null && auth.isAuth()) {
			authBusinessData = auth.getBusinessData();
			for(int i=0; i<authBusinessData.size(); i++){
				BusinessItem authBusinessItem = (BusinessItem)authBusinessData.get(i);							
				businessData.addField("session." + authBusinessItem.FIELD_NAME, authBusinessItem.getValue());
				businessData.addField("session." + authBusinessItem.FIELD_NAME.toLowerCase(), authBusinessItem.getValue());
			}
		}
		return authBusinessData;	
	}

	/**
	 * Adds each request cookie as a "cookie.<name>" field using addField.
	 */
	public void convertCookieToAnacondaBusinessData(RequestHelper helper, BusinessData businessData) {
		Cookie[] co = null;
		co = helper.getReq().getCookies();
		if(co!=null){
			for(int i = 0; i < co.length; i++){
				String strKey   = (String)co[i].getName();
				String strValue = (String)co[i].getValue();
				businessData.addField("cookie."+strKey,strValue);
			}											
		}		
	}	

	/**
	 * Reads the header fields that addHeaderToAnacondaBusinessData stores, so it must run after
	 * that method; the whole X-Forwarded-For value, list included, becomes RemoteAddr, and an
	 * empty or "null" value falls back to the socket address.
	 */
	public void addSpecialHeaderToAnacondaBusinessData(RequestHelper helper, BusinessData businessData) {
		if ( businessData.getFieldValue("header.X-Forwarded-For") != null && !businessData.getFieldValue("header.X-Forwarded-For").equals("") 
				&& !businessData.getFieldValue("header.X-Forwarded-For").equals("null")) {
			businessData.setFieldValue("header.RemoteAddr",businessData.getFieldValue("header.X-Forwarded-For"));
		} else {
			businessData.setFieldValue("header.RemoteAddr", helper.getReq().getRemoteAddr());
		}		
	}
	/**
	 * Adds request properties that are not headers under the same "header." prefix; the port is
	 * stored as text.
	 */
	public void addRestHeaderToAnacondaBusinessData(RequestHelper helper, BusinessData businessData) {
		businessData.addField("header.CharacterEncoding",helper.getReq().getCharacterEncoding());
		businessData.addField("header.ContentType",helper.getReq().getContentType());
		businessData.addField("header.ContextPath",helper.getReq().getContextPath());
		businessData.addField("header.Method",helper.getReq().getMethod());
		businessData.addField("header.PathInfo",helper.getReq().getPathInfo());
		businessData.addField("header.Protocol",helper.getReq().getProtocol());
		businessData.addField("header.QueryString",helper.getReq().getQueryString());
		businessData.addField("header.RemoteHost",helper.getReq().getRemoteHost());
		businessData.addField("header.RemoteUser",helper.getReq().getRemoteUser());
		businessData.addField("header.RequestedSessionId",helper.getReq().getRequestedSessionId());
		businessData.addField("header.RequestURI",helper.getReq().getRequestURI());
		businessData.addField("header.ServerName",helper.getReq().getServerName());
		businessData.addField("header.ServletPath",helper.getReq().getServletPath());
		businessData.addField("header.ServerPort",String.valueOf(helper.getReq().getServerPort()));
	}
	
	/**
	 * Adds every request header as a "header.<name>" field, taking only the first value of a
	 * repeated header.
	 */
	public void addHeaderToAnacondaBusinessData(RequestHelper helper, BusinessData businessData) {
		Enumeration en = helper.getReq().getHeaderNames();
		while(en.hasMoreElements()) {
			String strKey = (String)en.nextElement();
			String strValue = helper.getReq().getHeader(strKey);
			businessData.addField("header."+strKey,strValue);
		}
	}

	/**
	 * getSession(true) creates a session when none exists; each attribute is stored as a raw
	 * object under "object.<name>".
	 */
	public void convertSessionObjectToBusinessData(RequestHelper helper, BusinessData businessData) {
		HttpSession ssn = helper.getReq().getSession(true);
		if (ssn != null) {
			Enumeration enu = ssn.getAttributeNames();
			while ( enu.hasMoreElements() ) {
				String ssKey = (String) enu.nextElement();
				businessData.setFieldObject("object."+ssKey,ssn.getAttribute(ssKey));
			}
		}		
	}	

	/**
	 * Multipart fields are added only when no field of the same name exists yet, so values added
	 * earlier take precedence.
	 */
	public void addMultipartToAnacondaBusinessData(RequestHelper helper,BusinessData businessData) throws UnsupportedEncodingException {
		if(helper.getMulti()!=null && helper.getMulti().size()>0){
			for(String k : helper.getMulti().keySet()){
				if(businessData.getField(k)==null)
				businessData.addField(k,(String)helper.getMulti().get(k));
			}
		}
	}
	
	public void convertRequestToAnacondaBusinessData(RequestHelper helper, BusinessData businessData) throws Exception {
		Enumeration en = helper.getReq().getParameterNames();	
		while(en.hasMoreElements()) {		
			String strKey    = (String) en.nextElement();
			// A parameter name that begins with "{" is read as a JSON object, as happens when a
			// raw JSON body is form-posted; its keys become fields, and values must be strings or
			// integers to get past the cast.
			if(strKey.trim().startsWith("{")) {
				Map<String,Object> map = MapUtil.json2Map(strKey);
				if (map != null && map.size() > 0) {
					for(String k : map.keySet()){
						if (map.get(k) instanceof java.lang.Integer) {
							businessData.addField(k,String.valueOf(map.get(k)));
						} else {
							businessData.addField(k,(String)map.get(k));							
						}
					}
				}
				continue;
			}
			String strValue  = (String) helper.getReq().getParameter(strKey);
			// 같은 변수명으로 동시에 여러개의 값이 들어올 경우
			String arrValue[] = (String []) helper.getReq().getParameterValues(strKey);	
			// A parameter sent more than once is stored as an array; a single value is stored as a
			// plain field.
			if(arrValue!=null) {
				if (arrValue.length > 1){
					businessData.addREQUEST_ARRAY(strKey,arrValue);
				} else {
					// The container has already decoded the value with the request's encoding.
					businessData.addField(strKey,strValue);
				}		
			}else {
				businessData.addField(strKey,strValue);
			}			
		}	
	}

	/**
	 * Reads the whole body with the platform default charset, joining lines without separators,
	 * and parses it as a JSON object: {"a":"x","b":[1,2],"c":3} gives a="x", b="[1,2]" and c="3".
	 */
	public void convertJsonDataToBusinessData(RequestHelper helper, BusinessData businessData) {
		String      out = "";
		StringBuffer sb = new StringBuffer();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader    br  = null;
		
		try {
			is  		= helper.getReq().getInputStream();
			isr 		= new InputStreamReader(is);
			br  		= new BufferedReader(isr);
			String line = null;
			
			while((line = br.readLine()) != null) {
				sb.append(line);
			}			
			String in = sb.toString();
			Map<String,Object> requestMap = new HashMap<String,Object>();
			
			try {
				requestMap = mapper.readValue(in, HashMap.class);
				for(String k : requestMap.keySet()){
					Object v = requestMap.get(k);
					businessData.addField(k,(v == null || v instanceof String) ? (String) v : mapper.writeValueAsString(v));
				}
			} catch(Exception e) {
				logger.error(e.toString(), e);
				
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			
			try { if (is != null) { is.close(); }} catch (Exception e1) {}
			try { if (isr != null) { isr.close(); }} catch (Exception e1) {}
			try { if (br != null) { br.close(); }} catch (Exception e1) {}
		}		
	}

	/**
	 * Returns the forward page of the first active filter that matches, or "" when none does; the
	 * current time is a 14-digit yyyyMMddHHmmss number compared with each filter's from and to
	 * bounds.
	 */
	public String checkAnacondaFilter(RequestHelper helper) throws Exception{
		WebActionFilterCollection filterCollection;
		WebActionFilter           filter;
		String next_page = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		long time = Long.parseLong(sdf.format(new Date(System.currentTimeMillis())));
		
		WebActionFilterXmlResource res = WebActionFilterXmlResource.getInstance();
		if(res!=null && res.getSize()>0){
			Iterator filterCollectionIterator = res.getWebActionFilterCollection();                    
			while(filterCollectionIterator.hasNext()){
				filterCollection  = (WebActionFilterCollection) filterCollectionIterator.next();                        
				Iterator filterIterator = filterCollection.iterator();
				while(filterIterator.hasNext()){
					filter = (WebActionFilter)filterIterator.next();
					// Each pattern is compiled on every request and matches case-insensitively.
					Pattern pattern   = Pattern.compile((String)(filter.getUrlpattern()),Pattern.CASE_INSENSITIVE);
					Matcher matcher = null;
					if(filter.getFilter_type().equals("FILTER_URL")){
							// URL filters match against the request URI with the raw query string
							// appended directly.
							matcher = pattern.matcher(helper.getReq().getRequestURI() + helper.getReq().getQueryString());
							if(time >= filter.getFrom_yyyymmddhhmmssSSS() && time <= filter.getTo_yyyymmddhhmmssSSS()){
								if(matcher.find()){
									helper.getReq().setAttribute("FILTER_REQUEST_URL", helper.getReq().getRequestURI());
									helper.getReq().setAttribute("FILTER_QUERY_STRING", helper.getReq().getQueryString());
									next_page = filter.getFilter_forward();
									return next_page;
								}
							}
					}else if(filter.getFilter_type().equals("FILTER_PARAMETER")){
							// For GET, parameter filters check only the query string; the continue
							// moves to the next filter once the query has been tested.
							if(helper.getReq().getMethod().equals("GET")){
						
								if(helper.getReq().getQueryString() != null){
									matcher = pattern.matcher(helper.getReq().getQueryString());
						
									if(time >= filter.getFrom_yyyymmddhhmmssSSS() && time <= filter.getTo_yyyymmddhhmmssSSS()){
										if(matcher.find()){                                
											next_page  = filter.getFilter_forward();
											helper.getReq().setAttribute("FILTER_REQUEST_URL", helper.getReq().getRequestURI());
											helper.getReq().setAttribute("FILTER_QUERY_STRING", helper.getReq().getQueryString());
											return next_page;
										}
									}
								}
								continue;
							}
							Enumeration params = helper.getReq().getParameterNames();
							int loopescaper = 0;
							String paramName = null;
							String strParam = null;
							while(params.hasMoreElements()){
								paramName = (String)params.nextElement();
								strParam  = helper.getReq().getParameter(paramName); 
							
								if(time >= filter.getFrom_yyyymmddhhmmssSSS() && time <= filter.getTo_yyyymmddhhmmssSSS()){
									if((strParam!=null && pattern.matcher(strParam).find()) || (paramName!=null && pattern.matcher(paramName).find())){
										next_page = filter.getFilter_forward();
										helper.getReq().setAttribute("FILTER_REQUEST_URL", helper.getReq().getRequestURI());
										helper.getReq().setAttribute("FILTER_QUERY_STRING", helper.getReq().getQueryString());
										return next_page;
									}
								}
							
								// The counter check comes after the match, so at most 101
								// parameters, names and values, are examined per filter.
								if(loopescaper == 100){
									break;
								}
								loopescaper++;
							}// End While Loop
					}
				}
			}
		}		
		return next_page;
	}
	
	/**
	 * When the action names a rule, a RuleContext is constructed over businessData; whatever it
	 * does happens in that constructor.
	 */
	public void checkRule(RequestHelper helper, BusinessData businessData, WebAction webAction) {
		if(BusinessHelper.checkBusinessNull(webAction.getRULE())){
			new RuleContext(businessData,null);
	    }		
	}

	public void printStreamDirectByJSON(RequestHelper helper,String strData) throws IOException{
            printStreamDirectByJSON(helper,strData,helper.getRes().getWriter());
    }
     
    /**
     * Echoes the data to standard output, writes it to the writer and closes it; the finally block
     * closes it again only if it is still set.
     */
    public void printStreamDirectByJSON(RequestHelper helper,String strData,PrintWriter out) {
		try {
			System.out.println(strData);
			out.print(strData);			
			out.close();
			out  = null;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{if(out!=null)out.close();}catch(Exception ex){};
			out  = null;
		}
	}

	/**
	 * Copies strData into the response writer in Default_Buffer chunks and then closes it; the out
	 * argument is closed only when the copy fails.
	 */
	public void printStreamDirect(RequestHelper helper,String strData,PrintWriter out) {
		BufferedWriter BW  = null;
		StringReader   SR  = null;
		PrintWriter    PW  = null;
		ServletOutputStream sos = null;
		try {			
			BW = new BufferedWriter(helper.getRes().getWriter());
			
        	SR = new StringReader(strData);
        			
            char[] cBuf = new char[Default_Buffer];
            
            int iRead = -1;
            
            while ((iRead = SR.read(cBuf)) != -1) {
                char[] buf = new char[iRead];
                System.arraycopy(cBuf, 0, buf, 0, iRead);
                BW.write(buf, 0, iRead);
                cBuf = new char[Default_Buffer];
            }
            SR.close();
            BW.flush();
            BW.close();			
            SR = null;
            BW = null;
            PW = null;
            sos = null;
		}catch(Exception e){
			e.printStackTrace();
			if(out!=null)out.close();
			out = null;
		}finally{
			try{if(SR!=null)SR.close();}catch(Exception ex){};
			try{if(BW!=null)BW.close();}catch(Exception ex){};
			try{if(PW!=null)PW.close();}catch(Exception ex){};
			try{if(sos!=null)sos.close();}catch(Exception ex){};
            SR = null;
            BW = null;
            PW = null;
            sos = null;
		}
	}	
	
	/**
	 * Routes the debug text through ExceptionCenter as "name-->message".
	 */
	public void debug(String strName ,String strMsg){
        ExceptionCenter.catchException(strName + "-->" + strMsg);
	}
	
	/**
	 * Appends a timestamped, tab-separated line to the file at mTunLogPath; an I/O failure is sent
	 * to ExceptionCenter.
	 */
	public void _Log(String strMsg) {
		PrintWriter oPW = null;
		try {
			File oFile = new File(mTunLogPath);
			oPW = new PrintWriter(new FileWriter(oFile,true),true);
			oPW.println(new java.util.Date()+"\t"+strMsg);
			oPW.close();
		}catch(IOException e) {
			ExceptionCenter.catchException(e);			
			try{if(oPW!=null)oPW.close();}catch(Exception ex){}
		}
	}	
	
	/**
	 * With "Saved" and "/main.do", it gives an alert('Saved') followed by a location change to
	 * "/main.do"; an empty URL gives history.back() followed by a reload instead.
	 */
	public String MessageRedirect(String pMsg, String pUrl) {
		String strMsg = "";
		if (!"".equals(pUrl)) {
			strMsg = "<script language='javascript'>\n"
					+ (pMsg == null || pMsg.equals("") ? "" : ("alert('" + pMsg + "');\n"))
					+ "document.location.href='" + pUrl+"';\n"
					+ "</script>\n";
		} else {
			strMsg = "<script language='javascript'>\n"
				+ (pMsg == null || pMsg.equals("") ? "" : ("alert('" + pMsg + "');\n"))
				+ "history.back();document.location.reload();\n"
				+ "</script>\n";
		}	
		
		return strMsg;
	}
	
	public String getFormSubmit(String frmName,String data,String url) {
		String strMsg = "";
		// textarea 안의 내용이 마크업으로 해석되지 않도록 escape 한다.
		String safeData = data == null ? null : data.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		strMsg = "<html><body><form name='"+frmName+"' method='post' action='"+url+"' ><textarea name='error' style='width:0px;height:0px;' cols=0 rows=0>"+safeData+"</textarea></form><script language='javascript'>\n"
		+ frmName + ".submit();\n"
		+ "</script>\n</body></html>";	
		
		return strMsg;
	}	
	
	/**
	 * Builds a script that shows the optional alert and then goes back one page in the browser
	 * history.
	 */
	public String MessageHistoryBack(String pMsg) {
		String strMsg = "";
		strMsg = "<script language='javascript'>\n"
				+ (pMsg == null || pMsg.equals("") ? "" : ("alert('" + pMsg + "');\n"))
				+ "history.back();\n"
				+ "</script>\n";	
		return strMsg;
	}	
	
	public void writeHeader(HttpServletRequest request) throws Exception{
		debug(".","------------------- HEADER START ------------------");
		Enumeration en = request.getHeaderNames();
		while(en.hasMoreElements())
		{
			String strName = (String)en.nextElement();
			debug(".",strName + "==>" + request.getHeader(strName));
		}
		debug(".","------------------- HEADER END ------------------");
	}	
	
	public void writeParam(HttpServletRequest request) throws Exception{
		debug(".","------------------- PARAM START ------------------");
		Enumeration en = request.getParameterNames();
		while(en.hasMoreElements())
		{
			String strName = (String)en.nextElement();
			debug(".",strName + "==>" + request.getParameter(strName));
		}	
		debug(".","------------------- PARAM END ------------------");
	}	
	
	/**
	 * The joined string is encoded as a whole, so separators are encoded as well: "a=1&b=2"
	 * becomes "a%3D1%26b%3D2" in the REQUEST_CHARACTER encoding.
	 */
	public String getParameterToQueryString(HttpServletRequest request) throws UnsupportedEncodingException{
		String strKey   = null;
		String strValue = null;
		StringBuffer sb = new StringBuffer();

		Enumeration en = request.getParameterNames();
		while(en.hasMoreElements())
		{
			strKey   = (String)en.nextElement();
			strValue = (String)request.getParameter(strKey);
			sb.append(strKey + "=" + strValue);
			sb.append("&");
		}
		String strQry = sb.toString();
		if(strQry.endsWith("&"))
		{
			strQry = strQry.substring(0,strQry.length()-1);
		}
		return URLEncoder.encode(strQry,(String) InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER));
	}	
	
	/**
	 * Appends the encoded query to the request URL, or returns the bare URL when there are no
	 * parameters.
	 */
	public String getCURURL(HttpServletRequest request) throws UnsupportedEncodingException {
		String strCUR_URL = getParameterToQueryString(request);
		if(strCUR_URL!=null&&strCUR_URL.length()>0)
		{
			return request.getRequestURL().toString() + "?" + strCUR_URL ;
		}else{
			return  request.getRequestURL().toString();
		}		
	}	

	/**
	 * Order: compute the current URL, record the previous command, make sure a BI key exists, copy
	 * cookies in, set P3P and the history attributes, then dispatch by the view's status; tmpView
	 * must be non-null.
	 */
	public void forwardOrRedirect(RequestHelper helper,BusinessData authBusinessData, BusinessData businessData, String next_page, ReturnValue returnValue, WebAction webAction,View tmpView, String command,String URL_MSG) throws Exception{
    	try{

			PrintWriter out  = null;

			//현재 URL을 구한다.
			String strCUR_URL = getCurrentFullURL(helper);

			//BI를 위한 BI 전 URL을 가져오기 위함
			if (webAction != null) {
				helper.setCookie(null, "BI_BEFORE_COMMAND", webAction.getURIKEY(), 3600);		
			}
			
			//새롭게 BI KEY 생성
			makeBIKey(helper);
			
			setAnacondaLastCookie(helper,businessData);
			
			setAnacondaP3PVariables(helper);
			
			if (webAction != null) {
				setAnacondaLastAttribute(strCUR_URL,helper,returnValue,authBusinessData,businessData,webAction);
			}
			
			//view update
			dispatchAnacondaTarget(helper,next_page,command,businessData,returnValue,tmpView.getUrlStatus(),URL_MSG,webAction,tmpView,out);

		}catch(Exception e){
			ExceptionCenter.catchException(e);
			// The exception is rethrown after being reported, and the finally block clears
			// XtremeContext whether or not the call succeeds.
			throw e;
		}finally{
			XtremeContext.remove();
		}    	
    }

	/**
	 * Reuses the BI_KEY cookie when it has a value; otherwise it generates a key and stores it in
	 * a cookie with max age -1.
	 */
	public String makeBIKey(RequestHelper helper) {
		String strPrivateKey = helper.getCookie("BI_KEY");
		if(!BusinessHelper.checkBusinessNull(strPrivateKey)){	
			strPrivateKey = BusinessHelper.getKey("BI_KEY");
			helper.setCookie(null,"BI_KEY", strPrivateKey,-1);
		}
		return strPrivateKey;		
	}

    public View selectView(RequestHelper helper, WebAction webAction) throws Exception {

      	View tmpView  = null;
    	String strAnacondaLayout = null;
    	
    	ViewXmlResource   viewXmlResource = ViewXmlResource.getInstance();
    	View view = viewXmlResource.searchView(webAction.getFORWARD());

		// An action with no FORWARD gets a placeholder view with status URL_REWRITE, which
		// dispatchAnacondaTarget answers as AJAX XML or JSON.
		if(!BusinessHelper.checkBusinessNull(webAction.getFORWARD())){
            tmpView = new View();
            tmpView.setUrl("NONE");
            tmpView.setUrlStatus(URL_REWRITE);
            return tmpView;
        }	
        // XTREME Layout이 있는지 체크하여 layout 정의
        if (XtremeContext.get() != null ) {
        	// A layout from XtremeContext takes priority; the action collection's WAC_LAYOUT is
        	// used only when that gives no value.
        	strAnacondaLayout = businessHelper.getXtremeView(webAction.getWEBACTION_COLLECTION_ID());
        }
      	// XTREME Layout이 없고, WAC_LAYOUT이 정의되어 있으면 WAC에 정의된 표준 LAYOUT으로 사용
        if (!BusinessHelper.checkBusinessNull(strAnacondaLayout) && BusinessHelper.checkBusinessNull(webAction.getWAC_LAYOUT())) {
    		strAnacondaLayout = webAction.getWAC_LAYOUT();			    			    				    		
        }
        
        if(view != null){
            // A copy is taken so that URL and status changes made below for this request do not
            // alter the stored view definition.
            tmpView = view.copy();
        }
        // XTREME Layout 이 정의 되어 있는 경우 copy 객체에 DEFAULT Area로 정의된 View로 설정함
        if (BusinessHelper.checkBusinessNull(strAnacondaLayout) && tmpView!= null && BusinessHelper.checkBusinessNull(tmpView.getBODY()) && !"N".equals(tmpView.getViewItem(InitClass.XTREME_USE_YN))) {
    		helper.setAttr(InitClass.DEFAULT_LAYOUT_NAME,strAnacondaLayout);
    		DefaultXmlResource res = DefaultXmlResource.getInstance();
    	    DefaultXmlDataCollection res_layout = res.getDefaultXmlDataCollection("AnacondaLayout");
    		// The layout must be registered in AnacondaLayout; "table" structures use
    		// DEFAULT_TABLE as their area, and all others use DEFAULT_AREA.
    		if ("table".equals(res_layout.getDefaultXmlData(strAnacondaLayout).getData("structure"))) {
    			helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_TABLE));    			
    		} else {
    			helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_AREA));
    		}    		    		
    		helper.setAttr(InitClass.LAYOUT_BODY,tmpView.getBODY());
    		tmpView.setUrl(InitClass.getInstance().getPath(InitClass.DEFAULT_LAYOUT));
    		tmpView.setUrlStatus(URL_NORMAL);	
        	// XTREME Layout 이 정의 되어 있는 경우 copy 객체에 DEFAULT Area로 정의된 View로 설정함 끝
        } else {
    		if (tmpView != null) {
    			String strLayoutType = tmpView.getViewItem("LAYOUT_TYPE");
    			// Views without LAYOUT_TYPE are treated as BASIC_PATH.
    			if( !BusinessHelper.checkBusinessNull(strLayoutType) )
    				strLayoutType = "BASIC_PATH";

    			//Absolute Mode(parent위치에서 상대적으로 구성)
    			if (strLayoutType.equals("BASIC_PATH") || strLayoutType.equals("DIRECT_PATH")) {
    				ViewHelper tmpViewHelper = new ViewHelper();
    				tmpView.setUrl(tmpViewHelper.setViewToRequestAttr(helper,tmpView));
    				// Path views normally keep their copied status, but VIEW_TYPE "REDIRECT"
    				// switches them to URL_REDIRECT.
    				if(tmpView.getVIEW_TYPE()!=null&&tmpView.getVIEW_TYPE().equals("REDIRECT")){
    					tmpView.setUrlStatus(URL_REDIRECT);
    				}
    			}else
    			//Anaconda Frame Mode(AnacondaLayout.xml에서 LAYOUT을 찾는다)
    			if (strLayoutType.equals("ANACONDA_VIEW")) {
    				DefaultXmlResource res = DefaultXmlResource.getInstance();
    	    	    DefaultXmlDataCollection res_layout = res.getDefaultXmlDataCollection("AnacondaLayout");    	    	    
    				// The view's own LAYOUT is used only if it is registered; its DEFAULT_AREA
    				// item, when set, takes priority over the area chosen from the structure.
    				if (BusinessHelper.checkBusinessNull(tmpView.getLAYOUT()) && res_layout.getDefaultXmlData(tmpView.getLAYOUT()) != null ) {
    					helper.setAttr(InitClass.DEFAULT_LAYOUT_NAME,tmpView.getLAYOUT());    					
    	        		if (BusinessHelper.checkBusinessNull(tmpView.getViewItem(InitClass.DEFAULT_AREA))) {
        					helper.setAttr(InitClass.DEFAULT_AREA, tmpView.getViewItem(InitClass.DEFAULT_AREA));        					
        				} else {
        					if ("table".equals(res_layout.getDefaultXmlData(tmpView.getLAYOUT()).getData("structure"))) {
        						helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_TABLE));
        					} else {
        						helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_AREA));
        					}
        				}
    				} else {
    					helper.setAttr(InitClass.DEFAULT_LAYOUT_NAME,InitClass.getInstance().getPath(InitClass.DEFAULT_LAYOUT_NAME));
    					helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_AREA));		    				
    				}
    				helper.setAttr(InitClass.LAYOUT_BODY,tmpView.getBODY());
    				tmpView.setUrl(InitClass.getInstance().getPath(InitClass.DEFAULT_LAYOUT));
    				tmpView.setUrlStatus(URL_NORMAL);
    			}else{
    				//Parent Mode
    				if(strLayoutType.equals("PARENT_VIEW")){
    					DefaultXmlResource res = DefaultXmlResource.getInstance();
        	    	    DefaultXmlDataCollection res_layout = res.getDefaultXmlDataCollection("AnacondaLayout");        	    	    
    					// Parent mode takes the layout from the action's LAYOUT_NAME when it is
    					// registered and always uses DEFAULT_AREA; the URL status is left as
    					// copied.
    					if(BusinessHelper.checkBusinessNull(webAction.getLAYOUT_NAME()) && res_layout.getDefaultXmlData(webAction.getLAYOUT_NAME()) != null ){
    						helper.setAttr(InitClass.DEFAULT_LAYOUT_NAME, webAction.getLAYOUT_NAME());
    						helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_AREA));
    					}else{
    						helper.setAttr(InitClass.DEFAULT_LAYOUT_NAME,InitClass.getInstance().getPath(InitClass.DEFAULT_LAYOUT_NAME));
    						helper.setAttr(InitClass.DEFAULT_AREA, InitClass.getInstance().getPath(InitClass.DEFAULT_AREA));		    				
    					}
    					helper.setAttr(InitClass.LAYOUT_BODY,tmpView.getBODY());
    					tmpView.setUrl(InitClass.getInstance().getPath(InitClass.DEFAULT_LAYOUT));
    				}else{
    					// Any other LAYOUT_TYPE value returns null instead of a view.
    					return null;
    				}
    			}
    		}
        }
        return tmpView;
    }
    
   
}
