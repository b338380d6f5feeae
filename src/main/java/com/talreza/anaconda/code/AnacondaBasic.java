/*
 * Writes a subclass's public String, List and Map fields to XML by reflection, reads them back
 * from a DOM element, and fills List and Map fields from request data by field name. toXString
 * rebuilds the shared buffer that tag, ctag and build use, so those helpers depend on it having
 * run. wrap and xmlWrap surround its result with an element named after getName. Reflection only
 * sees fields declared by the runtime class itself, not inherited ones.
 */
package com.talreza.anaconda.code;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AnacondaBasic {
	String type;
	static public int DIV = 1;
	static public int TABLE = 2;
	static public int FILE = 3;
	static public int CODE = 4;
	static public int FREE = 0;
	String name;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
 		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stays null until toXString creates a fresh one, so build returns only the latest
	 * serialization.
	 */
	StringBuilder sb;
	public void tag(String e, String v){
		sb.append("<"+e+">"+v+"</"+e+">");
	}

	public void ctag(String e, String v){
		sb.append("<"+e+"><![CDATA["+cdata(v)+"]]></"+e+">");
	}

	private static String cdata(String v){
		// Splits any "]]>" across two sections, so "a]]>b" becomes "a]]]]><![CDATA[>b", which a
		// parser reads back as "a]]" plus ">b"; a null value becomes "null".
		return String.valueOf(v).replace("]]>", "]]]]><![CDATA[>");
	}

	/**
	 * & is replaced first so the & inside the later &lt; and &gt; is not escaped a second time.
	 */
	private static String escapeText(String v){
		return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The first character must be a letter, '_' or ':', and the rest may also be digits, '-' or
	 * '.'; "css-1" passes, while "1css", "" and null throw.
	 */
	private static String elementName(String s){
		boolean valid = s != null && s.length() > 0
				&& (Character.isLetter(s.charAt(0)) || s.charAt(0) == '_' || s.charAt(0) == ':');
		for(int i = 1; valid && i < s.length(); i++){
			char c = s.charAt(i);
			valid = Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == ':';
		}
		if(!valid)
			throw new IllegalArgumentException("Invalid element name: " + s);
		return s;
	}

	public String build(){		
		return sb.toString();
	}

	public String xmlWrap() throws IllegalArgumentException, IllegalAccessException{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"+wrap();
	}

	public String wrap() throws IllegalArgumentException, IllegalAccessException{
		// getName is used as is for both the element name and the id value, so it needs to be a
		// valid XML name; a null name yields <null id="null">.
		return "<"+getName()+" id=\""+getName()+"\">"+toXString()+"</"+getName()+">";
	}

	/**
	 * ["a","b"] gives two <element> CDATA entries in list order; an empty list gives an empty
	 * string.
	 */
	public String listToXml(List<String> list){
		StringBuilder sb = new StringBuilder();
		for(String s : list){
			sb.append("<element><![CDATA["+cdata(s)+"]]></element>");
		}
		return sb.toString();
	}

	/**
	 * {css: "x"} gives <css><![CDATA[x]]></css>; order follows the map's iterator, and one invalid
	 * key throws before anything is returned.
	 */
	public String mapToXml(Map<String, String> map){
		StringBuilder sb = new StringBuilder();
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String s = it.next();
			String n = elementName(s);
			sb.append("<"+n+"><![CDATA["+cdata(map.get(s))+"]]></"+n+">");
		}
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public String toXString() throws IllegalArgumentException, IllegalAccessException{
		sb = new StringBuilder();		
		Field fields[] = this.getClass().getDeclaredFields();
		for(Field field : fields){
			// only fields that are exactly "public" (no static/final) are serialized
			if(field.getModifiers() == Modifier.PUBLIC){
				String e = field.getName();
				// Lists and maps are written only when non-empty and strings only when checkNull
				// accepts them, so absent values leave no element at all.
				if(field.getType() == List.class){
					List<String> l = (List<String>)field.get(this);
					if(l.size() > 0)
					tag(e, listToXml(l));
					System.out.println("---------- Anaconda Field -------------");
					System.out.println("Field Name(List)[Size="+l.size()+"]["+"Xml="+listToXml(l)+"] : "+field.getName());
					System.out.println("---------- Anaconda Field -------------");
				}else if(field.getType() == Map.class){
					System.out.println("---------- Anaconda Field -------------");
					System.out.println("Field Name(Map) : "+field.getName());
					System.out.println("---------- Anaconda Field -------------");
					Map<String, String> m = (Map<String, String>)field.get(this);
					if(m.size() > 0)
					tag(e, mapToXml(m));
				}else if(field.getType() == String.class){
					System.out.println("---------- Anaconda Field -------------");
					System.out.println("Field Name(String) : "+field.getName());
					System.out.println("---------- Anaconda Field -------------");
					String v = (String)field.get(this);					
					if(BusinessHelper.checkNull(v))
					tag(e, escapeText(v));
				}

			}
		}
		System.out.println("---------- Anaconda Result toXString -------------");
		System.out.println(build());		
		System.out.println("---------- Anaconda Result toXString -------------");
		return build();
	}

	/**
	 * An array parameter named val takes priority over a single field value. Entries are appended
	 * to the same-named List field without clearing it, so a second call duplicates them.
	 */
	@SuppressWarnings("unchecked")
	public void addListTypeField(String val, BusinessData businessData) throws IllegalArgumentException, IllegalAccessException{
		if(businessData.getREQUEST_ARRAY(val) != null) {
			for(String s : businessData.getREQUEST_ARRAY(val)){
				((List<String>)getListObjectFromRequest(val, this)).add(s);
			}
		}else if(BusinessHelper.checkNull(businessData.getFieldValue(val))){
			((List<String>)getListObjectFromRequest(val, this)).add(businessData.getFieldValue(val));				
		}
	}

	/**
	 * Copies entries only when the request object under val is a Map, overwriting existing keys;
	 * anything else leaves the field untouched.
	 */
	@SuppressWarnings("unchecked")
	public void addMapTypeField(String val, BusinessData businessData) throws IllegalArgumentException, IllegalAccessException{		
		if(businessData.getFieldObject(val) != null && businessData.getFieldObject(val) instanceof Map) {
			getMapObjectFromRequest(val).putAll((Map<String, String>)businessData.getFieldObject(val));
		}
	}

	/**
	 * Returns the field's live list, so additions change ui directly; no field with that exact
	 * name gives null.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getListObjectFromRequest(String val, AnacondaBasic ui) throws IllegalArgumentException, IllegalAccessException{
		Field fields[] = ui.getClass().getDeclaredFields();
		for(Field f : fields){			
			if(f.getName().equals(val)){
				return (List<String>) f.get(ui);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Map<String, String> getMapObjectFromRequest(String val) throws IllegalArgumentException, IllegalAccessException{
		Field fields[] = this.getClass().getDeclaredFields();
		for(Field f : fields){			
			if(f.getName().equals(val)){
				return (Map<String, String>) f.get(this);
			}
		}		
		return null;
	}

	/**
	 * Unlike toXString, every declared field of this class is considered, not only public ones;
	 * values are read from and set on object, which must declare the same fields.
	 */
	public Object parse(Element element, Object object) throws Exception{
		Field fields[] = this.getClass().getDeclaredFields();
		for(Field field : fields){
			String e = field.getName();
			if(field.getType() == List.class){
				@SuppressWarnings("unchecked")
				List<String> l = (List<String>)field.get(object);
				// getElementsByTagName searches the whole subtree, so the first match at any depth
				// is used, and each of its child nodes, text nodes included, adds one entry.
				NodeList nodeList = element.getElementsByTagName(e);
				if(nodeList != null && nodeList.getLength() > 0){
					NodeList subNodeList = nodeList.item(0).getChildNodes();
					if(subNodeList != null && subNodeList.getLength() > 0){
						for(int i = 0; i < subNodeList.getLength(); i++){
							l.add(subNodeList.item(i).getTextContent());
						}
					}
				}
			}else if(field.getType() == Map.class){
				@SuppressWarnings("unchecked")
				Map<String, String> m = (Map<String, String>)field.get(object);
				NodeList nodeList = element.getElementsByTagName(e);
				if(nodeList != null && nodeList.getLength() > 0){
					NodeList subNodeList = nodeList.item(0).getChildNodes();
					if(subNodeList != null && subNodeList.getLength() > 0){
						for(int i = 0; i < subNodeList.getLength(); i++){
							m.put(subNodeList.item(i).getNodeName(), subNodeList.item(i).getTextContent());
						}
					}
				}
			}else if(field.getType() == String.class){
				NodeList nodeList = element.getElementsByTagName(e);
				if(nodeList != null && nodeList.getLength() > 0){
					String v = nodeList.item(0).getTextContent();
					// The field keeps its current value when checkNull rejects the element's text.
					if(BusinessHelper.checkNull(v))
						field.set(object, v);
				}
			}
		}
		return object;
	}
}
