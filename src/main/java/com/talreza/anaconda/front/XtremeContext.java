/*
 * Keeps the current Xtreme site for each thread in one ThreadLocal, which RESTController fills
 * after resolving the site. The static methods and the instance methods of the singleton read and
 * write the same ThreadLocal, so either style sees the same value on a given thread.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.xtreme.site.XtremeSite;

/**
 *
 * 쓰레드에서 공통으로 사용할 수 있는 Xtreme의 정보를
 * ThreadLocal Object로 관리한다.
 *
 */
public class XtremeContext   {
	private static XtremeContext context = null;

	/**
	 * A single ThreadLocal is shared by every accessor; values are per thread, not per instance.
	 */
	private static ThreadLocal threadLocal = new ThreadLocal();

	public static synchronized XtremeContext getInstance(){
		ExceptionCenter.debug(XtremeContext.class, "XtremeContext : Calll getInstance()");
		if(context == null){
			ExceptionCenter.debug(XtremeContext.class, "XtremeContext : new XtremeContext");
			context = new XtremeContext();
		}

		return context;
	}

	private XtremeContext(){
		ExceptionCenter.debug(this, "XtremeContext : Creator....");
	}

	public static Object get(){
		return threadLocal.get();
	}

	/**
	 * Casts whatever was stored, so an object that is not an XtremeSite throws ClassCastException
	 * here.
	 */
	public static XtremeSite getXtremeSite(){
		Object object = threadLocal.get();

		if(object == null){
			return null;
		}

		XtremeSite site = (XtremeSite)object;

		return site;
	}

	public static String getXtremeSiteName(){
		XtremeSite site = getXtremeSite();
		if(site == null){
			return null;
		}
		return site.getSiteName();
	}

	/**
	 * The value stays bound to the thread until remove is called.
	 */
	public static void set(Object object){
		if(threadLocal != null){
			threadLocal.set(object);
		}
	}

	// 현재 쓰레드의 context Object를 제거한다.
	public static void remove(){
		if(threadLocal != null){
			threadLocal.remove();
		}

	}

	public Object getContextObject(){
		return threadLocal.get();
	}

	public void setContextObject(Object object){
		if(threadLocal != null){
			threadLocal.set(object);
		}
	}

	// 현재 쓰레드의 context Object를 제거한다.
	public void removeContextObject(){
		if(threadLocal != null){
			threadLocal.remove();
		}
	}

	/*
	 * 공간 이름을 구한다.
	 * 사용자가 있으면 ID@Domain, 없으면 Domain, 사이트가 없으면 default
	 */
	public static String getSpace(){
		String default_space = "default";
		Object object = get();
		if(object != null){
			XtremeSite site = (XtremeSite)object;
			String site_user = site.getUSER();
			if(!BusinessHelper.checkBusinessNull(site_user)){
				default_space = site.getDomain();
			} else{
			default_space = site_user + "@" + site.getDomain();
			}
		}
		return default_space;
	}

}
