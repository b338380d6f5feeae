/*
 * Gives actions cookie access, plus the underlying request and response as untyped objects.
 */
package com.talreza.anaconda.front;

public interface ActionHelperInterface {
	public void setCookie(String path, String cookieName, String cookieValue,
			int maxAge);

	public String getCookie(String cookieName);
	
	public Object getRequestObject();

	public Object getResponseObject();
}
