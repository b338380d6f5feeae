/*
 * Holds one XML element: a name, a map of attribute strings, and a body taken either from an
 * attached free object or from BusinessData. toString writes the name as the tag and each map
 * entry as an attribute through getOtherAttr. It prefers the free object's CDATA over business
 * data when both are set. Attribute values are written through BusinessHelper.convert and read
 * back through BusinessHelper.revert, while the field-value methods forward to the attached
 * BusinessData.
 */
package com.talreza.anaconda.value;

import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.code.AnacondaBasic;

import java.util.HashMap;
import java.util.Iterator;

public class DefaultXmlData extends HashMap implements java.io.Serializable {

	private String NAME;
	private String COLLECTION_NAME;
	private BusinessData businessData;
	private Object freeObject;
	
	public Object getFreeObject() {
		return freeObject;
	}
	public void setFreeObject(Object freeObject) {
		this.freeObject = freeObject;
	}
	public BusinessData getBusinessData() {
		return businessData;
	}
	public void setBusinessData(BusinessData businessData) {
		this.businessData = businessData;
	}
	
	/**
	 * Forwards to the attached BusinessData, so setBusinessData must have been called first or
	 * this throws NullPointerException.
	 */
	public void setFieldValue(String name,String value){
		businessData.setFieldValue(name,value);
	}
	public void setFieldValue(String name,String type,String value){
		businessData.setFieldValue(name, type, value);
	}
	public String getFieldValue(String name){
		return businessData.getFieldValue(name);
	}

	/**
	 * The type lives in the map under key "type", so getOtherAttr also writes it out as an
	 * attribute.
	 */
	public String getTYPE() {
		return getData("type");
	}

	public void setTYPE(String strValue) {
		set("type",strValue);
	}
	
	/**
	 * Without a key, the element name comes from AutoSeq.getDefaultSeq.
	 */
	public DefaultXmlData() {
		AutoSeq as = new AutoSeq();
		setNAME(as.getDefaultSeq());
	}
	
	public DefaultXmlData(String strKey){
		setNAME(strKey);
	}
	
	public String getNAME() {
		return NAME;
	}

	public void setNAME(String name) {
		NAME = name;
	}

	/**
	 * Kept as the map entry DESC, so getOtherAttr writes it out and loading reads it back.
	 */
	public String getDESC() {
		return getData("DESC");
	}

	public void setDESC(String desc) {
		set("DESC",desc);
	}
	
	public String getCOLLECTION_NAME() {
		return COLLECTION_NAME;
	}

	public void setCOLLECTION_NAME(String collectionName) {
		COLLECTION_NAME = collectionName;
	}

	/**
	 * setViewItem and set store the raw string; getData and getViewItem both pass it through
	 * BusinessHelper.revert on the way out.
	 */
	public void setViewItem(String strKey,String strValue){
		put(strKey,strValue);
	}
	public void set(String strKey, String strValue) {
		put(strKey,strValue);
	}
	public String getData(String strKey){
		return BusinessHelper.revert((String)get(strKey));
	}
	public String getViewItem(String strKey){
		return BusinessHelper.revert((String)get(strKey));
	}
	
	/**
	 * Each entry becomes a leading space plus key="value", with the value passed through
	 * BusinessHelper.convert. Order follows HashMap iteration, so it is not fixed: entries type=A
	 * and DESC=x could give ' type="A" DESC="x"'.
	 */
	public String getOtherAttr(){
		StringBuffer sb = new StringBuffer();
		String strKey = null;
		for(Iterator it=keySet().iterator();it.hasNext();){
			strKey = (String) it.next();
			sb.append(" "+strKey+"=\"" +BusinessHelper.convert((String)get(strKey)) + "\"");
		}
		return sb.toString();
	}
	/**
	 * The object's wrapped document goes in a CDATA body, split around any "]]>" it holds, which
	 * is the form DefaultXmlDataLogic reads back. Any failure in the cast or in wrap gives an
	 * empty element body instead of an exception.
	 */
	public String getAnacondaUiObject(){
		String result = "";
		if(getFreeObject()!=null){
			try {
				result = "<![CDATA[" + ((AnacondaBasic)getFreeObject()).wrap().replace("]]>", "]]]]><![CDATA[>") + "]]>";
			} catch (Exception e) {
				result = "";
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public String getBusinessDataToString(){
		if(businessData!=null){
			return businessData.toXString();
		}
		return "";
	}

	/**
	 * The free object's body wins whenever one is set. Because getOtherAttr starts with a space,
	 * name "row" with type=A gives <row  type="A">...</row>, with two spaces.
	 */
	public String toString(){
		if(getFreeObject()==null){
			return "<" + getNAME() +" "+getOtherAttr()+">" + getBusinessDataToString() + "</" + getNAME() + ">";
		}
		return "<" + getNAME() +" "+getOtherAttr()+">" + getAnacondaUiObject() + "</" + getNAME() + ">";
	}
}
