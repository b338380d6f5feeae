/*
 * At its end tag, fetches the page at domain plus src and reads the tag body as XML listing
 * fragments. Each fragment is fetched from its own domain and src, with parameter appended as a
 * query string, and spliced over its comment marker; the merged page replaces the body in the
 * output. The setters must run before doEndTag, which reads domain, src and parameter.
 */
package com.talreza.anaconda.TagLib.jbossInclude;

import com.talreza.anaconda.TagLib.Util.NetUtil;
import com.talreza.anaconda.TagLib.Util.TagXmlUtil;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.regex.Matcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Includer extends BodyTagSupport {	
	private static final long serialVersionUID = -3495446382965875521L;
	String domain;
	String src;
	String root;
	String parameter;
	String strSource;
	
	String strBodyContent;
	
	StringBuffer strBuffer = new StringBuffer();
	
	@Override
	public int doEndTag() throws JspTagException {
		NetUtil netUtil = new NetUtil();
		TagXmlUtil tagUtil = new TagXmlUtil();
		ReturnValue returnValue= new ReturnValue();
		
		StringBuffer buffer = new StringBuffer();
		Hashtable<String, String> env = new Hashtable<String, String>();
		
		URL url;
		try {
			// The two values are joined with no separator added, so one of them must supply the
			// slash.
			url = new URL(domain + src);
			
			/**
			 * 요청 HTML(.JSP) 문서의 소스를 가져온다
			 */
			strSource = netUtil.urlToString(url);
			
			// Without a body there is no fragment list, so the fetched page is never written.
			if(super.bodyContent != null) {
				strBodyContent = super.bodyContent.getString();
				
				/**
				 * 내부에 적혀진 NODE를 XML 문서로 변환한다.
				 */
				returnValue = tagUtil.parse(strBodyContent);
				Document document = (Document)returnValue.mORtn; 
				// A body that is not well-formed XML leaves no document, though the flag says success.
				if(document == null) throw new JspTagException(InitClass.getXmlConvertingExceptionMsg());
			    Element element = document.getDocumentElement();
			    
				// Entries are the children of the root's first child node; if that node is
				// whitespace text, its child list is empty and nothing is spliced.
				Node node = element.getFirstChild();
				NodeList nodeList = node.getChildNodes();
				
				int intLength = nodeList.getLength();
				
				String key = null;
				String value = null;
				
				String strNet = null;
				
				NamedNodeMap attr=null;
				
				for (int i = 0; i < intLength; i++) {
					
					// Whitespace text between entries is skipped; every other child must carry
					// name, domain and src attributes.
					if(!nodeList.item(i).getNodeName().equals("#text")) {
						attr = nodeList.item(i).getAttributes();
						
						key = attr.getNamedItem("name").getNodeValue().trim();
						value = attr.getNamedItem("domain").getNodeValue() + attr.getNamedItem("src").getNodeValue();
						
						// A non-empty parameter goes onto every fragment URL, e.g. list.jsp with
						// id=3 gives list.jsp?id=3.
						if(parameter.length() > 0) {
							value = value + "?" + parameter;
						}
						
						strNet = netUtil.urlToString(new URL(value));
						
						// Each <!--name--> marker in the page is replaced by the fetched fragment.
						// replaceAll treats key as a regex, so regex characters in it change the
						// match; strNet is inserted literally.
						strSource = strSource.replaceAll("\\<!\\-\\-" + key.trim() + "\\-\\-\\>", Matcher.quoteReplacement(strNet));
						strNet = null;
					}
				}
				
				try {
				    // Clearing the body leaves only the merged page in the output; println adds a
				    // line separator after it.
				    super.bodyContent.clear();
					super.pageContext.getOut().println(strSource);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}			
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			// A bad page or fragment URL aborts the tag with the URL error's message.
			throw new JspTagException(e1.getMessage());
		}
		
		return EVAL_PAGE;

	}

	public void setDomain(String domain) {
		this.domain = domain;
	}


	public void setSrc(String src) {
		this.src = src;
	}

	
	public void setRoot(String root) {
		this.root = root;
	}


	public void setParameter(String parameter) {
		this.parameter = parameter;
	}	
}
