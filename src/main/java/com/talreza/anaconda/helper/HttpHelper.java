/*
 * Wraps one servlet request and response pair and gives page code shortcuts over them: reading
 * trimmed parameters, setting EUC-KR encoding, building HTML and JavaScript snippets that alert,
 * redirect or auto-post, managing session attributes, and turning the parameters into Properties
 * or an EUC-KR URL-encoded query string. Every instance method works on the request and response
 * held in the two fields. The constructor sets them, and setEncoding(req, res) can replace them.
 * Encoding should be set before any parameter is read, because the container fixes the request
 * charset once it parses the parameters.
 */
package com.talreza.anaconda.helper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HttpHelper {
	HttpServletRequest httpServletRequest;
	HttpServletResponse httpServletResponpse;
	


	public HttpHelper(HttpServletRequest req, HttpServletResponse res){
		this.httpServletRequest = req;
		this.httpServletResponpse = res;
	}
	
	//getHttpReqValue(요청문자)
	//요청값을 가져오는 메서드
	public String getHttpReqValue(String strName){		
		// Walks every parameter name and compares its trimmed form with strName, so a name sent
		// with surrounding spaces still matches. The first match wins and its value is trimmed,
		// and the method returns null when no name matches.
		Enumeration arrName = httpServletRequest.getParameterNames();
		String strReturn = null;
		if(arrName != null){
			int i = 0;
			while(arrName.hasMoreElements()){
				String strParamName = (String)arrName.nextElement();
				if(strParamName.trim().equals(strName)){
					strReturn = httpServletRequest.getParameter(strParamName).trim();
					break;
				}
				i++;
			}
		}
		return strReturn;
	}
	
	//페이지 인코딩을 정의
	public void setEncoding(HttpServletRequest req, HttpServletResponse res) throws javax.servlet.ServletException, IOException{
		// Must run before anything reads the request parameters, because the servlet container
		// ignores setCharacterEncoding after that. The passed objects then replace the stored
		// pair, so later calls use them.
		req.setCharacterEncoding("EUC-KR");
		res.setContentType("text/html;charset=EUC-KR");
		this.httpServletRequest = req;
		this.httpServletResponpse = res;
	}
	
	//페이지 인코딩을 정의
	public void setEncoding() throws javax.servlet.ServletException, IOException{
		// Does the same as the two-argument form on the stored pair, and it too must come before
		// the first parameter read.
		httpServletRequest.setCharacterEncoding("EUC-KR");
		httpServletResponpse.setContentType("text/html;charset=EUC-KR");		
	}
	
	//메세지 처리 후 redirect
	public String getRedirectMessage(String pMsg, String pUrl){
		String strMsg = "", strUrl="";
		if(pMsg.equals("")==false) strMsg = "<script language='javascript'>alert('" + escapeJavaScript(pMsg) + "');</script>";
		if(pUrl.equals("")==false) strUrl = "<script language='javascript'>document.location.href='" + escapeJavaScript(pUrl) + "';</script>";
		else strUrl = "<script language='javascript'>history.back();</script>";
		return strMsg+strUrl;
	}
	
	//history의 back없이 redirect
	public String returnSubmit(String pName, String pMsg, String pUrl){
		// Builds a whole page with a hidden form holding one textarea named pName whose body is
		// pMsg, plus a script that submits the form by POST to pUrl as soon as it loads. The data
		// therefore travels as a POST field rather than in the URL, and all three values are
		// HTML-escaped.
		String strMsg = "";
		
		strMsg  = "<html><head></head><body>\n";
		strMsg += "<center>Data Transfering......</center>\n";
		strMsg += "<Div id='SubmitData'><form name='form1' method='post' action='" + escapeHtml(pUrl) + "'>\n";
		strMsg += "<TEXTAREA NAME='" + escapeHtml(pName) + "' ROWS='0' COLS='0'>" + escapeHtml(pMsg) + "</TEXTAREA>\n";
		strMsg += "</form></Div>\n";
		strMsg += "<script language='javascript'>\n";
		strMsg += "SubmitData.style.display = 'none';\n";
		strMsg += "form1.submit();\n";
		strMsg += "</script>\n";
		strMsg += "</body></html>";
		
		return strMsg;
	}

	//자바스크립트 문자열 리터럴용 변환
	private static String escapeJavaScript(String strSrc){
		String s = String.valueOf(strSrc);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if(c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/' || c == '\u2028' || c == '\u2029'){
				sb.append(String.format("\\u%04x", (int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	//HTML 출력용 변환
	private static String escapeHtml(String strSrc){
		// Replaces the five HTML-special characters with entities, e.g. a<b becomes a&lt;b, and
		// null becomes the text null.
		String s = String.valueOf(strSrc);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	//http의 세션을 생성 또는 존재하면 반환
	public HttpSession getHttpSession (){
		HttpSession httpSession = null;
		// Passing true creates a new session when the request has none.
		httpSession = httpServletRequest.getSession(true);
		return httpSession;
	}

	//http의 세션을 생성 또는 존재하면 반환
	public HttpSession getHttpSession (boolean isMake){
		HttpSession httpSession = null;
		// With false, the servlet API returns null when no session exists.
		httpSession = httpServletRequest.getSession(isMake);
		return httpSession;
	}

	//http의 세션값을 가져오는 메서드
	public String getHttpSessionValue(String strKey){
		String strValue = "";
		// Goes through getHttpSession(), so reading a value creates a session if none exists. A
		// missing attribute yields an empty string instead of null, and a non-String attribute
		// throws ClassCastException at the cast.
		strValue = (String) getHttpSession().getAttribute(strKey);
		if (strValue != "" && strValue != null ) return strValue;
		else return "";
	}

	//세션생성
	public boolean makeSession(String userID){
		try{
			// Stores the user id under the fixed key User. Any exception, such as one from an
			// invalidated session, is reported as false.
			getHttpSession().setAttribute("User", userID);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	//세션생성
	public boolean makeSession(String strKey, String strValue){
		try{
			this.getHttpSession().setAttribute(strKey, strValue);
			return true;
		}catch(Exception e){
			return false;
		}
	}

	//세션 소멸
	public boolean removeSession(){
		try{
			// If no session exists, one is created and then invalidated at once. A result of false
			// means the session had already been invalidated.
			getHttpSession().invalidate();
			return true;
		}
		catch(IllegalStateException e){
			return false;
		}
	}
	
	//redirect
	public void redirect(String strNext) throws IOException{
		httpServletResponpse.sendRedirect(strNext);
	}

	//요청 파라메터 추출
	public String getParameter(String strParam){
		return httpServletRequest.getParameter(strParam);
	}
	
	//요청 파라메터 추출 + decoding실행
	public String getParameter(String strParam, boolean enc) throws UnsupportedEncodingException{
		// Re-reads the parameter's characters as ISO-8859-1 bytes and decodes those bytes as
		// EUC-KR, which recovers Korean text that the container decoded with the Latin-1 default.
		if(enc) return new String(getParameter(strParam).getBytes("8859_1"), "EUC-KR");
		else return httpServletRequest.getParameter(strParam);
	}
	
	//request 정보 자체를 return
	public HttpServletRequest getRequest(){
		return httpServletRequest;
	}
	
	//response 정보 자체를 return
	public HttpServletResponse getResponse(){
		return httpServletResponpse;
	}

	//request의 정보를 properties에 담아서 return
	public Properties getProperties(){
		Properties properties = new Properties();
		
		Enumeration enumeration = this.httpServletRequest.getParameterNames();
		while( enumeration.hasMoreElements() ) {
			Object object = enumeration.nextElement();
			// Keeps only the first value of each parameter, so a repeated name as in a=1&a=2
			// stores a=1.
			String s = this.httpServletRequest.getParameterValues( (String)object )[0];
			properties.put(object, s);
		}
		return properties;
	}
	
	//해당 request정보를 문자열형태로 변환해서 return한다.
	public String requestToString() throws UnsupportedEncodingException{
		StringBuffer stringBuffer = new StringBuffer();
		int i = 0;
		
		Enumeration enumeration = this.httpServletRequest.getParameterNames();
		while( enumeration.hasMoreElements() ) {
			Object object = enumeration.nextElement();
			// The separator goes before every pair except the first. E.g. names a and b with
			// values 1 and x y give a=1&b=x+y, and only each parameter's first value is used.
			if(i>0) stringBuffer.append("&");
			stringBuffer.append(toEncode((String)object)+"="+toEncode(this.httpServletRequest.getParameterValues( (String)object )[0]));
			i++;
		}
		return stringBuffer.toString();
	}

	//한글 EUC-KR을 Encoding을 해준다.
	public String toEncode(String strSrc) throws UnsupportedEncodingException{
		// Spaces become +, and each non-ASCII character becomes its EUC-KR bytes written as %XX
		// pairs.
		return URLEncoder.encode(strSrc,"EUC-KR");
	}

	//한글 EUC-KR을 Decoding을 해준다.
	public String toDecode(String strSrc) throws UnsupportedEncodingException{
		return URLDecoder.decode(strSrc,"EUC-KR");
	}
}
