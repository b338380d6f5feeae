/*
 * Groups IntercepterSource items under a collection name and serializes them to XML. toString
 * wraps each source's own XML in an element named after the collection, carrying a
 * COLLECTION_KOR_NAME attribute. getIntercepterSource finds a member by NAME. The BusinessXmlData
 * overrides map the business name onto COLLECTION_NAME and toXString onto toString.
 */
package com.talreza.anaconda.emergency.source;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

/**
 * @description IntercepterSourceCollection Object을 위한 부속 Class
 * 
 */
public class IntercepterSourceCollection extends BusinessXmlData {

	private static final long serialVersionUID = 1L;
	String COLLECTION_NAME, COLLECTION_KOR_NAME;	
	
	/**
	 * Both names start empty, and then the given name is stored as is, null included.
	 */
	public IntercepterSourceCollection(String strName)
	{
		COLLECTION_NAME = "";
		COLLECTION_KOR_NAME = "";
		setCOLLECTION_NAME(strName);
	}

	public void addIntercepter(IntercepterSource intercepterSource)
	{
		this.add(intercepterSource);		
	}
	
	/**
	 * Example: a collection named G with no sources and an empty COLLECTION_KOR_NAME gives <G
	 * COLLECTION_KOR_NAME=""></G>. An exception while iterating goes to ExceptionCenter, and the
	 * sources appended so far are still written.
	 */
	public String toString() 
    {
        StringBuffer sBuf = new StringBuffer();
        try {
	        Iterator oIter = iterator();
	        IntercepterSource intercepterSource = null;
	        
	        while (oIter.hasNext())
	        {
	        	intercepterSource = (IntercepterSource)oIter.next();
	            sBuf.append(intercepterSource.toString());
	        }
        } catch(Exception e) {
        	ExceptionCenter.catchException(e);        	
        }
        return "<" + getCOLLECTION_NAME() + " " + 
        		"COLLECTION_KOR_NAME" + "=\"" + COLLECTION_KOR_NAME + "\"" + ">" + 
        		sBuf.toString() + 
        		"<" + "/" + getCOLLECTION_NAME() + ">";
    }	
    
    /**
     * Puts an XML declaration in front of the output of the inherited wrapSystemID.
     */
    public String toXml(String strWrap)
    {
    	return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
    }	
    
    /**
     * Linear search that returns the first source whose NAME equals strName, or null when none
     * does.
     */
    public IntercepterSource getIntercepterSource(String strName)
    {
    	IntercepterSource intercepterSource = null;
        Iterator iterator = null;

        try {
        	iterator = iterator();
            while (iterator.hasNext()) {
            	intercepterSource = (IntercepterSource) iterator.next();
                if (intercepterSource.getNAME().equals(strName))
                {
                    return intercepterSource;
                }
                intercepterSource = null;
            }
        } catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
        return intercepterSource;
    }

	public String getCOLLECTION_NAME() {
		return COLLECTION_NAME;
	}

	public void setCOLLECTION_NAME(String collection_name) {
		COLLECTION_NAME = collection_name;
	}
	

	public String getCOLLECTION_KOR_NAME() {
		return COLLECTION_KOR_NAME;
	}

	public void setCOLLECTION_KOR_NAME(String collection_kor_name) {
		COLLECTION_KOR_NAME = collection_kor_name;
	}

	@Override
	public String getBusinessName() {
		return COLLECTION_NAME;

	}

	/**
	 * The business name and COLLECTION_NAME are the same field, so this also renames the element
	 * written by toString.
	 */
	@Override
	public void setBusinessName(String strName) {
		COLLECTION_NAME = strName;
	}

	@Override
	public String toXString() {
		return toString();
	}	
}
