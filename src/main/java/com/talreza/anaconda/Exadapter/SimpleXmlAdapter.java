package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.SimpleXmlProcessingException;
import com.talreza.anaconda.Interpreter.SimpleXmlParser;
import com.talreza.anaconda.simplevalueobject.SimpleReturnValue;
import com.talreza.anaconda.util.InitClass;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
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

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Simple XML Adapter<br>
 * XML 라이브러리를 Wrap 하여 사용 및 관리를 쉽게 하기 위한 클래스
 */
public class SimpleXmlAdapter {

	/**
	 * mDoc is replaced by each conversion method, and getXmlToString() serializes it, so a
	 * conversion must run before that call.
	 */
	Document	mDoc;
	Node		mNode;
	/**
	 * Row count of the last ResultSet or value-object conversion. getCollectionToXml counts into a
	 * local of the same name and leaves this field untouched.
	 */
	int 		RecordCount = 0;
	/**
	 * One instance is shared by every method. Each call overwrites its fields and returns this
	 * same object, so read a result before the next call on this adapter.
	 */
	SimpleReturnValue oRV = new SimpleReturnValue();
	/**
	 * Document 없이 Adapter 를 생성한다.
	 */
	public SimpleXmlAdapter() {}
	/**
	 * 주어진 Document 를 mDoc 으로 사용하는 Adapter 를 생성한다.
	 */
	public SimpleXmlAdapter(Document l_oDoc) {
		mDoc = l_oDoc;
	}
	/**
	 * RootElement 를 얻은 후, mORtn Member 에 결과를 반환.
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException
	 */
	public SimpleReturnValue getRootElement() throws SimpleXmlProcessingException {
		try {			
    		oRV.mBRtn = true;
    		oRV.mORtn = mDoc.getDocumentElement();
		} catch(Exception e) {
			// A null mDoc, as after the no-argument constructor, surfaces here as the wrapped
			// exception.
			ExceptionCenter.catchException(e);
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}	
		return oRV;
	}
	/**
	 * l_oElm Element 로 부터 l_iCount 번 째 Node 를 반환.
	 * @param l_oElm
	 * @param l_iCount
	 * @param l_sEname
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException
	 */
	public SimpleReturnValue getElement(Element l_oElm, int l_iCount, String l_sEname) throws SimpleXmlProcessingException {
		try {
			NodeList oNL = null;
			oNL = l_oElm.getElementsByTagName(l_sEname);
			if(oNL.getLength()>=1) {
				oRV.mBRtn = true;
			} else {
				oRV.mBRtn = false;
			}
			// l_iCount is zero-based over all descendants named l_sEname, in document order. Past
			// the end, item() yields null rather than throwing.
			oRV.mORtn = oNL.item(l_iCount);
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}
		return oRV;
	}
	/**
	 * Object 를 이용하여 invoke 한다.
	 * @param ResultSet
	 * @param String
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue invoke(ResultSet l_oRs, String l_sName) throws SimpleXmlProcessingException {
		try {
			// This overload uses the CDATA element form, not the attribute form.
			getResultSetToXmlElement(l_oRs, l_sName);
			oRV = getXmlToString();
		} catch(Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);	
		}
		return oRV;
	}
	/**
	 * Object 를 이용하여 invoke 한다.
	 * @param String
	 * @param String
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue invoke(String strValue, String l_sName) throws SimpleXmlProcessingException {
		try {
			getValueToXml(strValue, l_sName);
			oRV = getXmlToString();
		} catch(Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);	
		}
		return oRV;
	}
	/**
	 * Object 를 이용하여 invoke 한다.
	 * @param Collection
	 * @param String
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue invoke(Collection pCollection, String l_sName) throws SimpleXmlProcessingException {
		try {
			getCollectionToXml(pCollection, l_sName);
			oRV = getXmlToString();
		} catch(Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);	
		}
		return oRV;
	}
	/**
	 * Object 를 이용하여 invoke 한다.
	 * @param Object
	 * @param String
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue invoke(Object pObj, String l_sName) throws SimpleXmlProcessingException {
		try {
			// Overloads are chosen by the static argument type, so a Collection or String held in
			// an Object variable comes here.
			getValueObjectToXml(pObj, l_sName);
			oRV = getXmlToString();
		} catch(Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);	
		}
		return oRV;
	}
	/**
	 * ResultSet 객체를 XML Attribute 타입으로 변환 후, 결과를 mORtn Member 에 반환
	 * @param l_oRs
	 * @param l_sName
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException
	 */
	public SimpleReturnValue getResultSetToXmlAttribute(ResultSet l_oRs, String l_sName) throws SimpleXmlProcessingException {
		// Layout: a root tag whose id attribute is l_sName, one data tag, then one child per row.
		mDoc = SimpleXmlParser.getParser().newDocument();
		Element oElm  = mDoc.createElement(InitClass.getXmlTag());
		Attr    oAtt  = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());
		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;
			while(l_oRs.next()) {
				j++;
				// Names number rows from 1 and columns from 0, while getString uses i+1 because
				// JDBC columns are 1-based. Example: 2 rows of 3 columns give row elements
				// suffixed 1 and 2, each with attributes suffixed 0, 1 and 2.
				Element oE = mDoc.createElement(InitClass.getXmlData_Element() + (j));
				for(int i=0; i<iCCount;i++) {
					Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() + (i));
					oE.setAttributeNode(oA);
					oA.setNodeValue(l_oRs.getString(i+1));
				}
				oData.appendChild(oE);
			}
			// An empty ResultSet still yields the root and an empty data tag, with RecordCount 0.
			// The ResultSet is read to its end and not closed here.
			RecordCount = j;
		} catch (Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;		
		return oRV;
	}
	/**
	 * ResultSet 객체를 XML Element 타입으로 변환 후, 결과를 mORtn Member 에 반환
	 * @param l_oRs
	 * @param l_sName
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getResultSetToXmlElement(ResultSet l_oRs, String l_sName) throws SimpleXmlProcessingException {
		mDoc = SimpleXmlParser.getParser().newDocument();
		Element oElm  = mDoc.createElement(InitClass.getXmlTag());
		Attr    oAtt  = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());
		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;
			while(l_oRs.next()) {
				j++;
				Element oE = mDoc.createElement(InitClass.getXmlData_Element() + (j));				
				for(int i=0; i<iCCount;i++) {
					Element oE1 = mDoc.createElement(InitClass.getXmlElement_() + (i));
					// CDATA keeps column text that contains markup characters unescaped in the
					// tree.
					CDATASection cTxt = mDoc.createCDATASection(l_oRs.getString(i+1));
					oE1.appendChild(cTxt);
					oE.appendChild(oE1);
				}
				oData.appendChild(oE);
			}
			RecordCount = j;
		} catch (Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;		
		return oRV;
	}
	/**
	 * strRoot, strContent 로 XML 문자열을 만들어 파싱한 Document 를 mORtn Member 에 반환
	 * @param strRoot
	 * @param strContent
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getStringToXmlNode(String strRoot, String strContent) throws SimpleXmlProcessingException {
		// strRoot must be a valid element name and strContent well-formed markup, or parsing
		// fails.
		String strXml = getXmlString(strRoot, strContent);
		mDoc = SimpleXmlParser.parse(strXml);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		return oRV;
	}
	/**
	 * Object를 XML Document 로 변환 후, 결과를 mORtn Member 에 반환
	 * @param pVO
	 * @param l_sName
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getValueObjectToXml(Object pVO, String l_sName) throws SimpleXmlProcessingException {
		SimpleReturnValue returnValue = getVOToArrObject(pVO);
		// For null input this returns the shared oRV as the previous call left it, and mDoc is not
		// rebuilt.
		if(!returnValue.mBRtn) {
			return oRV;
		}
		RecordCount = 1;
		Object [] pObj = (Object [])returnValue.mORtn; 
		mDoc = SimpleXmlParser.getParser().newDocument();
		Element oElm  = mDoc.createElement(InitClass.getXmlTag());
		Attr    oAtt  = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());
		try {
			int j = 0;
			j++;
			Element oE = mDoc.createElement(InitClass.getXmlData_Element() + (j));
			// Attribute suffixes here start at 1, unlike the ResultSet methods, which start at 0.
			// A null field is written as the text "null". Example: values (a, null) give attribute
			// 1 = "a" and attribute 2 = "null".
			for(int i=1; i<=pObj.length;i++) {
				Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element()+ (i));			
				oA.setValue(String.valueOf(pObj[i-1]));
				oE.setAttributeNode(oA);
			}
			oData.appendChild(oE);
		} catch (Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}	
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;		
		return oRV;
	}
	/**
	 * 문자열 값을 XML Document 로 변환 후, 결과를 mORtn Member 에 반환
	 * @param strValue
	 * @param l_sName
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getValueToXml(String strValue, String l_sName) throws SimpleXmlProcessingException {
		mDoc = SimpleXmlParser.getParser().newDocument();
		Element oElm  = mDoc.createElement(InitClass.getXmlTag());
		Attr    oAtt  = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());
		try {
			// This always builds exactly one row and one column with fixed names. mState is not
			// set here.
			Element oE  = mDoc.createElement(InitClass.getXmlData_Element_1());
			Element oE1 = mDoc.createElement(InitClass.getXmlElement_1());
			CDATASection cTxt = mDoc.createCDATASection(strValue);
			oE1.appendChild(cTxt);
			oE.appendChild(oE1);
			oData.appendChild(oE);
		} catch (Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		return oRV;
	}
	
	/**
	 * ResultSet 객체를 XML Attribute 타입으로 변환 후, Root Node 를 mORtn Member 에 반환
	 * @param l_oRs
	 * @param l_sName
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getResultSetToXmlNode(ResultSet l_oRs, String l_sName) throws SimpleXmlProcessingException {
		mDoc = SimpleXmlParser.getParser().newDocument();
		Element oElm  = mDoc.createElement(InitClass.getXmlTag());
		Attr    oAtt  = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());
		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;
			while(l_oRs.next()) {
				j++;
				Element oE = mDoc.createElement(InitClass.getXmlData_Element() + (j));
				for(int i=0; i<iCCount;i++) {
					Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() +(i));
					oE.setAttributeNode(oA);
					oA.setNodeValue(l_oRs.getString(i+1));
				}
				oData.appendChild(oE);
			}
			RecordCount = j;
		} catch (Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}	
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		// Returns the root element instead of the whole Document. Otherwise this matches
		// getResultSetToXmlAttribute.
		oRV.mORtn = mDoc.getFirstChild();
		oRV.mBRtn = true;
		oRV.mState = RecordCount;		
		return oRV;
	}
	/**
	 * Collection 객체를 XML Document 객체로 변환한다.
	 * @param pObjCollection
	 * @param l_sName
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getCollectionToXml(Collection pObjCollection, String l_sName) throws SimpleXmlProcessingException {
		mDoc = SimpleXmlParser.getParser().newDocument();
		Element oElm  = mDoc.createElement(InitClass.getXmlTag());
		Attr    oAtt  = mDoc.createAttribute(InitClass.getXmlID());
		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());
		// A null element makes getClass() throw NullPointerException, which is not wrapped.
		Object [] objArray = pObjCollection.toArray();
		int RecordCount = 0;
		for(int IDX=0; IDX<objArray.length; IDX++) {
			Class c = objArray[IDX].getClass();
			if(!c.isPrimitive()) {
				// Only methods declared on the class itself are seen, not inherited ones.
				// Reflection gives no fixed order, so attribute numbering is not guaranteed
				// stable.
				Method [] methods = c.getDeclaredMethods();
				Element oE = mDoc.createElement(InitClass.getXmlData_Element() + (IDX+1));
				int iCount = 0;
				for(int i=0; i<methods.length; i++) {
					String mtdName = methods[i].getName();
			        // A method name shorter than three characters is skipped.
			        if(mtdName.length() < 3) continue;
			        String cutHead = mtdName.substring(0, 3);
			        String cutName = mtdName.substring(3,mtdName.length());		        
			        
			        // getter 마다 같은 이름의 setter 가 있을 때만 값을 Attribute 로 기록한다.
			        if(cutHead.equals(InitClass.getBeanGetHeader())) {
			        	for(int j=0; j<methods.length; j++) {
					        String subMtdName = methods[j].getName();
					        if(subMtdName.length() < 3) continue;
					        String subCutHead = subMtdName.substring(0, 3);
					        String subCutName = subMtdName.substring(3,subMtdName.length());
					        
					        if(subCutHead.equals(InitClass.getBeanSetHeader()) && cutName.equals(subCutName)) {
								// Numbering counts recorded getters from 0 for each object. The
								// attribute is attached before the getter runs. The break stops at
								// the first matching setter, so each getter is written once.
								Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element() + iCount);
								oE.setAttributeNode(oA);
								try {
									// The getter is called with no arguments. One that takes
									// parameters fails with IllegalArgumentException and aborts
									// the whole conversion.
									oA.setNodeValue(String.valueOf(methods[i].invoke(objArray[IDX], null)));
									iCount++;
									break;							
								} catch(DOMException e) {
									throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
								} catch(IllegalArgumentException e) {
									throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
								} catch(IllegalAccessException e) {
									throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
								} catch(InvocationTargetException e) {
									throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
								} catch(Exception e) {
									throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
								}
					        }
			        	}
			        }
				}
				oData.appendChild(oE);
				oE = null;
			}
			// Counts every element, including those that produce no attributes.
			RecordCount++;
		}
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);
		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;		
		return oRV;
	}	
	/**
	 * XML Document 객체를 XML String 타입으로 변환 후, 결과를 mORtn에 반환한다.
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getXmlToString() throws SimpleXmlProcessingException {
		try {
			// The default identity Transformer includes an XML declaration in the output.
			Transformer oTf = TransformerFactory.newInstance().newTransformer();
			StringWriter oSW = new StringWriter();
			oTf.transform(new DOMSource(mDoc), new StreamResult(oSW));
			oRV.mORtn = oSW.toString();
			oRV.mBRtn = true;			
			oSW.close();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);	
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
		}
		return oRV;
	}
	/**
	 * XML Document 객체를 XML String 타입으로 변환 후, 결과를 mORtn에 반환한다.
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getXmlToString(Document pDoc) throws SimpleXmlProcessingException {
		try {
			Transformer oTf = TransformerFactory.newInstance().newTransformer();
			StringWriter oSW = new StringWriter();
			oTf.transform(new DOMSource(pDoc), new StreamResult(oSW));
			oRV.mORtn = oSW.toString();
			oRV.mBRtn = true;			
			oSW.close();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);	
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(), e);
		}
		return oRV;
	}
	/**
	 * XML Document 객체를 XML String 타입으로 변환 후, 결과를 반환한다.
	 * @param pNode
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getXmlToString(Node pNode) throws SimpleXmlProcessingException {
		try {
			Transformer oTf = TransformerFactory.newInstance().newTransformer();
			StringWriter oSW = new StringWriter();
			// A DOMSource on a Node serializes only that node's subtree.
			oTf.transform(new DOMSource(pNode), new StreamResult(oSW));
			oRV.mORtn = oSW.toString();
			oRV.mBRtn = true;			
			oSW.close();
		} catch (Exception e) {
			throw new SimpleXmlProcessingException(InitClass.getXmlConvertingExceptionMsg(), e);
		}
		return oRV;
	}
	/**
	 * 일반 Object 객체의 필드 값을 배열로 변환하여 결과를 반환한다.
	 * @param o
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getVOToArrObject(Object o) throws SimpleXmlProcessingException {
		SimpleReturnValue returnValue = new SimpleReturnValue();				
		java.util.ArrayList arrayList = new java.util.ArrayList();
		String getValue	= null;
		
		// Null input returns a fresh value without setting mBRtn, which getValueObjectToXml treats
		// as failure.
		if(o == null) {
			return returnValue;
		}
		// Side effect: RecordCount becomes 1 for any non-null input.
		RecordCount = 1;
		Class c = o.getClass();
		if( c.isPrimitive() ) {
			return returnValue;
		}
		// Static fields are included, and getDeclaredFields gives no fixed order. Fields are made
		// accessible where the module allows; one that stays unreachable throws
		// IllegalAccessException and is stored as null. The array length therefore always equals
		// the field count.
		java.lang.reflect.Field[] fields =  c.getDeclaredFields();
	    for (int i=0; i < fields.length; i++) {
	    	String varName = "";
	    	varName = fields[i].getName();
	    	Object varValue = null;
			try {
				Field f = c.getDeclaredField(varName);
				f.trySetAccessible();
				varValue = f.get(o);
			} catch (IllegalArgumentException e) {
				varValue = null;
			} catch (IllegalAccessException e) {
				varValue = null;
			} catch (SecurityException e) {
				varValue = null;
			} catch (NoSuchFieldException e) {
				varValue = null;
			}
	    	arrayList.add(varValue);
	    }
	    returnValue.mORtn 	= arrayList.toArray();
	    returnValue.mBRtn 	= true;
	    returnValue.mState	= fields.length;
	    arrayList			= null;
	    return returnValue;
	}	
	/**
	 * 일반 Object 객체를 배열로 변환하여 반환한다.
	 * @param o
	 * @return SimpleReturnValue
	 * @throws SimpleXmlProcessingException	 
	 */
	public SimpleReturnValue getArrObject(Object o) throws SimpleXmlProcessingException {
		SimpleReturnValue returnValue = new SimpleReturnValue();				
		java.util.Vector vector = new java.util.Vector();
		String getValue	= null;
		if(o == null) {
			return returnValue;
		}
		RecordCount = 1;
		Class c = o.getClass();
		if( c.isPrimitive() ) {			
			return returnValue;
		}		
		Method [] methods = c.getDeclaredMethods();	   
	    for(int i=0; i<methods.length; i++) {
			String mtdName = methods[i].getName();
	        if(mtdName.length() < 3) continue;
	        String cutHead = mtdName.substring(0, 3);
	        String cutName = mtdName.substring(3,mtdName.length());	        
	  
	        // Unlike getCollectionToXml there is no break, so a getter gets one entry for each
	        // same-named setter, such as overloaded setters.
	        if(cutHead.equals(InitClass.getBeanGetHeader())) {
	        	for(int j=0; j<methods.length; j++) {
			        String subMtdName = methods[j].getName();
			        if(subMtdName.length() < 3) continue;
			        String subCutHead = subMtdName.substring(0, 3);
			        String subCutName = subMtdName.substring(3,subMtdName.length());
			        if(subCutHead.equals(InitClass.getBeanSetHeader()) && cutName.equals(subCutName)) {
			    		try {
			    			vector.add(String.valueOf(methods[i].invoke(o, null)));			    			
			    		} catch(Exception e) {			    			
		    				throw new SimpleXmlProcessingException(InitClass.getXmlIntrospectExceptionMsg(), e);
			    		}			    		
			        }					        
	        	}
	        }
	    }
	    returnValue.mORtn 	= vector.toArray();
	    returnValue.mBRtn 	= true;
	    // mState is always 1 here, not the number of values.
	    returnValue.mState	= RecordCount;
	    vector			= null;
	    return returnValue;
	}
	/**
	 * String 타입의 XML 을 반환한다.  
	 * @param strName
	 * @param strContent
	 * @return String
	 */
	public String getXmlString (String strName, String strContent) {
		// Header and tag are joined by CRLF.
		String strXmlString = getXmlHeader() + "\r\n" + getTag(strName, strContent);
		return strXmlString;
	}
	/**
	 * String 타입의 XML 을 반환한다.  
	 * @param rootTag
	 * @param childTag
	 * @return String
	 */
	public String getTag(String rootTag, String childTag) {
		String strTag ="";
		// Arguments are inserted without escaping, so childTag may carry markup. Example:
		// getTag("A", "<b/>") gives <xml id="A"><A><b/></A></xml>.
		strTag = "<xml id=\"" + rootTag + "\"><"+rootTag+">" + childTag + "</"+rootTag+"></xml>";
		return strTag;
	}
	/**
	 * XML 헤더 얻는 함수  
	 * @return String
	 */
	public String getXmlHeader() {
		return "<?xml version=\"1.0\"?>";
	}	
}
