/*
 * Describes one key by name, a class flag and a referenced class name, and renders itself as an
 * empty XML-like element named after the key with those two values as attributes.
 */
package com.talreza.anaconda.analysis;

public class Keys {

	String name = null;
	boolean isClass = false;
	String refClass = null;

	public Keys(){
	}

	public Keys(String strName){
		this.name = strName;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isClass() {
		return isClass;
	}
	public void setClass(boolean isClass) {
		this.isClass = isClass;
	}
	public String getRefClass() {
		return refClass;
	}
	public void setRefClass(String refClass) {
		this.refClass = refClass;
	}

	/**
	 * A key "a" with isClass true and refClass "B" gives <a IS_CLASS="true" REF_CLASS="B" ></a>; a
	 * null refClass prints as "null".
	 */
	public String toXString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<" + getName() + " ");
		sb.append("IS_CLASS" + "=\"" + isClass + "\" ");
		sb.append("REF_CLASS" + "=\"" + refClass + "\" " + ">");
		sb.append("</" + getName() + ">");
		return sb.toString();
	}

}
