/*
 * Wraps a WebContextLogic kept in a static field and serves it through one shared instance; every
 * instance method forwards to that logic or walks the collections it returns. getInstance creates
 * the logic on its first call, so it must run before any other method, and again after release has
 * cleared it. Lookups go collection by collection, then context by context, and match on the site
 * code either exactly or as a substring.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.context.WebContext;
import com.talreza.anaconda.context.WebContextCollection;
import com.talreza.anaconda.context.WebContextLogic;
import com.talreza.anaconda.util.InitClass;

import java.util.ArrayList;
import java.util.Iterator;

public class WebContextXmlResource {

	private static WebContextXmlResource xmlResource = null;
	/**
	 * Shared by all callers; it stays null until getInstance runs, and release clears it so the
	 * next getInstance builds a fresh WebContextLogic.
	 */
	private static WebContextLogic mHash = null; // xmlResource return시 필요함

	static {

		try {
			xmlResource = new WebContextXmlResource();
		} catch (Exception e) {
			xmlResource = null;
		}

	}

	/*
	 * @return WebContextXmlResource
	 */
	public synchronized static WebContextXmlResource getInstance()
			throws Exception {

		// Only the logic is created lazily; the instance itself comes from the static initializer.
		if (mHash == null) {
			mHash = new WebContextLogic();
		}

		return xmlResource;
	}

	public void addWebContextCollection(WebContextCollection webContextCollection)
			throws XmlProcessingException {

		mHash.addWebContextCollection(webContextCollection);
	}

	public WebContextCollection getWebContextCollection(String strBizName) {

		return mHash.getWebContextCollection(strBizName);
	}

	public Iterator getWebContextCollection() {

		return mHash.getWebContextCollection();
	}

	public String toWebContextLogicXml() {

		return mHash.toXml();
	}

	/**
	 * used synchronized
	 *
	 */
	public synchronized void save() throws Exception{

		mHash.save();
	}

	/**
	 * used synchronized
	 *
	 */
	public synchronized void save(WebContextCollection webContextCollection)
			throws Exception{
		mHash.save(webContextCollection);
	}

	public void removeWebContextCollectionFile(String webContextCollectionName)
			throws XmlProcessingException, Exception {
		mHash.removeWebContextCollectionFile(webContextCollectionName);
	}

	/**
	 * removes the first context with the given site code from each collection
	 *
	 */
	public void removeWebContext(String strCommand) {

		Iterator it = getWebContextCollection();
		WebContextCollection webContextCollection = null;
		WebContext webContext = null;
		int i = 0;

		// Each collection is scanned on its own, and i holds the position of the current context
		// so a match can be removed by index. Example: site codes A, B, C with strCommand B give i
		// = 1 when B matches.
		while (it.hasNext()) {

			webContextCollection = (WebContextCollection) it.next();
			Iterator subIt = webContextCollection.iterator();

			i = 0;
			while (subIt.hasNext()) {

				webContext = (WebContext) subIt.next();

				if (webContext.getSite_code() != null
						&& webContext.getSite_code().equals(strCommand)) {
					// Leaving the loop right after the removal means only the first match in each
					// collection is removed, and the iterator is not advanced over the changed
					// collection.
					webContextCollection.remove(i);
					break;
				} else {
					i++;
				}
			}
		}
	}

	public WebContext searchWebContext(String strCommand) throws Exception {

		Iterator it = getWebContextCollection();
		WebContextCollection webContextCollection = null;
		WebContext webContext = null;

		// Returns the first match in iteration order across all collections; each miss resets
		// webContext, so the final return yields null when nothing matched.
		while (it.hasNext()) {

			webContextCollection = (WebContextCollection) it.next();

			Iterator subIt = webContextCollection.iterator();

			while (subIt.hasNext()) {

				webContext = (WebContext) subIt.next();

				if (webContext.getSite_code() != null
						&& webContext.getSite_code().equals(strCommand)) {
					webContextCollection.getWEBCONTEXT_NAME();
					return webContext;
				} else {
					webContext = null;
				}
			}
		}

		return webContext;
	}

	/**
	 * Expects strColName to name an existing collection, because the lookup result is used without
	 * a null check; returns null when no site code equals strCommand.
	 */
	public WebContext searchWebContext(String strColName, String strCommand) {

		WebContext webContext = null;
		WebContextCollection webContextCollection = null;

		webContextCollection = getWebContextCollection(strColName);

		webContextCollection.getWEBCONTEXT_NAME();
		Iterator subIt = webContextCollection.iterator();

		while (subIt.hasNext()) {

			webContext = (WebContext) subIt.next();

			if (webContext.getSite_code() != null
					&& webContext.getSite_code().equals(strCommand)) {
				return webContext;
			} else {
				webContext = null;
			}
		}
		return webContext;
	}

	

	/**
	 * collections of the contexts whose site code contains the given text
	 *
	 */
	public Iterator searchWebContextLikeForward(String strCommand) {

		Iterator it = getWebContextCollection();
		ArrayList arrData = new ArrayList();
		WebContextCollection webContextCollection = null;
		WebContextCollection returnWebContextCollection = null;
		WebContext webContext = null;

		while (it.hasNext()) {

			webContextCollection = (WebContextCollection) it.next();

			// A fresh collection with the same name gathers the matches, so the stored collections
			// stay unchanged; only non-empty ones are returned.
			returnWebContextCollection = new WebContextCollection(
					webContextCollection.getWEBCONTEXT_NAME());

			Iterator subIt = webContextCollection.iterator();

			while (subIt.hasNext()) {

				webContext = (WebContext) subIt.next();

				// Substring test: "BC" matches site codes "ABC" and "XBCY" but not "Q"; an empty
				// strCommand matches every non-null site code because indexOf returns 0.
				if (webContext.getSite_code() != null
						&& webContext.getSite_code().indexOf(strCommand) >= 0) {
					returnWebContextCollection.addWebContext(webContext);
				} else {
					webContext = null;
				}
			}
			if (returnWebContextCollection.size() > 0) {
				arrData.add(returnWebContextCollection);
			}
		}

		return arrData.iterator();
	}

	public WebContextCollection createWebContextCollection(String name)
			throws XmlProcessingException {

		// The result is whatever the lookup by name finds after adding, not necessarily the object
		// built here.
		addWebContextCollection(new WebContextCollection(name));

		return getWebContextCollection(name);
	}

	public WebContextCollection createWebContextCollection(String name,
			String kor_name) throws XmlProcessingException {

		WebContextCollection webContextCollection = new WebContextCollection(name);
		webContextCollection.setWEBCONTEXT_KOR_NAME(kor_name);

		addWebContextCollection(webContextCollection);

		return getWebContextCollection(name);
	}

	/**
	 * release object whole struture data
	 *
	 */
	public synchronized void release() {
		// The instance stays; only the logic is dropped, so the forwarding methods need
		// getInstance to be called again first.
		mHash = null;
	}

	/**
	 * Standalone check: puts settings into InitClass, loads the shared instance, saves it, and
	 * looks up one site code, logging when none is found.
	 */
	public static void main( String args[] ){

		try{
			InitClass mInitClass = InitClass.getInstance();
			mInitClass.add(InitClass.VCMD, "c:\\WebWebContextDir\\");
			mInitClass.add(InitClass.DEBUG,  "true");
			mInitClass.add(InitClass.ERR_LOG,  "c:\\WebWebContextDir\\");


			WebContextXmlResource   xmlResource 	= WebContextXmlResource.getInstance();

	  	    /**
	  	     * WebContext 잘 로딩되었는지 확인하기 위한 로직
	  	     */
			xmlResource.save();

			WebContext webContext = xmlResource.searchWebContext("TESTFORWARDeeeeeeeeeeee");
			if (webContext == null) {
				ExceptionCenter.debug("[WebContextXmlResource] NULL");
			}

		}catch(Exception e){
			ExceptionCenter.catchException(e);
		}

	}



}
