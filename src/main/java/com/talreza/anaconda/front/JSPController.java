/*
 * A servlet filter that first makes sure the client has a BI_KEY cookie, then asks
 * checkAnacondaFilter for a page. A non-empty page is forwarded to through the servlet context
 * saved by init; otherwise the request continues down the filter chain. doFilter casts to HTTP
 * types, calls processRequest, and turns any failure into an exception the container can take. Two
 * helpers rebuild the request parameters into one encoded query string and the current URL. The
 * download, helper-based processRequest and run overrides have empty bodies.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.Auth.IAuth;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.anaconda.view.View;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The <b>JSPController</b> filter forwards to the page chosen by the Anaconda
 * filter, or passes the request on down the filter chain.
 */
public class JSPController extends AnacondaController implements Filter {

	/**
	 * Set by init and cleared by destroy; processRequest reads it to reach the servlet context, so
	 * init must run before any request.
	 */
	private FilterConfig filterConfig;
	
	/**
	 * Ensures a BI_KEY cookie exists, then either forwards to the page checkAnacondaFilter returns
	 * or passes the request down the filter chain. Exceptions are logged and rethrown.
	 */
	protected void processRequest(FilterChain chain, HttpServletRequest req, HttpServletResponse res) throws Exception {
		WebActionMapper webActionMapper = null;
		ViewXmlResource viewXmlResource = null;
		String command = "";

		ReturnValue returnValue = new ReturnValue();
		IAuth auth = null;

		Object session_object = null;
		String URL_MSG = null;
		BusinessHelper helper = new BusinessHelper();

		BusinessData authBusinessData = null;
		String strRequestURI = "";
		String strContextPath = "";
		String strServletPath = "";

		BusinessData businessData = new BusinessData();
		WebAction webAction = null;
		View tmpView = null;

		String nextpage = "";
		int iPos = -1;
		String strPrivateKey = "";

		// Cookie and session access below goes through this helper, built from the raw request and
		// response.
		RequestHelper requestHelper = new RequestHelper(null, req, res);
		try {
			ExceptionCenter.debug(this,
					">>>>>>>>>>>>>>>> Site Instance Configuration Start <<<<<<<<<<<<<<<<<<<<<");
			ExceptionCenter.debug(this,
					">>>>>>>>>>>>>>>> Site Instance Configuration End <<<<<<<<<<<<<<<<<<<<<<<");
			ExceptionCenter.debug(this, ">>>>>>>>>>>>>>>> WebAction is Called <<<<<<<<<<<<<<<<<<<<<");

			strRequestURI = requestHelper.getReq().getRequestURI();
			strContextPath = requestHelper.getReq().getContextPath();
			strServletPath = requestHelper.getReq().getServletPath();

			ExceptionCenter.debug(this, "getContextPath IS " + strContextPath);
			ExceptionCenter.debug(this, "getServletPath IS " + strServletPath);
			ExceptionCenter.debug(this, "getRequestURI IS " + strRequestURI);

			String strPrePath = "";
			iPos = strServletPath.lastIndexOf("/");

			strPrivateKey = requestHelper.getCookie("BI_KEY");

			// A missing or empty BI_KEY cookie gets a fresh key from BusinessHelper.getKey, which
			// is stored by calling setCookie with an empty path and maxAge -1.
			if (!BusinessHelper.checkBusinessNull(strPrivateKey)) {
				strPrivateKey = BusinessHelper.getKey("BI_KEY");
				requestHelper.setCookie("", "BI_KEY", strPrivateKey, -1);
			}

			session_object = requestHelper.getSessionObject();
			// A session object, when present, is cast to IAuth; a session object of another type
			// throws ClassCastException here.
			if (session_object != null)
				auth = (IAuth) session_object;

			nextpage = checkAnacondaFilter(requestHelper);

			// Null and empty both mean no page was chosen, so the request goes on to the next
			// filter or to the target resource.
			if (nextpage != null && !nextpage.equals("")) {
				ExceptionCenter.debug(this,
						"=================== JSP CONTROLLER Filtering... ====================");
				ExceptionCenter.debug(this, "next page => " + nextpage);
				ExceptionCenter.debug(this,
						"=================== JSP CONTROLLER Filtering... ====================");
				// ServletContext.getRequestDispatcher takes a context-relative path starting with
				// /, and forwarding replaces the rest of the chain, so later filters do not run
				// for this request.
				RequestDispatcher rds = this.filterConfig.getServletContext().getRequestDispatcher(nextpage);
				rds.forward(req, res);
			} else {
				chain.doFilter(req, res);
			}

		} catch (Exception e) {
			// The error is logged, then rethrown so the container's error handling runs.
			ExceptionCenter.catchException(e);

			// The logging has its own try, so a failure while building log messages cannot replace
			// the original exception rethrown below.
			try {
				ExceptionCenter.debug(this,
						"=================== JSP CONTROLLER ACTION PROCESS ERROR START ====================");
				ExceptionCenter.debug(this, e.toString() + "/" + e.getMessage());
				ExceptionCenter.debug(this, "Because of the Exception, page is "
						+ e.toString() + "/" + e.getMessage());
				ExceptionCenter.debug(this,
						"=================== JSP CONTROLLER ACTION PROCESS ERROR END ====================");
			} catch (Exception ex) {

				ExceptionCenter.debug(this,
						"=================== JSP CONTROLLER EXCEPTION PROCESS ERROR START ====================");
				ExceptionCenter.debug(this, "Because of the Exception, " + ex.toString() + "/"
						+ ex.getMessage());
				ExceptionCenter.debug(this,
						"=================== JSP CONTROLLER EXCEPTION PROCESS ERROR END ====================");
			}
			throw e;
		}
	}

