/*
 * A JSP body tag that assembles a page from several remote sources. It fetches a base page from
 * domain plus src, then reads the tag body as XML that lists include entries. For each entry it
 * fetches another URL and pastes that content over a matching comment marker in the base page. The
 * combined page is then written to the JSP output. The setters must run before doEndTag, because
 * doEndTag reads domain, src and parameter.
 */
package com.talreza.anaconda.jstl;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.SimpleXmlProcessingException;
import com.talreza.anaconda.jstl.util.NetUtil;
import com.talreza.anaconda.jstl.util.TagXmlUtil;
import com.talreza.anaconda.simplevalueobject.SimpleReturnValue;
import com.talreza.anaconda.util.InitClass;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.regex.Matcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Includer extends BodyTagSupport {

	private static final long serialVersionUID = 1416637828486790017L;

	String domain;
	String src;
	String root;
	String parameter;
	String strSource;
	String strBodyContent;
	StringBuffer strBuffer = new StringBuffer();
	
	public Includer(){
	}
	
	public int doEndTag()
	throws JspTagException{
		String strNet = null;
		String strUrl = "";
		Node 		node = null;
		Element 	element = null;
		NodeList 	nodeList = null;
		Document 	document = null;
		NetUtil netUtil = new NetUtil();
		TagXmlUtil tagUtil = new TagXmlUtil();
		SimpleReturnValue returnValue = new SimpleReturnValue();
		StringBuffer dummyBuffer = new StringBuffer();
		
		Hashtable ht = new Hashtable();
		
		try {
			strSource = netUtil.urlToString(new URL(domain + src));
			// When the tag has no body, the base page is fetched but nothing is written to the
			// output.
			if(super.bodyContent != null){
				strBodyContent = super.bodyContent.getString();
				try{
					returnValue = tagUtil.parse(strBodyContent);
				}catch(SimpleXmlProcessingException e){
					ExceptionCenter.catchException(e);
					throw new JspTagException(e.getMessage());
				}
				
				document = (Document)returnValue.mORtn;
				// A body that is not well-formed XML leaves no document, though the flag says success.
				if(document == null) throw new JspTagException(InitClass.getXmlConvertingExceptionMsg());
				element    	 = document.getDocumentElement();
		        node         = element.getFirstChild();
		        // Entries are read from the children of the root element's first child. For
		        // <r><list><inc .../></list></r>, the loop walks the children of list.
		        nodeList     = node.getChildNodes();
		        int intLength= nodeList.getLength();
		        for(int i = 0; i < intLength; i++){
		        	// Whitespace text nodes between entries are skipped. Every other child is
		        	// treated as an entry and must carry domain, src and name attributes.
		        	if(!nodeList.item(i).getNodeName().equals("#text")){
		        		NamedNodeMap attr = nodeList.item(i).getAttributes();
		        		strUrl = attr.getNamedItem("domain").getNodeValue() + attr.getNamedItem("src").getNodeValue();
		        		String strName = attr.getNamedItem("name").getNodeValue().trim();
		        		
		        		if(parameter.length() > 0){
		        			strUrl += "?" + parameter;
		        		}
		        		
		        		strNet = netUtil.urlToString(new URL(strUrl));
		        		// the fetched content is inserted literally in place of the <!--name--> marker
		        		strSource = strSource.replaceAll("\\<!\\-\\-" + strName.trim() + "\\-\\-\\>", Matcher.quoteReplacement(strNet));
		        		strNet = null;
		        	}
		        }
		        try{
		        	// The raw XML body is cleared so that only the assembled page reaches the
		        	// output.
		        	super.bodyContent.clear();
		        	pageContext.getOut().println(strSource);
		        }catch(IOException e2){
		        	e2.printStackTrace();
		        }
				
			}
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			throw new JspTagException(e1.getMessage());
		}
		
		
		// EVAL_PAGE lets the rest of the JSP continue after the tag.
		return BodyTag.EVAL_PAGE;
	}
	
	public void setDomain(String strDomain){
		this.domain = strDomain;
	}
	
	public void setSrc(String strSrc){
		this.src = strSrc;
	}
	
	public void setRoot(String strRoot){
		this.root = strRoot;
	}
	
	public void setParameter(String strParameter){
		this.parameter = strParameter;
	}
	
}
