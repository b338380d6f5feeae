package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.io.BufferedReader;
import java.io.Reader;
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

/**
* 기본적인 Xml Adapter을 정의 합니다.
* <br>1.내부변수
* <br>2. XML(DOM Interface) 변환 메소드
* <br>3. 출력Xml 관련 메소드
* <br>
*/

public class BasicXmlAdapter {
	/*
	 * 1.내부변수
	 */
	Document mDoc;
	int RecordCount;
	/**
	 * Every builder writes into this one object and returns it, so a caller's earlier reference
	 * sees the next call's result. Fields a method does not set keep their previous values.
	 */
	ReturnValue oRV = new ReturnValue();
	Node mNode;
	/**
	 * 데이터를 XML Adaptor로 변환하여 XML String으로 변환하여 반환
	 * @param  pObjCollection  Collection 객체
	 * @param  l_sName Business 명
	 * @return  XML(DOM) 스트링
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue invoke(Collection pObjCollection, String l_sName)
			throws XmlProcessingException {
		try {
			getCollectionToXml(pObjCollection, l_sName);
			// Must run after the build. It serializes mDoc and replaces mORtn with the string,
			// while mState and Count keep the build's record count.
			getXmlToString();
		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}
		return oRV;
	};

 	
	/**
	 * 데이터를 XML Adaptor로 변환하여  XML String으로 변환하여 반환
	 * @param  pObj  Value Object
	 * @param  l_sName Business 명
	 * @return  XML(DOM) 스트링
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue invoke(Object pObj, String l_sName)
			throws XmlProcessingException {
		try {
			getValueObjectToXml(pObj, l_sName);
			getXmlToString();
		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}
		return oRV;
	};
	/**
	 * 데이터를 XML Adaptor로 변환하여  XML String으로 변환하여 반환
	 * @param  l_oRs  Resultset 객체
	 * @param  l_sName Business 명
	 * @param  strElm XML Element Name
	 * @return  XML(DOM) 스트링
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue invoke(ResultSet l_oRs, String l_sName,String strElm)
			throws XmlProcessingException {
		try { 
			
		 getResultSetToXmlAttribute(l_oRs, l_sName, strElm);
			getXmlToString();
		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}
		return oRV;
	};

	/**
	 * 데이터를 XML로 변환하는 기능만을 Impl 합니다.
	 * @param  l_oRs  Resultset 객체
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getResultSetToXmlBusinessData(ResultSet l_oRs, String l_sName)
			throws XmlProcessingException {
		mDoc = (Document) XmlParser.getParser().newDocument();
		// The root element carries the business name as its ID attribute. The data block is
		// attached to it only after all rows are read.
		Element oElm = (Element) mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt = (Attr) mDoc.createAttribute(InitClass.getXmlID());

		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);

		Element oData = (Element) mDoc
				.createElement(InitClass.getXmlDataTag());

		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;

			// Zero rows leave an empty data element and a record count of 0.
			while (l_oRs.next()) {
				j++;

				Element oE = (Element) mDoc.createElement(InitClass
						.getXmlData_Element()
						+ j);

				for (int i = 0; i < iCCount; i++) {
					
					Attr oA = (Attr) mDoc.createAttribute(InitClass
							.getXmlAttr_Element()
							+ i);
					oE.setAttributeNode(oA);
					// JDBC columns are 1-based while attribute suffixes start at 0. With three
					// columns, row 2 becomes element prefix+"2" with attributes prefix+"0" to
					// prefix+"2", holding columns 1 to 3. The value is written directly to the
					// attribute just created.
					oA.setNodeValue(
							l_oRs.getString(i + 1));
				}

				oData.appendChild(oE);
			}

			RecordCount = j;

		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}

		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		oRV.Count = RecordCount;
		return oRV;
	}
	/**
	 * 데이터를 XML로 변환하는 기능만을 Impl 합니다.
	 * @param  l_oRs  Resultset 객체
	 * @param  l_sName Business 명
	 * @param  strElm XML Element Name
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getResultSetToXmlAttribute(ResultSet l_oRs, String l_sName,String strElm)
			throws XmlProcessingException {
		mDoc = (Document) XmlParser.getParser().newDocument();
		Element oElm = (Element) mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt = (Attr) mDoc.createAttribute(InitClass.getXmlID());

		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);

		Element oData = (Element) mDoc
				.createElement(InitClass.getXmlDataTag());

		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;
			String strName = null;
			while (l_oRs.next()) {
				j++;

				// Every row uses the same element name strElm, unlike the numbered row elements of
				// the other ResultSet builders.
				Element oE = (Element) mDoc.createElement(strElm);

				for (int i = 0; i < iCCount; i++) {
					strName = oMData.getColumnName(i+1);
					// Attributes are named after the columns. setAttributeNode replaces an
					// attribute of the same name, so duplicate column names end up as one
					// attribute.
					Attr oA = (Attr) mDoc.createAttribute(strName);
					oE.setAttributeNode(oA);
					oA.setNodeValue(
							l_oRs.getString(i + 1));
				}

				oData.appendChild(oE);
			}

			RecordCount = j;

		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}

		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		oRV.Count = RecordCount;
		return oRV;
	}
	/**
	 * 데이터를 XML로 변환하는 기능만을 Impl 합니다.
	 * Text타입을 지원 합니다.
	 * @param  l_oRs  Resultset 객체
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getResultSetToXmlElement(ResultSet l_oRs, String l_sName)
			throws XmlProcessingException {
		// Starts from the document that XmlParser.getXmlObject returns for l_sName. The data block
		// is later appended to its first child, so that document needs a root node.
		mDoc = (Document) XmlParser.getXmlObject(l_sName);
		Element oData = (Element) mDoc
				.createElement(InitClass.getXmlDataTag());
		BufferedReader BR = null;
		Reader rd = null;
		String strLine = null;
		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;
			String strName = null,strType="";

			while (l_oRs.next()) {
				j++;

				Element oE = (Element) mDoc.createElement(InitClass.getXmlData_Element() + j);

				for (int i = 0; i < iCCount; i++) {
					strName = oMData.getColumnName(i + 1);
					strType = oMData.getColumnTypeName(i + 1);
					Element oE1 = (Element) mDoc.createElement(strName);
					CDATASection cTxt = null;
					// Column type names are compared case-insensitively. Only "TEXT" columns are
					// read as a character stream; others go through getString.
					if(!strType.toUpperCase().equals("TEXT"))
					 cTxt = mDoc.createCDATASection(l_oRs.getString(i + 1));
					else if((rd = l_oRs.getCharacterStream(i+1)) == null)
					 cTxt = mDoc.createCDATASection(null);
					else
					{
						BR = new BufferedReader(rd);
						StringBuffer sBuf = new StringBuffer();
						try{
							// readLine drops line terminators, so a value "a\nb" is stored as
							// "ab".
							while((strLine = BR.readLine()) !=null)
								sBuf.append(strLine);
                        	BR.close();
                        	BR = null;
						}catch(Exception subex)
						{
							// On a read failure the reader is closed and the error is passed on.
							try{
								if(BR!=null)BR.close();
								BR = null;
							}catch(Exception xx){}
							throw subex;
						}
						cTxt = mDoc.createCDATASection(sBuf.toString());
					}
					oE1.appendChild(cTxt);
					oE.appendChild(oE1);
					// Logs every column value at debug level.
					ExceptionCenter.debug(this, "[XML Converting] " + strName +":"+cTxt.getData());
				}

				oData.appendChild(oE);

			}
			RecordCount = j;
		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}

		((Node)mDoc.getChildNodes().item(0)).appendChild(oData);
		
		oRV.mORtn = mDoc;
      
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		oRV.Count = RecordCount;

		return oRV;
	}
	/**
	 * Collection 객체를 Xml로 변환
	 * @param  pObjCollection Collection 객체
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getCollectionToXml(Collection pObjCollection, String l_sName)throws XmlProcessingException{
		
		mDoc = (Document) XmlParser.getParser().newDocument();
		Element oElm = mDoc.createElement(InitClass.getXmlTag());

		Attr oAtt = mDoc.createAttribute(InitClass.getXmlID());

		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);
		Element oData = mDoc.createElement(InitClass.getXmlDataTag());

		Object[] objArray= pObjCollection.toArray();
		Class c = null;
		// This local shadows the field, so the field RecordCount is not updated here. The count
		// includes every element of the collection.
		int RecordCount = 0;
		Method[] methods = null;
		int IDX = 0;
		while(IDX< objArray.length){
		
			// A null element fails at getClass with a NullPointerException outside any try, so it
			// is not wrapped in XmlProcessingException.
			c = objArray[IDX].getClass();
			if(!c.isPrimitive()){				
			// getDeclaredMethods returns no inherited methods and in no guaranteed order, so
			// attribute numbering may differ between runs or JVMs.
			methods = c.getDeclaredMethods();
			Element oE = mDoc.createElement(InitClass.getXmlData_Element()+(IDX+1));
			int iCount= 0;
			for(int i = 0; i < methods.length; i++)
			{
				String mtdName = methods[i].getName();
				// Declared methods whose names are shorter than three characters are skipped.
				if(mtdName.length() < 3) continue;
				String cutHead = mtdName.substring(0, 3);
				String cutName = mtdName.substring(3,mtdName.length());
				if(cutHead.equals(InitClass.getBeanGetHeader()))
				{
					for(int j= 0; j < methods.length; j++)
					{
						String subMtdName = methods[j].getName();
						if(subMtdName.length() < 3) continue;
						String subCutHead = subMtdName.substring(0, 3);
						String subCutName = subMtdName.substring(3,subMtdName.length());
						// A getter becomes an attribute only if a setter with the same property
						// suffix exists. The break stops after the first match, so each getter
						// yields one attribute.
						if(subCutHead.equals(InitClass.getBeanSetHeader())&&cutName.equals(subCutName))
						{
							Attr oA = (Attr) mDoc.createAttribute(InitClass.getXmlAttr_Element() + iCount);
							oE.setAttributeNode(oA);
							
							try{
								// The getter is invoked with no arguments, and a null result is
								// written as the text "null". iCount advances only after a
								// successful write, so attribute suffixes stay consecutive.
								oA.setNodeValue(String.valueOf(methods[i].invoke(objArray[IDX], null)));
								iCount++;
							}catch(DOMException e)
							{
								throw new XmlProcessingException(
										InitClass.getXmlConvertingExceptionMsg(), e);
							}catch(IllegalArgumentException e)
							{
								throw new XmlProcessingException(
										InitClass.getXmlConvertingExceptionMsg(), e);
							}catch(IllegalAccessException e)
							{
								throw new XmlProcessingException(
										InitClass.getXmlConvertingExceptionMsg(), e);
							}catch(InvocationTargetException e)
							{
								throw new XmlProcessingException(
										InitClass.getXmlConvertingExceptionMsg(), e);
							}catch(Exception e)
							{
								throw new XmlProcessingException(
										InitClass.getXmlConvertingExceptionMsg(), e);
							}
							break;
						}
					}
				}
			}
			oData.appendChild(oE);
			oE = null;
			} 
			IDX++;
			RecordCount++;
		}
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		oRV.Count = RecordCount;

		return oRV;
	}
	/**
	 * 데이터를 XML NODE 단위로 조성하는 기능만을 Impl 합니다.
	 * @param  l_oRs  Resultset 객체
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getResultSetToXmlNode(ResultSet l_oRs, String l_sName)
			throws XmlProcessingException {
		
		mDoc = (Document) XmlParser.getParser().newDocument();
		Element oElm = (Element) mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt = (Attr) mDoc.createAttribute(InitClass.getXmlID());

		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);

		Element oData = (Element) mDoc
				.createElement(InitClass.getXmlDataTag());

		try {
			ResultSetMetaData oMData = l_oRs.getMetaData();
			int iCCount = oMData.getColumnCount();
			int j = 0;

			while (l_oRs.next()) {
				j++;

				Element oE = (Element) mDoc.createElement(InitClass.getXmlData_Element()+ j);

				for (int i = 0; i < iCCount; i++) {
					
					Attr oA = (Attr) mDoc.createAttribute(InitClass.getXmlAttr_Element()+ i);
					oE.setAttributeNode(oA);
					oA.setNodeValue( l_oRs.getString(i + 1));

				}

				oData.appendChild(oE);
			}

			RecordCount = j;

		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}

		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		// Returns the root element rather than the document, unlike the other builders.
		oRV.mORtn = mDoc.getFirstChild();
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		oRV.Count = RecordCount;

		return oRV;
	}
	 
	/**
	 * Value Object를 XML로 변환하는 기능만을 Impl 합니다.
	 * @param  pVO  Value Object
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getValueObjectToXml(Object pVO, String l_sName)
			throws XmlProcessingException {

		ReturnValue returnValue = getVOToArrObject(pVO);
 
		// If getVOToArrObject fails on null input, oRV is returned as it was, with the counts of
		// the previous call.
		if(returnValue.mBRtn==false) return oRV;
		RecordCount = 1;  
		Object[] pObj = (Object[])returnValue.mORtn;
		 
		mDoc = (Document) XmlParser.getParser().newDocument();		
	 
		Element oElm = (Element) mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt = (Attr) mDoc.createAttribute(InitClass.getXmlID());

		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);

		Element oData = (Element) mDoc.createElement(InitClass.getXmlDataTag());
		
		try {
			
          
			int j = 0;
				j++;

				Element oE = (Element) mDoc.createElement(InitClass
						.getXmlData_Element()
						+ j);

				// Attribute suffixes start at 1 here, not 0. A value object with two fields gives
				// prefix+"1" and prefix+"2" on a single row element numbered 1.
				for (int i = 1; i <=pObj.length; i++) {
					
					Attr oA = (Attr) mDoc.createAttribute(InitClass
							.getXmlAttr_Element()
							+ i); 
 					oA.setValue(String.valueOf(pObj[i-1]));
					oE.setAttributeNode(oA);
				}
				
				oData.appendChild(oE);
			}

			catch(Exception ex){
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(), ex);
            
        }
        
		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		oRV.mState = RecordCount;
		oRV.Count = RecordCount;
		return oRV;
	}
	public  ReturnValue getArrObject(Object o) throws XmlProcessingException  {
		ReturnValue returnValue = new ReturnValue();
		Vector	VO= new Vector();
		Class c = null;
		Method[] methods = null;
		String getValue = null;
		 
			
		// Null input returns a fresh ReturnValue with none of its fields set here, so the caller
		// must check mBRtn before reading mORtn.
		if(o==null) return returnValue;
		RecordCount =1;
		c = o.getClass();
		if(c.isPrimitive()) return returnValue; 
		methods = c.getDeclaredMethods();
     
		for(int i=0; i<methods.length; i++){
			String mtdName =methods[i].getName();
			if(mtdName.length() < 3) continue;
			String cutHead=mtdName.substring(0,3);
			String cutName=mtdName.substring(3,mtdName.length());
			
			if(cutHead.equals(InitClass.getBeanGetHeader())) {
				for(int j=0; j<methods.length; j++) {
		      String subMtdName = methods[j].getName();
		      if(subMtdName.length() < 3) continue;
		      String subCutHead = subMtdName.substring(0,3);
		      String subCutName = subMtdName.substring(3,subMtdName.length());
		      // There is no break after a match, so each setter overload with the same suffix adds
		      // the getter value again.
		      if(subCutHead.equals(InitClass.getBeanSetHeader())&&cutName.equals(subCutName)){
		   	   try{
		   		   VO.add(String.valueOf(methods[i].invoke(o, null)));  
		   	   }catch(Exception e){
		   		   throw new  XmlProcessingException(InitClass.getXmlIntrospectExceptionMsg() , e);
		   	   }
		      }
		 }
			}
		 
		}
		returnValue.mORtn =  VO.toArray();
		returnValue.mBRtn = true;
		returnValue.mState = RecordCount;
		returnValue.Count = RecordCount;
		VO = null;
		return returnValue;
	}

	public  ReturnValue getVOToArrObject(Object o) throws XmlProcessingException  {
		 
		ReturnValue returnValue = new ReturnValue();
		
		Class c = null;
		Field[] fields = null;
		 
		String getValue = null;
		 
			
		if(o==null) return returnValue;
		RecordCount =1;
		//getClass()메소드로 객체 클래스 타입의 클래스
		   //정보를 가져옴.
		   c = o.getClass();
		   if(c.isPrimitive()) return returnValue; 
		   ArrayList al = new ArrayList(); 
		   fields = c.getDeclaredFields();
		   
		   for(int i = 0; i < fields.length; i++)
		   {
		   		String varName = fields[i].getName();
		   		Object varValue = null;
		   		try {
		   			// Reads every declared field, including private and static ones but none
		   			// inherited. A field that cannot be read contributes null, which
		   			// getValueObjectToXml writes as "null".
		   			Field f = c.getDeclaredField(varName);
		   			f.trySetAccessible();
		   			varValue = f.get(o);
		   		} catch (IllegalArgumentException e) {
 		   			varValue = null;
		   		} catch (IllegalAccessException e) {
 		   			varValue = null;
		   		} catch(SecurityException e){
		   			varValue = null;
		   		} catch(NoSuchFieldException e){
		   			varValue = null;
		   		}
		   		al.add(varValue);
		   }
	 
		returnValue.mORtn =  al.toArray();
		returnValue.mBRtn = true;
		// Count here is the number of fields, not records.
		returnValue.mState = fields.length;
		returnValue.Count = fields.length; 
		 
		al = null;
		return returnValue;
	}
 	/**
	 * String 변수를 Xml로 변환하는 기능만을 Impl 합니다.
	 * @param  strValue  변환할 값
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getValueToXml(String strValue, String l_sName)
			throws XmlProcessingException {
		mDoc = (Document) XmlParser.getParser().newDocument();
		Element oElm = (Element) mDoc.createElement(InitClass.getXmlTag());
		Attr oAtt = (Attr) mDoc.createAttribute(InitClass.getXmlID());

		oAtt.setValue(l_sName);
		oElm.setAttributeNode(oAtt);

		Element oData = (Element) mDoc.createElement(InitClass.getXmlDataTag());

		try {
				Element oE = (Element) mDoc.createElement(InitClass.getXmlData_Element_1());
                //CDATA섹션추가
                Element oE1 = (Element) mDoc.createElement(InitClass.getXmlElement_1());
                CDATASection cTxt 
                    = mDoc.createCDATASection(strValue);
                oE1.appendChild(cTxt);
                oE.appendChild(oE1);
				oData.appendChild(oE);

		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}

		oElm.appendChild(oData);
		mDoc.appendChild(oElm);

		oRV.mORtn = mDoc;
		oRV.mBRtn = true;
		// mState is not set, so it keeps the value from the previous call.
		oRV.Count = 1;

		return oRV;
	}
	/*
	 * 2. XML(DOM Interface) 변환 메소드
	 */	
	/**
	 * 비지니스 컬랙션으로 변환 기능 제공
	 * @param  strValue  변환할 값
	 * @param  l_sName Business 명
	 * @return  ReturnValue
	 * @throws  XmlProcessingException  XML변환오류
	 * @see Exception
	 */
	public ReturnValue getValueToBusinessCollection(String strValue, String l_sName)
			throws XmlProcessingException {
		// Does not touch mDoc. The single string becomes the only field of one BusinessData.
		BusinessCollection		BC	= new BusinessCollection();
		BusinessData   	BD = new BusinessData();
		BC.setBusinessName(l_sName);
		BD.setBusinessName(l_sName);
		BD.addField(strValue);
		BC.addBusinessData(BD);

		oRV.mORtn = BC;
		oRV.mBRtn = true;
		oRV.Count = 1;

		return oRV;
	}
	/*
	 * 3. 출력Xml 관련 메소드
	 */
	/**
	 * Document 클래스로 부터 상속받은 Node 클래스를 String 클래스로 변환 합니다.
	 * @param  pNode org.w3c.dom.Node Class 객체
	 * @return  <code>ReturnValue</code>
	 * @throws  XmlProcessingException  변환 오류
	 * @see Exception
	 */
	public ReturnValue getXmlToString(
			org.w3c.dom.Node pNode) throws XmlProcessingException {
		// Business Data를 XML형태로 출력
		try {
			Transformer oTf = TransformerFactory.newInstance()
					.newTransformer();
			StringWriter oSW = new StringWriter();
			// Serializes the given node, not mDoc, with the default identity Transformer. mState
			// and Count keep their previous values.
			oTf.transform(new DOMSource(pNode), new StreamResult(oSW));

			oRV.mORtn = oSW.toString();
			oRV.mBRtn = true;
			// Closing a StringWriter has no effect; the string has already been taken.
			oSW.close();
		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}

		return oRV;
	}
	/**
	 * Document 클래스를 String 클래스로 변환 합니다.
	 * @return  <code>ReturnValue</code>
	 * @throws  XmlProcessingException  변환 오류
	 * @see Exception
	 */
	public ReturnValue getXmlToString() throws XmlProcessingException {
		// Business Data를 XML형태로 출력
		try {
			Transformer oTf = TransformerFactory.newInstance()
					.newTransformer();
			StringWriter oSW = new StringWriter();
			DOMSource ds = new DOMSource(mDoc);
			StreamResult sr = new StreamResult(oSW);
			oTf.transform(ds,sr);

			oRV.mORtn = oSW.toString();
			oRV.mBRtn = true;
			oSW.close();
		} catch (Exception ex) {
			throw new XmlProcessingException(InitClass
					.getXmlConvertingExceptionMsg(), ex);
		}
 
		return oRV;
	}
}
