/*
 * Carries the string settings of one role and renders them as XML. toString writes a self-closing
 * element tagged by the role name, with attribute names taken from InitClass constants.
 * wrapSystemID encloses that element in an xml element carrying an id, and toXml prefixes an
 * euc-kr declaration. The expression goes through BusinessHelper.revert when read and
 * BusinessHelper.convert when written out.
 */
package com.talreza.anaconda.xtreme.role;

import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;

import java.io.Serializable;

public class XtremeRole implements Serializable {
	private String role_url;
	private String role_url_type;
	private String role_value;
	private String role_name;
	private String role_depend;
	private String role_type;
	private String role_expression;	
	/**
	 * Kept only through its getter and setter; toString writes no attribute for it.
	 */
	private String role_target_value;
	private String role_field_name;
	private String role_kor_name;
	private String role_click_message;
	/**
	 * Written under the literal attribute name OWNER, not an InitClass constant.
	 */
	private String OWNER;
	
	/**
	 * @return Returns the OWNER.
	 */
	public String getOWNER() {
		return OWNER;
	}

	/**
	 * @param oWNER The OWNER to set.
	 */
	public void setOWNER(String oWNER) {
		OWNER = oWNER;
	}

	/**
	 * @return Returns the role_click_message.
	 */
	public String getRole_click_message() {
		return role_click_message;
	}

	/**
	 * @param roleClickMessage The role_click_message to set.
	 */
	public void setRole_click_message(String roleClickMessage) {
		role_click_message = roleClickMessage;
	}

	/**
	 * @return Returns the role_url_type.
	 */
	public String getRole_url_type() {
		return role_url_type;
	}

	/**
	 * @param roleUrlType The role_url_type to set.
	 */
	public void setRole_url_type(String roleUrlType) {
		role_url_type = roleUrlType;
	}

	/**
	 * @return Returns the role_kor_name.
	 */
	public String getRole_kor_name() {
		return role_kor_name;
	}

	/**
	 * @param roleKorName The role_kor_name to set.
	 */
	public void setRole_kor_name(String roleKorName) {
		role_kor_name = roleKorName;
	}

	public String getRole_field_name() {
		return role_field_name;
	}

	public void setRole_field_name(String role_field_name) {
		this.role_field_name = role_field_name;
	}

	public String getRole_target_value() {
		return role_target_value;
	}

	public void setRole_target_value(String role_target_value) {
		this.role_target_value = role_target_value;
	}

	public String getRole_url() {
		return role_url;
	}

	public void setRole_url(String role_url) {
		this.role_url = role_url;
	}

	public String getRole_value() {
		return role_value;
	}

	public void setRole_value(String role_value) {
		this.role_value = role_value;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRole_depend() {
		return role_depend;
	}

	public void setRole_depend(String role_depend) {
		this.role_depend = role_depend;
	}

	public String getRole_type() {
		return role_type;
	}

	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}

	/**
	 * The stored text is passed through BusinessHelper.revert rather than returned as stored.
	 */
	public String getRole_expression()  {
		return BusinessHelper.revert(role_expression);

	}

	public void setRole_expression(String role_expression) {
		this.role_expression = role_expression;
	}

	
public String toString(){
	StringBuffer strBuffer = new StringBuffer();

	
    // The role name is both the tag and, further on, an attribute; values are appended as they
    // are, so a null field prints as the text null.
    strBuffer.append("<" ).append(getRole_name());
    strBuffer.append(" ").append(InitClass.XTREME_KOR_NAME).append("=\"").append(getRole_kor_name()).append("\"  ");
    strBuffer.append(InitClass.XTREME_DEPEND).append("=\"").append(getRole_depend()).append("\"  ");
    // Chains convert on top of the getter's revert, so the written value is
    // convert(revert(stored)) rather than the stored text.
    strBuffer.append(InitClass.XTREME_ROLE_EXPRESSION).append("=\"").append(BusinessHelper.convert(getRole_expression())).append("\"  ");
    strBuffer.append(InitClass.XTREME_ROLE_NAME).append("=\"").append(getRole_name()).append("\"  ");
    strBuffer.append(InitClass.XTREME_ROLE_TYPE).append("=\"").append(getRole_type()).append("\"  ");
    strBuffer.append(InitClass.XTREME_ROLE_URL).append("=\"").append(getRole_url()).append("\"  ");
    strBuffer.append(InitClass.XTREME_ROLE_URL_TYPE).append("=\"").append(getRole_url_type()).append("\"  ");
    strBuffer.append(InitClass.XTREME_ROLE_VALUE).append("=\"").append(getRole_value()).append("\"  ");
    strBuffer.append(InitClass.XTREME_ROLE_CLICK_MESSAGE).append("=\"").append(getRole_click_message()).append("\"  ");
    strBuffer.append("OWNER").append("=\"").append(getOWNER()).append("\"  ");
    // The trailing quote and slash plus the > on the next line close the element itself, so it
    // never has children.
    strBuffer.append(InitClass.XTREME_ROLE_FIELD_NAME).append("=\"").append(getRole_field_name()).append("\" /" );
    strBuffer.append(">");
    
	return strBuffer.toString();
	}

/**
 * wrap XML_Data with <xml id = "">Data</xml>.
 * @param strWrap xml id
 * @return return wrapped xml. 
 */
public String toXml(String strWrap){
	// The declaration names euc-kr, but the String itself has no encoding; whoever turns it into
	// bytes must use that charset for the two to agree.
	return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"+wrapSystemID(strWrap);
}
/**
 * Example: with id r1 the result is <xml id="r1"> followed by the toString element and </xml>; the
 * self-closing <xml id="r1"/> form is chosen only for a null or empty toString result.
 */
public String wrapSystemID(String strID){
	StringBuffer strBuffer = new StringBuffer();
	String strXML = toString();
	if(strXML == null || strXML.equals("")){
		strBuffer.append("<").append("xml").append(" id=").append("\"").append(strID).append("\"/>");
	}else{
		strBuffer.append("<").append("xml").append(" id=").append("\"").append(strID).append("\">");
    	// Calls toString again rather than reusing strXML, so the element is built a second time.
    	strBuffer.append(toString());
    	strBuffer.append("<").append("/").append("xml").append(">");
	}
	return strBuffer.toString();
}

}
