/*
 * Edits the list of scheduled SQL cache jobs kept in the "AnacondaOnlineBatch" collection of
 * DefaultXmlResource. The constructor fetches that collection, or creates and registers an empty
 * one. Each create, update and delete changes the collection in memory and then saves the whole
 * collection through the resource.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

public class ThreadCacheBatch {
	
	DefaultXmlDataCollection col = null;
	DefaultXmlResource dxr = null;
	
	/**
	 * If a resource call throws, the error is only printed and col or dxr may stay null, so later
	 * calls on them fail.
	 */
	public ThreadCacheBatch() {
		try{
			dxr = DefaultXmlResource.getInstance();
			col = dxr.getDefaultXmlDataCollection("AnacondaOnlineBatch");

			if ( col == null ){
				col = new DefaultXmlDataCollection("AnacondaOnlineBatch");
				dxr.addDefaultXmlDataCollection(col);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void create(String name, String interval, String SQL, String jndi) throws Exception{
		DefaultXmlData dxd = new DefaultXmlData();
		dxd.setTYPE("SQL");
		dxd.set("name", name);
		dxd.set("interval", interval);
		dxd.set("jndi", jndi);
		dxd.setBusinessData(new BusinessData());
		dxd.setFieldValue("SQL", "String", SQL);
		col.addDefaultXmlData(dxd);
		dxr.save(col);
	}
	
	/**
	 * Edits the entry found by key in place and leaves its BusinessData as it was. Only create
	 * attaches a new BusinessData.
	 */
	public void update(String key,String name, String interval, String SQL, String jndi) throws Exception{
		DefaultXmlData dxd = col.getDefaultXmlData(key);
		dxd.setTYPE("SQL");
		dxd.set("name", name);
		dxd.set("interval", interval);
		dxd.set("jndi", jndi);
		dxd.setFieldValue("SQL", "String", SQL);
		dxr.save(col);
	}

	/**
	 * name is not used, and only key selects the entry.
	 */
	public void delete(String key,String name) throws Exception{
		col.removeDefaultXmlData(key);
		dxr.save(col);
	}
	
	public DefaultXmlData select(String key,String name){
		DefaultXmlData dxd = col.getDefaultXmlData(key);
		return dxd;
	}
}
