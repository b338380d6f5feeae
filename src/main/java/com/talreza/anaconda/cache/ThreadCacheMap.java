package com.talreza.anaconda.cache;

import java.util.HashMap;

/**
 * Shared name-to-result map filled by ThreadCache jobs.
 */
public class ThreadCacheMap {
	
	private static ThreadCacheMap locator = new ThreadCacheMap();
	private HashMap repository = new HashMap();
	
	public static ThreadCacheMap getInstance(){
		if(locator == null ) locator = new ThreadCacheMap();
		return locator;
	}
	
	private ThreadCacheMap(){
	}
	
	/**
	 * Reads are synchronized; gives null until the named job's first successful run.
	 */
	synchronized public Object get(String name){
		return this.repository.get(name);
	}
	
	synchronized public void set(String name,Object object){
		this.repository.put(name, object);
	}
}
