/*
 * Reads a request parameter and URL-decodes it once more as UTF-8.
 */
package com.talreza.anaconda.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

	public static String getParameter(HttpServletRequest request , String name) throws UnsupportedEncodingException {
		
		// A '+' becomes a space and "%41" becomes "A"; a malformed % sequence makes URLDecoder
		// throw IllegalArgumentException, and a missing parameter returns null.
		return request.getParameter(name)!=null? URLDecoder.decode(request.getParameter(name),"UTF-8") : request.getParameter(name);
		
	}
	
	
}
