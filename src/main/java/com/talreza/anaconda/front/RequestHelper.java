/*
 * Wraps one servlet request and response pair. The constructor copies every request parameter into
 * the multi map. For multipart uploads it first saves each uploaded file into a new subfolder of
 * the configured upload folder and records its path, name and link under numbered "multipart.*"
 * keys. getValue and getNumberValue read that map, so form fields of a multipart body look like
 * ordinary parameters. Cookie, HttpSession and request-attribute helpers use the stored request
 * and response. Session-object and token methods delegate to SessionManagementInterface and IAuth
 * classes named in configuration, which are built by reflection on each call;
 * createRequestIsAuthed and checkRequestIsAuthed form a one-time token round trip.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.Auth.IAuth;
import com.talreza.anaconda.Auth.SessionManagementInterface;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.anaconda.xtreme.site.XtremeSite;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.dgc.VMID;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class RequestHelper implements Serializable, ActionHelperInterface {

	/**
	 * Configured request-attribute name, read once per helper; getDefault and setDefault use it as
	 * the attribute key.
	 */
	private final String DEFAULT = InitClass.getDefault();
	private final String PATH = InitClass.getUploadFolder();
	private String FILE = "";
	private String validation_class;

	private ServletRequest req;
	private ServletResponse res;
	/**
	 * Filled by the constructor with parameter names plus the "multipart.*" entries for uploads;
	 * every value the constructor stores is a String, which getValue and getNumberValue rely on
	 * when they cast.
	 */
	private HashMap<String, Object> multi;
	private HttpServlet FC;

	public HashMap<String, Object> getMulti() {
		return multi;
	}

	public void setMulti(HashMap<String, Object> multi) {
		this.multi = multi;
	}

	/**
	 * Finds the content-disposition segment starting with "filename" and cuts one character off
	 * each end of its value: for the segment filename="a.txt" the start index skips the equals
	 * sign and opening quote, and the end drops the closing quote, giving a.txt. Returns "" when
	 * the header is missing, blank or has no filename segment.
	 */
	private String extractFileName(Part part) {
		String contentDisp = part.getHeader("content-disposition");
		if (contentDisp != null && contentDisp.trim().length() > 0) {
			String[] items = contentDisp.split(";");
			for (String s : items) {
				if (s.trim().startsWith("filename")) {
					return s.substring(s.indexOf("=") + 2, s.length() - 1);
				}
			}
		}
		return "";
	}

	public void checkDebugKor(String val) throws Exception {
		try {
			if (val == null || val.trim().length() == 0) {
				return;
			}
		} catch (Exception e) {
			ExceptionCenter.debug(this, "Debug Error [" + val + "] : " + e.toString());
		}
	}

	public RequestHelper(HttpServlet fc, HttpServletRequest request, HttpServletResponse response) throws Exception {
		FC = fc;
		multi = new HashMap<String, Object>();
		// commons-fileupload reports multipart only for a POST with a multipart content type; the
		// upload branch needs this and checkUpload to both be true.
		boolean isMultipart = ServletFileUpload.isMultipartContent(request);
		boolean isUpload = checkUpload(request);

		if (isMultipart && isUpload) {
			// 해당 request가 multipartContent 라면 다시 세팅..
			request.setAttribute("multi-part-ok", "Y");

			ExceptionCenter.debug(this, "---- UPLOAD Option ----");
			ExceptionCenter.debug(this, "UPLOADFOLDER_IS_RELATIVE = " + InitClass.getInstance().getPath(InitClass.UPLOADFOLDER_IS_RELATIVE));
			ExceptionCenter.debug(this, "UploadFolder = " + InitClass.getInstance().getPath(InitClass.UploadFolder));
			ExceptionCenter.debug(this, "UPLOAD_SIZE = " + InitClass.getInstance().getPath(InitClass.UPLOAD_SIZE));
			ExceptionCenter.debug(this, "UPLOAD_ENCODING = " + InitClass.getInstance().getPath(InitClass.UPLOAD_ENCODING));
			ExceptionCenter.debug(this, "---- UPLOAD Option ----");

			String isRelative = InitClass.getInstance().getPath(InitClass.UPLOADFOLDER_IS_RELATIVE);// true / false만 들어가야 함.
			String uploadFolder = InitClass.getInstance().getPath(InitClass.UploadFolder); // XXX/YYY/ZZZ

			// Only the exact string "true" resolves the folder against ROOT; any other value,
			// including "TRUE", uses the configured folder as given.
			if ("true".equals(isRelative)) {
				uploadFolder = new File(InitClass.getInstance().getPath(InitClass.ROOT), uploadFolder).getAbsolutePath(); // /XX/YY/ZZ/XXX/YYY/ZZZ
			}
			// All files of this request go into one subfolder, named by AutoSeq.getKey(), under
			// the upload folder.
			String strSubDir = AutoSeq.getKey();

			File oFile = new File(new File(uploadFolder), strSubDir);
			ExceptionCenter.debug(this, "---- UPLOAD Path ----");
			ExceptionCenter.debug(this, "Upload Path is = [" + oFile.getAbsolutePath() + "]");
			ExceptionCenter.debug(this, "---- UPLOAD Path ----");

			// mkdir creates only the last directory, so the upload folder itself must already
			// exist.
			if (!oFile.exists()) {
				oFile.mkdir();
			}
			multi.put("multipart.path", oFile.getAbsolutePath());

			// UPLOAD_SIZE is in megabytes: 10 gives 10 * 1024 * 1024 = 10485760 bytes, used below
			// as both the in-memory threshold and the whole-body limit. A missing or non-numeric
			// setting makes parseInt throw and aborts construction.
			int max = Integer.parseInt(InitClass.getInstance().getPath(InitClass.UPLOAD_SIZE));

			DiskFileItemFactory factory = null;

			ExceptionCenter.debug(this, "Create DiskFileItemFactory Start");
			factory = new DiskFileItemFactory();
			ExceptionCenter.debug(this, "Create DiskFileItemFactory End");

			factory.setSizeThreshold(max * 1024 * 1024);

			ExceptionCenter.debug(this, "Create Repository Start");
			// Items larger than the threshold are spooled as temporary files here, in the same
			// subfolder the final files are written to.
			factory.setRepository(oFile);
			ExceptionCenter.debug(this, "Create Repository End");

			ExceptionCenter.debug(this, "Create ServletFileUpload Start");
			ServletFileUpload upload = new ServletFileUpload(factory);
			ExceptionCenter.debug(this, "Create ServletFileUpload End");
			upload.setSizeMax(max * 1024 * 1024);

			ExceptionCenter.debug(this, "Create upload.parseRequest Start");
			// Reads the whole body; a body over the size limit makes this throw, and the exception
			// leaves the constructor, so no helper is created.
			List<FileItem> items = upload.parseRequest(request);
			ExceptionCenter.debug(this, "Create upload.parseRequest End");

			// Saved files are numbered from 1, and i advances only after a successful write, so
			// keys stay consecutive: if the second of three files fails, the third is stored as
			// number 2.
			int i = 1;

			Iterator<FileItem> iter = items.iterator();
			// multipart.subdir is set only when the body has at least one item; it joins the
			// standardized folder and subfolder paths.
			if (iter.hasNext()) {
				multi.put("multipart.path", oFile.getAbsolutePath());
				multi.put("multipart.subdir", InitClass.getInstance().getStandardPathType(uploadFolder) + InitClass.getInstance().getStandardPathType(strSubDir));
			}

			while (iter.hasNext()) {

				FileItem fileItem = iter.next();

				if (fileItem.isFormField()) {
					ExceptionCenter.debug(this, "---- FormField is true  ----");
					// Form fields are decoded with the REQUEST_CHARACTER charset; a field repeated
					// in the body keeps only its last value in the map.
					ExceptionCenter.debug(this, "Field : " + fileItem.getFieldName() + "=" + fileItem.getString(InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER)));

					multi.put(fileItem.getFieldName(), fileItem.getString(InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER)));

					ExceptionCenter.debug(this, "---- FormField is true  ----");

				} else {
					// File parts with no bytes, such as an empty file input, are skipped and get
					// no number.
					if (fileItem.getSize() > 0) {
						String fieldName = fileItem.getFieldName();
						// These lines only log the client file name re-encoded between the two
						// configured charsets; they do not change the name used for saving.
						ExceptionCenter.debug(this, "Field Name : " + fileItem.getName());
						ExceptionCenter.debug(this, "Field Name : " + new String(fileItem.getName().getBytes(InitClass.getInstance().getData(InitClass.MULTI_FILE_CHARACTER))));
						ExceptionCenter.debug(this, "Field Name : " + new String(fileItem.getName().getBytes(InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER))));
						ExceptionCenter.debug(this,
								"Field Name : " + new String(fileItem.getName().getBytes(InitClass.getInstance().getData(InitClass.MULTI_FILE_CHARACTER)), InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER)));
						ExceptionCenter.debug(this,
								"Field Name : " + new String(fileItem.getName().getBytes(InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER)), InitClass.getInstance().getData(InitClass.MULTI_FILE_CHARACTER)));

						ExceptionCenter.debug(this,
								"Field Name : " + new String(fileItem.getName().getBytes(InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER)), InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER)));
						ExceptionCenter.debug(this,
								"Field Name : " + new String(fileItem.getName().getBytes(InitClass.getInstance().getData(InitClass.MULTI_FILE_CHARACTER)), InitClass.getInstance().getData(InitClass.MULTI_FILE_CHARACTER)));

						// keep only the base name so the file stays inside the upload folder
						String fName = new File(fileItem.getName()).getName();
						String contentType = fileItem.getContentType();
						boolean isInMemory = fileItem.isInMemory();
						long sizeInBytes = fileItem.getSize();

						ExceptionCenter.debug(this, "Field  [fieldName] : " + fieldName + "<br/>");
						ExceptionCenter.debug(this, "Field  [fileName] : " + fName + "<br/>");
						ExceptionCenter.debug(this, "Field  [contentType] : " + contentType + "<br/>");
						ExceptionCenter.debug(this, "Field  [isInMemory] : " + isInMemory + "<br/>");
						ExceptionCenter.debug(this, "Field  [sizeInBytes] : " + sizeInBytes + "<br/>");

						File uploadedFile = null;
						// 데이터가 있으면 무조건 파일 저장
						try {

							// The file is saved under its base name; a second part with the same
							// name in this request replaces the earlier file on disk, while both
							// keep their own numbered entries.
							uploadedFile = new File(oFile.getAbsolutePath(), fName);
							fileItem.write(uploadedFile);
							// Removes any temporary copy the factory kept once the content is
							// written to uploadedFile.
							fileItem.delete();

							multi.put("multipart.filepath." + i, oFile.getAbsolutePath());
							multi.put("multipart.filename." + i, fName);
							// The link is relative to the upload folder: "/" + subfolder + "/" +
							// file name, without the upload folder path.
							multi.put("multipart.filelink." + i, "/" + strSubDir + "/" + fName);

							i++;
						} catch (IOException ex) {
							ExceptionCenter.debug(this, "---- File Write Exception ---- ");
							ExceptionCenter.debug(this, "Exception=[" + ex.toString() + "]");
							ExceptionCenter.debug(this, "---- File Write Exception ---- ");
						}
					}
				}
			}

			// Parameters the container still reports, such as the query string, are added last, so
			// one sharing a name with a body field replaces the body value.
			@SuppressWarnings("unchecked")
			Enumeration e = request.getParameterNames();
			while (e.hasMoreElements()) {
				String strName = (String) e.nextElement();
				multi.put(strName, request.getParameter(strName));
			}

		} else {

			ExceptionCenter.debug(this, "---- Parameter Info  ---- ");
			InitClass.getInstance();
			@SuppressWarnings("unchecked")
			Enumeration e = request.getParameterNames();

			while (e.hasMoreElements()) {
				String strName = (String) e.nextElement();
				String strValue = request.getParameter(strName);

				// Whitespace-only values become ""; other values are stored untrimmed and getValue
				// trims them on read.
				if (strValue != null && strValue.trim().length() == 0) {
					strValue = "";
				}

				ExceptionCenter.debug(this, "[" + strName + "]=[" + strValue + "]");

				multi.put(strName, strValue);

			}
			ExceptionCenter.debug(this, "---- Parameter Info ---- ");
		}

		// req and res are assigned only after all parameters are read, so the constructor must not
		// call any method that uses them before this point.
		req = request;
		res = response;
	}

	/**
	 * Writes a Part into oFile under the base name from extractFileName, records the name under
	 * key i, and returns i unchanged.
	 */
	private int makeFile(File oFile, int i, Part part) throws IOException {

		String fileName = extractFileName(part);
		fileName = new File(fileName).getName();

		ExceptionCenter.debug(this, "----- MakeFile ------");
		ExceptionCenter.debug(this, "fileName = [" + fileName + "]");
		ExceptionCenter.debug(this, "----- MakeFile ------");
		multi.put("multipart.filename." + i, fileName);

		String strSaveDir = new File(oFile, fileName).getAbsolutePath();
		part.write(strSaveDir);

		return i;
	}

	/**
	 * Returns true when the content type contains "multipart" anywhere; otherwise returns true
	 * only when the FileUploadSubmit parameter is exactly "true".
	 */
	private boolean checkUpload(HttpServletRequest request) {
		// Check the multipart first: reading a parameter would consume a multipart body
		String multiPart = request.getContentType();
		if (multiPart != null && multiPart.indexOf("multipart") >= 0) {
			return true;
		}
		// Or check if FileUploadSubmit in RequestHelper
		String fileUploadSubmit = request.getParameter("FileUploadSubmit");
		ExceptionCenter.debug(this, "----- checkUpload ------");
		ExceptionCenter.debug(this, "FileUploadSubmit = [" + fileUploadSubmit + "]");
		ExceptionCenter.debug(this, "Method = [" + request.getMethod() + "]");
		ExceptionCenter.debug(this, "AuthType = [" + request.getAuthType() + "]");
		ExceptionCenter.debug(this, "ContentType = [" + request.getContentType() + "]");
		ExceptionCenter.debug(this, "Anaconda-RequestCharacterEncoding = [" + InitClass.getInstance().getData(InitClass.REQUEST_CHARACTER) + "]");
		ExceptionCenter.debug(this, "Anaconda-ResponseCharacterEncoding = [" + InitClass.getInstance().getData(InitClass.RESPONSE_CHARACTER) + "]");
		ExceptionCenter.debug(this, "CharacterEncoding = [" + request.getCharacterEncoding() + "]");
		ExceptionCenter.debug(this, "----- checkUpload ------");

		if (fileUploadSubmit != null && "true".equals(fileUploadSubmit)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds one "key=value\r\n" line per map entry, in HashMap iteration order, which is
	 * unspecified: {a=1} gives "a=1\r\n". Returns "" when multi is null or empty.
	 */
	public String getAllValue() {
		String result = "";
		String p_name = "";
		if (multi != null) {

			for (Iterator iterator = multi.keySet().iterator(); iterator.hasNext();) {
				String strKey = (String) iterator.next();
				result += strKey + "=" + multi.get(strKey) + "\r\n";
			}
		}
		return result;
	}

	public HttpServletRequest getReq() {
		return (HttpServletRequest) this.req;
	}

	public HttpServletResponse getRes() {
		return (HttpServletResponse) this.res;
	}

	/**
	 * Builds an IAuth from the AUTH_CLASS setting; null, "", "null" or "none" disable it and
	 * return null. The class needs a public no-argument constructor. Build failures are rethrown
	 * with this class name and the setting as the message. A class that does not implement IAuth
	 * fails the cast outside the try block.
	 */
	public IAuth getAuthObject() throws Exception {

		InitClass initClass = InitClass.getInstance();
		String strAuthClass = initClass.getPath(InitClass.AUTH_CLASS);
		Object authObject = null;

		if ((strAuthClass == null) || strAuthClass.equals("") || strAuthClass.equals("null") || strAuthClass.equals("none")) {
			return null;
		}

		try {
			authObject = Class.forName(strAuthClass).getConstructor().newInstance();
		} catch (Exception e) {
			ExceptionCenter.debug(this, "AuthObject Exception : " + strAuthClass);

			throw new Exception((getClass().getName() + ":" + strAuthClass), e);
		}

		IAuth auth = (IAuth) authObject;
		return auth;
	}

	/**
	 * Uses the same lookup and reflection as getAuthObject; setSession calls it to create the
	 * object stored when the session has none.
	 */
	public IAuth getNewAuthObject() throws Exception {

		InitClass initClass = InitClass.getInstance();
		String strAuthClass = initClass.getPath(InitClass.AUTH_CLASS);
		Object authObject = null;
		if ((strAuthClass == null) || strAuthClass.equals("") || strAuthClass.equals("null") || strAuthClass.equals("none")) {
			return null;
		}

		try {
			authObject = Class.forName(strAuthClass).getConstructor().newInstance();
		} catch (Exception e) {
			ExceptionCenter.debug(this, "AuthObject Exception : " + strAuthClass);

			throw new Exception((getClass().getName() + ":" + strAuthClass), e);
		}

		IAuth auth = (IAuth) authObject;
		return auth;
	}

	/**
	 * Hands auth to a newly built session manager and returns the key it gives back; returns null
	 * when the manager is disabled or cannot be built, logging build errors instead of throwing
	 * them.
	 */
	public String setCookieAuthObject(IAuth auth) {
		SessionManagementInterface sessionManagement = null;
		try {
			sessionManagement = getSessionManagementInterface();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return null;
		}

		if (sessionManagement == null) {
			return null;
		}

		String strSessionKey = sessionManagement.setSessionObject(this, auth);
		return strSessionKey;
	}

	/**
	 * Returns what the session manager holds for this helper, cast to IAuth; null when the manager
	 * is disabled, cannot be built, or holds nothing.
	 */
	public IAuth getCookieAuthObject() {

		SessionManagementInterface sessionManagement = null;
		try {
			sessionManagement = getSessionManagementInterface();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);

			return null;
		}
		if (sessionManagement == null) {
			return null;
		}
		Object obj = sessionManagement.getSessionObject(this);
		if (obj == null)
			return null;

		return (IAuth) obj;
	}

	/**
	 * Same lookup as getCookieAuthObject, but without the cast, so any stored type is returned.
	 */
	public Object getSessionObject() {
		SessionManagementInterface sessionManagement = null;
		try {
			sessionManagement = getSessionManagementInterface();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return null;
		}

		if (sessionManagement == null) {
			ExceptionCenter.debug(this, "Can not create session management class");
			return null;
		}

		Object obj = sessionManagement.getSessionObject(this);
		return obj;
	}

	/**
	 * Errors building the manager are logged, and the object is not stored.
	 */
	public void setSessionObject(Object object) {
		SessionManagementInterface sessionManagement = null;
		try {
			sessionManagement = getSessionManagementInterface();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return;
		}

		sessionManagement.setSessionObject(this, object);

	}

	public void removeSessionObject() {
		SessionManagementInterface sessionManagement = null;
		try {
			sessionManagement = getSessionManagementInterface();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return;
		}

		sessionManagement.removeSessionObject(this);
	}

	/**
	 * Returns the stored IAuth's XML data, or null when no manager is configured or nothing is
	 * stored.
	 */
	public String getSessionXML() {
		SessionManagementInterface sessionManagement = null;
		try {
			sessionManagement = getSessionManagementInterface();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return null;
		}
		if (sessionManagement == null) {
			return null;
		}
		IAuth auth = (IAuth) sessionManagement.getSessionObject(this);
		if (auth == null) {
			return null;
		}
		return auth.getAuthXmlData();
	}

	/**
	 * Builds a cookie with path "/" so every path of the host receives it. expiry is in seconds: a
	 * negative value keeps it until the browser closes, and zero tells the browser to delete it.
	 */
	@Override
	public void setCookie(String domain, String key, String value, int expiry) {
		try {
			// The value is URL-encoded with InitClass.ENCODING; getCookie decodes it with the same
			// charset.
			Cookie cookie = new Cookie(key, URLEncoder.encode(value, InitClass.ENCODING));
			// A null or empty domain leaves the domain unset, so the browser scopes the cookie to
			// the exact host.
			if (domain != null && !domain.equals("")) {
				cookie.setDomain(domain);
			}
			cookie.setPath("/");
			cookie.setMaxAge(expiry);

			getRes().addCookie(cookie);
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * Variant that always sets the domain to the server name of the current request.
	 */
	public void setCookie(String key, String value, int expiry) {
		try {
			Cookie cookie = new Cookie(key, URLEncoder.encode(value, InitClass.ENCODING));

			ExceptionCenter.debug(this, "Domain Name is ======> " + getReq().getServerName());

			cookie.setDomain(getReq().getServerName());
			cookie.setPath("/");
			cookie.setMaxAge(expiry);
			getRes().addCookie(cookie);
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * Returns the decoded value of the first cookie whose name matches exactly; null when there
	 * are no cookies, no match, or decoding throws.
	 */
	@Override
	public String getCookie(String key) {
		Cookie[] cookies = null;
		try {
			cookies = getReq().getCookies();

			if (cookies != null) {

				int len = cookies.length;
				for (int i = 0; i < len; i++) {
					if (cookies[i].getName().equals(key)) {
						return URLDecoder.decode(cookies[i].getValue(), InitClass.ENCODING);
					}
				}

			} else {
				return null;
			}

			return null;
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return null;
		}
	}

	/**
	 * Overwrites the cookie with an empty value and max-age 0 at path "/" with no domain, so the
	 * browser drops a cookie stored with that name, path and host scope.
	 */
	public void delCookie(String key) {
		setCookie(null, key, "", 0);
	}

	/**
	 * getSession(true) creates an HttpSession if none exists, so even a read starts a session; the
	 * object lives under the SESSION_DOMAIN attribute name.
	 */
	public Object getSession() {
		HttpSession session = getReq().getSession(true);
		Object objSsn = session.getAttribute(InitClass.getSESSION_DOMAIN());
		return objSsn;
	}

	public void setSession(Object object) throws Exception {
		try {
			HttpSession session = getReq().getSession(true);
			session.setAttribute(InitClass.getSESSION_DOMAIN(), object);
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}

	}

	/**
	 * Returns one item of the stored IAuth only while it reports isAuth(). An attribute that is
	 * not an IAuth throws ClassCastException, which is not caught here.
	 */
	public Object getSession(String session_name) {
		HttpSession session = getReq().getSession(true);
		Object objSsn = session.getAttribute(InitClass.getSESSION_DOMAIN());
		if (objSsn == null) {
			return null;
		}
		IAuth auth = (IAuth) objSsn;
		if (auth.isAuth()) {
			return auth.getAuthItem(session_name);
		} else {
			return null;
		}
	}

	/**
	 * The first value creates a new IAuth through getNewAuthObject and adds the item; later values
	 * update the existing object. When the auth class is disabled, nothing is stored. Exceptions
	 * are logged, not thrown.
	 */
	public void setSession(String strName, String strValue) throws Exception {
		try {
			HttpSession session = getReq().getSession(true);
			Object objSsn = session.getAttribute(InitClass.getSESSION_DOMAIN());
			if (objSsn == null) {
				IAuth auth = getNewAuthObject();
				if (auth != null) {
					auth.addAuthItem(strName, strValue);
					session.setAttribute(InitClass.getSESSION_DOMAIN(), auth);
				}
			} else {
				IAuth auth = (IAuth) objSsn;
				auth.setAuthItem(strName, strValue);
				// Setting the same object again makes the container record it as an attribute
				// replacement.
				session.setAttribute(InitClass.getSESSION_DOMAIN(), auth);
			}
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * Returns the session IAuth's BusinessData only while it is authenticated, else null.
	 */
	public BusinessData getSessionBizData() {
		HttpSession session = getReq().getSession(true);
		Object objSsn = session.getAttribute(InitClass.getSESSION_DOMAIN());
		if (objSsn == null) {
			return null;
		}
		IAuth auth = (IAuth) objSsn;
		if (auth.isAuth()) {
			return auth.getBusinessData();
		} else {
			return null;
		}
	}

	public void setSessionAuthObject(IAuth auth) {
		HttpSession session = getReq().getSession(true);
		session.setAttribute(InitClass.getSESSION_DOMAIN(), auth);
	}

	/**
	 * Unlike getSession(String), this returns the stored IAuth whether or not it is authenticated.
	 */
	public IAuth getSessionAuthObject() {
		HttpSession session = getReq().getSession(true);
		Object objSsn = session.getAttribute(InitClass.getSESSION_DOMAIN());
		if (objSsn == null) {
			return null;
		}
		IAuth auth = (IAuth) objSsn;

		return auth;
	}

	/**
	 * Checks a one-time token. The request parameter holds the encrypted key and the cookie holds
	 * the plain key. The decrypted parameter must equal the cookie, and the session manager must
	 * hold COOKIE_TMP_KEY_OK for that key. On success a new token is issued and its encrypted
	 * value returned; any mismatch or missing piece returns null.
	 */
	public String checkRequestIsAuthed() throws Exception {

		BusinessHelper helper = new BusinessHelper();

		// request 의 key
		String tmpKey = getValue(InitClass.COOKIE_TMP_KEY);

		if (tmpKey == null)
			return null;
		// 입력받은 tmpKey 값 decription
		String decTmpKey = helper.getDecData(tmpKey);
		// 쿠키에서 seq를 가져옴.

		String tmpCookieKey = getCookie(InitClass.COOKIE_TMP_KEY);
		if (tmpCookieKey == null)
			return null;

		if (decTmpKey.equals(tmpCookieKey) == false)
			return null;

		// 비교 -> 동일
		SessionManagementInterface sessionManagement = getSessionManagementInterface();

		if (sessionManagement == null) {
			return null;
		}

		// Deleting the token after the match lets each key pass only once; the token issued next
		// replaces it.
		if (sessionManagement.getToken(tmpCookieKey).equals(InitClass.COOKIE_TMP_KEY_OK) == false)
			return null;

		sessionManagement.delToken(tmpCookieKey);

		return createRequestIsAuthed();
	}

	/**
	 * Registers a new token marked COOKIE_TMP_KEY_OK. The plain key goes into a cookie, and the
	 * encrypted key goes into a request attribute for the response to carry back as the
	 * COOKIE_TMP_KEY parameter. The encrypted key is returned, or null when no session manager is
	 * configured.
	 */
	public String createRequestIsAuthed() throws Exception {

		BusinessHelper helper = new BusinessHelper();

		SessionManagementInterface sessionManagement = getSessionManagementInterface();

		if (sessionManagement == null) {
			return null;
		}

		String seqKey = sessionManagement.createToken(InitClass.COOKIE_TMP_KEY_OK);

		String encSeqKey = helper.getEncData(seqKey);

		// The empty domain leaves the domain unset, and expiry -1 keeps the cookie only for the
		// browser session.
		setCookie("", InitClass.COOKIE_TMP_KEY, seqKey, -1);
		setAttr(InitClass.COOKIE_TMP_KEY, encSeqKey);

		return encSeqKey;
	}

	/**
	 * getSession() creates a session when none exists, so the session id is always available here.
	 */
	public String getSessionKey() throws Exception {

		HttpSession session = getReq().getSession();

		// The left operand is already a String, so the millisecond count and the random value
		// times 1E07 are appended as two adjacent texts, not added.
		return session.getId() + "." + new VMID() + "." + System.currentTimeMillis() + new SecureRandom().nextDouble() * 1E07;

	}

	/**
	 * Reads from multi whenever it is set and falls back to the raw request only when multi is
	 * null. A missing name gives "", and the result is always trimmed.
	 */
	public String getValue(String strName) throws UnsupportedEncodingException {

		String strValue = "";
		if (multi == null) {
			if (req.getParameter(strName) == null) {
				strValue = "";
			} else {
				strValue = req.getParameter(strName);
			}
		} else {

			if (multi.get(strName) == null) {
				strValue = "";
			} else {
				strValue = (String) multi.get(strName);
			}
		}

		return strValue.trim();
	}

	/**
	 * Reads the raw request first and joins repeated values with commas: a, b, c gives "a,b,c".
	 * When the request has none, it falls back to the single map value, and it returns null when
	 * neither has the name. Values are not trimmed.
	 */
	public String getValues(String strName) throws UnsupportedEncodingException {

		String[] strValue = null;
		StringBuffer returnValue = new StringBuffer();
		strValue = req.getParameterValues(strName);
		if (strValue == null && multi != null && multi.get(strName) != null) {
			return (String) multi.get(strName);
		}

		if (strValue != null) {

			for (int i = 0; i < strValue.length; i++) {
				if (i == (strValue.length - 1)) {
					returnValue.append(strValue[i]);
				} else {
					returnValue.append(strValue[i] + ",");
				}
			}
			return returnValue.toString();
		} else {
			return null;
		}
	}

	/**
	 * A missing or blank value gives "0", and any other value is returned trimmed, for example "
	 * 42 " gives "42". The text is not checked to be numeric.
	 */
	public String getNumberValue(String strName) {

		String strValue = "";
		if (multi == null) {
			if (req.getParameter(strName) == null) {
				strValue = "0";
			} else {
				if (req.getParameter(strName).trim().equals("")) {
					strValue = "0";
				} else {
					strValue = req.getParameter(strName);
				}
			}
		} else {

			if (multi.get(strName) == null) {
				strValue = "0";
			} else {
				if (((String) multi.get(strName)).trim().equals("")) {
					strValue = "0";
				} else {
					strValue = (String) multi.get(strName);
				}
			}
		}

		return strValue.trim();
	}

	public void setAttr(String strName, Object objValue) {
		req.setAttribute(strName, objValue);
	}

	public Object getAttr(String strName) {
		return req.getAttribute(strName);
	}

	/**
	 * Reads the request attribute whose name is the configured DEFAULT value.
	 */
	public Object getDefault() {
		return getAttr(DEFAULT);
	}

	public void setDefault(String strName) {
		setAttr(DEFAULT, strName);
	}

	public HttpServlet getServlet() {
		return FC;
	}

	public String getValidation_class() {
		return validation_class;
	}

	public void setValidation_class(String validation_class) {
		this.validation_class = validation_class;
	}

	/**
	 * Builds a new session manager on every call. The class name comes from the current XtremeSite
	 * when XtremeContext holds one, else from global configuration. null, "", "null" or "none"
	 * return null, and build failures are rethrown with this class name and the class name
	 * setting.
	 */
	public SessionManagementInterface getSessionManagementInterface() throws Exception {

		InitClass initClass = InitClass.getInstance();
		String strSessionManagementClass = null;
		Object objSessionManagement = null;

		if (XtremeContext.get() != null) {
			XtremeSite site = (XtremeSite) XtremeContext.get();

			strSessionManagementClass = site.getSessionClass();
		} else {
			strSessionManagementClass = initClass.getPath(InitClass.SESSION_MANAGEMENT_CLASS);
		}

		if ((strSessionManagementClass == null) || strSessionManagementClass.equals("") || strSessionManagementClass.equals("null") || strSessionManagementClass.equals("none")) {
			return null;
		}

		try {
			objSessionManagement = Class.forName(strSessionManagementClass).getConstructor().newInstance();
		} catch (Exception e) {
			ExceptionCenter.debug(this, "SessionObject Exception : " + strSessionManagementClass);
			throw new Exception((getClass().getName() + ":" + strSessionManagementClass), e);
		}

		SessionManagementInterface sessionManagement = (SessionManagementInterface) objSessionManagement;
		return sessionManagement;
	}

	@Override
	public Object getRequestObject() {
		return getReq();
	}

	@Override
	public Object getResponseObject() {
		return getRes();
	}
	
	/**
	 * Returns the named object only when the request's ReturnValue exists and its mBRtn flag is
	 * true.
	 */
	public static Object getReturnValue(HttpServletRequest req, String strName) {
		ReturnValue rv = (ReturnValue) req.getAttribute(InitClass.getReturnValue());
		if (rv != null && rv.mBRtn == true) {
			return rv.getReturnObject(strName);
		} else {
			return null;
		}

	}

	/**
	 * Returns the named object only when it is a BusinessCollection; unlike getReturnValue, this
	 * does not check the mBRtn flag.
	 */
	public static BusinessCollection getBusinessCollection(HttpServletRequest req, String strName) {
		ReturnValue rv = (ReturnValue) req.getAttribute(InitClass.getReturnValue());
		if (rv != null && rv.getReturnObject(strName) != null && (rv.getReturnObject(strName) instanceof BusinessCollection)) {
			ExceptionCenter.debug("ReturnValue : " + strName + " exist");
			return (BusinessCollection) rv.getReturnObject(strName);
		}
		return null;

	}

}
