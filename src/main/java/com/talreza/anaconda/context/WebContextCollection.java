/*
 * Holds web contexts in an inherited BusinessXmlData collection named by WEBCONTEXT_NAME. It finds
 * one by site code and renders all of them as a single XML-like element.
 */
package com.talreza.anaconda.context;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

public class WebContextCollection extends BusinessXmlData
{

	String WEBCONTEXT_NAME="";
	String WEBCONTEXT_KOR_NAME="";
	
	public WebContextCollection(String strName)
	{
		setWEBCONTEXT_NAME(strName);
	}
	

	public void addWebContext(WebContext webContext)
	{
		  add(webContext);
	}

	// site_code 가 일치하는 컨텍스트, 없으면 null
	public WebContext getWebContext(String strWebContextName)
	{
		// Linear scan that returns the first context whose site code equals the argument.
		// webContext is reset after each miss so an exhausted loop yields null. A stored context
		// with a null site code throws NullPointerException.
		Iterator iterator = iterator();
		WebContext webContext = null;
		while (iterator.hasNext())
		{
			webContext = (WebContext) iterator.next();
			if(webContext.getSite_code().equals(strWebContextName))
			{
				break;
			}
			webContext = null;
		}  

		return webContext;
	}

	public Iterator getWebContexts()
	{
		return iterator(); 

	}
	
	/**
	 * Wraps each context's own toString output in an element named after WEBCONTEXT_NAME that
	 * carries the WEBCONTEXT_KOR_NAME attribute. If iteration fails, the error goes to
	 * ExceptionCenter and the element still closes around whatever was appended.
	 */
	public String toString()
	{
		StringBuffer sBuf = new StringBuffer();
		try
		{
			Iterator oIter = iterator();
			WebContext webContext = null;
			
			while (oIter.hasNext())
			{
				 webContext = (WebContext)oIter.next();
				sBuf.append(webContext.toString());
			}
		}
		catch (Exception e)
		{
			ExceptionCenter.catchException(e) ;
		}
		return 	"<" + this.getWEBCONTEXT_NAME() + " "  
		+ "WEBCONTEXT_KOR_NAME" + "=\"" + WEBCONTEXT_KOR_NAME +"\">"
		+sBuf.toString() 
		+"</"+ this.getWEBCONTEXT_NAME() + ">";
		
	}
	


	public String toXml(String strWrap)
	{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"
		+ wrapSystemID(strWrap); 

	}

	public String getWEBCONTEXT_NAME()
	{
		return WEBCONTEXT_NAME;
	}

	public void setWEBCONTEXT_NAME(String webContextcollection_name)
	{
		WEBCONTEXT_NAME = webContextcollection_name;
	}
	public String getWEBCONTEXT_KOR_NAME()
	{
		return WEBCONTEXT_KOR_NAME;
	}

	public void setWEBCONTEXT_KOR_NAME(String webContextcollection_kor_name)
	{
		WEBCONTEXT_KOR_NAME = webContextcollection_kor_name;
	}
	
	
	
 

	/**
	 * getBusinessName and setBusinessName read and write the same field as the WEBCONTEXT_NAME
	 * accessors.
	 */
	public String getBusinessName()
	{
		return WEBCONTEXT_NAME;
	}

	public void setBusinessName(String strName)
	{
		WEBCONTEXT_NAME = strName;	
	}

	public String toXString()
	{
		return toString();
	}
 
 
}
