/*
 * Contract for one site's settings. It covers plain string properties such as the auth, session
 * and security class names, the site code and the error page. It also covers a list of module
 * paths added through addWAC and a name-to-value table of layout attributes.
 */
package com.talreza.anaconda.context;

import java.util.ArrayList;

public interface WebContext
{ 
	String getAuth_class();
	void setAuth_class(String auth_class);
	
	
	String getSession_class();
	void setSession_class(String session_class);

	String getSecurity_class();
	void setSecurity_class(String security_class);

	String getSecurity_level();
	void setSecurity_level(String security_level);

	
	String getSite_code();					// 컨택스트 이름
	void setSite_code(String site_code);
	

	String getSite_domain();
	void setSite_domain(String site_domain);

	String getSite_message_context();
	void setSite_message_context(String site_message_context);

	String getSite_name();
	void setSite_name(String site_name);

	String getSite_role_context();
	void setSite_role_context(String site_role_context);

	ArrayList getWac_list();
	void setWac_list(ArrayList wac_list);

	
	String getError_page();
	void setError_page(String pageName);
	
	void addWAC(String strName);
	
	/**
	 * In WebContextImpl, addLayoutAttribute and setLayoutAttribute both store by name and
	 * overwrite any earlier value.
	 */
	void addLayoutAttribute(String strName, String strAttribute);
	
	String getLayoutAttribute(String strName);
	
	void setLayoutAttribute(String strName, String strAttribute);
	
	void deleteLayoutAttribute(String strName);
	
}
