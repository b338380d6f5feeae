/*
 * Holds one field of a business definition: its name, type, sequence, length and a character
 * value, plus slots for arrays and arbitrary objects. toXString renders it as a FIELD element. The
 * element's shape depends on whether FIELD_ARRAY is set, whether FIELD_SEQ is nonzero and whether
 * the value is empty. The value may carry markers: getELValue extracts the text inside ${...}.
 * getELGenValue passes the text inside $GEN{...} to AutoSeq.genKey, and getBindValue uses it
 * whenever that marker is present.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.XmlConfig.AutoSeq;

public class BusinessItem extends BusinessXmlData  implements Cloneable{
	

	private static final long serialVersionUID = 4783193509262868738L;
	public String FIELD_NAME;
	public String FIELD_TYPE;
	public Object FIELD_ARRAY;
	public Object FIELD_BUSINESS_DATA;
	public Object FIELD_RETURN_OBJECT;
	public Object FIELD_OBJECT;
	public int[] FIELD_INT_ARRAY;
	public String[] FIELD_STRING_ARRAY;
	/**
	 * Single backing store for getValue, setValue, getCValue, setCValue and getBindValue.
	 */
	private String FIELD_CDATA;
	public int FIELD_LENGTH;
	public int FIELD_SEQ;
	/**
	 * Set to true only by the three data-carrying constructors; the no-argument constructor leaves
	 * it false.
	 */
	public boolean HaveData = false;
	
	/**
	 * EL tag markers, e.g.
	 * ${LOGIN.VALUE}.
	 * 
	 */
	
	public static String EL_TAG_START = "${";
	public static String EL_TAG_END = "}";
	/**
	 * These markers are public, static and not final, so reassigning them changes marker detection
	 * for every item.
	 */
	public static String EL_GENKEY_START = "$GEN{";
	public static String EL_GENKEY_END = "}";
	
	
	
	
	public String getFieldName() { 
		return FIELD_NAME;
	}
	
	public String getValue() {
		return getCValue();
	}
	public void setValue(String data) {
		setCValue(data);
	}
	public void setCValue(String data) {
		FIELD_CDATA = data;
	}
	public String getCValue() {
		return FIELD_CDATA;
	}
	/**
	 * Can return null when no $GEN{ marker is present and the value was never set.
	 */
	public String getBindValue() {
		if(isELGen()) {
			return getELGenValue();
		}else{
			return FIELD_CDATA;
		}
	}
	public Object getFIELD_OBJECT() {
		return FIELD_OBJECT;
	}
	public void setFIELD_OBJECT(Object field_object) {
		FIELD_OBJECT = field_object;
	}
	public BusinessItem() {
		
	}
	/**
	 * FIELD_SEQ stays 0 here, so toXString leaves out the SEQ attribute for items built this way.
	 */
	public BusinessItem(String strName, String strType, String strValue) {
		this.FIELD_NAME = strName;
		this.FIELD_TYPE = strType;
		this.FIELD_CDATA = strValue;
		this.HaveData = true;
		KIND = "ITEM";
	}
	public BusinessItem(String strName, String strType, String strValue, int intSeq) {
		this.FIELD_NAME = strName;
		this.FIELD_TYPE = strType;
		this.FIELD_CDATA = strValue;
		this.FIELD_SEQ = intSeq;
		this.HaveData = true;
		KIND = "ITEM";
	}

	/**
	 * The stored value comes from strCData; strValue is not kept in any field.
	 */
	public BusinessItem(String strName, String strType, String strValue, String strCData, int intSeq) {
		this.FIELD_NAME = strName;
		this.FIELD_TYPE = strType;
		this.FIELD_CDATA = strCData;
		this.FIELD_SEQ = intSeq;
		this.HaveData = true;
		KIND = "ITEM";
	}
	/**Wraps each FIELD_ARRAY entry in an element tag with CDATA content. */
	public String getFieldArrayContents() {
		StringBuilder sb = new StringBuilder();
    	sb.append("<"+this.FIELD_NAME+">");
    	// FIELD_ARRAY must hold a String[]. For example, NAME "IDS" with {"a","b"} gives
    	// <IDS><element><![CDATA[a]]></element><element><![CDATA[b]]></element></IDS>.
    	for(String request : (String[]) this.FIELD_ARRAY) {
    		sb.append("<element><![CDATA[" + request + "]]>" + "</element>");
    	}
    	sb.append("</"+this.FIELD_NAME+">");
		return sb.toString();
	}
	/**Serializes this item as an XML FIELD element.*/
	public String toXString() {
		
		// In the array branch, VALUE is written empty and the element list becomes the body of
		// FIELD.
		if(FIELD_ARRAY != null) {
    		return new StringBuilder().append("<").append(BusinessHelper.convert("FIELD")).append(" ").append("NAME").append("=\"").append(BusinessHelper.convert(FIELD_NAME)).append("\" ").append("TYPE").append("=\"").append(FIELD_TYPE).append("\" ").append("KIND").append("=\"").append(KIND).append("\" ").append("VALUE").append("=\"").append("").append("\" ").append("LENGTH").append("=\"").append(FIELD_LENGTH).append("\" >").append(getFieldArrayContents()).append("</").append(BusinessHelper.convert("FIELD")).append(">").toString();

    	}else{
    		
	    	// A sequence of 0 means no SEQ attribute is written; any other value adds SEQ="n".
	    	if(FIELD_SEQ== 0) {
	    		// A non-empty value appears twice: converted in the VALUE attribute and raw inside
	    		// a CDATA body. A null or empty value produces a self-closing element instead.
	    		if (FIELD_CDATA != null && !"".equals(FIELD_CDATA)) {
		    		return new StringBuilder().append("<").append(BusinessHelper.convert("FIELD")).append(" ").append("NAME").append("=\"").append(BusinessHelper.convert(FIELD_NAME)).append("\" ").append("TYPE").append("=\"").append(FIELD_TYPE).append("\" ").append("KIND").append("=\"").append(KIND).append("\" ").append("VALUE").append("=\"").append(BusinessHelper.convert(FIELD_CDATA)).append("\" ").append("LENGTH").append("=\"").append(FIELD_LENGTH).append("\" >").append("<![CDATA[").append(FIELD_CDATA).append("]]>").append("</").append(BusinessHelper.convert("FIELD")).append(">").toString();

	    		}else{
		    		// In the self-closing form, VALUE comes before KIND, unlike the form with a
		    		// body.
		    		return new StringBuilder().append("<").append(BusinessHelper.convert("FIELD")).append(" ").append("NAME").append("=\"").append(BusinessHelper.convert(FIELD_NAME)).append("\" ").append("TYPE").append("=\"").append(FIELD_TYPE).append("\" ").append("VALUE").append("=\"").append(BusinessHelper.convert(FIELD_CDATA)).append("\" ").append("KIND").append("=\"").append(KIND).append("\" ").append("LENGTH").append("=\"").append(FIELD_LENGTH).append("\" />").toString();

	    		}
	    	}else{
	    		if (FIELD_CDATA != null && !"".equals(FIELD_CDATA)) {
		    		return new StringBuilder().append("<").append(BusinessHelper.convert("FIELD")).append(" ").append("NAME").append("=\"").append(BusinessHelper.convert(FIELD_NAME)).append("\" ").append("TYPE").append("=\"").append(FIELD_TYPE).append("\" ").append("SEQ").append("=\"").append(FIELD_SEQ).append("\" ").append("KIND").append("=\"").append(KIND).append("\" ").append("VALUE").append("=\"").append(BusinessHelper.convert(FIELD_CDATA)).append("\" ").append("LENGTH").append("=\"").append(FIELD_LENGTH).append("\" >").append("<![CDATA[").append(FIELD_CDATA).append("]]>").append("</").append(BusinessHelper.convert("FIELD")).append(">").toString();

	    		}else{
		    		return new StringBuilder().append("<").append(BusinessHelper.convert("FIELD")).append(" ").append("NAME").append("=\"").append(BusinessHelper.convert(FIELD_NAME)).append("\" ").append("TYPE").append("=\"").append(FIELD_TYPE).append("\" ").append("VALUE").append("=\"").append(BusinessHelper.convert(FIELD_CDATA)).append("\" ").append("SEQ").append("=\"").append(FIELD_SEQ).append("\" ").append("KIND").append("=\"").append(KIND).append("\" ").append("LENGTH").append("=\"").append(FIELD_LENGTH).append("\" />").toString();

	    		}
	    	}
    	}
	}
	/**
	 * Uses the inherited NAME, which is separate from FIELD_NAME.
	 */
	public String getBusinessName() {
		return this.NAME;
	}
	public void setBusinessName(String strName) {
		this.NAME = strName;
	}
	public Object getFIELD_RETURN_OBJECT() {
		return FIELD_RETURN_OBJECT;
	}
	public void setFIELD_RETURN_OBJECT(Object field_return_object) {
		FIELD_RETURN_OBJECT = field_return_object;
	}
	/**
	 * Renames the field and stores the object in one call.
	 */
	public void setFIELD_RETURN_OBJECT(String name, Object field_return_object) {
		FIELD_NAME = name;
		setFIELD_RETURN_OBJECT(field_return_object);
		
	}
	public Object getFIELD_BUSINESS_DATA() {
		return FIELD_BUSINESS_DATA;
	}
	public void setFIELD_BUSINESS_DATA(Object field_business_data) {
		FIELD_BUSINESS_DATA = field_business_data;
	}
	public void setFIELD_BUSINESS_DATA(String name, Object field_business_data) {
		FIELD_NAME = name;
		setFIELD_BUSINESS_DATA(field_business_data);
		
	}
	//EL
	public boolean isEL() {
		// Needs a non-null value, because indexOf is called without the null check that isELGen
		// makes. Both markers only need to appear somewhere; their order is not checked.
		if(FIELD_CDATA.indexOf(EL_TAG_START)>=0 && FIELD_CDATA.indexOf(EL_TAG_END)>=0){
			
			return true;
		}else{
			return false;
		}
	}
	public boolean isELGen() {
		if(FIELD_CDATA != null && FIELD_CDATA.indexOf(EL_GENKEY_START)>=0 && FIELD_CDATA.indexOf(EL_GENKEY_END)>=0){
			return true;
		}else{
			return false;
		}
	}
	public String getELValue() {
		if(isEL()) {
			// Takes the text after the first "${" up to the first "}". For example, "${GEN.VALUE}"
			// gives "GEN.VALUE". For "a}${b" the end index (1) falls before the start (4), and
			// substring throws.
			String eQ = FIELD_CDATA.substring(FIELD_CDATA.indexOf(EL_TAG_START)+EL_TAG_START.length(),FIELD_CDATA.indexOf(EL_TAG_END));
			return eQ;
		}else{
			return FIELD_CDATA;
		}
	}
	public String getELGenValue() {
		if(isELGen()) {
			// For example, "$GEN{test}" yields "test", which becomes the argument to
			// AutoSeq.genKey.
			String eQ = FIELD_CDATA.substring(FIELD_CDATA.indexOf(EL_GENKEY_START)+EL_GENKEY_START.length(),FIELD_CDATA.indexOf(EL_GENKEY_END));
			return AutoSeq.genKey(eQ);
		}else{
			return FIELD_CDATA;
		}
	}
	
	
	/**
	 * Demonstrates both extractions by printing the ${...} content and then a generated key.
	 */
	public static void main(String args[]) {
		BusinessItem businessItem = new BusinessItem();
		businessItem.FIELD_CDATA = "${GEN.VALUE}";
		System.out.println(businessItem.getELValue());
		businessItem.FIELD_CDATA = "$GEN{test}";
		System.out.println(businessItem.getELGenValue());
		
	}

}
