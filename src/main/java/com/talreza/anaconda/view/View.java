/*
 * Stores a view's layout, body, side panels, footer, forward name, owner and description as String
 * entries of a HashMap under fixed keys. The typed getters read through getViewItem, which passes
 * each value through BusinessHelper.revert. toString and getOtherAttr serialize every raw entry
 * into an XML element. UrlStatus is kept outside the map, so it is neither serialized nor copied
 * to request attributes.
 */
package com.talreza.anaconda.view;

import com.talreza.anaconda.business.BusinessHelper;

import java.util.HashMap;
import java.util.Iterator;

@SuppressWarnings("rawtypes")
public class View extends HashMap implements Cloneable {

	private int UrlStatus;

	public String getOWNER() {
		return (String) getViewItem("OWNER");

	}

	public void setOWNER(String pOWNER) {
		setViewItem("OWNER", pOWNER);

	}

	public String getDESC() {
		return (String) getViewItem("VIEW_DESC");

	}

	public void setDESC(String pDESC) {
		setViewItem("VIEW_DESC", pDESC);

	}

	/**
	 * Stores the value unchanged; revert is applied only when the value is read back through
	 * getViewItem.
	 */
	public void setViewItem(String strKey, String strValue) {
		this.put(strKey, strValue);
	}

	public String getViewItem(String strKey) {
		return BusinessHelper.revert((String) this.get(strKey));
	}

	public String getVIEW_TYPE() {
		return getViewItem("VIEW_TYPE");

	}

	public void setVIEW_TYPE(String pVIEW_TYPE) {
		setViewItem("VIEW_TYPE", pVIEW_TYPE);
	}

	public String getBODY() {
		return getViewItem("VIEW_BODY");

	}

	public void setBODY(String pBODY) {
		setViewItem("VIEW_BODY", pBODY);

	}

	public String getFOOTER() {
		return getViewItem("VIEW_FOOTER");

	}

	public void setFOOTER(String pFOOTER) {
		setViewItem("VIEW_FOOTER", pFOOTER);

	}

	public String getFORWARD_NAME() {
		return getViewItem("VIEW_FORWARD_NAME");

	}

	public void setFORWARD_NAME(String pFORWARD_NAME) {
		setViewItem("VIEW_FORWARD_NAME", pFORWARD_NAME);

	}

	public String getLAYOUT() {
		return getViewItem("VIEW_LAYOUT");

	}

	/**
	 * The URL is an alias for the VIEW_LAYOUT entry, so setUrl and setLAYOUT overwrite each other.
	 */
	public void setUrl(String url) {
		setLAYOUT(url);

	}

	public String getUrl() {
		return getLAYOUT();

	}

	public void setUrlStatus(int status) {
		this.UrlStatus = status;

	}

	public int getUrlStatus() {
		return this.UrlStatus;

	}

	public void setLAYOUT(String pLAYOUT) {
		setViewItem("VIEW_LAYOUT", pLAYOUT);

	}

	public String getLEFT() {
		return getViewItem("VIEW_LEFT");

	}

	public void setLEFT(String pLEFT) {
		setViewItem("VIEW_LEFT", pLEFT);

	}

	public String getRIGHT() {
		return getViewItem("VIEW_RIGHT");

	}

	public void setRIGHT(String pRIGHT) {
		setViewItem("VIEW_RIGHT", pRIGHT);

	}

	public String getTOP() {
		return getViewItem("VIEW_TOP");

	}

	public void setTOP(String pTOP) {
		setViewItem("VIEW_TOP", pTOP);

	}

	public void setView(String strForwardName, String strLayout, String strBody, String strLeft, String strRight, String strTop, String strFooter, String strDesc) {
		setFORWARD_NAME(strForwardName);
		setLAYOUT(strLayout);
		setBODY(strBody);
		setLEFT(strLeft);
		setRIGHT(strRight);
		setTOP(strTop);
		setFOOTER(strFooter);
		setDESC(strDesc);

	}

	/**
	 * Same as the eight-argument form, plus the VIEW_FORWARD_KOR_NAME entry. Null arguments are
	 * stored as null values.
	 */
	public void setView(String strForwardName, String strKorForwardName, String strLayout, String strBody, String strLeft, String strRight, String strTop, String strFooter, String strDesc) {
		setFORWARD_NAME(strForwardName);
		setFORWARD_KOR_NAME(strKorForwardName);
		setLAYOUT(strLayout);
		setBODY(strBody);
		setLEFT(strLeft);
		setRIGHT(strRight);
		setTOP(strTop);
		setFOOTER(strFooter);
		setDESC(strDesc);

	}

	/**
	 * The element name is the forward name, and the attributes come from every map entry,
	 * including VIEW_DESC, which also appears as CDATA content. For forward name "main" and
	 * description "d", the output is <main followed by two spaces, both entries as attributes in
	 * hash order, then <![CDATA[d]]></main>.
	 */
	public String toString() {
		return new StringBuilder().append("<").append(getFORWARD_NAME()).append(" ").append(getOtherAttr()).append(">").append("<![CDATA[").append(getDESC()).append("]]>").append("</").append(
				getFORWARD_NAME()).append(">").toString();
	}

	/**
	 * Keys are cast to String, and each raw stored value goes through BusinessHelper.convert.
	 * Iteration follows HashMap order, which is unspecified.
	 */
	public String getOtherAttr() {
		StringBuffer sb = new StringBuffer();
		String strKey = null;

		for (Iterator it = keySet().iterator(); it.hasNext();) {
			strKey = (String) it.next();
			sb.append(" " + strKey + "=\"" + BusinessHelper.convert((String) get(strKey)) + "\"");
		}

		return sb.toString();

	}

	public String getFORWARD_KOR_NAME() {
		return getViewItem("VIEW_FORWARD_KOR_NAME");

	}

	public void setFORWARD_KOR_NAME(String pFORWARD_KOR_NAME) {
		setViewItem("VIEW_FORWARD_KOR_NAME", pFORWARD_KOR_NAME);

	}

	public String getVIEW_COLLECTION_NAME() {
		return getViewItem("VIEW_COLLECTION_NAME");

	}

	public void setVIEW_COLLECTION_NAME(String pVIEW_COLLECTION_NAME) {
		setViewItem("VIEW_COLLECTION_NAME", pVIEW_COLLECTION_NAME);

	}

	/**
	 * When BusinessHelper.checkBusinessNull accepts the owner, only an equal name matches;
	 * otherwise every name matches.
	 */
	public boolean hasOwner(String name) {

		if (BusinessHelper.checkBusinessNull(getOWNER())) {

			if (!getOWNER().equals(name))
				return false;
		}

		return true;

	}

	/**
	 * HashMap.clone gives a shallow copy: a new map with the same entries, plus UrlStatus. Later
	 * puts on either view do not affect the other.
	 */
	public View copy() {
		Object obj = null;

		obj = this.clone();

		return (View) obj;

	}

}
