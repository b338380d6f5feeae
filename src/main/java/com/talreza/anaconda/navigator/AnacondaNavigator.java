/*
 * Builds small HTML script blocks that show an optional alert and then redirect or go back in the
 * browser. Every inserted value passes through jsString so it cannot end its single-quoted
 * JavaScript literal or the script tag. debug forwards a labelled message to ExceptionCenter.
 */
package com.talreza.anaconda.navigator;

import com.talreza.anaconda.Exception.ExceptionCenter;

public class AnacondaNavigator{

	public AnacondaNavigator() {
	}
	public void debug(String strName,String strMsg){
		// Joins the name and the message with an arrow, so debug("A", "b") passes A-->b.
		ExceptionCenter.catchException(strName+"-->"+strMsg);
	}

	/**
	 * 자바스크립트 문자열 리터럴 내부에 들어갈 값 변환
	 */
	private static String jsString(String pValue) {
		String s = String.valueOf(pValue);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
					|| c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 * 메세지 출력이후 페이지 이동
	 * 
	 * @param pMsg 메시지
	 * @param pUrl 이동페이지
	 */
	public static String MessageRedirect(String pMsg, String pUrl) {

		String strMsg = "";
		// Only an exact empty string picks the back-and-reload branch; a null URL is not equal to
		// it and takes the redirect branch.
		if(!"".equals(pUrl)){
			strMsg =	"<script language='javascript'>\n" +
					(pMsg != null && !pMsg.equals("") ? "alert('" + jsString(pMsg) + "');\n" : "")	+
					"document.location.href='" + jsString(pUrl) + "';\n" +
			"</script>\n";
		}else{
			
			strMsg =	"<script language='javascript'>\n" +
			(pMsg != null && !pMsg.equals("") ? "alert('" + jsString(pMsg) + "');\n" : "")	+
			"history.back();document.location.reload();\n" +
			"</script>\n";
		}

		return strMsg;
	}

	/**
	 * 메세지 출력후 히스토리 백
	 * 
	 * @param pMsg 메시지
	 */
	public static String MessageHistoryBack(String pMsg){

		String strMsg = ""; 

		strMsg =	"<script language='javascript'>\n" +
					(pMsg != null && !pMsg.equals("") ? "alert('" + jsString(pMsg) + "');\n" : "")	+
					"history.back();\n" +
				"</script>\n";


		return strMsg;

	}
	

}
