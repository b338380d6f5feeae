/*
 * Holds one web action's configuration as string properties and renders it as an XML element. The
 * properties cover command, handler class, forward, validation, AOP hook, layout, error and
 * ownership settings. Most fields start empty, FORWARD_TYPE starts as VIEW, and DYNAMIC_CONTEXT
 * and XTREME_CUSTOMIZED start null. DEFAULT_PARAMETER, the two AOP point fields and KOR_NAME are
 * stored through BusinessHelper.convert. The getters of the last three revert that, while
 * getDEFAULT_PARAMETER returns the stored form. setAction fills many fields at once, copyAction
 * clones another instance, and toString, toXml and wrapSystemID produce the XML text.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.business.BusinessHelper;

public class WebAction{
	
	private String URIKEY = "";
	
	public String getURIKEY() {
		return URIKEY;
	}

	public void setURIKEY(String uRIKEY) {
		URIKEY = uRIKEY;
	}

	private String ISAUTH = "";
	
	private String NAME = "";
	private String COMMAND = "";
	private String DEFAULT_PARAMETER = "";
	private String VALIDATION_CLASS = "";
	private String FORWARD = "" ;
	/**
	 * Defaults to VIEW rather than empty, so an action that never sets it serializes
	 * ACTION_FORWARD_TYPE="VIEW".
	 */
	private String FORWARD_TYPE = "VIEW";
	
	private String ACTION_CLASS = "";
	private String TYPE = "";
	private String DESC = "";
	private String NEXT_ACTION = "";
	private String BIZ_SERVICE = "";
	
	//AOP 관련.
	private String AOP_INTERCEPTER = ""; 
	/**
	 * Holds the converted form, and so does the method field below. toString writes these raw
	 * fields, while their getters return reverted values.
	 */
	private String AOP_POINT_CLASS = "";
	private String AOP_POINT_METHOD  = "";
	
	/**
	 * Stored converted. toString writes BusinessHelper.convert of the reverted getter value.
	 */
	private String KOR_NAME = "";
	/**
	 * Has no initializer, so it stays null until set. toString does not write it.
	 */
	private String DYNAMIC_CONTEXT;
	
	private String LAYOUT_NAME = ""; //layout에 대한 정보
	private String FILTER_IGNORE = "";
	/**
	 * Copied by copyAction but never written by toString.
	 */
	private String WEBACTION_COLLECTION_ID = "";
	/**
	 * Starts null. If it is never set, toString writes the text null here, as Java string
	 * concatenation does with a null reference.
	 */
	private String XTREME_CUSTOMIZED;
	private String ERROR_PAGE = "";
	private String ERROR_TYPE = "";
	private String OWNER = "";
	private String MESSAGE = "";
	private String RULE = "";
	
	private String WAC_LAYOUT = "";
	
	public String getOWNER() {
		return OWNER;
	}

	public void setOWNER(String oWNER) {
		OWNER = oWNER;
	}

	public String getMESSAGE() {
		return MESSAGE;
	}

	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}

	public String getERROR_TYPE() {
		return ERROR_TYPE;
	}

	public void setERROR_TYPE(String eRRORTYPE) {
		ERROR_TYPE = eRRORTYPE;
	}

	public String getERROR_PAGE() {
		return ERROR_PAGE;
	}

	public void setERROR_PAGE(String eRRORPAGE) {
		ERROR_PAGE = eRRORPAGE;
	}

	public String getLAYOUT_NAME() {
		return LAYOUT_NAME;
	}

	public void setLAYOUT_NAME(String lAYOUTNAME) {
		LAYOUT_NAME = lAYOUTNAME;
	}
	
	public String getFORWARD_TYPE() {
		return FORWARD_TYPE;
	}

	public void setFORWARD_TYPE(String fORWARDTYPE) {
		FORWARD_TYPE = fORWARDTYPE;
	}

	public String getDYNAMIC_CONTEXT() {
		return DYNAMIC_CONTEXT;
	}

	public void setDYNAMIC_CONTEXT(String dynamic_context) {
		DYNAMIC_CONTEXT = dynamic_context;
	}
	
	public String getNEXT_ACTION() {
		return NEXT_ACTION;
	}

	public void setNEXT_ACTION(String next_action) {
		NEXT_ACTION = next_action;
	}
	
	/**
	 * Sets fourteen core properties through their setters, so the default parameter and AOP point
	 * values are converted on the way in. Every field not listed keeps its current value.
	 */
	public void setAction(String name, String command, String isauth, 
			String default_parameter,
			String validation_class, 
			String forward, 
			String action_class, 
			String type, 
			String desc,
			String nextaction,
			String bizservice,
			String aop_intercepter, 
			String aop_pointclass, 
			String aop_pointmethod){
		setNAME(name);
		setCOMMAND(command);
		setISAUTH(isauth);
		setDEFAULT_PARAMETER(default_parameter);
		setVALIDATION_CLASS(validation_class);
		setFORWARD(forward);
		setACTION_CLASS(action_class);
		setTYPE(type);
		setDESC(desc);
		setNEXT_ACTION(nextaction);
		setBIZ_SERVICE(bizservice);
		setAOP_INTERCEPTER(aop_intercepter);
		setAOP_POINT_CLASS(aop_pointclass);
		setAOP_POINT_METHOD(aop_pointmethod);
	}
	
	/**
	 * Like the shorter overload, but it also sets the Korean name, which is converted, and
	 * FILTER_IGNORE. Note that kor_name is the second argument, which shifts the order of the
	 * rest.
	 */
	public void setAction(String name, String kor_name, String command, String isauth, 
			String default_parameter,
			String validation_class, 
			String forward, 
			String action_class, 
			String type, 
			String desc,
			String nextaction,
			String bizservice,
			String aop_intercepter, 
			String aop_pointclass, 
			String aop_pointmethod,
			String filter_ignore
		)
	{
		setNAME(name);
		setKOR_NAME(kor_name);
		setCOMMAND(command);
		setISAUTH(isauth);
		setDEFAULT_PARAMETER(default_parameter);
		setVALIDATION_CLASS(validation_class);
		setFORWARD(forward);
		setACTION_CLASS(action_class);
		setTYPE(type);
		setDESC(desc);
		setNEXT_ACTION(nextaction);
		setBIZ_SERVICE(bizservice);
		setAOP_INTERCEPTER(aop_intercepter);
		setAOP_POINT_CLASS(aop_pointclass);
		setAOP_POINT_METHOD(aop_pointmethod);
		setFILTER_IGNORE(filter_ignore);
		
	}
	
	/**
	 * Copies every property of action into this instance. The AOP point and Korean name values are
	 * read through reverting getters and stored again through converting setters.
	 */
	public void copyAction(WebAction action){
		
		setNAME(action.getNAME());
		setKOR_NAME(action.getKOR_NAME());
		setCOMMAND(action.getCOMMAND());
		setISAUTH(action.getISAUTH());
		// Assigned directly instead of through the setter. The source field already holds the
		// converted form, and the setter would apply convert to it once more.
		DEFAULT_PARAMETER = action.DEFAULT_PARAMETER;
		setVALIDATION_CLASS(action.getVALIDATION_CLASS());
		setFORWARD(action.getFORWARD());
		setACTION_CLASS(action.getACTION_CLASS());
		setTYPE(action.getTYPE());
		setDESC(action.getDESC());
		setNEXT_ACTION(action.getNEXT_ACTION());
		setBIZ_SERVICE(action.getBIZ_SERVICE());
		setAOP_INTERCEPTER(action.getAOP_INTERCEPTER());
		setAOP_POINT_CLASS(action.getAOP_POINT_CLASS());
		setAOP_POINT_METHOD(action.getAOP_POINT_METHOD());
		setFILTER_IGNORE(action.getFILTER_IGNORE());
		setFORWARD_TYPE(action.getFORWARD_TYPE());
		setXTREME_CUSTOMIZED(action.getXTREME_CUSTOMIZED());
		setERROR_PAGE(action.getERROR_PAGE());
		setERROR_TYPE(action.getERROR_TYPE());
		setDYNAMIC_CONTEXT(action.getDYNAMIC_CONTEXT());
		setLAYOUT_NAME(action.getLAYOUT_NAME());
		setWEBACTION_COLLECTION_ID(action.getWEBACTION_COLLECTION_ID());
		setXTREME_CUSTOMIZED(action.getXTREME_CUSTOMIZED());
		setERROR_PAGE(action.getERROR_PAGE());
		setERROR_TYPE(action.getERROR_TYPE());
		setOWNER(action.getOWNER());
		setMESSAGE(action.getMESSAGE());
		setURIKEY(action.getURIKEY());
		setRULE(action.getRULE());
		setWAC_LAYOUT(action.getWAC_LAYOUT());

	}
	
	public String getDESC() {
		return DESC;
	}
	
	public String getBIZ_SERVICE() {
		return BIZ_SERVICE;
	}

	public void setBIZ_SERVICE(String biz_service) {
		BIZ_SERVICE = biz_service;
	}

	public void setDESC(String desc) {
		DESC = desc;
	}
	
	public String getACTION_CLASS() {
		return ACTION_CLASS;
	}
	
	public void setACTION_CLASS(String action_class) {
		ACTION_CLASS = action_class;
	}
	
	public String getCOMMAND() {
		return COMMAND;
	}
	
	public void setCOMMAND(String command) {
		COMMAND = command;
	}
	/**
	 * Returns the stored, converted form. Unlike the AOP point and Korean name getters, it does
	 * not revert.
	 */
	public String getDEFAULT_PARAMETER() {
		return DEFAULT_PARAMETER;
	}
	public void setDEFAULT_PARAMETER(String default_parameter) {
		DEFAULT_PARAMETER = BusinessHelper.convert(default_parameter);
	}
	
	public String getFORWARD() {
		return FORWARD;
	}
	public void setFORWARD(String forward) {
		FORWARD = forward;
	}
	
	public String getISAUTH() {
		return ISAUTH;
	}
	public void setISAUTH(String isauth) {
		ISAUTH = isauth;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String name) {
		NAME = name;
	}
	
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String type) {
		TYPE = type;
	}
	public String getVALIDATION_CLASS() {
		return VALIDATION_CLASS;
	}
	public void setVALIDATION_CLASS(String validation_class) {
		VALIDATION_CLASS = validation_class;
	}
	
	/**
	 * Builds one element whose tag is NAME, with each property as an attribute and DESC inside
	 * CDATA. For NAME login, the text starts <login ACTION_CLASS=" and ends ]]></login>.
	 */
	public String toString(){
		return "<" + getNAME() + " " +
		"ACTION_CLASS" + "=\"" + getACTION_CLASS() + "\" " +
		"ACTION_COMMAND" + "=\"" + getCOMMAND() + "\" " +
		"ACTION_DEFAULT_PARAMETER" + "=\"" + getDEFAULT_PARAMETER() + "\" " +
		"ACTION_FORWARD" + "=\"" + getFORWARD() + "\" " +
		"ACTION_FORWARD_TYPE" + "=\"" + getFORWARD_TYPE() + "\" " +
		"ACTION_ISAUTH" + "=\"" + getISAUTH() + "\" " +
		"ACTION_TYPE" + "=\"" + getTYPE() + "\" " +
		"ACTION_VALIDATION_CLASS" + "=\"" + getVALIDATION_CLASS() + "\" " +
		"ACTION_NEXT_ACTION" + "=\"" + getNEXT_ACTION() + "\" " +
		"ACTION_BIZ_SERVICE" + "=\"" + getBIZ_SERVICE() + "\" " +
		"ACTION_AOP_INTERCEPTER" + "=\"" + getAOP_INTERCEPTER() + "\" " +
		"ACTION_AOP_POINTCLASS" + "=\"" + AOP_POINT_CLASS + "\" " +
		"ACTION_AOP_POINTMETHOD" + "=\"" + AOP_POINT_METHOD + "\" " +
		"ACTION_KOR_NAME" + "=\"" + BusinessHelper.convert(getKOR_NAME()) + "\" " +
		"ACTION_ERROR_PAGE" + "=\"" + getERROR_PAGE() + "\" " +
		"ACTION_ERROR_TYPE" + "=\"" + getERROR_TYPE() + "\" " +
		"FILTER_IGNORE" + "=\"" + getFILTER_IGNORE() + "\" " +
		"LAYOUT_NAME" + "=\"" + getLAYOUT_NAME() + "\" " +
		"OWNER" + "=\"" + getOWNER() + "\" " +
		"MESSAGE" + "=\"" + getMESSAGE() + "\" " +
		"XTREME_CUSTOMIZED" + "=\"" + getXTREME_CUSTOMIZED() + "\" "+
		"ACTION_URIKEY" + "=\"" + getURIKEY() + "\" " +
		"ACTION_RULE" + "=\"" + getRULE() + "\" " +
		"ACTION_WAC_LAYOUT" + "=\"" + getWAC_LAYOUT() + "\" " +
		">" + 
		"<![CDATA["+getDESC()+"]]>"+
		"</" + getNAME() + ">";
		
	}
	
	/**
	 * Prepends an XML declaration with euc-kr encoding to the id-wrapped element from
	 * wrapSystemID.
	 */
	public String toXml(String strWrap){
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}
	
	/**
	 * Wraps the toString output in an xml element carrying id strID. An empty rendering gets a
	 * self-closing <xml id="..."/> instead.
	 */
	public String wrapSystemID(String strID){
		String strXML = toString();
		if((strXML !=  null) && (!strXML.equals(""))){
			return "<xml id=" + "\"" + strID + "\">" + this.toString() + "</xml>";
		}else{
			return "<xml id=" + "\"" + strID + "\"" + "/>";
		}
	}
	
	public String getAOP_INTERCEPTER() {
		return AOP_INTERCEPTER;
	}

	public void setAOP_INTERCEPTER(String aop_intercepter) {
		AOP_INTERCEPTER = aop_intercepter;
	}

	public String getAOP_POINT_CLASS() {
		return BusinessHelper.revert(AOP_POINT_CLASS);
	}

	/**
	 * Converting here and reverting in the getter keeps the field in converted form, which is what
	 * toString reads directly.
	 */
	public void setAOP_POINT_CLASS(String aop_point_class) {
		AOP_POINT_CLASS = BusinessHelper.convert(aop_point_class);
	}

	public String getAOP_POINT_METHOD() {
		return BusinessHelper.revert(AOP_POINT_METHOD);
	}

	public void setAOP_POINT_METHOD(String aop_point_method) {
		AOP_POINT_METHOD = BusinessHelper.convert(aop_point_method);
	}
	
	public String getKOR_NAME() {
		return BusinessHelper.revert(KOR_NAME);
	}

	public void setKOR_NAME(String kor_name) {
		KOR_NAME = BusinessHelper.convert(kor_name);
	}

	public String getFILTER_IGNORE() {
		return FILTER_IGNORE;
	}

	public void setFILTER_IGNORE(String fILTERIGNORE) {
		FILTER_IGNORE = fILTERIGNORE;
	}

	public String getXTREME_CUSTOMIZED() {
		return XTREME_CUSTOMIZED;
	}

	public void setXTREME_CUSTOMIZED(String xtreme_customized) {
		XTREME_CUSTOMIZED = xtreme_customized;
	}

	public String getWEBACTION_COLLECTION_ID() {
		return WEBACTION_COLLECTION_ID;
	}

	public void setWEBACTION_COLLECTION_ID(String webaction_collection_id) {
		WEBACTION_COLLECTION_ID = webaction_collection_id;
	}
	
	/**
	 * Returns false only when checkBusinessNull accepts the owner and the owner differs from name.
	 * Any other case passes, including an owner the check rejects. For example, if the check
	 * accepts owner admin, then admin gives true and guest gives false.
	 */
	public boolean hasOwner(String name) {
		if(BusinessHelper.checkBusinessNull(getOWNER())){
			if(!getOWNER().equals(name)){
				return false;
			}
		}
		return true;
	}

	public String getRULE() {
		return RULE;
	}

	public void setRULE(String rULE) {
		RULE = rULE;
	}

	public String getWAC_LAYOUT() {
		return WAC_LAYOUT;
	}

	public void setWAC_LAYOUT(String wAC_LAYOUT) {
		WAC_LAYOUT = wAC_LAYOUT;
	}
	
	
}
