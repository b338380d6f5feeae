/*
 * Groups POJOSource items under one collection name and turns them into one XML element, so a
 * whole collection can be written out as a document. Items are appended with addPOJO and found by
 * name with getPOJOSource, while toString, toXString and toXml rebuild the text from the current
 * items on each call.
 */
package com.talreza.anaconda.emergency.source;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

public class POJOSourceCollection extends BusinessXmlData {
	
	private static final long serialVersionUID = 1L;
	String COLLECTION_NAME = "";
	String COLLECTION_KOR_NAME = "";
	public POJOSourceCollection(String strName){
		this.setCOLLECTION_NAME(strName);
	}
	public void addPOJO(POJOSource data) {
		add(data);
	}
	@Override
	public String toString(){
		// Item XML is appended in iteration order; an exception here is handed to ExceptionCenter
		// and the text built so far is still wrapped and returned.
		StringBuffer buffer = new StringBuffer();
		try{
			Iterator it = this.iterator();
			POJOSource pojo = null;
			while(it.hasNext()) {
				pojo = (POJOSource)it.next();
				buffer.append(pojo.toString());
			}		
		}catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
		return "<"+getCOLLECTION_NAME()+" "+"COLLECTION_KOR_NAME"+"=\""+ COLLECTION_KOR_NAME+"\">"+ 
			buffer.toString()
			+ "</"+getCOLLECTION_NAME()+">";
        			
	}
	
	@Override
	public String toXml(String strWrap){
        // Prepends an XML declaration naming euc-kr to the text wrapSystemID builds from strWrap.
        return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"  + wrapSystemID(strWrap);
    }
	
	public POJOSource getPOJOSource(String strName){
		POJOSource pItem = null;
		Iterator it = null;
		try{
			it = this.iterator();		
			while(it.hasNext()){
				pItem = (POJOSource)it.next();			
				// Returns the first item whose NAME equals strName; pItem is reset on each
				// mismatch so no match returns null.
				if(pItem.getNAME().equals(strName)) {
					break;
				} else{
					pItem = null;
				}
			}
		}catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
		return pItem;
	}
	
	public String getCOLLECTION_NAME() {
		return COLLECTION_NAME;
	}
	public void setCOLLECTION_NAME(String c) {
		COLLECTION_NAME = c;
	}
	public String getCOLLECTION_KOR_NAME() {
		return COLLECTION_KOR_NAME;
	}
	public void setCOLLECTION_KOR_NAME(String c) {
		COLLECTION_KOR_NAME = c;
	}
	@Override
	public String getBusinessName() {
		// The business name and COLLECTION_NAME are the same field, so setting either changes
		// both.
		return COLLECTION_NAME;
	}
	@Override
	public void setBusinessName(String strName) {
		COLLECTION_NAME = strName;
	}
	@Override
	public String toXString() {
		return toString();
	}
	
}
