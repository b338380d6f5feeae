/*
 * Fetches feeds and search results over HTTP as UTF-8 text and parses them into a DOM. Each item
 * element becomes a BusinessData whose field names are the item's child element names, and these
 * are gathered in a BusinessCollection. Feed methods pick the address from a numeric type, and
 * search methods build it from encoded words. Exceptions from the fetch and from XmlParser reach
 * the caller, but this class's own parse prints them and returns null. No state is kept between
 * calls.
 */
package com.talreza.anaconda.openapi;

import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.jstl.util.NetUtil;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OpenApiCaller {
	
	/**
	 * IT 트랜드 오픈 API
	 * @param pType
	 * @return
	 * @throws Exception 
	 */
	public BusinessCollection getITNews(int pType) throws Exception {
		// Collects the feed chosen by getUrl(pType); a response with no item elements gives an
		// empty collection.
		BusinessCollection bc = new BusinessCollection();   		
		try{					
			String url = getUrl(pType);	
			BusinessData bd = new BusinessData();
			NetUtil nt = new NetUtil();		
			String strData = nt.urlToString(new URL(url),"UTF-8");				
			org.w3c.dom.Document document = XmlParser.parse(strData);
			org.w3c.dom.Element element = document.getDocumentElement();
			// getElementsByTagName searches the whole tree, so item elements at any depth under
			// the root are included, in document order.
			org.w3c.dom.NodeList info = element.getElementsByTagName("item");
			for (int i = 0; i < info.getLength(); i++) {
	    		// A fresh BusinessData per item keeps one item's fields out of the next.
	    		bd = new BusinessData();
	                Node node = info.item(i);
	                org.w3c.dom.NodeList subList = node.getChildNodes();
	                for (int j = 0; j < subList.getLength(); j++) {
	                    org.w3c.dom.Node subNode = subList.item(j);		                    
	                    // Whitespace text between elements has no children and is skipped here. So
	                    // is any child whose first child is not a text node, such as an empty
	                    // element or nested markup.
	                    if (subNode.getFirstChild() != null && subNode.getFirstChild().getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
	                        bd.setFieldValue(subNode.getNodeName(), subNode.getFirstChild().getNodeValue());
	                    }                  
	                }
	                bc.addBusinessData(bd);
	      }
	    } catch (Exception e) {
	        // Rethrows unchanged, so a bad URL, network failure or parse error reaches the caller
	        // and no partial collection is returned.
	        throw e;
	    	}
		return bc;
	}

	/**
	 * Maps types 1 to 9 to one feed address each; any other value, including 0 or a negative
	 * number, falls back to the same address as type 1.
	 */
	@NotNull
	private static String getUrl(int pType) {
		String url = "";
		if(pType == 1) 
			{ url = "http://www.inews24.com/rss/news_it.xml";  }
		else if(pType == 2) 
			{ url = "http://www.inews24.com/rss/news_economy.xml";}
		else if(pType == 3) 
			{url = "http://www.inews24.com/rss/news_politics.xml";}
		else if(pType == 4) 
			{url = "http://www.inews24.com/rss/news_society.xml";}
		else if(pType == 5) 
			{ url = "http://www.inews24.com/rss/news_culture.xml";}
		else if(pType == 6) 
			{ url = "http://www.inews24.com/rss/news_life.xml";}
		else if(pType == 7) 
			{ url = "http://www.inews24.com/rss/news_enter.xml";}
		else if(pType == 8) 
			{ url = "http://www.inews24.com/rss/news_sports.xml";}
		else if(pType == 9) 
			{ url = "http://www.inews24.com/rss/news_phototv.xml";}
		else 
			{url = "http://www.inews24.com/rss/news_it.xml";}
		return url;
	}
	
	/**
	 * IT FIND OPEN API
	 * @param pType
	 * @param pSeq
	 * @return
	 * @throws Exception 
	 */
	public BusinessCollection getITFindOpenAPI(int pType,String pSeq) throws Exception{
		BusinessCollection bc = new BusinessCollection();   		
		String url = "";
		// Types 1 to 4 choose the feed path, and any other type falls back to type 1's path. pSeq
		// is appended as is, without URL encoding, so it must already be valid in a query string.
		if(pType == 1) 
			url = "http://www.itfind.or.kr/itfind/rss/all.htm?rssType="+pSeq;
		else if(pType == 2) 
			url = "http://www.itfind.or.kr/itfind/rss/trend.htm?rssType="+pSeq;
		else if(pType == 3) 
			url = "http://www.itfind.or.kr/itfind/rss/analysis.htm?rssType="+pSeq;
		else if(pType == 4) 
			url = "http://www.itfind.or.kr/itfind/rss/periodical.htm?rssType="+pSeq;
		else 
			url = "http://www.itfind.or.kr/itfind/rss/all.htm?rssType="+pSeq;
	  BusinessData bd = new BusinessData();
	    try {					
			NetUtil nt = new NetUtil();		
			String strData = nt.urlToString(new URL(url),"UTF-8");				
			org.w3c.dom.Document document = XmlParser.parse(strData);
			org.w3c.dom.Element element = document.getDocumentElement();
			org.w3c.dom.NodeList info = element.getElementsByTagName("item");
			for (int i = 0; i < info.getLength(); i++) {
	    		bd = new BusinessData();
	                Node node = info.item(i);
	                org.w3c.dom.NodeList subList = node.getChildNodes();
	                for (int j = 0; j < subList.getLength(); j++) {
	                    org.w3c.dom.Node subNode = subList.item(j);		                    
	                    if (subNode.getFirstChild() != null && subNode.getFirstChild().getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
	                        bd.setFieldValue(subNode.getNodeName(), subNode.getFirstChild().getNodeValue());
	                    }                  
	                }
	                bc.addBusinessData(bd);
	      }
	    } catch (Exception e) {
	        throw e;
	    	}
		
		
		return bc;
	}
	/**
	 * Google weather API
	 * 미구현, 항상 null 반환
	 * @param pCity : 도시명
	 * @return
	 */
	public BusinessCollection getGoogleWeatherOpenAPI(String pCity){
		
		return null;		
	}
	/**
	 * Incruit Open API
	 * @param pKeyword
	 * @return
	 * @throws Exception
	 */
	public BusinessCollection getIncruitOpenAPI(String pKeyword) throws Exception{
		// The keyword is URL-encoded as UTF-8, so "java dev" is sent as java+dev; a null keyword
		// makes URLEncoder throw NullPointerException.
		String strURL = "http://naeil.incruit.com/api/?apikey=YOUR_INCRUIT_API_KEY&q=" + URLEncoder.encode(pKeyword,"UTF-8") + "&method=search&out=xml";
		String strData ;
		String strRtn = "";
		BusinessCollection bc = new BusinessCollection();
		
		NetUtil nt = new NetUtil();
		
		strData = nt.urlToString(new URL(strURL),"UTF-8");
		
		
		BusinessData bd = new BusinessData();
		org.w3c.dom.Document document = XmlParser.parse(strData);

        org.w3c.dom.Element element = document.getDocumentElement();

        org.w3c.dom.NodeList list = element.getElementsByTagName("item");

        for (int i = 0; i < list.getLength(); i++) {
        		bd = new BusinessData();
                Node node = list.item(i);
                org.w3c.dom.NodeList subList = node.getChildNodes();
                for (int j = 0; j < subList.getLength(); j++) {
                    org.w3c.dom.Node subNode = subList.item(j);
                    // Unlike the feed methods, this stores every child through nodeValue.
                    // Whitespace text nodes land under the DOM name #text with an empty value, and
                    // a child whose first child is an element is stored with a null value.
                    bd.setFieldValue(subNode.getNodeName(), nodeValue(subNode));
                }
                bc.addBusinessData(bd);
            }
        
        		
		
		return bc;
		
	}
	/**
	 * NDSL OPEN API
	 * 미구현, 항상 null 반환
	 * @return
	 * @throws Exception
	 */
	public BusinessCollection getNdslOpenAPI() throws Exception{
		return null;
	}
	/**
	 * Naver Open API
	 * 주소가 비어 있으면 기본 뉴스 검색 주소를 사용
	 * @param pKeywork
	 * @return
	 * @throws Exception 
	 */
	public BusinessCollection getNaverOpenAPI(String pKeywork) throws Exception{
		// The argument is used as the whole request URL, not as a search word.
		String strURL = pKeywork;
		String strRtn = "";
		BusinessCollection bc = new BusinessCollection();		
		
		if(!BusinessHelper.checkBusinessNull(strURL)){			
			strURL = "http://openapi.naver.com/search?key=YOUR_NAVER_API_KEY&target=news&query=web&display=7&start=1&sort=sim";
		}
		
		
		NetUtil nt = new NetUtil();		
		String strData = nt.urlToString(new URL(strURL),"UTF-8");				
		
		BusinessData bd = new BusinessData();
		org.w3c.dom.Document document = XmlParser.parse(strData);
        org.w3c.dom.Element element = document.getDocumentElement();
        org.w3c.dom.NodeList list = element.getElementsByTagName("item");

        for (int i = 0; i < list.getLength(); i++) {
        		bd = new BusinessData();
                Node node = list.item(i);
                org.w3c.dom.NodeList subList = node.getChildNodes();
                for (int j = 0; j < subList.getLength(); j++) {
                    org.w3c.dom.Node subNode = subList.item(j);
                    bd.setFieldValue(subNode.getNodeName(), nodeValue(subNode));
                }
                bc.addBusinessData(bd);
            }
        
		
		return bc;
		
	}
	/**
	 * Naver Open API
	 * @param pTarget
	 * @param pQuery
	 * @return
	 * @throws Exception 
	 */
	public BusinessCollection getNaverOpenAPI(String pTarget,String pQuery) throws Exception{
		String strURL = "http://openapi.naver.com/search?key=YOUR_NAVER_API_KEY&target=";
		String strRtn = "";
		BusinessCollection bc = new BusinessCollection();		
		// pTarget is inserted unencoded and pQuery is URL-encoded as UTF-8, so target news with
		// query "a b" gives target=news&query=a+b.
		strURL = strURL + pTarget + "&query=" + URLEncoder.encode(pQuery,"UTF-8") + "&display=7&start=1&sort=sim";		
		NetUtil nt = new NetUtil();		
		String strData = nt.urlToString(new URL(strURL),"UTF-8");				
		BusinessData bd = new BusinessData();
		// Uses this class's parse rather than XmlParser, so malformed XML yields a null document
		// instead of an exception, and getDocumentElement on the next line then throws
		// NullPointerException.
		org.w3c.dom.Document document = parse(strData);
        org.w3c.dom.Element element = document.getDocumentElement();
        org.w3c.dom.NodeList list = element.getElementsByTagName("item");

        for (int i = 0; i < list.getLength(); i++) {
        		bd = new BusinessData();
                Node node = list.item(i);
                org.w3c.dom.NodeList subList = node.getChildNodes();
                for (int j = 0; j < subList.getLength(); j++) {
                    org.w3c.dom.Node subNode = subList.item(j);
                    bd.setFieldValue(subNode.getNodeName(), nodeValue(subNode));
                }
                bc.add(bd);
            }
        
		
		return bc;		
	}
	

	 /**
	  * Returns the value of the node's first child, or an empty string when the node is null or
	  * has no children. For an element holding text this is the text; for a first child that is an
	  * element it is null, as DOM defines for elements.
	  */
	 private String nodeValue(final Node node) {
	        return (node == null || node.getChildNodes().item(0) == null) ? "" : node.getChildNodes().item(0).getNodeValue();
	    }
	 /**
	  * Builds a DocumentBuilder with external entities and external DTD loading turned off, then
	  * parses the string. It prints the stack trace and returns null when no builder can be made
	  * or when the content fails to parse or read.
	  */
	 public static Document parse(String pContent){		
			Document document = null;
			DocumentBuilder oParser = null;			
			InputSource is  = null;
			StringReader sr = null;
			
			DocumentBuilderFactory oFac = DocumentBuilderFactory.newInstance();
			oFac.setIgnoringElementContentWhitespace(true);		
			// 외부 엔티티/DTD 로딩 차단
			try {
				oFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
				oFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				oFac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException ignore) {
				// 지원하지 않는 파서는 기본 설정 사용
			}
			try {
				oParser = oFac.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				oParser = null;
				return null;
			}
			try {
				sr = new StringReader(pContent);
				is = new InputSource(sr);
				document = oParser.parse(is);
				// Setting sr to null after closing lets the finally block close the reader only
				// when parsing failed before this line.
				sr.close(); is = null; sr = null;
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {			
				e.printStackTrace();
			} finally {
				try { 
					if(sr != null)sr.close(); 
					} catch (Exception ignore) { }
			}
			
			return document;
		}
	 /**
	  * Runs one fetch of feed type 1 and discards the result, printing any exception.
	  */
	 public static void main(String[] args){
		
		 OpenApiCaller call = new OpenApiCaller();
		 
		 try {
			call.getITNews(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		
	 }

	
}//end of class
