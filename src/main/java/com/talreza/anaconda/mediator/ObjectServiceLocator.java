/*
 * Caches the results of JNDI lookups in one process-wide table, so repeated requests for the same
 * name skip the naming service. The getRemoteService forms check the table first. On a miss they
 * open an InitialContext, look the name up, store any non-null result and close the context. The
 * forms taking a factory, package prefixes and URL build that context from those values and key
 * the table by URL plus service name. The getNew forms drop the entry and always look up again,
 * and the LB forms first pick one URL from a comma-separated list. ServiceLocator reads the cached
 * names through getKeySet.
 */
package com.talreza.anaconda.mediator;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectServiceLocator {

	/**
	 * Created once by the static initializer when the class loads, so getInstance never returns
	 * null and needs no lock.
	 */
	private static ObjectServiceLocator mSvc = null;

	/**
	 * Shared lookup cache, keyed by the plain JNDI name or by URL plus service name. It is static
	 * but filled in by the constructor. Hashtable rejects null keys and values, which is why every
	 * put of a lookup result sits behind a null check.
	 */
	private static Hashtable mData = null;

	static Logger logger = LoggerFactory.getLogger(ObjectServiceLocator.class);

	private ObjectServiceLocator() {

		this.mData = new Hashtable();
	}

	static {

		mSvc = new ObjectServiceLocator();

	}

	public static ObjectServiceLocator getInstance() {

		return mSvc;
	}


	/**
	 * getRemoteService
	 * 
	 * @param strService JNDI name to look up
	 * @param bindClass  name used in the error message
	 * @return Object
	 * @throws Exception
	 */
	public Object getRemoteService(String strService, String bindClass) throws Exception {

		Context ctx = null;
		Object objRef = null;

		try {

			// A cached name is returned straight from the table. The check and the later put are
			// separate Hashtable calls, so two threads that miss at once may both look up, and the
			// later put replaces the earlier one.
			if (!mData.containsKey(strService)) {

				ctx = new InitialContext();

				objRef = ctx.lookup(strService);

				// A null lookup result is returned but not stored, so the next call for that name
				// goes to the naming service again.
				if (objRef != null && objRef.getClass() != null) {

					mData.put(strService, objRef);

				}

				// The context is closed as soon as the lookup is done, and only the looked-up
				// object is kept.
				ctx.close();
				ctx = null;


			} else {

				objRef = mData.get(strService);

			}

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				// ctx is still null when the failure came from creating the context or from a null
				// name (containsKey throws first), and the resulting NullPointerException is
				// swallowed by the empty catch below.
				ctx.close();

			} catch (Exception ee) {

			}

			// The rethrown message joins the class name, bindClass and the cause's message with
			// colons, e.g. com.talreza.anaconda.mediator.ObjectServiceLocator:OrderBean:<cause
			// message>, and the original exception is kept as the cause.
			throw new Exception("" + getClass().getName() + ":" + bindClass +":" + ex.getMessage(), ex);

		}

	}

	/**
	 * Binds pObject under strService in the default initial context without touching the cache. A
	 * later getRemoteService(strService) finds it through its own lookup, unless that name was
	 * already cached.
	 */
	public void setJNDIObject(String strService, Object pObject) throws Exception {

		Context ctx = null;
		Object objRef = null;

		try {

			ctx = new InitialContext();
			objRef = null;

			try {
				// Only NameNotFoundException counts as unbound. Any other naming failure goes to
				// the outer catch and is rethrown.
				objRef = ctx.lookup(strService);
			} catch (NameNotFoundException nnfe) {
				objRef = null;
			}

			// Binds when the name is unbound or currently resolves to null; an object already
			// under the name is left in place.
			if (objRef == null) {

				ctx.bind(strService, pObject);

			}

			ctx.close();
			ctx = null;


		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			throw new Exception("" + getClass().getName() + ":" + strService + ":" + ex.getMessage(), ex);

		}

	}

	/**
	 * Stores pObject under strService directly, replacing any cached entry and without consulting
	 * JNDI. A null name or object makes Hashtable throw; that exception goes to ExceptionCenter
	 * and is not rethrown, so the caller gets no sign the put failed.
	 */
	public void setCacheObject(String strService, Object pObject) {

		try {

			mData.put(strService, pObject);

			// Logs every cached key after each put. The cast assumes every key is a String, which
			// holds for the keys the methods here store.
			mData.keySet().forEach(k -> logger.info((String) k));

		} catch (Exception e) {
			ExceptionCenter.catchException(e);

		}

	}

	/**
	 * getRemoteService
	 *
	 * @param strService JNDI name to look up
	 * @return Object
	 * @throws Exception
	 */
	public Object getRemoteService(String strService) throws Exception {

		Context ctx = null;
		Object objRef = null;

		try {

			// Same cache-then-lookup path as the two-argument form, with debug output on both
			// branches. The error message names strService itself.
			if (!mData.containsKey(strService)) {

				ExceptionCenter.debug(this, "RemoteService does not Exist : [" + strService + "]");

				ctx = new InitialContext();

				objRef = ctx.lookup(strService);


				if (objRef != null && objRef.getClass() != null) {

					mData.put(strService, objRef);

				}

				ctx.close();
				ctx = null;


			} else {

				ExceptionCenter.debug(this, "RemoteService Exist : " + strService);

				objRef = mData.get(strService);

			}

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			throw new Exception("" + getClass().getName() + ":" + strService + ":" + ex.getMessage(), ex);

		}

	}

	/**
	 * getRemoteService
	 *
	 * @param strFAC       INITIAL
	 * @param strPAC       PKG
	 * @param strURL       URL
	 * @param strService   SVC
	 * @return Object
	 * @throws Exception
	 */
	public Object getRemoteService(String strFAC, String strPAC, String strURL, String strService, String bindClass) throws Exception {

		Context ctx = null;
		Object objRef = null;

		String strServiceName = null;

		try {

			if (strURL.endsWith("/")) {

				strServiceName = strURL + strService;

			} else {

				strServiceName = strURL + "/" + strService;

			}

			if (!mData.containsKey(strServiceName)) {

				ExceptionCenter.debug(this, "New : " + strServiceName);
				ExceptionCenter.debug(strServiceName);

				// Properties is a Hashtable, so a null factory, package prefix or URL throws a
				// NullPointerException on these puts and the call fails.
				Properties h = new Properties();

				h.put(Context.INITIAL_CONTEXT_FACTORY, strFAC);

				h.put(Context.URL_PKG_PREFIXES, strPAC);

				h.put(Context.PROVIDER_URL, strURL);

				ctx = new InitialContext(h);

				// The lookup uses strService relative to the provider URL, not the composed cache
				// key.
				objRef = ctx.lookup(strService);

				if (objRef != null && objRef.getClass() != null) {

					mData.put(strServiceName, objRef);

				}

				ctx.close();
				ctx = null;


			} else {

				ExceptionCenter.debug(this, "Already exist : " + strServiceName);

				objRef = mData.get(strServiceName);

			}

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			// Unlike the four-argument form, this message names strService rather than the
			// composed key.
			throw new Exception("" + getClass().getName() + ":" + strService + ":" + ex.getMessage(), ex);

		}

	}

	public Object getRemoteService(String strFAC, String strPAC, String strURL, String strService) throws Exception {

		Context ctx = null;
		Object objRef = null;

		String strServiceName = null;

		try {

			if (strURL.endsWith("/")) {

				strServiceName = strURL + strService;

			} else {

				strServiceName = strURL + "/" + strService;

			}

			// Fetching and testing for null matches the containsKey check of the other forms,
			// because the table never holds null values.
			objRef = mData.get(strServiceName);
			if (objRef == null) {


				Properties h = new Properties();

				h.put(Context.INITIAL_CONTEXT_FACTORY, strFAC);

				h.put(Context.URL_PKG_PREFIXES, strPAC);

				h.put(Context.PROVIDER_URL, strURL);

				ctx = new InitialContext(h);

				objRef = ctx.lookup(strService);

				if (objRef != null && objRef.getClass() != null) {

					mData.put(strServiceName, objRef);

				}

				ctx.close();
				ctx = null;


				ExceptionCenter.debug(this, "ObjectServiceLocator " + strServiceName + "'s remote service is NEW");


			} else {

				ExceptionCenter.debug(this, "ObjectServiceLocator " + strServiceName + "'s remote service already EXIST");

			}

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			// If the failure came from a null strURL, strServiceName is still null and appears as
			// null in the message.
			throw new Exception("" + getClass().getName() + ":" + strServiceName + ":" + ex.getMessage(), ex);

		}

	}

	/**
	 * Always looks up afresh. The cached entry is removed first, so if the lookup fails or returns
	 * null the name stays uncached and the next getRemoteService call looks it up again.
	 * synchronized serializes only the getNew methods against one another on the singleton; the
	 * other getters take no lock.
	 */
	public synchronized Object getNewRemoteService(String strFAC, String strPAC, String strURL, String strService) throws Exception {

		Context ctx = null;
		Object objRef = null;

		String strServiceName = null;

		try {


			if (strURL.endsWith("/")) {

				strServiceName = strURL + strService;

			} else {

				strServiceName = strURL + "/" + strService;

			}

			mData.remove(strServiceName);


			Properties h = new Properties();

			h.put(Context.INITIAL_CONTEXT_FACTORY, strFAC);

			h.put(Context.URL_PKG_PREFIXES, strPAC);

			h.put(Context.PROVIDER_URL, strURL);

			ctx = new InitialContext(h);

			objRef = ctx.lookup(strService);

			if (objRef != null && objRef.getClass() != null) {

				mData.put(strServiceName, objRef);

			}

			ctx.close();
			ctx = null;

			ExceptionCenter.debug(this, "ObjectServiceLocator " + strServiceName + "'s remote service is NEW");


			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			throw new Exception("" + getClass().getName() + ":" + strServiceName + ":" + ex.getMessage(), ex);

		}

	}

	/**
	 * Follows the same remove-then-lookup path as the four-argument form, with the same key and
	 * error message.
	 */
	public synchronized Object getNewRemoteService(String strFAC, String strPAC, String strURL, String strService, String bindClass) throws Exception {

		Context ctx = null;
		Object objRef = null;

		String strServiceName = null;

		try {

			if (strURL.endsWith("/")) {

				strServiceName = strURL + strService;

			} else {

				strServiceName = strURL + "/" + strService;

			}

			mData.remove(strServiceName);


			Properties h = new Properties();

			h.put(Context.INITIAL_CONTEXT_FACTORY, strFAC);

			h.put(Context.URL_PKG_PREFIXES, strPAC);

			h.put(Context.PROVIDER_URL, strURL);

			ctx = new InitialContext(h);

			objRef = ctx.lookup(strService);

			if (objRef != null && objRef.getClass() != null) {

				mData.put(strServiceName, objRef);

			}

			ctx.close();
			ctx = null;

			ExceptionCenter.debug(this, "ObjectServiceLocator " + strServiceName + "'s remote service is NEW");

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			throw new Exception("" + getClass().getName() + ":" + strServiceName + ":" + ex.getMessage(), ex);

		}


	}

	public Object getRemoteLBService(String strFAC, String strPAC, String pURL, String strService, String bindClass) throws Exception {

		Context ctx = null;
		Object objRef = null;

		String strURL = null;

		String strServiceName = null;

		try {

			strURL = getLoadBanalceURL(pURL);
			if (strURL.endsWith("/")) {

				strServiceName = strURL + strService;

			} else {

				strServiceName = strURL + "/" + strService;

			}

			ExceptionCenter.debug(this, "The Service JNDI : " + strServiceName);

			if (!mData.containsKey(strServiceName)) {

				ExceptionCenter.debug(this, "New : " + strServiceName);
				ExceptionCenter.debug(strServiceName);

				Properties h = new Properties();

				h.put(Context.INITIAL_CONTEXT_FACTORY, strFAC);

				h.put(Context.URL_PKG_PREFIXES, strPAC);

				h.put(Context.PROVIDER_URL, strURL);

				ctx = new InitialContext(h);

				objRef = ctx.lookup(strService);

				if (objRef != null && objRef.getClass() != null) {

					mData.put(strServiceName, objRef);

				}

				ctx.close();
				ctx = null;


			} else {

				ExceptionCenter.debug(this, "Already exist : " + strServiceName);

				objRef = mData.get(strServiceName);

			}

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			// strServiceName is still null here when choosing the URL failed, for example on a
			// null pURL.
			throw new Exception("" + getClass().getName() + ":" + strServiceName + ":" + ex.getMessage(), ex);

		}

	}

	/**
	 * Refreshes only the entry for the URL chosen on this call, which may differ from the one an
	 * earlier getRemoteLBService call picked and cached. Entries for other servers in the list
	 * stay as they are.
	 */
	public synchronized Object getNewRemoteLBService(String strFAC, String strPAC, String pURL, String strService, String bindClass) throws Exception {

		Context ctx = null;
		Object objRef = null;

		String strURL = null;

		String strServiceName = null;

		try {

			strURL = getLoadBanalceURL(pURL);

			if (strURL.endsWith("/")) {

				strServiceName = strURL + strService;

			} else {

				strServiceName = strURL + "/" + strService;

			}

			mData.remove(strServiceName);


			Properties h = new Properties();

			h.put(Context.INITIAL_CONTEXT_FACTORY, strFAC);

			h.put(Context.URL_PKG_PREFIXES, strPAC);

			h.put(Context.PROVIDER_URL, strURL);

			ctx = new InitialContext(h);

			objRef = ctx.lookup(strService);

			if (objRef != null && objRef.getClass() != null) {

				mData.put(strServiceName, objRef);

			}

			ctx.close();
			ctx = null;

			ExceptionCenter.debug(this, "ObjectServiceLocator " + strServiceName + "'s remote service is NEW");

			return objRef;

		} catch (Exception ex) {

			ExceptionCenter.catchException(ex);

			try {

				ctx.close();

			} catch (Exception ee) {

			}

			throw new Exception("" + getClass().getName() + ":" + strServiceName + ":" + ex.getMessage(), ex);

		}

	}


	// picks one URL out of a comma-separated list
	private String getLoadBanalceURL(String pURL){
		// A value without a comma is used as given. Parts are not trimmed, so a space after a
		// comma stays in the chosen URL. split drops trailing empty parts, so a,b, gives two
		// choices.
		String strURL = pURL;
		if(strURL.indexOf(",")>=0){
			String[] arrURL = strURL.split(",");
			strURL = mixURL(arrURL);
		}
		return strURL;
	}
	private String mixURL(String[] arrURL){
		// The index is the current time in milliseconds modulo the number of URLs: 1003 % 3 = 2
		// picks the third entry. Calls within the same millisecond pick the same URL. An empty
		// array, as from a lone comma, divides by zero and throws ArithmeticException, which the
		// LB callers wrap.
		long sec = System.currentTimeMillis();

		// The remainder lies between 0 and length minus 1 because the time is non-negative, so the
		// int cast loses nothing.
		return arrURL[(int)(sec % arrURL.length)];
	}

	/**
	 * getKeySet
	 *
	 * @return the cached service names
	 */
	public Set<String> getKeySet(){
		// Returns the live key view of the cache, not a copy. Later puts and removals show through
		// it, removing a key through it drops the cached object, and iterating it while another
		// thread changes the cache can throw ConcurrentModificationException.
		return mData.keySet();
	}

	/**
	 * Prints one pick from five sample labels to show the time-based selection.
	 */
	public static void main(String[] args) {
		String[] arrURL = {"1","2","3","4","5"};
		ObjectServiceLocator locator = ObjectServiceLocator.getInstance();
		ExceptionCenter.debug(locator.mixURL(arrURL));
	}

}
