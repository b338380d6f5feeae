/*
 * Holds the application's configuration as one shared instance. It keeps a table of named string
 * settings, which add fills and getPath or getData read. It also holds many public static strings
 * that act as setting keys, request parameter names, XML tag fragments and default values. The add
 * methods keep the first value stored under a key, so a new value takes effect only after release
 * clears the table. The log-file getters read the ErrLog or TunLog setting, create the directory
 * or file on disk when it is missing, and cache the File, so settings must be loaded before the
 * first call.
 */
package com.talreza.anaconda.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class InitClass {

	/**
	 * None of these statics is final, so any code can reassign them. Most of them hold the name of
	 * a setting, not its value: the value comes from passing the name to getPath.
	 */
	public static String BIZ_TREE_TAIL	="BIZ_TREE";
	public static String DEFAULT_XML_DATA_TAIL	="DEFAULT_XML_DATA";
	public static String JSP_TAIL="JSP";
	public static String CTX_TAIL="CTX_TAIL";
	public static String VIEW_TAIL="VIEW";
	public static String WEB_TAIL	="WEB";
	public static String XTR_TAIL	="XTR";
	public static String BIZ_TAIL	="BIZ";
	public static String FILTER_TAIL	="FILTER";
	public static String INT_TAIL	="INT";
	public static String POJO_TAIL	="POJO";
	public static String EJB_TAIL	="EJB";
	public static String ROLE_TAIL	="ROLE";
	public static String XROLE_TAIL	="XROLE";
	public static String LAYOUT_TAIL	="LAYOUT";
	public static String SITE_TAIL	="SITE";
	public static String BACK_PATH	="BACK_PATH";
	public static String XTREME_USE_YN	="XTREME_USE_YN";
	public static String DEFAULT_AREA	="DEFAULT_AREA";
	public static String DEFAULT_TABLE	="DEFAULT_TABLE";
	public static String KEY	="INIT.KEY";
	public static String BTCMD	="BTCMD_PATH";

	public static String DEFAULT_LAYOUT	="DEFAULT_LAYOUT";
	public static String DEFAULT_LAYOUT_NAME	="DEFAULT_LAYOUT_NAME";
	public static String XTREME_KOR_NAME	="XTREME_KOR_NAME";
	public static String MCMD = "MCMD_PATH";
	public static String TCMD			="TCMD_PATH";

	public static String MAX_USER = "MAX_USER";
	public static String MAX_USER_PAGE = "MAX_USER_PAGE";
	public static String MAX_BI_QUEUE="MAX_BI_QUEUE";
	public static String MAX_DEBUG_QUEUE="MAX_DEBUG_QUEUE";
    public static String MAX_ERROR_QUEUE="MAX_ERROR_QUEUE";
    public static String MAX_CACHE_QUEUE="MAX_CACHE_QUEUE";
    
	public static String RCMD			="ROLE_PATH";
 
	public static String ROOT = "ROOT";

	public static String BI_DBQUEUE_SERVICE_NAME   ="BI_DBQUEUE_SERVICE_NAME";
	
	public static String UPLOADFOLDER_IS_RELATIVE	="UploadFolderIsRelative";
	
	public static String UPLOAD_ENCODING	="UPLOAD_ENCODING";
	public static String UPLOAD_SIZE	="UPLOAD_SIZE";
	public static String MULTI_FILE_CHARACTER	="MULTI_FILE_CHARACTER";
	public static String REQUEST_CHARACTER	="REQUEST_CHARACTER";
	public static String RESPONSE_CHARACTER	="RESPONSE_CHARACTER";

	public static String SA_ID = "SA_ID";
	public static String SA_PASSWORD = "SA_PASSWORD";

	public static String ADMIN_SRC_PATH	="ADMIN_SRC_PATH";

	public static String ENV_MANAGER = "ENV_MANAGER";
	public static String FILE_SERVER_PORT = "FILE_SERVER_PORT";
	public static String ANACONDA_DB_SERVICE = "ANACONDA_DB_SERVICE";



	public static String SQL 		= "SQL_PATH";
	public static String CMD 		= "CMD_PATH";
	/**
	 * Key for the error log location, read by getExceptionLogFile, getCustomLogFile and
	 * getLogFile. Its value may name a directory or a file prefix.
	 */
	public static String ERR_LOG 	= "ErrLog";
	/**
	 * Key for the tuning log location, read by getTunLogFile and, through it, by getTunFile.
	 */
	public static String TUN_LOG	= "TunLog";
	public static String ACMD		= "ACMD_PATH";
	public static String XCMD		= "XCMD_PATH";
	public static String VCMD		= "VCMD_PATH";
	public static String DCMD		= "DCMD_PATH";
	public static String FCMD		= "FCMD_PATH";
	public static String SCMD		= "SCMD_PATH";		

	public static String EJBSRC		="EJBSRC_PATH";			
	
	public static String ICMD		= "ICMD_PATH";
	public static String WCMD		= "WEBINF_CLASS_PATH";
	public static String JCMD		= "JSP_PATH";
	
	public static String CCMD		= "CLASS_PATH";
	public static String LIB_PATH	= "LIB_PATH";
	
	public static String DBCP_JNDINAME			="DBCP_JNDINAME";
	public static String DBCP_jdbcDriver		="DBCP_jdbcDriver";
	public static String DBCP_jdbcURL			="DBCP_jdbcURL";
	public static String DBCP_user				="DBCP_user";
	public static String DBCP_password			="DBCP_password";
	
	public static String WEB_ROOT	="WEB_ROOT";
	public static String INTERCEPTOR_TEMPLATE_DIR = "INTERCEPTOR_TEMPLATE";
	public static String XTREME_DIR = "XtremeDir";
	public static String XTREME_ROLE_DIR = "XtremeRoleDir";
	public static String XTREME_LAYOUT_DIR = "XtremeLayoutDir";

	public static String ROLE_NAMESPACE = "ROLE_NAMESPACE";
	public static String LAYOUT_NAMESPACE = "LAYOUT_NAMESPACE";
	public static String MESSAGE_NAMESPACE = "MESSAGE_NAMESPACE";
	
	public static String XTREME_LAYOUT = "XTREME_LAYOUT";
	public static String XTREME_LAYOUT_TOP = "XTREME_LAYOUT_TOP";			
	public static String XTREME_LAYOUT_FOOTER = "XTREME_LAYOUT_FOOTER";	
	public static String XTREME_LAYOUT_BODY = "XTREME_LAYOUT_BODY";
	public static String XTREME_LAYOUT_LEFT = "XTREME_LAYOUT_LEFT";
	public static String XTREME_LAYOUT_RIGHT = "XTREME_LAYOUT_RIGHT";
	
	public static String XTREME_ROLE 		= "XTREME_ROLE";
	public static String XTREME_ROLE_CLICK_MESSAGE 	= "XTREME_ROLE_CLICK_MESSAGE";
	public static String XTREME_ROLE_NAME 		= "XTREME_ROLE_NAME";
	public static String XTREME_ROLE_FIELD_NAME 	= "XTREME_ROLE_FIELD_NAME";
	public static String XTREME_ROLE_VALUE 		= "XTREME_ROLE_VALUE";
	public static String XTREME_ROLE_URL 		= "XTREME_ROLE_URL";
	public static String XTREME_ROLE_URL_TYPE   = "XTREME_ROLE_URL_TYPE";
	public static String URL 		= "URL";
	public static String ACTION 		= "ACTION";
	public static String ACTION_HIST_SVC 		= "ACTION_HIST_SVC";
		
	public static String XTREME_ROLE_TYPE 		= "XTREME_ROLE_TYPE";
	public static String XTREME_ROLE_EXPRESSION 		= "XTREME_ROLE_EXPRESSION";
	public static String XTREME_DEPEND 		= "XTREME_DEPEND";

	public static String DATASOURCE 		= "DATASOURCE";
	public static String AUTH_CLASS 		= "AUTH_CLASS";

	public static String ServletRootIsValid   	= "ServletRootIsValid";
	public static String LoginPage  			= "LoginPage";
	
	public static String SESSION_DOMAIN_NAME 				= "SESSION_DOMAIN_NAME";  //서버 도메인이름
	public static String UploadFolder 				= "UploadFolder"; //업로드 폴더경로
	public static String AuthURL    = "AuthURL";  
	/**
	 * Returned as is by getActionClassPath, so that method yields an empty string unless this
	 * field is reassigned.
	 */
	public static String ACTION_CLASS_PATH 		= "";


	public static String POJO 		= "POJO";


	public static String JSP 		= "JSP";
	public static String INTERCEPTER 			="INTERCEPTER";
	public static String SESSION_MANAGEMENT_CLASS= "SESSION_MANAGEMENT_CLASS";	
	public static String NOMEMBER_SESSION_MANAGEMENT_CLASS= "NOMEMBER_SESSION_MANAGEMENT_CLASS";	 //비회원 세션관리

	public static String SECURITY_MANAGEMENT_CLASS 	= "SECURITY_MANAGEMENT_CLASS";
	public static String COOKIE_TMP_KEY 	= "COOKIE_TMP_KEY";
	public static String COOKIE_TMP_KEY_OK 	= "COOKIE_TMP_KEY_OK";
	public static String SECURITY_LEVEL				= "SECURITY_LEVEL";
	public static String DEFAULT_COOKIE 	= "CBUserInfo";
	public static String MEMBER_COOKIE 	= "MEMBER_COOKIE";
	public static String NOMEMBER_COOKIE 	= "NOMEMBER_COOKIE";
	public static String J4MEMBER_COOKIE 	= "J4MEMBER_COOKIE";
	//	암호화 
	public static String PW_ENC_SSK  ="object.RSA";
		
	
	public static String ROLE_FILE="ROLE_PATH";
	public static String SERVLET_FILE_NAME	="SERVLET_FILE_NAME";
	/**
	 * getCommandUrl uses this as a key into the table, not as the literal parameter name. The name
	 * in the built URL is whatever value was added under "CMD".
	 */
	public static String REQUEST_COMMAND_PARAMETER = "CMD";
	public static String REQUEST_FILE_PARAMETER= "filename";
	
	public static String ENCODING 				= "euc-kr";
	public static String CONTENT_TYPE 			= "text/html;charset=euc-kr";
	/**
	 * Default returned by getUploadFolder until setUploadFolder replaces it for all callers.
	 */
	public static String UPLOAD_FOLDER 			= "/home/web/upload";	
	public static String DEFAULT 				= "DEFAULT";
	public static String DEFAULT_LOG 				= "log.log";
//ViewLayout
	public static String RETURN_PARAMETER		= "Return";	
	public static String SESSION_PARAMETER		= "Session";
	public static String LAYOUT_PARAMETER		= "Layout";	
	public static String LAYOUT_BODY			= "Body";	
	public static String COOKIE_PARAMETER		= "Cookie";
	public static String BUSINESS_PARAMETER		= "BusinessDataParameter";
	public static String XTREME_PARAMETER		= "Xtreme";
	
	public static String PRE_URL				= "PRE_URL";
	public static String PRE_URL_1				= "PRE_URL_1";
	public static String PRE_URL_2				= "PRE_URL_2";
	public static String PRE_URL_3				= "PRE_URL_3";
	public static String PRE_URL_4				= "PRE_URL_4";

	public static String PRE_CMD				= "PRE_CMD";
	public static String PRE_CMD_1				= "PRE_CMD_1";
	public static String PRE_CMD_2				= "PRE_CMD_2";
	public static String PRE_CMD_3				= "PRE_CMD_3";
	public static String PRE_CMD_4				= "PRE_CMD_4";

	public static String NEXT_URL				= "NEXT_URL";
	
	public static String CUR_PAGE_NAME			= "CUR_PAGE_NAME";
	public static String NEXT_PAGE_NAME			= "NEXT_PAGE_NAME";
	public static String NEXT_PAGE_NAME_1		= "NEXT_PAGE_NAME_1";
	public static String NEXT_PAGE_NAME_2		= "NEXT_PAGE_NAME_2";
	public static String NEXT_PAGE_NAME_3		= "NEXT_PAGE_NAME_3";
	public static String NEXT_PAGE_NAME_4		= "NEXT_PAGE_NAME_4";

	public static String ENC_PARAM          = "Q";
	public static String CUR_URL                = "CUR_URL";
	public static String HELPER				= "HELPER";
	public static String REQUEST				= "REQUEST";
	public static String MENUID				= "menuid";
	
	public static String MAX_COOKIE_URL_LENGTH	="MAX_COOKIE_URL_LENGTH";
	public static String MAX_ERR_LOG_COUNT 	="MAX_ERR_LOG_COUNT";
	
	
	/**
	 * Settings table, raw-typed with String values that are cast on read. Hashtable rejects null
	 * keys and values, which is why the add methods skip a null value; a null name would throw
	 * from containsKey.
	 */
	private Hashtable mHash;
	/**
	 * Cached error log file for getFile. file1 with file1Date belongs to getCustomFile, and file2
	 * belongs to getTunFile.
	 */
	private File file=null;
	private File file1=null;
	private String file1Date=null;
	private File file2=null;
	
	/**
	 * volatile is required for the double-checked locking in getInstance, so another thread never
	 * sees a reference to a partly constructed instance.
	 */
	private static volatile InitClass mInitClass=null;
	
	public static String ERR_PAGE="";
	/**
	 * Appended to log file names when the log setting names a directory. Changing it does not
	 * rename a file that is already cached.
	 */
	public static String SESSION_DOMAIN   ="default.domain";
	
	public static String MESSAGE_RESOURCE	="MessageResource";

	public static String ERROR_PAGE ="ErrorPage";

	public static String DEBUG="debug";
	public static String TRACE="trace";

	public static String IS_SERVLET_SUCCESS = "false";

	public static String DEFAULT_FILE_NAME = "DEFAULT_FILE";
	public static String XML_CONVERTING_EXCEPTION = "Xml Converting Exception";
	public static String XML_INTROSPECT_EXCEPTION = "Xml Introspection Exception";
	public static String XML_TAG = "xml";
	public static String XML_ID = "id";
	public static String XML_DATA_TAG = "Data";
	public static String XML_DATA_ELEMENT = "DATA_";
	public static String XML_ATTR_ELEMENT = "A_";
	public static String XML_ELEMENT_ = "E_";
	public static String XML_DATA_ELEMENT_1 = "DATA_1";
	public static String XML_ELEMENT_1 = "E_1";
	public static String BEAN_GET_HEADER = "get";
	public static String BEAN_SET_HEADER = "set";
	
	/**
	 * Private, so getInstance is the only way to create the instance. That is why reading
	 * mInitClass.mHash and this.mHash reach the same table.
	 */
	private InitClass() {
		mHash = new Hashtable();
	}
		
	/**
	 * The first null check avoids taking the lock once the instance exists. The second check,
	 * inside the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static InitClass getInstance() {
		if(mInitClass == null) {
			synchronized(InitClass.class) {
				if(mInitClass == null) {
					mInitClass = new InitClass();
				}
			}
		}
		return mInitClass;
	}

	/**
	 * Builds the error log file on the first call and reuses it afterwards. If ErrLog names a
	 * directory, or a missing path that mkdirs creates, the name is the setting plus
	 * SESSION_DOMAIN plus ".err". For example, "/logs/" with "default.domain" gives
	 * "/logs/default.domain.err". Otherwise ".err" is appended directly to the setting.
	 */
	public File getFile() throws IOException {
		// Later calls skip this block, so changes to ErrLog or SESSION_DOMAIN after the first call
		// do not affect the returned file.
		if(file == null) {
			InitClass init_class = InitClass.getInstance();
			File dir = new File(init_class.getExceptionLogFile());
			synchronized(this)
			{
				if(!dir.exists())
				{
					dir.mkdirs();
				}
				if(dir.isDirectory()){
					file=new File(init_class.getExceptionLogFile()+SESSION_DOMAIN+".err");
				}else{
					file=new File(init_class.getExceptionLogFile()+".err");
				}
			}
		}
		// Checked on every call, so a log file deleted after caching is recreated. createNewFile
		// leaves an existing file untouched.
		if(!file.exists())
		{
			file.createNewFile();
		}
		return file;
	}
	/**
	 * Same layout as getFile, with an eight-digit yyyyMMdd suffix after ".err". file1 is rebuilt
	 * when the date changes, so each day is written to its own file.
	 */
	public File getCustomFile() throws IOException {
		// Formats the current date as eight digits, so one log file exists per calendar day.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		// file1Date is compared here and set inside the lock below. On the same day this block is
		// skipped and the cached file is reused.
		if(file1 == null || !today.equals(file1Date)) {
			InitClass init_class = InitClass.getInstance();
			File dir = new File(init_class.getExceptionLogFile());
			synchronized(this)
			{
				if(!dir.exists())
				{
					dir.mkdirs();
				}
				if(dir.isDirectory()){
					file1=new File(init_class.getExceptionLogFile()+SESSION_DOMAIN+".err." + today);
				}else{
					file1=new File(init_class.getExceptionLogFile()+".err." + today);
				}
				// Remembers which day file1 was built for. Without it the date test would fail on
				// every call and the file would be rebuilt each time.
				file1Date = today;
			}
		}
		if(!file1.exists())
		{
			file1.createNewFile();
		}
		return file1;
	}
	/**
	 * Caches its own file, separate from getFile. The TunLog path is checked here, and the final
	 * name is built from TunLog plus a yyyyMMdd suffix.
	 */
	public File getTunFile() throws IOException {
		if(file2 == null) {
			InitClass init_class = InitClass.getInstance();
			File dir = new File(init_class.getTunLogFile());
			synchronized(this)
			{
				if(!dir.exists())
				{
					if(dir.isDirectory()){
						dir.mkdirs();
					}else{
						dir.createNewFile();
					}	
				}
				if(dir.isDirectory()){
					// The date suffix is taken only when file2 is first built. Because there is no
					// date comparison as in getCustomFile, later calls return that same file.
					file2=new File(init_class.getTunLogFile()+SESSION_DOMAIN+"." + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
				}else{
					file2=new File(init_class.getTunLogFile()+"." + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
				}
			}
		}
		if(!file2.exists())
		{
			file2.createNewFile();
		}
		return file2;
	}
	/**
	 * Returns an empty string instead of null for an unknown key, so callers can concatenate the
	 * result directly.
	 */
	public String getPath(String strName) {
		String strPath="";
			
		if (( (String) mInitClass.mHash.get(strName) )!=null){
			strPath= (String) mInitClass.mHash.get(strName);
		}	
		return strPath;
	}

	/**
	 * object에 매핑된 initData 정보 취득
	 *@param strName String
	 *@return initData data 정보
	 */
	public String getData(String strName) {
		return getPath(strName);
	}
	
	/**
	 * The first value wins: a key already present keeps its value, and a null value is ignored. To
	 * load new settings, call release first.
	 */
	public void add(String strName, String strValue) {
		if(!mInitClass.mHash.containsKey(strName)&&strValue!=null) {				
			mInitClass.mHash.put(strName, (String) strValue);
		}
	} 
	
	/**
	 * True when the path begins with the platform separator, a backslash or a slash, so both
	 * separator styles count on any platform. A null path throws.
	 */
	private boolean checkStartSeparator(String path) {
	    if(path.startsWith(File.separator)||path.startsWith("\\")||path.startsWith("/")||path.startsWith("/")) {
	        return true ;
	    }
	    return false ;
	}

	/**
	 * Same test as checkStartSeparator, applied to the end of the path.
	 */
	private boolean checkEndSeparator(String path) {
	    if(path.endsWith(File.separator)||path.endsWith("\\")||path.endsWith("/")) {
	        return true ;
	    }
	    return false ;
	}
	  
	/**
	 *  root경로와 strValue로 full path 생성
	 * 
	 */
	public  String convertSeparator(String root ,String strValue) {
		// Adds a separator only when neither side supplies one. On Unix, ("/app", "conf") gives
		// "/app/conf", and ("/app/", "conf") gives "/app/conf" without inserting another.
		if(checkEndSeparator(root)||checkStartSeparator(strValue)) {
			return root+strValue ;
		}
		return root+File.separator+strValue ;
	}	 
	
	/**
	 * Same first-value-wins rule as the two-argument add, but the value stored is root and
	 * strValue joined by convertSeparator.
	 */
	public void add(String strName, String root,String strValue) {
		if(!mInitClass.mHash.containsKey(strName)&&strValue!=null) {				
			mInitClass.mHash.put(strName, (String)convertSeparator( root, strValue));
		}
	}

	/**
	 * Empties only the settings table. Cached log files and the static fields keep their current
	 * values.
	 */
	public void release() {
		mInitClass.mHash.clear();
	}

	public static String getRequestFileParameter(){
		return REQUEST_FILE_PARAMETER;
	}
	
	public static String getRequestCmdParameter(){
		return REQUEST_COMMAND_PARAMETER;
	}

	/**
	 * Returns the key name "SQL_PATH", not a path. Pass the result to getPath to get the
	 * configured value. getCmdPath and getXCmdPath work the same way.
	 */
	public static String getSqlPath() {
		return SQL;
	}

	public static String getCmdPath() {
		return CMD;
	}	
	
	
	public static String getActionClassPath() {
		return ACTION_CLASS_PATH;
	}
	
	

	

	
	public static String getXCmdPath() {
		return XCMD;
	}
	
	public static String getEncoding() {
		return ENCODING;
	}
	public static String getContentType() {
		return CONTENT_TYPE;
	}
	public static String getUploadFolder() {
		return UPLOAD_FOLDER;
	}
	public static void setUploadFolder(String strPath) {
		UPLOAD_FOLDER=strPath;
	}
	
	public static String getDefault() {
		return DEFAULT;
	}

	public static String getReturnValue() {
		return RETURN_PARAMETER;
	}
	
	public static String getXtreme() {
		return XTREME_PARAMETER;
	}	
	
	public static String getSessionValue() {
		return SESSION_PARAMETER;
	}
	
	public static String getCookieValue() {
		return COOKIE_PARAMETER;
	}
	
	public static String getBusinessDataValue() {
		return BUSINESS_PARAMETER;
	}
	
	public static String getXmlConvertingExceptionMsg()	{
		return XML_CONVERTING_EXCEPTION;
	}	
	
	public static String getXmlIntrospectExceptionMsg() {
		return XML_INTROSPECT_EXCEPTION;
	}
	
	public static String getXmlTag() {
		return XML_TAG;
	}
	
	public static String getXmlID()	{
		return XML_ID;
	}
	
	public static String getXmlDataTag() {
		return XML_DATA_TAG;
	}
	
	public static String getXmlData_Element() {
		return XML_DATA_ELEMENT;
	}

	public static String getXmlAttr_Element() {
		return XML_ATTR_ELEMENT;
	}
	
	public static String getXmlElement_() {
		return XML_ELEMENT_;
	}
	
	public static String getXmlData_Element_1() {
		return XML_DATA_ELEMENT_1;
	}
	
	public static String getXmlElement_1() {
		return XML_ELEMENT_1;
	}

	public static String getBeanGetHeader() {
		return BEAN_GET_HEADER;
	}
	
	public static String getBeanSetHeader() {
		return BEAN_SET_HEADER;
	}
	
	/**
	 * Both validation message getters return the same literal.
	 */
	public static String getLoginValidationErrMsg() {
		return "ERR";
	}
	
	public static String getValidationErrMsg() {
		return "ERR";
	}
	
	/**
	 * Empty when ErrLog has not been added.
	 */
	public static String getExceptionLogFile() {
		InitClass init_class = InitClass.getInstance();
		return init_class.getPath(ERR_LOG);
	}
	
	/**
	 * Appends "_ERR" directly to the ErrLog value, so "/logs/app" becomes "/logs/app_ERR".
	 * getCustomFile does not use this name.
	 */
	public static String getCustomLogFile() {
		InitClass init_class = InitClass.getInstance();
		return init_class.getPath(ERR_LOG)+"_ERR";
	}
	public static String getTunLogFile() {
		InitClass init_class = InitClass.getInstance();
		return init_class.getPath(TUN_LOG);
	}	
	
	/**
	 * Joins the ErrLog value and SESSION_DOMAIN with no separator. A directory setting therefore
	 * needs its own trailing separator, as in "/logs/" giving "/logs/default.domain".
	 */
	public static String getLogFile() {
		InitClass init_class = InitClass.getInstance();
		return init_class.getPath(ERR_LOG)+getSESSION_DOMAIN();
	}
	
	
	public static String getSESSION_DOMAIN() {
		return SESSION_DOMAIN;
	}  
	
	/**
	 * Affects only file names built after this call, because the cached log files keep their
	 * names.
	 */
	public static void setSESSION_DOMAIN(String session_domain) {
		 SESSION_DOMAIN = session_domain;
	}

    
	public String getCommandUrl(String Command) {
		
		// Builds servlet?param=command from two table lookups. For example, SERVLET_FILE_NAME
		// mapped to "main.do" and "CMD" mapped to "cmd", with command "list", give
		// "main.do?cmd=list". A missing key contributes an empty string, and Command is appended
		// as given.
		return getPath(SERVLET_FILE_NAME)+"?"+getPath(REQUEST_COMMAND_PARAMETER)+"="+Command;
	}
	
	public String getCommandUrl(String strContext, String Command) {
		
		// The key looked up is "/" plus strContext plus the constant's text. For context "shop"
		// that is "/shopSERVLET_FILE_NAME", which must have been added for the servlet part to be
		// non-empty.
		return getPath("/"+strContext+SERVLET_FILE_NAME)+"?"+getPath(REQUEST_COMMAND_PARAMETER)+"="+Command;
	}
	
    /**
     * 
     *  context root경로를 기준으로 /context/.. 로 표현
     * 
     *@param path String [context root경로를 기준으로 /context/.. 형태]
     *@return String return the Standard String
     */
    public String getStandardPathType(String path){
        // Prefixes a separator when the path has none, so on Unix "ctx/a" becomes "/ctx/a". An
        // empty path throws StringIndexOutOfBoundsException at charAt(0).
        if(!path.startsWith(File.separator)&&path.charAt(0)!='\\'&&path.charAt(0)!='/') {
            path=File.separator+path;
        }
        // Removes only one trailing separator, so "/ctx/a/" becomes "/ctx/a" and "/" becomes an
        // empty string.
        if(path.endsWith(File.separator)||path.charAt(path.length()-1)=='\\'||path.charAt(path.length()-1)=='/') {
            path= path.substring(0,path.length()-1) ;    
        }
        return path;
    }
    
	public static String config = "configuration";
}
