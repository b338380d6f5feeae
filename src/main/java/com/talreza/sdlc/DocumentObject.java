/*
 * Builds an HTML document from a title, a document type and named sections whose contents sit in a
 * DefaultXmlData keyed by section name. makeTable registers names with empty contents, and
 * writeDocument fills only registered names. The public tables array, which makeTable does not
 * set, gives the order and names for index access and getDocumentAll, so it must be assigned
 * first.
 */
package com.talreza.sdlc;

import com.talreza.anaconda.util.HTMLUtil;
import com.talreza.anaconda.value.DefaultXmlData;

public class DocumentObject {

	String title;
	String documentType;
	
	DefaultXmlData table;
	
	
	public String[] tables;
	
	
	public DocumentObject(String title, String documentType) {
		super();
		this.title = title;
		this.documentType = documentType;
		this.table = new DefaultXmlData();
	}
	
	/**
	 * Registering a name again resets its contents to empty.
	 */
	public void makeTable(String[] tables) {
		for(int i=0; i<tables.length; i++) {
			table.put(tables[i], "");
		}
	}
	
	
	/**
	 * Contents for a name that was never registered are dropped silently.
	 */
	public void writeDocument(String tableItem, String contents) {
		if(table.containsKey(tableItem)) {
			table.put(tableItem, contents);
		}
	}
	
	/**
	 * Returns "" for unknown names; a registered section also reads "" until written.
	 */
	public String getDocument(String tableItem) {
		if(table.containsKey(tableItem)) {
			return (String) table.get(tableItem);
		}
		return "";
	}
	
	
	
	/**
	 * Emits the type as h1, the title as h2 and six line breaks in total, then each section as a
	 * numbered h3 heading and an h4 body. For example, tables {"Scope","Risk"} gives the headings
	 * "1.Scope" and "2.Risk".
	 */
	public String getDocumentAll() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(H1(this.getDocumentType()));
		sb.append(line());
		sb.append(H2(this.getTitle()));
		sb.append(line());
		sb.append(line());
		sb.append(line());
		sb.append(line());
		sb.append(line());
		
		for(int i=0; i<tables.length; i++) {
			sb.append(H3((i+1)+"."+tables[i]));
			sb.append(line());
			sb.append(H4(getDocument(tables[i])));
			sb.append(line());
		}
		
		
		
		
		return sb.toString();
	}
	
	/**
	 * idx indexes the tables array, so it must lie within 0 to tables.length-1.
	 */
	public void write(int idx, String data){
		writeDocument(tables[idx], data);
	}
	
	public String getDocument(int idx) {
		return getDocument(tables[idx]);
	}
	

	public String line() {
		return "</br>";
	}
	
	
	public String H1(String strData) {
		return HTMLUtil.tag("h1", strData);
	}
	
	
	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	public String getDocumentType() {
		return documentType;
	}
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	public DefaultXmlData getTable() {
		return table;
	}
	public void setTable(DefaultXmlData table) {
		this.table = table;
	}

	
	
	public String H2(String strData) {
		
		return HTMLUtil.tag("h2", strData);
	}

	
	public String H3(String strData) {
		
		return HTMLUtil.tag("h3", strData);
	}

	
	public String H4(String strData) {
		
		return HTMLUtil.tag("h4", strData);
	}

	
	public String H5(String strData) {
		
		return HTMLUtil.tag("h5", strData);
	}

	
	
	public String Div(String strData) {
		return HTMLUtil.tag("div", strData);
	}

	
	
}
