/*
 * Keeps an ordered group of WebAction entries, using the storage inherited from BusinessXmlData,
 * and serializes the group as one XML element. Lookups scan in order and return the first match by
 * name or command, or null. The constructor's name is both the element tag and the business name.
 * Every entry must be a WebAction, because each scan casts to it.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

public class WebActionCollection extends BusinessXmlData{
	
	private String REQUEST_KEY = "";
	private String WEBACTION_NAME = "";
	private String WEB_CONTEXT = "";
	private String WEBACTION_KOR_NAME = "";
	private String LAYOUT_NAME = "";
	
	public String getREQUEST_KEY() {
		return REQUEST_KEY;
	}

	public void setREQUEST_KEY(String rEQUESTKEY) {
		REQUEST_KEY = rEQUESTKEY;
	}

	public String getLAYOUT_NAME() {
		return LAYOUT_NAME;
	}
	
	public void setLAYOUT_NAME(String lAYOUTNAME) {
		LAYOUT_NAME = lAYOUTNAME;
	}

	public WebActionCollection(String name){
		setWEBACTION_NAME(name);
	}
	
	public String getWEBACTION_NAME() {
		return WEBACTION_NAME;
	}
	
	public void setWEBACTION_NAME(String webaction_name) {
		WEBACTION_NAME = webaction_name;
	}
	
	public void addWebAction(WebAction webaction){
		add(webaction);
	}
	
	/**
	 * Unlike the one-argument overload, this passes the index to the inherited set instead of
	 * calling add.
	 */
	public void addWebAction(int iSeq, WebAction webaction){
		set(iSeq, webaction);
	}
	
	public WebAction getWebAction(int iSeq){
		return (WebAction)this.get(iSeq);
	}
	
	/**
	 * Returns the first entry whose NAME equals name, or null. A null name finds nothing, and an
	 * entry with a null NAME throws NullPointerException when the scan reaches it.
	 */
	public WebAction getWebAction(String name){
		
		Iterator iterator = this.iterator();
		boolean isFind = false;
		WebAction webaction = null;
		
		while(iterator.hasNext()){
			webaction = (WebAction) iterator.next();
			if(webaction.getNAME().equals(name)) {
				isFind = true;
				break;
			}
		}
		
		return isFind? webaction:null;
	}
	
	/**
	 * Same scan as the lookup by name, but it compares COMMAND.
	 */
	public WebAction getWebActionCommand(String name){
		
		Iterator iterator = this.iterator();
		boolean isFind = false;
		WebAction webaction = null;
		
		while(iterator.hasNext()){
			webaction = (WebAction) iterator.next();
			if(webaction.getCOMMAND().equals(name)) {
				isFind = true;
				break;
			}
		}		
		return isFind? webaction:null;
	}
	
	/**
	 * True if any entry's owner passes checkBusinessNull and equals name. An empty collection
	 * gives false, whereas WebAction.hasOwner returns true for an owner the check rejects.
	 */
	public boolean hasOwner(String name) {
		
		Iterator iterator = this.iterator();
		boolean isFind = false;
		WebAction webaction = null;
		
		while(iterator.hasNext()){
			webaction = (WebAction) iterator.next();
			if(BusinessHelper.checkBusinessNull(webaction.getOWNER())){
				if(webaction.getOWNER().equals(name)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Nests each entry's element, in iteration order, inside an element named WEBACTION_NAME. For
	 * example, name main with one action login gives <main WEB_CONTEXT="..." ...><login
	 * ...>...</login></main>.
	 */
	public String toString(){
		
		StringBuffer sBuf = new StringBuffer();
		
		Iterator oIter = this.iterator();
		WebAction objTmp = null;
		
		while (oIter.hasNext()) {
			objTmp = (WebAction) oIter.next();
			sBuf.append(objTmp.toString());
		}
		
		return "<" + this.getWEBACTION_NAME() + " " +
		"WEB_CONTEXT" + "=\"" + WEB_CONTEXT + "\" " +
		"LAYOUT_NAME" + "=\"" + LAYOUT_NAME + "\" " +		
		"REQUEST_KEY" + "=\"" + REQUEST_KEY + "\" " +
		"WEB_COLLECTION_KOR_NAME" + "=\"" + BusinessHelper.convert(WEBACTION_KOR_NAME) + "\"" + ">" +
		sBuf.toString() +
		"</" +  this.getWEBACTION_NAME() + ">";
	}
		
	public String toXml(String strWrap) throws Exception{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}

	public String getWEBACTION_KOR_NAME() {
		return WEBACTION_KOR_NAME;
	}

	public void setWEBACTION_KOR_NAME(String webaction_kor_name) {
		WEBACTION_KOR_NAME = webaction_kor_name;
	}

	public String getWEB_CONTEXT() {
		return WEB_CONTEXT;
	}

	public void setWEB_CONTEXT(String web_context) {
		WEB_CONTEXT = web_context;
	}

	/**
	 * The business name and WEBACTION_NAME are one field, so renaming through either one changes
	 * the XML tag.
	 */
	@Override
	public String getBusinessName() {
		return WEBACTION_NAME;
	}

	@Override
	public void setBusinessName(String strName) {
		WEBACTION_NAME = strName;
	}

	@Override
	public String toXString() {
		return this.toString();
	}

	/**
	 * Removes every entry, while the name and other fields stay set.
	 */
	public void die() {
		clear();
	}
}
