/*
 * Declares session storage keyed by request, plus token operations that map token strings to
 * stored objects and can attach role entries to them.
 */
package com.talreza.anaconda.Auth;

import com.talreza.anaconda.front.RequestHelper;

public interface SessionManagementInterface {
	// setAuth
	public String setSessionObject(RequestHelper rh, Object obj);
	
	// getAuth
	public Object getSessionObject(RequestHelper rh);
	
	public void removeSessionObject(RequestHelper rh);
	
	/**
	 * The returned string is the token later passed to getToken, setToken, delToken and addRole.
	 */
	public String createToken(Object obj) throws Exception;
	
	public Object getToken(String token) throws Exception;
	
	public void delToken(String token) throws Exception;
	
	public void setToken(String token, Object obj) throws Exception;
	
	public void refreshSession(String id, String pwd, String ip) throws Exception;
	
	public void refreshSession(String id, Object obj) throws Exception;
	
	public boolean addRole(String token, String type, String value) throws Exception;
}
