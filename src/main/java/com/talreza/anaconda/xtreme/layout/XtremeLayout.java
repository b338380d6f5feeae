/*
 * Holds a page layout name plus the names of its body, top, footer, right and left parts under one
 * namespace, and renders them as XML. toString writes an element whose tag is the namespace and
 * whose attributes, named by InitClass constants, carry the six parts. The namespace also serves
 * as the business name, since both accessor pairs share one field.
 */
package com.talreza.anaconda.xtreme.layout;

import com.talreza.anaconda.business.BusinessXmlData;
import com.talreza.anaconda.util.InitClass;

import java.io.Serializable;

/**
 * @anaconda.description XTREME LAYOUT 클래스
 */
public class XtremeLayout extends BusinessXmlData implements Serializable {
   private String layout;
   private String body;
   private String top;
   private String footer;
   private String right;
   private String left;	
  
   public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
	private String namespace;

public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

public String getBody() {
	return body;
}

public void setBody(String body) {
	this.body = body;
}

public String getTop() {
	return top;
}

public void setTop(String top) {
	this.top = top;
}

public String getFooter() {
	return footer;
}

public void setFooter(String footer) {
	this.footer = footer;
}

public String getRight() {
	return right;
}

public void setRight(String right) {
	this.right = right;
}

public String getLeft() {
	return left;
}

public void setLeft(String left) {
	this.left = left;
}

/**
 * Values are appended as they are, so a null part prints as the text null; the start tag is closed
 * and followed at once by the end tag, giving an element with no content.
 */
public String toString(){
	StringBuffer strBuffer = new StringBuffer();
    
    strBuffer.append("<").append(getNamespace());
    strBuffer.append(" " ).append(InitClass.XTREME_LAYOUT).append("=\"").append(getLayout()).append("\"  ");
    strBuffer.append(InitClass.XTREME_LAYOUT_BODY).append("=\"").append(getBody()).append("\"  ");
    strBuffer.append(InitClass.XTREME_LAYOUT_FOOTER).append("=\"").append(getFooter()).append("\"  ");
    strBuffer.append(InitClass.XTREME_LAYOUT_LEFT).append("=\"").append(getLeft()).append("\"  ");
    strBuffer.append(InitClass.XTREME_LAYOUT_RIGHT).append("=\"").append(getRight()).append("\"  ");
    strBuffer.append(InitClass.XTREME_LAYOUT_TOP).append("=\"").append(getTop()).append("\">");
    
    strBuffer.append("</").append(getNamespace()).append(">");
    
    return strBuffer.toString();
}

/**
 * Wraps the data with wrapSystemID and prepends the XML declaration.
 * @param strWrap wrapper id
 * @return return wrapped xml. 
 */
public String toXml(String strWrap){
    // The declaration only names euc-kr; the returned String has no encoding, so whoever writes it
    // out must use that charset.
    return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"+wrapSystemID(strWrap);
}

/**
 * Reads the same field as getNamespace, so setBusinessName and setNamespace overwrite each other.
 */
public String getBusinessName() {
	return namespace;
}

public void setBusinessName(String strName) {
	namespace = strName;
}

/**
 * Returns the toString text without the declaration that toXml adds.
 */
public String toXString() {
	return toString();
}

}
