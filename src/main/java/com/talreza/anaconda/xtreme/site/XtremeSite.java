/*
 * Holds one site's settings as plain string fields plus two maps, and writes them back out as XML.
 * The loader in XtremeSiteLogic fills a site through the setters. setXtremeSite fills most fields
 * in one call and derives both site URLs from the domain. The wacList map links collection ids to
 * layout names, and isAccessible checks it. The overRide map links a source command to a target
 * command, and getOverRide resolves through it. toString serialises the scalar fields and both
 * maps into one XTREME element, and toXml adds an XML declaration in front.
 */
package com.talreza.anaconda.xtreme.site;

import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class XtremeSite
extends BusinessXmlData
implements Serializable
{
	private String siteId      ;
	private String siteName    ;
	private String siteCode    ;
	private String indexPage   ;
	private String domain      ;
	private String context     ;
	private String imagePath   ;
	private String errorPage   ;
	private String pagenotfoundPage;
	private String securityClass;
	private String securityLevel;
	private String sessionClass;
	private String authClass ;
	private String siteWWW ;
	private String siteWWWS ;
	private String imageServer ;
	private String role ;
	private String trackId ;
	private String layout ;

	/**
	 * Keys and values are Strings, added through addWacList; a repeated id replaces the earlier
	 * layout name.
	 */
	private HashMap wacList;
	/**
	 * Source command to target command; both constructors create this map empty, so lookups never
	 * see null unless setOverRide(HashMap) is given null.
	 */
	private HashMap overRide;

	public XtremeSite()
	{
		wacList = new HashMap();
		overRide = new HashMap();
	}
	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}



	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getIndexPage() {
		return indexPage;
	}

	public void setIndexPage(String indexPage) {
		this.indexPage = indexPage;
	}

	public String getImageServer() {
		return imageServer;
	}

	public void setImageServer(String imageServer) {
		this.imageServer = imageServer;
	}

	public String getSiteWWW() {
		return siteWWW;
	}

	public void setSiteWWW(String siteWWW) {
		this.siteWWW = siteWWW;
	}

	public String getSiteWWWS() {
		return siteWWWS;
	}

	public void setSiteWWWS(String siteWWWS) {
		this.siteWWWS = siteWWWS;
	}

	/**
	 * Returns the target command that overrides the given one.
	 * An empty command resolves to the index page.
	 */
	public String getOverRide(String cmd){
		// When BusinessHelper.checkNull rejects cmd, the index page is returned and the map is not
		// consulted at all.
		if (!BusinessHelper.checkNull(cmd)) return getIndexPage();
		// A known source returns its stored target; an unknown source returns null, so callers
		// must tell "no override" apart from the index-page fallback.
		if (overRide.containsKey(cmd))
			return (String) overRide.get(cmd);
		else return null;
	}

	public void setOverRide(String cmd, String override_cmd){
		overRide.put(cmd, override_cmd);
	}
	public void removeOverRide(String cmd)
	{
		overRide.remove(cmd);
	}
	public XtremeSite(String id)
	{
		// Sets the id before the maps exist; setSiteId touches only the field, so that order is
		// harmless.
		this.setSiteId(id);
		wacList = new HashMap();
		overRide = new HashMap();
	}

	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getSiteCode() {
		return siteCode;
	}
	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getErrorPage() {
		return errorPage;
	}
	public void setErrorPage(String errorPage) {
		this.errorPage = errorPage;
	}
	public String getPagenotfoundPage() {
		return pagenotfoundPage;
	}
	public void setPagenotfoundPage(String pagenotfoundPage) {
		this.pagenotfoundPage = pagenotfoundPage;
	}
	public String getSecurityClass() {
		return securityClass;
	}
	public void setSecurityClass(String securityClass) {
		this.securityClass = securityClass;
	}
	public String getSecurityLevel() {
		return securityLevel;
	}
	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}
	public String getSessionClass() {
		return sessionClass;
	}
	public void setSessionClass(String sessionClass) {
		this.sessionClass = sessionClass;
	}
	public String getAuthClass() {
		return authClass;
	}
	public void setAuthClass(String authClass) {
		this.authClass = authClass;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers show up in isAccessible and in
	 * the XML output.
	 */
	public HashMap getWacList() {
		return wacList;
	}
	public void setWacList(HashMap wacList) {
		this.wacList = wacList;
	}
	public void addWacList(String wac, String layout)
	{
		wacList.put(wac, layout);
	}
	public void removeWacList(String wac)
	{
		wacList.remove(wac);
	}
	public String getWacLayoutName(String strKey){
		// Checks for null because setWacList may install a null map; a key that is absent also
		// yields null.
		if (wacList!=null)
			if (wacList.containsKey(strKey))
				return (String) wacList.get(strKey);
			else return null;
		else return null;
	}
	public boolean isAccessible(String wac){
		// A collection counts as accessible only when its id is a key in wacList, whatever layout
		// it maps to; this line needs a non-null map.
		if (wacList.containsKey(wac)) return true;
		else return false;
	}
	/**
	 * Writes the web collection list as WEBCOLLECTION elements.
	 */
	public String getWacListToXml()
	{
		StringBuffer sb = new StringBuffer();
	    Iterator itr = null;
	    String strKey = null ;

	    if (this.getWacList() !=null) {
			// HashMap iteration order is unspecified, so the WEBCOLLECTION elements can come out
			// in any order between runs.
			itr = this.getWacList().keySet().iterator() ;
		    while(itr.hasNext())
		    {
		        strKey = (String)itr.next() ;
		        sb.append("<"+ "WEBCOLLECTION" +" ");
		        sb.append( "ID" +"=\""+ strKey +"\" ");
		        // A value stored as null is written as the text "null", because string
		        // concatenation turns null into that word.
		        sb.append("LAYOUT_NAMESPACE" + "=\"" + this.getWacLayoutName(strKey) + "\"/>");
		    }
	    }
		return sb.toString();
	}

	public String getOverrideListToXml()
	{
		StringBuffer sb = new StringBuffer();
	    Iterator itr = null;
	    String strKey = null ;

	    if (this.overRide!=null) {
			itr = this.overRide.keySet().iterator() ;
		    while(itr.hasNext())
		    {
		        strKey = (String)itr.next() ;
		        sb.append("<"+ "OVERRIDE_COLLECTION" +" ");
		        sb.append( "OVERRIDE_SOURCE" +"=\""+ strKey +"\" ");
		        // Each target is fetched through getOverRide(String), so every stored key goes
		        // through that method's checkNull branch and not through a direct map read.
		        sb.append("OVERRIDE_TARGET" + "=\"" + this.getOverRide(strKey) + "\"/>");
		    }
	    }
		return sb.toString();
	}


	/**
	 * Null fields are appended as the text "null" by StringBuffer.append. The loader reads
	 * elements by tag name anywhere under the root, so the order of elements here does not affect
	 * reading them back.
	 */
	public String toString()
	{
		StringBuffer sbXML = new StringBuffer();
		sbXML.append("<");
		sbXML.append("XTREME");
		sbXML.append(">");
		sbXML.append("<");
		sbXML.append("SITE_ID");
		sbXML.append(">");
		sbXML.append(getSiteId());
		sbXML.append("</");
		sbXML.append("SITE_ID");
		sbXML.append("><");
		sbXML.append("SITE_NAME");
		sbXML.append(">");
		sbXML.append(getSiteName());
		sbXML.append("</");
		sbXML.append("SITE_NAME");
		sbXML.append("><");
		sbXML.append("SITECODE");
		sbXML.append(">");
		sbXML.append(getSiteCode());
		sbXML.append("</");
		sbXML.append("SITECODE");
		sbXML.append("><");
		sbXML.append("DOMAIN");
		sbXML.append(">");
		sbXML.append(getDomain());
		sbXML.append("</");
		sbXML.append("DOMAIN");
		sbXML.append("><");
		sbXML.append("INDEX_PAGE");
		sbXML.append(">");
		sbXML.append(getIndexPage());
		sbXML.append("</");
		sbXML.append("INDEX_PAGE");
		sbXML.append("><");
		sbXML.append("SITE_WWW");
		sbXML.append(">");
		sbXML.append(getSiteWWW());
		sbXML.append("</");
		sbXML.append("SITE_WWW");
		sbXML.append("><");
		sbXML.append("SITE_WWWS");
		sbXML.append(">");
		sbXML.append(getSiteWWWS());
		sbXML.append("</");
		sbXML.append("SITE_WWWS");
		sbXML.append("><");
		sbXML.append("IMG_SERVER");
		sbXML.append(">");
		sbXML.append(getImageServer());
		sbXML.append("</");
		sbXML.append("IMG_SERVER");
		sbXML.append("><");
		sbXML.append("CONTEXT");
		sbXML.append(">");
		sbXML.append(getContext());
		sbXML.append("</");
		sbXML.append("CONTEXT");
		sbXML.append("><");
		sbXML.append("IMAGE_PATH");
		sbXML.append(">");
		sbXML.append(getImagePath());
		sbXML.append("</");
		sbXML.append("IMAGE_PATH");
		sbXML.append("><");
		sbXML.append("ERROR_PAGE");
		sbXML.append(">");
		sbXML.append(getErrorPage());
		sbXML.append("</");
		sbXML.append("ERROR_PAGE");
		sbXML.append("><");
		sbXML.append("PAGENOTFOUND_PAGE");
		sbXML.append(">");
		sbXML.append(getPagenotfoundPage());
		sbXML.append("</");
		sbXML.append("PAGENOTFOUND_PAGE");
		sbXML.append("><");
		// CLASS and LEVEL sit nested inside SECURITY; the loader still finds them, because
		// getElementsByTagName searches all descendants.
		sbXML.append("SECURITY");
		sbXML.append("><");
		sbXML.append("CLASS");
		sbXML.append(">");
		sbXML.append(getSecurityClass());
		sbXML.append("</");
		sbXML.append("CLASS");
		sbXML.append("><");
		sbXML.append("LEVEL");
		sbXML.append(">");
		sbXML.append(getSecurityLevel());
		sbXML.append("</");
		sbXML.append("LEVEL");
		sbXML.append("></");
		sbXML.append("SECURITY");
		sbXML.append("><");
		sbXML.append("LOGIN_PROCESS_CLASS");
		sbXML.append(">");
		sbXML.append(getSessionClass());
		sbXML.append("</");
		sbXML.append("LOGIN_PROCESS_CLASS");
		sbXML.append("><");
		sbXML.append("AUTH_CLASS");
		sbXML.append(">");
		sbXML.append(getAuthClass());
		sbXML.append("</");
		sbXML.append("AUTH_CLASS");

		sbXML.append("><");
		sbXML.append("SITE_ROLE");
		sbXML.append(">");
		sbXML.append(getRole());
		sbXML.append("</");
		sbXML.append("SITE_ROLE");

		sbXML.append("><");
		sbXML.append("SITE_LAYOUT");
		sbXML.append(">");
		sbXML.append(getLayout());
		sbXML.append("</");
		sbXML.append("SITE_LAYOUT");

		sbXML.append("><");
		sbXML.append("WEBCOLLECTION_LIST");
		sbXML.append(">");
		// The maps are written as empty-tag children inside the list elements, in the same
		// attribute form that XtremeSiteLogic.loadXML parses.
		sbXML.append(getWacListToXml());
		sbXML.append("</");
		sbXML.append("WEBCOLLECTION_LIST");

		sbXML.append("><");
		sbXML.append("OVERRIDE_LIST");
		sbXML.append(">");
		sbXML.append(getOverrideListToXml());
		sbXML.append("</");
		sbXML.append("OVERRIDE_LIST");

		sbXML.append("></");
		sbXML.append("XTREME");
		sbXML.append(">");
		return sbXML.toString();
	}


	public String toXml() {
		StringBuffer sb = new StringBuffer();
		// Puts the declaration in front of toString's output. The encoding named there describes
		// the bytes only once another component writes them out; this method returns a Java
		// String.
		sb.append("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>");
		sb.append(toString());
		return sb.toString();
	}

	public void setXtremeSite(String id
						 ,String name
						 ,String sitecode
						 ,String domain
						 ,String context
						 ,String imageserver
						 ,String imagepath
						 ,String errorpage
						 ,String pagenotfoundpage
						 ,String securityclass
						 ,String securitylevel
						 ,String sessionclass
						 ,String authclass
						  )
	{
		setSiteId( id );
		setSiteName( name );
		setSiteCode( sitecode );
		setDomain( domain );
		setSiteWWW ("http://" + domain);
		setSiteWWWS("https://" + domain);

		setImageServer(imageserver);
		setContext(context);
		setImagePath(imagepath);
		setErrorPage(errorpage);
		setPagenotfoundPage(pagenotfoundpage);
		setSecurityClass(securityclass);
		setSecurityLevel(securitylevel);
		setSessionClass(sessionclass);
		setAuthClass(authclass);

	}
	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public HashMap getOverRide() {
		return overRide;
	}

	public void setOverRide(HashMap overRide) {
		this.overRide = overRide;
	}
	/**
	 * The business name is the site id itself, so setBusinessName changes the id that lookups and
	 * removals match on.
	 */
	public String getBusinessName()
	{
		return this.siteId;
	}

	public  void setBusinessName(String strName)
	{
		this.siteId  = strName ;
	}


	public String getContextPath()
	{
		// A context that BusinessHelper.checkBusinessNull rejects gives ""; otherwise a slash goes
		// in front, so "shop" gives "/shop".
		if (!BusinessHelper.checkBusinessNull(getContext())) return "";
		else return "/"+getContext();
	}

	public String toXString() {

		return toString();
	}
}
