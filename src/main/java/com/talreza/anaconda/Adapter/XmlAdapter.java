package com.talreza.anaconda.Adapter;

import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every method that returns oRV fills and returns this same shared instance, so a caller holding
 * an earlier result sees it overwritten by the next call. Fields a method does not set (mState in
 * getValueToXml, for example) keep values from earlier calls.
 */
public class XmlAdapter {
	
	static Logger 	logger 	= LoggerFactory.getLogger(XmlAdapter.class);
	Document mDoc;
	Node mNode;
	int RecordCount = 0;
	ReturnValue oRV = new ReturnValue();
	
	/**
	 * mDoc stays null until a build method or the other constructor sets it, and getRootElement
	 * and getXmlToString() need it set.
	 */
	public XmlAdapter(){}
	public XmlAdapter(Document l_oDoc){mDoc = l_oDoc;}	
	
	/**
	* @return ReturnValue
	* @throws Exception 
	*/
	public ReturnValue getRootElement() throws Exception {

	    oRV.mBRtn = true;
	    oRV.mORtn = mDoc.getDocumentElement();
	    return oRV;
	}
	
	/**
	* @param l_oElm
	* @param l_iCount
	* @param l_sEname
	* @return ReturnValue
	* @throws Exception 
	*/
	public  ReturnValue getElement(Element l_oElm, int l_iCount, String l_sEname) throws Exception {
	
	    NodeList oNL  = null;
	
	    oNL = l_oElm.getElementsByTagName(l_sEname);
	
	    // mBRtn is only ever set to true here, never false. With no match it keeps whatever an
	    // earlier call left.
	    if (oNL.getLength() >= 1)
	    oRV.mBRtn = true;
	
	    // NodeList.item returns null when l_iCount is outside 0..length-1, so callers must check
	    // mORtn as well as mBRtn.
	    oRV.mORtn = oNL.item(l_iCount);
	
	    return oRV;
	}

	/**
	 * Converts a resultSet to XML.
	 * 
	 * @param l_oRs ResultSet to convert to XML.
	 * @param l_sName Name of the XML document.
	 * @return ReturnValue which containts an XML document that 
	 * represents the information contained within the resultSet.
	 * @throws Exception
	 */
	public ReturnValue invoke(ResultSet l_oRs, String l_sName ) throws Exception {
		// Overloads are picked by the compile-time type: a ResultSet or Collection passed as a
		// variable typed Object goes to invoke(Object, String).
		getResultSetToXmlElement(l_oRs, l_sName);
		oRV = getXmlToString();
		return oRV;
	}

	
	/**
	 * Converts a String value to XML.
	 * 
	 * @param strValue String value to convert to XML.
	 * @param l_sName Name of the XML document
	 * @return ReturnValue which contains an XML document that 
	 * represents the contents in the String parameter.
	 * @throws Exception
	 */
 	public ReturnValue invoke(String strValue, String l_sName ) throws Exception {
		getValueToXml(strValue, l_sName);
		oRV = getXmlToString();
		return oRV;
	}
	

	/**
	 * Converts a collection to XML.
	 * 
	 * @param pCollection Collection to convert to XML.
	 * @param l_sName Name of the XML document.
	 * @return ReturnValue which contains an XML document that 
	 * represents the elements within the collection parameter.
	 * @throws Exception
	 */
	public ReturnValue invoke(Collection pCollection, String l_sName ) throws Exception {
		getCollectionToXml(pCollection, l_sName);
		oRV = getXmlToString();
		return oRV;
	}	
	
	
	/**
	 * Converts a value object to XML.
	 * 
	 * @param pObj Object to convert to XML.
	 * @param l_sName Name of the XML document.
	 * @return ReturnValue which contains an XML document of the field values of the object passed as the first parameter.
	 * @throws Exception
	 */
	public ReturnValue invoke(Object pObj, String l_sName ) throws Exception {	
		getValueObjectToXml(pObj, l_sName); 
		oRV = getXmlToString();
		return oRV;
	}	
	