	@Override
	public String getParameterToQueryString(HttpServletRequest request)
			throws UnsupportedEncodingException {
		String strKey = null;
		String strValue = null;

		// Keys and values are joined raw and the whole string is encoded once, so the = and &
		// separators are escaped too. Example with an ASCII-compatible encoding: a=1 and b=x y
		// become a%3D1%26b%3Dx+y. Only the first value of a repeated parameter is used.
		StringBuffer sb = new StringBuffer();
		for (Enumeration en = request.getParameterNames(); en
				.hasMoreElements();) {
			strKey = (String) en.nextElement();
			strValue = (String) request.getParameter(strKey);
			sb.append(strKey + "=" + strValue);
			sb.append("&");

		}
		String strQry = sb.toString();
		// Drops the & left after the last pair; with no parameters the string stays empty.
		if (strQry.endsWith("&")) {
			strQry = strQry.substring(0, strQry.length() - 1);
		}
		return URLEncoder.encode(strQry, InitClass.ENCODING);
	}

	@Override
	public String getCURURL(HttpServletRequest request)
			throws UnsupportedEncodingException {
		String strCUR_URL = getParameterToQueryString(request);
		// With no parameters the encoded query is empty, so the plain request URL is returned
		// without a trailing ?.
		if (strCUR_URL != null && strCUR_URL.length() > 0) {
			return request.getRequestURL().toString() + "?" + strCUR_URL;
		} else {
			return request.getRequestURL().toString();
		}
	}

	@Override
	public void destroy() {
		this.filterConfig = null;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		try {
			// Every exception is logged here, then passed on to the container as an IOException,
			// ServletException or RuntimeException.
			processRequest(chain, (HttpServletRequest) request,
					(HttpServletResponse) response);
		} catch (Exception e){
			ExceptionCenter.catchException(e);
			// doFilter may throw IOException, ServletException and RuntimeException as they are;
			// only other checked exceptions are wrapped in a ServletException.
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			if (e instanceof ServletException) {
				throw (ServletException) e;
			}
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new ServletException(e);
		}

	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		this.filterConfig = config;
	}

	@Override
	public void processDownLoad(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

	}

	@Override
	public void processRequest(RequestHelper helper) throws Exception {

	}

	@Override
	public void run() {

	}
}
