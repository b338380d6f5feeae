/*
 * A named list of DefaultXmlData elements that can be looked up by element name, filtered by
 * attribute value, and rendered as a single XML element whose children are the elements' own XML.
 * The collection name doubles as the business name through getBusinessName and setBusinessName.
 * The type and DEFAULT_XML_DATA_COLLECTION_KOR_NAME fields become attributes on the output. The
 * two filters build a new collection named "ajax_default" holding the matching elements.
 */
package com.talreza.anaconda.value;

import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

public class DefaultXmlDataCollection extends BusinessXmlData {
	
	/**
	 * These start empty rather than null, so toString prints empty attributes for type or
	 * DEFAULT_XML_DATA_COLLECTION_KOR_NAME when they were never set.
	 */
	String DEFAULT_XML_DATA_COLLECTION_NAME = "";
	String DEFAULT_XML_DATA_COLLECTION_KOR_NAME = "";
	String TYPE = "";
	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String type) {
		TYPE = type;
	}

	public DefaultXmlDataCollection(String strName){
		setDEFAULT_XML_DATA_COLLECTION_NAME(strName);
	}
	public void addDefaultXmlData(DefaultXmlData defaultXmlData){
		add(defaultXmlData);
	}
	/**
	 * Removes only the first element whose name equals strName, by its position in the list;
	 * nothing happens when no name matches.
	 */
	public void removeDefaultXmlData(String strName){
		Iterator iterator = iterator();
		DefaultXmlData defaultXmlData = null;
		int intPosition=-1;
		for(int i=0; iterator.hasNext();i++){
			defaultXmlData = (DefaultXmlData)iterator.next();
			if (defaultXmlData.getNAME().equals(strName)){
				intPosition = i;
				break;
			}else{
				defaultXmlData = null;
			}
		}
		if(intPosition!=-1) remove(intPosition);
	}
	/**
	 * Returns the first element with the given name; clearing the variable on each miss makes the
	 * result null when the loop ends without a match.
	 */
	public DefaultXmlData getDefaultXmlData(String strDefaultXmlDataName){
		Iterator iterator = iterator();
		DefaultXmlData defaultXmlData = null;
		for(;iterator.hasNext();){
			defaultXmlData = (DefaultXmlData)iterator.next();
			if (defaultXmlData.getNAME().equals(strDefaultXmlDataName)){
				break;
			}else{
				defaultXmlData = null;
			}
		}
		return defaultXmlData;
	}
	/**
	 * Matches by substring: value "ab" selects an element whose entry reads "xaby". Elements
	 * lacking the key are skipped, and an empty value matches every element that has the key.
	 */
	public DefaultXmlDataCollection searchDefaultXmlData(String name,String value){
		DefaultXmlDataCollection dxdc = new DefaultXmlDataCollection("ajax_default");
		Iterator iterator = iterator();
		DefaultXmlData defaultXmlData = null;
		for(;iterator.hasNext();){
			defaultXmlData = (DefaultXmlData)iterator.next();
			if(defaultXmlData.getData(name)!=null && defaultXmlData.getData(name).indexOf(value)>=0){
				dxdc.addDefaultXmlData(defaultXmlData);
			}else{
				defaultXmlData = null;
			}
		}
		return dxdc;
	}
	/**
	 * Same filter as searchDefaultXmlData, but the whole entry must equal value.
	 */
	public DefaultXmlDataCollection getDefaultXmlData(String name,String value){
		DefaultXmlDataCollection dxdc = new DefaultXmlDataCollection("ajax_default");
		Iterator iterator = iterator();
		DefaultXmlData defaultXmlData = null;
		for(;iterator.hasNext();){
			defaultXmlData = (DefaultXmlData)iterator.next();
			if(defaultXmlData.getData(name)!=null && defaultXmlData.getData(name).equals(value)){
				dxdc.addDefaultXmlData(defaultXmlData);
			}else{
				defaultXmlData = null;
			}
		}
		return dxdc;
	}
	public Iterator getDefaultXmlDatas(){
		return iterator();
	}	
    /**
     * For name "menu" and type "T" the output starts <menu type="T"
     * DEFAULT_XML_DATA_COLLECTION_KOR_NAME="">. These values are written as they are, without the
     * convert step DefaultXmlData applies to its own attributes.
     */
    public String toString(){
		StringBuffer sBuf = new StringBuffer();
		Iterator oIter = iterator();
		DefaultXmlData defaultXmlData = null;
		for( ; oIter.hasNext() ; ) { // loop through each DefaultXmlData in the list
			defaultXmlData = (DefaultXmlData)oIter.next();
			sBuf.append(defaultXmlData.toString());
		}
		return "<"+getDEFAULT_XML_DATA_COLLECTION_NAME()+" type=\""+getTYPE()+"\" "+"DEFAULT_XML_DATA_COLLECTION_KOR_NAME"+"=\""+DEFAULT_XML_DATA_COLLECTION_KOR_NAME+"\">"
		+sBuf.toString()+"</"+getDEFAULT_XML_DATA_COLLECTION_NAME()+">";
	}
	/**
	 * Both forms prepend an XML declaration naming euc-kr; toXml wraps through the inherited
	 * wrapSystemID, while xml uses the bare element.
	 */
	public String toXml(String strWrap){
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}
	
	public String xml(){
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + toString();
	}
	
	public String getDEFAULT_XML_DATA_COLLECTION_NAME() {
		return DEFAULT_XML_DATA_COLLECTION_NAME;
	}
	public void setDEFAULT_XML_DATA_COLLECTION_NAME(
			String defaultXmlDatacollection_name) {
		DEFAULT_XML_DATA_COLLECTION_NAME = defaultXmlDatacollection_name;
	}
	public String getDEFAULT_XML_DATA_COLLECTION_KOR_NAME() {
		return DEFAULT_XML_DATA_COLLECTION_KOR_NAME;
	}
	public void setDEFAULT_XML_DATA_COLLECTION_KOR_NAME(
			String defaultXmlDatacollection_kor_name) {
		DEFAULT_XML_DATA_COLLECTION_KOR_NAME = defaultXmlDatacollection_kor_name;
	}
	@Override
	public String getBusinessName() {
		return DEFAULT_XML_DATA_COLLECTION_NAME;
	}
	@Override
	public void setBusinessName(String strName) {
		DEFAULT_XML_DATA_COLLECTION_NAME = strName;
	}
	@Override
	public String toXString() {
		return toString();
	}
}
