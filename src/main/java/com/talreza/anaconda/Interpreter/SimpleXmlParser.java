/*
 * Builds DOM documents from XML strings or input streams, using a new DocumentBuilderFactory and
 * builder on every call, so no parser state is shared between calls. Each factory is set to ignore
 * element-content whitespace and has external entity and external DTD loading turned off before
 * its builder is made. Configuration and parse failures are not thrown: they are reported to
 * ExceptionCenter or printed, and the method returns null. getXmlObject wraps a successfully
 * parsed document in a SimpleXmlAdapter.
 */
package com.talreza.anaconda.Interpreter;

import com.talreza.anaconda.Exadapter.SimpleXmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SimpleXmlParser {

	/**
	 * 외부 엔티티와 외부 DTD 로딩을 막는다.
	 * 
	 * @param oFac
	 */
	private static void disableExternalEntities(DocumentBuilderFactory oFac) {
		// If the factory rejects one of these features, the remaining calls are skipped and those
		// features keep their defaults; the error is reported and the factory is still used.
		try {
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

		// This is null when the builder could not be created, so a caller must check it before
		// calling parse on it.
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

		DocumentBuilderFactory oFac = DocumentBuilderFactory.newInstance();
		oFac.setIgnoringElementContentWhitespace(true);
		disableExternalEntities(oFac);
		try {
			oParser = oFac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			ExceptionCenter.catchException(e);
			oParser = null;
			// Returning here keeps the parse step below from running with a null builder.
			return null;
		}
		try {
			// The text is handed over as characters, so an encoding named in the XML declaration
			// does not change how it is decoded.
			InputSource charSource = new InputSource(new StringReader(strContent));
			document = oParser.parse(charSource);
		} catch (SAXException e1) {
			// A malformed document or a read error leaves document null, and that null is what the
			// caller receives.
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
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
			// The stream is left open and stays the caller's to close.
			document = oParser.parse(inputStream);

		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return document;
	}
	
	/**
	 * XML OBJECT 생성
	 * 
	 * @param iStream
	 * @return SimpleXmlAdapter oXData
	 */
	public static SimpleXmlAdapter getXmlObject(InputStream iStream) {
		SimpleXmlAdapter oXData = null;
		Document oDoc = null;

		try {
			// If getParser returns null, the resulting NullPointerException is caught below like a
			// parse error, so the method returns null.
			oDoc = getParser().parse(iStream);
			// The stream is closed in every case.
			iStream.close();
			iStream = null;
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			oDoc = null;
		} finally {
			// This close only runs when parse or the first close threw while iStream still held
			// the stream.
			try { if (iStream != null) iStream.close(); } catch (Exception ex) {}
		}

		if (oDoc == null) {
			return null;
		} else {
			oXData = new SimpleXmlAdapter(oDoc);
			return oXData;
		}
	}
}
