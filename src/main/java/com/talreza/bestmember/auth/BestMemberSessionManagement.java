/*
 * Stores, returns and clears the per-user session object through RequestHelper. setSessionObject
 * expects a BusinessData, wraps it in a BestMemberAuth and hands it to the helper.
 * getSessionObject returns whatever the helper holds. removeSessionObject invalidates the
 * underlying request session.
 */
package com.talreza.bestmember.auth;

import com.talreza.anaconda.Auth.SessionManagementInterface;
import com.talreza.anaconda.Message.MessageResource;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;

public class BestMemberSessionManagement implements SessionManagementInterface {

	MessageResource msg;

	boolean debug;

	public BestMemberSessionManagement() {
		
		try {
			// If the message resource cannot be obtained, the stack trace is printed and msg stays
			// null.
			msg = MessageResource.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		debug = true;
	}

	@Override
	public String setSessionObject(RequestHelper helper, Object object) {

		try {
			
			// Any other object type fails this cast; that failure, like any other here, is printed
			// and swallowed, so nothing is stored.
			BusinessData bd = (BusinessData) object;
			
			BestMemberAuth auth = new BestMemberAuth(bd);
			
			helper.setSession(auth);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// OK is returned whether or not the session object was actually set.
		return "OK";

	}

	@Override
	public Object getSessionObject(RequestHelper helper) {
		return helper.getSession();
	}

	@Override
	public void removeSessionObject(RequestHelper helper) {
		// This drops the whole servlet session, not just the stored auth object.
		helper.getReq().getSession().invalidate();
	}

	@Override
	public boolean addRole(String strKey, String roleName, String roleValue) throws Exception {
		return false;
	}

	@Override
	public String createToken(Object objToken) throws Exception {
		return null;
	}

	public String createToken(String objToken) throws Exception {
		return null;
	}

	@Override
	public void delToken(String key) throws Exception {

	}

	@Override
	public void refreshSession(String key, String name, String value) throws Exception {

	}

	@Override
	public void refreshSession(String key, Object value) throws Exception {

	}

	@Override
	public Object getToken(String strTokenKey) throws Exception {
		return null;
	}

	@Override
	public void setToken(String key, Object value) throws Exception {

	}

	public void setToken(String key, String value) throws Exception {

	}

	public String getAuthKey() {
		// The key comes from BusinessHelper, built from the prefix AUTH-.
		return BusinessHelper.getKey("AUTH-");
	}

}
