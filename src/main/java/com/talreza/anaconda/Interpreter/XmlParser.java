package com.talreza.anaconda.Interpreter;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Same builder setup as SimpleXmlParser, plus overloads that can close the stream and a helper
 * that builds an empty document carrying an id.
 */
public class XmlParser {

    public XmlParser() {
    }

    /**
     * 외부 엔티티와 외부 DTD 로딩을 막는다.
     * 
     * @param oFac
     */
    private static void disableExternalEntities(DocumentBuilderFactory oFac) {
        try {
            // All three features share one try block. If the factory rejects one, the ones after
            // it are not set; the failure is reported and parsing still goes ahead.
            oFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
            oFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            oFac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            ExceptionCenter.catchException(e);
        }
    }

    /**
     * DocumentBuilderFactory를 리턴한다.
     * 
     * @return DocumentBuilder[DocumentBuilder]
     */
    public static DocumentBuilder getParser() {
        DocumentBuilder oParser = null;
        DocumentBuilderFactory oFac = DocumentBuilderFactory.newInstance();
        oFac.setIgnoringElementContentWhitespace(true);
        disableExternalEntities(oFac);
        try {
            oParser = oFac.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            ExceptionCenter.catchException(e);
            oParser = null;
        }
        
        // Null when the factory cannot create a builder, so callers must check before use.
        return oParser;
    }
    
    /**
     * String 타입을 XML로 파싱
     * 
     * @param strContent
     * @return Document
     */
	public static Document parse(String strContent) {
		Document document = null;
		DocumentBuilder oParser = null;
		InputSource is = null;
		StringReader sr = null;

		DocumentBuilderFactory oFac = DocumentBuilderFactory.newInstance();
		oFac.setIgnoringElementContentWhitespace(true);
		disableExternalEntities(oFac);
		try {
			oParser = oFac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			ExceptionCenter.catchException(e);
			oParser = null;
			return null;
		}
		try {
			// The text goes in through a Reader, so its characters are already decoded and any
			// encoding declaration inside it does not change how it is read.
			sr = new StringReader(strContent);
			is = new InputSource(sr);
			document = oParser.parse(is);
			// sr is set to null after closing, so the finally block closes it again only when
			// parsing threw.
			sr.close();
			is = null;
			sr = null;
			
		} catch (SAXException e1) {
			// Parse or read errors are printed and leave document null.
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally{
			try { if(sr != null)sr.close(); } catch(Exception ex) {}
		}

		return document;
	}

	/**
	 * InputStream 타입을 XML로 파싱
	 * 
	 * @param inputStream
	 * @return Document
	 */
	public static Document parse(InputStream inputStream) {
		Document document = null;
		DocumentBuilder oParser = null;

		DocumentBuilderFactory oFac = DocumentBuilderFactory.newInstance();
		oFac.setIgnoringElementContentWhitespace(true);
		disableExternalEntities(oFac);
		try {
			oParser = oFac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			ExceptionCenter.catchException(e);
			oParser = null;
			return null;
		}
		try {
			// The stream is never closed here; the caller keeps ownership of it.
			document = oParser.parse(inputStream);

		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return document;
	}
    /**
     * InputStream 타입을 XML로 파싱, InputStream 닫는 옵션 추가
     * 
     * @param inputStream
     * @param IsClose
     * @return Document
     */
    public static Document parse(InputStream inputStream, boolean IsClose) {
        Document document = null;
        DocumentBuilder oParser = null;

        DocumentBuilderFactory oFac = DocumentBuilderFactory.newInstance();
        oFac.setIgnoringElementContentWhitespace(true);
        disableExternalEntities(oFac);
        try {
            oParser = oFac.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            ExceptionCenter.catchException(e);
            oParser = null;
            return null;
        }
        try {
            document = oParser.parse(inputStream);
            // Closing happens after a successful parse; if parse throws, the finally block below
            // closes the stream when IsClose is true.
            if(IsClose) {
				try { 
					inputStream.close();
					// Nulling the reference means the catch below retries close only when the
					// first close threw; a second failure is ignored.
					inputStream = null;
				} catch(Exception ex){
				  try { 
						if (inputStream != null)
							inputStream.close();
						
					} catch (Exception e2) {}
				}
            }
        } catch (SAXException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try { if (IsClose && inputStream != null) inputStream.close(); } catch (Exception ex) {}
        }

        return document;
    }

    /**
     * XML OBJECT 생성
     * 
     * @param iStream
     * @return XmlAdapter oXData
     */
    public static XmlAdapter getXmlObject(InputStream iStream) {
        XmlAdapter oXData = null;
        Document oDoc = null;
  
        try {
            // A null parser or a parse error is caught below and gives null. The stream is closed
            // in every case.
            oDoc = getParser().parse(iStream);
            iStream.close();
            iStream = null;
        } catch (Exception e) {
            ExceptionCenter.catchException(e);
            oDoc = null;
        } finally {
            try { if (iStream != null) iStream.close(); } catch (Exception ex) {}
        }
        
        if(oDoc == null) return null;
        oXData = new XmlAdapter(oDoc);
        
        return oXData;
    }
    
    /**
     * XML OBJECT 생성, InputStream 닫는 옵션 추가
     * 
     * @param iStream
     * @param IsClose
     * @return XmlAdapter oXData
     */
    public static XmlAdapter getXmlObject(InputStream iStream, boolean IsClose) {
        XmlAdapter oXData = null;
        Document oDoc = null;
        
        try {
        	// The stream is closed whenever IsClose is true; any exception makes the method
        	// return null.
        	oDoc = getParser().parse(iStream);
        	if(IsClose) {
				try { 
					iStream.close();
					iStream = null;
				} catch(Exception ex){
				  try { 
						if (iStream != null)
							iStream.close();
						
					} catch (Exception e2) {}
				}
        	}
        } catch (Exception e) {
        	ExceptionCenter.catchException(e);
        	oDoc = null;
        } finally {
        	try { if (IsClose && iStream != null) iStream.close(); } catch (Exception ex) {}
        }
        
        if(oDoc == null) return null;
        oXData = new XmlAdapter(oDoc);
        
        return oXData;
    }

    /**
     * strSystemID를 id로 갖는 기본 xml 문서 리턴
     * 
     * @param strSystemID
     * @return Document
     */
    public static Document getXmlObject(String strSystemID) {
		// Returns a DOM Document rather than an XmlAdapter. The document is a single empty root
		// element named xml, whose id attribute holds strSystemID.
		Document oDoc = null;
		Reader reader = null;
		try {
			reader = getCommonXML(strSystemID);
			// The euc-kr declaration does not drive decoding here, since the InputSource wraps a
			// Reader of characters that are already decoded.
			oDoc = getParser().parse(new InputSource(reader));
			reader.close();
			reader = null;
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			oDoc = null;
		} finally{
			try { if(reader != null)reader.close(); } catch(Exception ex) {}
		}

		if (oDoc == null) {
			return null;
		} else {
			return oDoc;
		}
	}

    /**
     * strSystemID를 id로 갖는 기본 xml 문자열의 Reader 리턴
     * 
     * @param strSystemID
     * @return java.io.Reader
     */
    public static java.io.Reader getCommonXML(String strSystemID) {
        java.io.Reader reader = null;

        try {
            // strSystemID is placed between single quotes exactly as given; a null value becomes
            // the literal text null.
            reader = new java.io.StringReader("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>\n<xml id='"
                    + strSystemID + "'></xml>");
        } catch (Exception e) {
            ExceptionCenter.catchException(e);
        }

        return reader;
    }
}
