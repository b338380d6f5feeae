/*
 * Stores one site's settings in private fields and, by extending HashMap, also accepts arbitrary
 * extra entries that toString emits as attributes. Module names go into an ordered list and layout
 * attributes into a separate map. toString joins all three into one element named by the site
 * code. Because equality and hashing come from HashMap, two instances compare equal when their map
 * entries match, whatever their fields hold.
 */
package com.talreza.anaconda.context;

import com.talreza.anaconda.business.BusinessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WebContextImpl extends HashMap implements WebContext
{
	private String site_code;	// 컨택스트 이름
	
	private String site_domain;
	
	private String site_message_context;
	
	private String site_name;
	
	private String site_role_context;
	
	// 웹 어플리케이션 컨텍스트
	//	어플리케이션을 구성하는 모듈의 패스를 리스트로 가지고 있는다.
	private ArrayList wac_list = new ArrayList();
	
	/**
	 * Name-to-value table behind the layout methods and getLayOutAttr.
	 */
	private HashMap layout_list = new HashMap();
	
	
	
	private String auth_class;
	
	private String session_class;
	
	private String security_class;
	
	private String security_level;
	
	
	private String error_page;

	
 
	
	public String getError_page() {
		return error_page;
	}

	public void setError_page(String error_page) {
		this.error_page = error_page;
	}

	public String getAuth_class() {
		return auth_class;
	}

	public void setAuth_class(String auth_class) {
		this.auth_class = auth_class;
	}

	public String getSession_class() {
		return session_class;
	}

	public void setSession_class(String session_class) {
		this.session_class = session_class;
	}

	public String getSecurity_class() {
		return security_class;
	}

	public void setSecurity_class(String security_class) {
		this.security_class = security_class;
	}

	public String getSecurity_level() {
		return security_level;
	}

	public void setSecurity_level(String security_level) {
		this.security_level = security_level;
	}
	
	
	/**
	 * @return Returns the site_code.
	 */
	public String getSite_code() {
		return site_code;
	}

	/**
	 * @param site_code The site_code to set.
	 */
	public void setSite_code(String site_code) {
		this.site_code = site_code;
	}

	/**
	 * @return Returns the site_domain.
	 */
	public String getSite_domain() {
		return site_domain;
	}

	/**
	 * @param site_domain The site_domain to set.
	 */
	public void setSite_domain(String site_domain) {
		this.site_domain = site_domain;
	}

	/**
	 * @return Returns the site_message_context.
	 */
	public String getSite_message_context() {
		return site_message_context;
	}

	/**
	 * @param site_message_context The site_message_context to set.
	 */
	public void setSite_message_context(String site_message_context) {
		this.site_message_context = site_message_context;
	}

	/**
	 * @return Returns the site_name.
	 */
	public String getSite_name() {
		return site_name;
	}

	/**
	 * @param site_name The site_name to set.
	 */
	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	/**
	 * @return Returns the site_role_context.
	 */
	public String getSite_role_context() {
		return site_role_context;
	}

	/**
	 * @param site_role_context The site_role_context to set.
	 */
	public void setSite_role_context(String site_role_context) {
		this.site_role_context = site_role_context;
	}

	/**
	 * @return Returns the wac_list.
	 */
	public ArrayList getWac_list() {
		// Returns the live list, so changes the caller makes show up in toString and addWAC.
		return wac_list;
	}

	/**
	 * @param wac_list The wac_list to set.
	 */
	public void setWac_list(ArrayList wac_list) {
		// Replaces the list; passing null makes addWAC and toString throw NullPointerException.
		this.wac_list = wac_list;
	}
 
	
	/**
	 * Example, assuming BusinessHelper.convert leaves these values unchanged: site code shop, one
	 * map entry a=1, module m1 and layout x=y give <shop  a="1" ><WAC><m1/></WAC><LAYOUT  x="y"
	 * /></shop>. Attribute order follows HashMap iteration and is not fixed.
	 */
	public String  toString()
	{
		String strWACLIST= "";
		
		for(Iterator it = this.wac_list.iterator(); it.hasNext(); )
		{
			strWACLIST += "<" + (String)it.next() + "/>";
		}
		
		String strLayOut = getLayOutAttr();
		
		  return
		  "<" +this.getSite_code()	+ " " + getOtherAttr() + " >"
		  + "<"+"WAC"+">" + strWACLIST + "</" + "WAC" + ">"
		  + "<" + "LAYOUT" + " " + strLayOut + " />"
		  + "</" + this.getSite_code()+">";
	}

	/**
	 * Every key and value is cast to String, so any other type throws ClassCastException. Each
	 * value passes through BusinessHelper.convert before it is quoted.
	 */
	public String  getOtherAttr()
	{
		StringBuffer sb = new StringBuffer();

		String strKey = null;

		for(Iterator it = this.keySet().iterator(); it.hasNext(); )
		{
			strKey = (String)it.next();
			
			sb.append(" "+ strKey + "=\""+BusinessHelper.convert((String)get(strKey))+"\"");
		}

		return sb.toString();
	}	

	/**
	 * Renders the same way as getOtherAttr, but over the layout table instead of the map entries.
	 */
	public String  getLayOutAttr()
	{
		StringBuffer sb = new StringBuffer();

		String strKey = null; 
		
		for(Iterator it = layout_list.keySet().iterator(); it.hasNext(); )
		{
			strKey = (String)it.next();
			
			sb.append(" "+ strKey + "=\""+BusinessHelper.convert((String)layout_list.get(strKey))+"\"");
		}

		return sb.toString();
	}	
	
	public void addWAC(String strName)
	{
		  wac_list.add(strName);
	}

	/**
	 * @see com.talreza.anaconda.context.WebContext#addLayoutAttribute(java.lang.String, java.lang.String)
	 */
	public void addLayoutAttribute(String strName, String strAttribute)
	{
		layout_list.put(strName, strAttribute);
	}

	/**
	 * @see com.talreza.anaconda.context.WebContext#deleteLayoutAttribute(java.lang.String)
	 */
	public void deleteLayoutAttribute(String strName)
	{
		layout_list.remove(strName);
	}

	/**
	 * @see com.talreza.anaconda.context.WebContext#getLayoutAttribute(java.lang.String)
	 */
	public String getLayoutAttribute(String strName)
	{
		
		return (String)layout_list.get(strName);
	}

	
	/**
	 * Identical to addLayoutAttribute: both put into the layout table and overwrite any earlier
	 * value for that name.
	 */
	public void setLayoutAttribute(String strName, String strAttribute)
	{
		  layout_list.put(strName, strAttribute);
	}


}