	/**
	 * Converts a resultSet to XML, one attribute per column.
	 * 
	 * @param l_oRs ResultSet to convert to XML.
	 * @param l_sName Name to use as element tag value.
	 * @return ReturnValue  which contains an XML document which represents the information contained within the resultSet.
	 * @throws Exception
	 */
	public ReturnValue getResultSetToXmlAttribute(ResultSet l_oRs, String l_sName) throws Exception {

		mDoc = XmlParser.getParser().newDocument();
		Element oElm	 	= mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt		 	= mDoc.createAttribute(InitClass.getXmlID());
	
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		
		Element oData	= mDoc.createElement(InitClass.getXmlDataTag());
		
		ResultSetMetaData oMData = l_oRs.getMetaData();

		int iCCount = oMData.getColumnCount();
		int j=0;
		// Rows are numbered from 1. An empty result set gives an empty data element and mState 0.
		while(l_oRs.next())
		{
			j++;
			Element oE = mDoc.createElement(InitClass.getXmlData_Element() + j);	
			// Attribute suffixes are zero-based but JDBC columns are one-based. With 3 columns,
			// attributes numbered 0, 1 and 2 hold columns 1, 2 and 3.
			for(int i=0 ;i<iCCount ;i++)
			{
				Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() + i);
				oE.setAttributeNode(oA);			
				oE.getAttributes().item(i).setNodeValue(l_oRs.getString(i+1));		
			}
			oData.appendChild(oE);	 
		}		
		RecordCount = j;
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		return  oRV;
	}	

	
	/**  
	 * Converts a resultSet to XML, one CDATA child element per column.
	 * @throws Exception 
	 */	
	public ReturnValue getResultSetToXmlElement(ResultSet l_oRs, String l_sName) throws Exception {

		mDoc = XmlParser.getParser().newDocument();
		Element oElm	 	= mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt		 	= mDoc.createAttribute(InitClass.getXmlID());
	
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		
		Element oData	= mDoc.createElement(InitClass.getXmlDataTag());
		
		ResultSetMetaData oMData = l_oRs.getMetaData();

		int iCCount = oMData.getColumnCount();
		int j=0;
		while(l_oRs.next())
		{
			j++;
			Element oE = mDoc.createElement(InitClass.getXmlData_Element() + j);	
			// Each column becomes its own child element, with the text in a CDATA section, so
			// markup characters in values stay literal text.
			for(int i=0 ;i<iCCount ;i++)
			{
				Element oE1 = mDoc.createElement(InitClass.getXmlElement_() + i);	
				CDATASection cTxt = mDoc.createCDATASection(l_oRs.getString(i+1));
				oE1.appendChild(cTxt);
				oE.appendChild(oE1);		
			}
			oData.appendChild(oE);	 
		}		
		
		RecordCount = j;
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		
		return  oRV;
	}		
	
	
	
	/** 
	 * <xml id="strRoot"><strRoot>strContent</strRoot></xml>
	 * @throws Exception
	 */	
	public ReturnValue getStringToXmlNode(String strRoot, String strContent) throws Exception {
	
		String strXml = getXmlString(strRoot, strContent);
		// strContent goes into the markup without escaping (see getTag), so any tags it contains
		// become real elements, and malformed content makes the parse throw.
		mDoc = XmlParser.parse(strXml);
		
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;

		return  oRV;
	}	
	
	
	/** 
	 * Converts the field values of a value object to a single row of attributes.
	 * @throws Exception
	 */
	public ReturnValue getValueObjectToXml(Object pVO, String l_sName) throws Exception {

		Object[] pObj = null;
		
		ReturnValue returnValue = getVOToArrObject(pVO);
		// On failure (null object) this returns the shared oRV unchanged from the previous call
		// and builds no document.
		if (!returnValue.mBRtn)
			return oRV;

		RecordCount = 1;
		pObj = (Object[]) returnValue.mORtn; 

		mDoc 	= XmlParser.getParser().newDocument();
		Element oElm 	= mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt 		= mDoc.createAttribute(InitClass.getXmlID());
		
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		
		Element oData 	= mDoc.createElement(InitClass.getXmlDataTag());
		
		int j=0;
		j++;
		Element oE= mDoc.createElement(InitClass.getXmlData_Element()+j);
		// Unlike the ResultSet methods, attribute suffixes here start at 1. A null field value is
		// written as the text "null" by String.valueOf.
		for(int i = 1; i <= pObj.length; i++){
			Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() + i);
			oA.setValue(String.valueOf( pObj[i-1]));	
			oE.setAttributeNode(oA);
		}
		oData.appendChild(oE);
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;		
		return oRV;
	}		
	
	
	/**
	 * Wraps a single String value as a CDATA section in one data row.
	 * @throws Exception 
	 */	
	public ReturnValue getValueToXml(String strValue, String l_sName) throws Exception {
		
		mDoc 			= XmlParser.getParser().newDocument();
		
		Element oElm 	= mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt 		= mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		
		oElm.setAttributeNode(oAtt);	
		Element oData 	= mDoc.createElement(InitClass.getXmlDataTag());
		Element oE		= mDoc.createElement(InitClass.getXmlData_Element_1());
		Element oE1 	= mDoc.createElement(InitClass.getXmlElement_1());
		CDATASection cTxt = mDoc.createCDATASection(strValue);
	
		oE1.appendChild(cTxt);
		oE.appendChild(oE1);
		oData.appendChild(oE);
		
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		
		return oRV;
	}
	
	
	/**
	 * Converts a resultSet to XML.
	 * 
	 * @param l_oRs ResultSet to convert to XML.
	 * @param l_sName Name to use as element tag value.
	 * @return ReturnValue  which contains the root node of an XML document which represents the information contained within the resultSet.
	 * @throws Exception
	 */
	public ReturnValue getResultSetToXmlNode(ResultSet l_oRs, String l_sName) throws Exception {

		mDoc 	= XmlParser.getParser().newDocument();
		Element oElm 		= mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);

		Element oData	= mDoc.createElement(InitClass.getXmlDataTag());
		ResultSetMetaData oMData = l_oRs.getMetaData();
		int iCCount = oMData.getColumnCount();
		int j=0;

		while(l_oRs.next())
		{
			j++;
			Element oE = mDoc.createElement(InitClass.getXmlData_Element()+j);
			for(int i=0 ;i<iCCount ;i++)
			{
				Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() + i);
				oE.setAttributeNode(oA);			
				oE.getAttributes().item(i).setNodeValue(l_oRs.getString(i+1));		
			}
			oData.appendChild(oE);	 
		}		
		RecordCount = j;
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		// The root element is the document's only child, so this returns that element rather than
		// the Document.
		oRV.mORtn = mDoc.getFirstChild();
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		return oRV;
	}		
	
	
	/**
	 * Converts a collection of beans to XML; each element becomes one row whose
	 * attributes hold the values of getters that have a matching setter.
	 *
	 * @param pObjCollection Collection containing objects to turn into XML.
	 * @param l_sName Name of the XML document.
	 * @return ReturnValue which contains an XML document which represents the elements within the collection.
	 * @throws Exception
	 */
	public ReturnValue getCollectionToXml(Collection pObjCollection, String l_sName) throws Exception {
		
		mDoc  	= XmlParser.getParser().newDocument();
		Element oElm 		= mDoc.createElement(InitClass.getXmlTag());

	    Attr oAtt = mDoc.createAttribute(InitClass.getXmlID());
	    oAtt.setValue(l_sName);
	    oElm.setAttributeNode(oAtt);		
	    
		Element oData	= mDoc.createElement(InitClass.getXmlDataTag());


		Object[] objArray = pObjCollection.toArray();
		Object 	 initObj  = null;		
		Method 	 methods[] = null;

		Class  c = null;
		String	 mtdName = null;
		Element  oE = null;
		// This local shadows the field, so the RecordCount field is not updated here. The count
		// leaves only through mState, and it includes every element of the collection.
		int RecordCount = 0;
		
		for(int IDX = 0 ; IDX < objArray.length; IDX++) {
			initObj = objArray[IDX];
			RecordCount++;

			// A null element in the collection throws NullPointerException here.
			c = initObj.getClass();
			if(c.isPrimitive()) {
				continue;
			}    		
			// Attribute numbering follows getDeclaredMethods order, which the platform does not
			// specify. Inherited methods are not included.
			methods = c.getDeclaredMethods();
			
			oE	= mDoc.createElement(InitClass.getXmlData_Element() + (IDX+1));		
			int iCount = 0;
			
			for (int i=0; i<methods.length; i++) {
				
				mtdName = methods[i].getName();

				// A declared method whose name is shorter than three characters makes substring
				// throw StringIndexOutOfBoundsException.
				String cutHead = mtdName.substring(0, 3);
				String cutName = mtdName.substring(3, mtdName.length());
					
				if (cutHead.equals(InitClass.getBeanGetHeader())) {

					for (int j=0; j<methods.length; j++) {
					
						String subMtdName = methods[j].getName();
						String subCutHead = subMtdName.substring(0, 3);
						String subCutName = subMtdName.substring(3, subMtdName.length());

						if (subCutHead.equals(InitClass.getBeanSetHeader()) &&
							cutName.equals(subCutName)) {
							
							// iCount counts matched getter/setter pairs only, so suffixes stay
							// contiguous from 0 even when other methods are skipped.
							Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() + iCount);
							
							oE.setAttributeNode(oA);				
							// The getter is invoked with no arguments. A getter that needs
							// parameters makes invoke throw.
							oE.getAttributes().item(iCount).setNodeValue(String.valueOf(methods[i].invoke(objArray[IDX], null)));
							iCount++;
							// Only the first matching setter counts, so each getter yields at most
							// one attribute.
							break;
						}
					}
				}
			}

			oData.appendChild(oE);		
			oE = null;
		}		

		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;		  
		oRV.mState = RecordCount;
			
		return oRV;	
	}
	
	
	/**
	 * This method converts the DOM structure into an XML string, which will be returned within the ReturnValue.
	 * 
	 * @return ReturnValue which contains a string representation of the XML.
	 * @throws Exception
	 */
	public ReturnValue getXmlToString() throws Exception {

		// A transformer created without a stylesheet copies the DOM to text unchanged.
		Transformer oTf 	= TransformerFactory.newInstance().newTransformer();
		StringWriter oSW 	= new StringWriter();
		
		oTf.transform(new DOMSource(mDoc),new StreamResult(oSW));
		
		oRV.mORtn = oSW.toString();
		oRV.mBRtn = true;

		oSW.close();
		return oRV;
	}
	
	
	/**
	 * This method converts the DOM structure into an XML string, which will be returned within the ReturnValue.
	 * 
	 * @return ReturnValue which contains a string representation of the XML.
	 * @throws Exception
	 */
	public ReturnValue getXmlToString(Document pDoc) throws Exception {
		
		Transformer oTf 	= TransformerFactory.newInstance().newTransformer();
		StringWriter oSW 	= new StringWriter();
		
		oTf.transform(new DOMSource(pDoc),new StreamResult(oSW));
		
		oRV.mORtn = oSW.toString();
		oRV.mBRtn = true;

		oSW.close();
		return oRV;
	}
	
	
	/**
	 * This method converts the DOM structure into an XML string, which will be returned within the ReturnValue.
	 * 
	 * @return ReturnValue which contains a string representation of the XML.
	 * @throws Exception
	 */
	public ReturnValue getXmlToString(Node pNode) throws Exception {
		
		Transformer oTf 	= TransformerFactory.newInstance().newTransformer();
		StringWriter oSW 	= new StringWriter();
		
		oTf.transform(new DOMSource(pNode),new StreamResult(oSW));
		
		oRV.mORtn = oSW.toString();
		oRV.mBRtn = true;

		oSW.close();
		return oRV;
	}
	
	
	/**  VO 필드 값을 Object Array 로 변환
	 * @throws Exception
	 */
	public ReturnValue getVOToArrObject(Object o) throws Exception {
		ReturnValue returnValue = new ReturnValue();
		ArrayList arrayList = new ArrayList();
		
		Object varValue = null;

		if (o == null)
			return returnValue;
		
		RecordCount = 1;
		Class c = o.getClass();

		if (c.isPrimitive())
			return returnValue;	
		
		// getDeclaredFields includes static fields and omits inherited ones. Array order matches
		// the field order returned here.
		Field field[] = c.getDeclaredFields();
		String varName = null;

		for (int i=0; i<field.length; i++) 	{
			
			varName = field[i].getName();
			varValue = null;
			// There is no setAccessible call, so a field this class cannot access makes get throw
			// IllegalAccessException.
			varValue = c.getDeclaredField(varName).get(o);
			
			arrayList.add(varValue);
		}
		
		returnValue.mORtn = arrayList.toArray();
		
		returnValue.mBRtn = true;
		// mState holds the field count, not a record count.
		returnValue.mState = field.length;
		
		arrayList = null; 
		
		return returnValue;
	}	
	

	/**  DAO인 경우 getXXX , setXXX 속성 얻기
	 * @throws Exception
	 */
	public ReturnValue getArrObject(Object o) throws Exception {
		ReturnValue returnValue = new ReturnValue();
		Vector vector = new Vector();
		
		String getValue = null;

		if (o == null)
			return returnValue;
		
		RecordCount = 1;
		Class c = o.getClass();
		if (c.isPrimitive())
			return returnValue;	
		
		Method methods[] = c.getDeclaredMethods();	
		
		for (int i=0; i<methods.length; i++) {
			String mtdName = methods[i].getName();
			String cutHead = mtdName.substring(0, 3);
			String cutName = mtdName.substring(3, mtdName.length());
			
			if (cutHead.equals(InitClass.getBeanGetHeader())) {
				for (int j=0; j<methods.length; j++) {
					String subMtdName = methods[j].getName();
					String subCutHead = subMtdName.substring(0, 3);
					String subCutName = subMtdName.substring(3, subMtdName.length());
					if (subCutHead.equals(InitClass.getBeanSetHeader()) &&
						cutName.equals(subCutName)) {
						// There is no break here: a getter with two declared setters of the same
						// suffix is added twice.
						vector.add(String.valueOf(methods[i].invoke(o, null)));
					}	
				}
			}
		}
		
		returnValue.mORtn = vector.toArray();
		returnValue.mBRtn = true;
		// mState is always 1 here whatever the number of values.
		returnValue.mState = RecordCount;
		
		vector = null; 
		
		return returnValue;
	}	
	
	/**
	 * This method constructs an XML string.
	 * 
	 * @return Result of all XML tag values inserted into an XML header.
	 */
	public String getXmlString(String strName, String strContent) {
		
		// Example: getXmlString("a", "b") gives <?xml version="1.0"?>, CRLF, then <xml
		// id="a"><a>b</a></xml>.
		String strXmlString = getXmlHeader() + "\r\n" + (getTag(strName, strContent));
		return strXmlString;
	}	
	
	/**
	 * This method creates an XML tag.
	 * 
	 * @return XML tag which contains the value and attribute passed in.
	 */
	public String getTag(String rootTag, String childTag) {
		// Values are concatenated without escaping. A quote in rootTag or a '<' in childTag
		// changes the resulting markup.
		String strTag = "<xml id=\"" + rootTag + "\"><" + rootTag + ">" + childTag + "</" + rootTag + "></xml>";
		return strTag;
	}
	
	/**
	 * This method creates an XML header.
	 * 
	 * @return XML header used in the construction of an XML string.
	 */
	public String getXmlHeader() {
		return ("<?xml version=\"1.0\"?>");
	}
	

}
