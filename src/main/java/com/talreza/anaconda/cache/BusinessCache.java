/*
 * Keeps per-service objects and per-service status strings in two static maps behind a lazily
 * created singleton. Objects are written and read under a lock on the object map. The
 * three-argument store also offers the given thread to the queue named "cache" before storing.
 * Status values are plain strings, with RUNNING and DONE as the supplied constants.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessThread;
import com.talreza.anaconda.queue.ThreadQueueManager;
import com.talreza.anaconda.repository.HashRepository;

public class BusinessCache {
	
	private static BusinessCache businessCache = null;
	private static HashRepository mHash  = new HashRepository();
	private static HashRepository mHashStatus  = new HashRepository();
	public static String RUNNING = "1";
	public static String DONE = "2";
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BusinessCache getInstance(){
		if ( businessCache == null ) {
			businessCache = new BusinessCache();
		}
		return businessCache;
	}
	
	private BusinessCache(){
	}

	/**
	 * The last write for a service wins, and getBusinessStatus reads the status without locking
	 * this object.
	 */
	public synchronized void setBusinessStatus(String strService,String Status){
		ExceptionCenter.debug(this, "-------------------------------------------------------------");
		ExceptionCenter.debug(this, "[BusinessCache] "+strService +"/"+ Status);
		ExceptionCenter.debug(this, "-------------------------------------------------------------");
		mHashStatus.put(strService, Status);
	}
	
	public String getBusinessStatus(String strService){
		String strData = null;
		strData = (String)mHashStatus.get(strService);
		return strData;
	}
	
	/**
	 * Locks both this instance and mHash, while reads and releases lock only mHash, so all of them
	 * coordinate through the map lock.
	 */
	public synchronized void setBusinessCache(String strService,Object object) throws Exception {
		synchronized (mHash) {
			mHash.put(strService, object);
		}
	}
	
	public synchronized void setBusinessCache(String strService,Object object,BusinessThread thread) throws Exception {
		synchronized (mHash) {
			// The thread is queued before the object is stored, so an exception from queueing
			// leaves the map unchanged.
			delegateQueue(strService,thread);
			mHash.put(strService, object);
		}
	}
	
	/**
	 * strService is ignored, and each thread goes to the queue named "cache".
	 */
	public void delegateQueue(String strService,BusinessThread thread) throws Exception {
		ThreadQueueManager.getInstance().getThreadQueue("cache").offer(thread);
	}
	
	/**
	 * Returns null for an unknown key. The stored value is cast to CacheValueInterface, so a value
	 * of another type throws ClassCastException and a stored null throws NullPointerException.
	 */
	public Object getBusinessCache(String strService) throws Exception {
		
		CacheValueInterface rValue = null;
		Object object = null;
		
		synchronized (mHash) {
			if ( mHash.containsKey(strService) == false) return null;
			
			object = mHash.get(strService);
		}
		rValue = (CacheValueInterface) object;
		
		if (rValue.isCachable() != true) {
			return object;
		}
		return object;
	}
	
	/**
	 * Clears only stored objects, and status entries in mHashStatus remain.
	 */
	public boolean release(){
		synchronized (mHash) {
			mHash.clear();
		}
		return true;
	}
	
	public boolean release(String strService){
		synchronized (mHash) {
			mHash.remove(strService);
		}
		return true;
	}
	
}
