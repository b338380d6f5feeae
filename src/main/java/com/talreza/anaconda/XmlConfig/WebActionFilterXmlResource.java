/*
 * Gives process-wide access to a shared WebActionFilterLogic cache of filter collections, each
 * holding WebActionFilter entries found by name. The private constructor builds the cache only
 * when none exists, so every instance uses the same static cache. The create and update methods
 * build the filter first, then get or create its collection and add the filter; exceptions raised
 * while storing it are logged rather than thrown, so the filter is returned either way. save
 * writes changes through the cache, and release builds a new cache and a new singleton.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.filter.WebActionFilter;
import com.talreza.anaconda.filter.WebActionFilterCollection;
import com.talreza.anaconda.filter.WebActionFilterLogic;

import java.util.Iterator;

public class WebActionFilterXmlResource {
	private static WebActionFilterXmlResource xmlResource = null;
	/**
	 * Static so that rebuilding the singleton keeps the same cache unless release replaced it
	 * first.
	 */
	private static WebActionFilterLogic mCache = null;

	static {
		try {
			xmlResource = new WebActionFilterXmlResource();
		} catch (Exception e) {
			xmlResource = null;
		}
	}

	/**
	 * Unlike the eager static block, this rebuilds the instance whenever it is null, including
	 * after a failed construction or a release.
	 */
	public static synchronized WebActionFilterXmlResource getInstance()
			throws Exception {
		if (xmlResource == null)
			xmlResource = new WebActionFilterXmlResource();
		return xmlResource;
	}

	/**
	 * When the cache cannot be built, the failure is logged and the static singleton is cleared,
	 * so the next getInstance tries again.
	 */
	private WebActionFilterXmlResource() {
		if (mCache == null) {
			try {
				mCache = new WebActionFilterLogic();

			} catch (Exception e) {
				ExceptionCenter.catchException(e);
				xmlResource = null;
			}
		}
	}

	public void addWebActionFilterCollection(
			WebActionFilterCollection webActionFilterCollection)
			throws XmlProcessingException {
		mCache.addWebActionFilterCollection(webActionFilterCollection);
	}

	public WebActionFilterCollection getWebActionFilterCollection(
			String strBizName) {
		return mCache.getWebActionFilterCollection(strBizName);
	}

	public int getSize() {
		return mCache.size();
	}

	public Iterator getWebActionFilterCollection() {
		return mCache.getWebActionFilterCollection();
	}

	public String toActionLogicXml() {
		return mCache.toXml();
	}

	public synchronized void save() throws XmlProcessingException, Exception {
		mCache.save();
	}

	public synchronized void save(
			WebActionFilterCollection webActionFilterCollection)
			throws XmlProcessingException, Exception {
		mCache.save(webActionFilterCollection);
	}

	/**
	 * Works as a reload: a new WebActionFilterLogic is built and swapped in, then getInstance
	 * builds a new instance straight away.
	 */
	public synchronized void release() {
		try {
			mCache = new WebActionFilterLogic();
			xmlResource = null;
			// mCache is already set when the constructor runs, so its null check keeps the new
			// cache instead of building another.
			xmlResource = getInstance();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}
	}

	/**
	 * Gets or creates the collection, adding a new one to the cache only when the name is not
	 * found.
	 */
	public WebActionFilterCollection createWebActionFilterCollection(
			String strCollectionName) throws XmlProcessingException {
		WebActionFilterCollection webActionFilterCollection = getWebActionFilterCollection(strCollectionName);
		if (webActionFilterCollection == null) {
			webActionFilterCollection = new WebActionFilterCollection(
					strCollectionName);
			addWebActionFilterCollection(webActionFilterCollection);
		}
		return webActionFilterCollection;
	}

	/**
	 * Always adds the new filter, since no existing entry is removed first; any error is logged
	 * and the unstored filter is still returned.
	 */
	public WebActionFilter create(String strCollectionName, String strName,
			String strKorName, String strFrom, String strTo, String strPattern,
			String forward, String type) throws XmlProcessingException {

		WebActionFilter filter = new WebActionFilter();
		filter.setFilter(strName, strKorName, strFrom, strTo, strPattern,
				forward, type);

		WebActionFilterCollection webActionFilterCollection = null;

		try {
			webActionFilterCollection = createWebActionFilterCollection(strCollectionName);
			webActionFilterCollection.addFilter(filter);
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}

		return filter;
	}

	public WebActionFilter create(String strCollectionName,
			String strKorCollectionName, String strName, String strKorName,
			String strFrom, String strTo, String strPattern, String forward,
			String type) throws XmlProcessingException {

		WebActionFilter filter = new WebActionFilter();
		filter.setFilter(strName, strKorName, strFrom, strTo, strPattern,
				forward, type);

		WebActionFilterCollection webActionFilterCollection = null;

		try {
			webActionFilterCollection = createWebActionFilterCollection(strCollectionName);
			webActionFilterCollection
					.setFILTERCOLLECTION_KOR_NAME(strKorCollectionName);
			webActionFilterCollection.addFilter(filter);

		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}

		return filter;
	}

	/**
	 * Replaces a filter by name. For a new collection the Korean collection name is set, but an
	 * existing collection keeps its current Korean name.
	 */
	public WebActionFilter update(String strCollectionName,
			String strKorCollectionName, String strName, String strKorName,
			String strFrom, String strTo, String strPattern, String forward,
			String type) throws XmlProcessingException {

		WebActionFilter filter = new WebActionFilter();
		filter.setFilter(strName, strKorName, strFrom, strTo, strPattern,
				forward, type);

		WebActionFilterCollection webActionFilterCollection = null;

		try {
			webActionFilterCollection = getWebActionFilterCollection(strCollectionName);
			if (webActionFilterCollection == null) {
				webActionFilterCollection = createWebActionFilterCollection(strCollectionName);
				webActionFilterCollection
						.setFILTERCOLLECTION_KOR_NAME(strKorCollectionName);
				webActionFilterCollection.addFilter(filter);
			} else {
				// The old entry with this name is removed before the new filter is added, so the
				// collection keeps one filter per name.
				if (webActionFilterCollection.getFilter(strName) != null)
					webActionFilterCollection.removeFilter(strName);
				webActionFilterCollection.addFilter(filter);
			}
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}

		return filter;
	}

	/**
	 * Stops at the first collection whose removeFilter reports a removal, so only one collection
	 * is changed even if several hold this name.
	 */
	public void remove(String strName) {
		Iterator it = getWebActionFilterCollection();
		WebActionFilterCollection webActionFilterCollection = null;
		WebActionFilter filter = null;
		while (it.hasNext()) {
			webActionFilterCollection = (WebActionFilterCollection) it.next();
			if (webActionFilterCollection.removeFilter(strName))
				break;
		}
	}

	public void removeWebActionFilterCollectionFile(String strCollectionName)
			throws XmlProcessingException, Exception {
		
                    ExceptionCenter.debug(this,"removeWebActionFilterCollectionFile===============>"+strCollectionName);
                    
            	mCache.removeWebActionFilterCollectionFile(strCollectionName);
	}
}
