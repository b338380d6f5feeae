/*
 * Builds one shared instance that loads every business collection from BizLogicXmlResource into a
 * static HashRepository, keyed by business name. getCache then looks collections up by that name.
 * The map is static, so it holds no entries until getInstance has run at least once. release
 * clears the map and drops the instance so that a later getInstance reloads it.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.repository.HashRepository;

import java.util.Iterator;

/**
 * Caches the business collections of BizLogicXmlResource by business name.
 */
public class BusinessCollectionMapper {

	private static BizLogicXmlResource xmlResource = null;
	private static BusinessCollectionMapper businessCollectionMapper = null;
	/**
	 * Static, so every instance and every caller of getCache reads this one map.
	 */
	private static HashRepository mHash = new HashRepository();

	public static synchronized BusinessCollectionMapper getInstance() throws Exception {
		if(businessCollectionMapper == null) {
			businessCollectionMapper = new BusinessCollectionMapper();
		}
		return businessCollectionMapper;
	}

	/**
	 * Runs only from getInstance, while getInstance holds the class lock, so the map is filled
	 * once for each instance that is built.
	 */
	private  BusinessCollectionMapper() throws Exception {
		xmlResource = BizLogicXmlResource.getInstance();
		
		Iterator it = xmlResource.getBusinessCollection();
		BusinessCollection businessCollection = null;
		BusinessData businessData = null;
		while(it.hasNext()) {
			businessCollection = (BusinessCollection) it.next();
			
			mHash.put(businessCollection.getBusinessName(), businessCollection);
			ExceptionCenter.debug(this, "CMD NAME = " + businessCollection.getBIZ_COLLECTION_KOR_NAME());
		}
		
	}

	public BusinessCollection getCache(String strCMD) throws Exception {
		BusinessCollection businessCollection = null;
		String strCMD2 = strCMD;
		businessCollection = (BusinessCollection)mHash.get(strCMD2);
		
		return businessCollection ;
	}

	/**
	 * After release the map stays empty until the next getInstance call, which builds a new
	 * instance and so refills the cache.
	 */
	public boolean release() {
		// Locks the same class monitor as the static synchronized getInstance, so a rebuild cannot
		// interleave with the clear and the reset.
		synchronized (BusinessCollectionMapper.class) {
			mHash.clear();
			businessCollectionMapper = null;
		}
		return true;
		
	}
}
