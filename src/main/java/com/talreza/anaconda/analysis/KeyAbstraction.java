/*
 * Keeps Keys objects in a map by name under a title and renders them as one XML-like element named
 * by keys_id that wraps each key's own element. Keys are added with either putKey and read back
 * with getKey or exists; toXString walks the map, so the order of child elements follows HashMap
 * iteration and is not fixed.
 */
package com.talreza.anaconda.analysis;

import java.util.HashMap;
import java.util.Iterator;

public class KeyAbstraction {

	String title = null;
	HashMap key_list = null;
	String keys_id = null;
	

	public KeyAbstraction(String title){
		this.title = title;
		key_list = new HashMap();
	}
	
	/**
	 * Builds a new Keys with only its name set and stores it under that name; putting the same
	 * name again replaces the earlier entry.
	 */
	public void putKey(String strName, String desc){
		Keys key = new Keys();
		key.setName(strName);
		key_list.put(strName, key);
	}
	
	/**
	 * The map key is not checked against key's own name, so the element name printed by toXString
	 * can differ from the lookup name.
	 */
	public void putKey(String strName, Keys key){
		key_list.put(strName, key);
	}
	
	/**
	 * Returns null for a name that was never put.
	 */
	public Keys getKey(String strName){

		if(exists(strName)){
			return (Keys) key_list.get(strName);
		}else{
			return null;
		}
	}
	
	public boolean exists(String strName){
		return key_list.containsKey(strName);

	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKeys_id() {
		return keys_id;
	}
	public void setKeys_id(String keysId) {
		keys_id = keysId;
	}
	
	/**
	 * For keys_id "K", title "T" and one key "a", the result is <K KEYS_TITLE="T" ><a
	 * IS_CLASS="false" REF_CLASS="null" ></a></K>; values are not escaped and a null id or title
	 * prints as "null".
	 */
	public String toXString() {
		StringBuffer sb = new StringBuffer();
		String strKey = null;
		Keys keys = null;
		sb.append("<" + getKeys_id() + " ");
		sb.append("KEYS_TITLE" + "=\"" + getTitle() + "\" " + ">");
		for(Iterator it = key_list.keySet().iterator(); it.hasNext();){
			strKey = (String)it.next();
			keys = getKey(strKey);
			sb.append(keys.toXString());
		}
		sb.append("</" + getKeys_id() + ">");
		return sb.toString();
	}

}
