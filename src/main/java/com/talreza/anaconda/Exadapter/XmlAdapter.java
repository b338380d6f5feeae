/*
 * Converts JDBC query results, int arrays and DOM trees into business collection objects, XML text
 * or XML files. Most methods write their result into the single ReturnValue held in oRV and return
 * that same object, so a result kept by a caller is overwritten by the next call on this adapter.
 * The invoke overloads pick a converter by argument type and wrap any failure in
 * XmlProcessingException. getRootElement and getElement read the document in mDoc, which the
 * Document constructor or getStringToXmlNode sets.
 */
package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessItem;
import com.talreza.anaconda.business.BusinessRecord;
import com.talreza.anaconda.business.BusinessRecordCollection;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Xml 객체를 전문적으로 처리하는 비즈니스 로직객체
 * <br>
 * 모든 메소드의 리턴 값은 ReturnValue 객체로 변환된다.
 * <br>
 * PreparedStatement.executeQuery()로부터 리턴된 ResultSet을 X 요소로 변환하기도 한다.
 */
 
public class XmlAdapter extends BasicXmlAdapter {
    static Logger logger = LoggerFactory.getLogger(XmlAdapter.class);
    /**
     * Starts with a zero record count and a fresh ReturnValue; mDoc is not set here, so the
     * document readers need a document supplied later.
     */
    public XmlAdapter() {
        super();
        RecordCount = 0;
        oRV = new ReturnValue();
    }

    /**
     * Adopts the given document as mDoc, so getRootElement and getElement read it directly without
     * any parsing.
     */
    public XmlAdapter(Document l_oDoc) {
        super();
        RecordCount = 0;
        oRV = new ReturnValue();
        this.mDoc = l_oDoc;
    }

    //Root Element를 리턴
    public ReturnValue getRootElement() throws XmlProcessingException{
        // A null mDoc makes this throw, and the catch turns that into XmlProcessingException.
        try{
            oRV.mBRtn = true;
            oRV.mORtn = this.mDoc.getDocumentElement();
        }catch(Exception e){
            e.printStackTrace();
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }

    //파라미터명으로 Element Node 리턴
    public ReturnValue getElement(Element l_oElm,int l_iCount,String l_sEname)
        throws XmlProcessingException{
        // The search covers all descendants of l_oElm in document order, not only its direct
        // children, and l_iCount picks the zero-based match. Example: with two matching tags and
        // l_iCount 2, mBRtn is true but mORtn is null, because NodeList.item returns null past the
        // end.
        try{
            NodeList oNL=null;
            oNL=l_oElm.getElementsByTagName(l_sEname);
            // mBRtn is true when at least one element with this tag exists, false otherwise.
            oRV.mBRtn = oNL.getLength()>=1;
            oRV.mORtn = oNL.item(l_iCount);
        }catch(Exception e){
            e.printStackTrace();
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }

    /**
     * Any exception is wrapped again, including an XmlProcessingException thrown by the converter,
     * so the original cause sits one level deeper in the chain.
     */
    public ReturnValue invoke(ResultSet l_oRs, String l_sName)
        throws XmlProcessingException{
        try{
            getResultSetToXmlElement(l_oRs, l_sName);
        }catch(Exception e){
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;    	
    }
    
    public ReturnValue invokeToDynaBean(ResultSet l_oRs, String l_sName)
    throws XmlProcessingException{
	    try{
            getResultSetToDynaBean(l_oRs, l_sName);
	    }catch(Exception e){
		    throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
	    }
	    return oRV;    	
    }    
    
    /**
     * A null array makes intResult.length throw inside the converter, and that error arrives here
     * wrapped twice.
     */
    public ReturnValue invoke(int[] intResult, String l_sName)
        throws XmlProcessingException{
        try{
            getResultSetToXmlElement(intResult, l_sName);
        }catch(Exception e){
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;    	
    }  
    
    /**
     * Delegates to the inherited getValueToBusinessCollection and returns oRV, so the result is
     * whatever that method leaves in the shared object.
     */
    public ReturnValue invoke(String strValue, String l_sName)
        throws XmlProcessingException{
        try{
            getValueToBusinessCollection(strValue,l_sName);
        }catch(Exception e){
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;    	
    }      

    /**
     * Walks the cursor forward once and turns each row into a BusinessRecord named l_sName_j, with
     * one BusinessItem per column in column order and FIELD_SEQ counting from 1. Example: two rows
     * from a three-column query named emp give records emp_0 and emp_1 with six items in all, and
     * RecordCount, mState and Count are all 2. A second call on the same ResultSet finds no rows
     * unless the caller repositions it.
     */
    @Override
    public ReturnValue getResultSetToXmlElement(ResultSet l_oRs,String l_sName)
    									 throws XmlProcessingException{
        BufferedReader BR = null;
        String strLine = null;
        BusinessRecordCollection businessRecordCollection = new BusinessRecordCollection();

        try{
            businessRecordCollection.setBusinessName(l_sName);
            ResultSetMetaData oMData = l_oRs.getMetaData();
            int iCCount = oMData.getColumnCount();
            int j=0;

            String strName=null;
            String strType="";
            BusinessRecord businessRecord = null;
            boolean isend = false;
            long dt = System.currentTimeMillis();
            long st = dt;

            while(l_oRs.next()){
            	st = System.currentTimeMillis();
                businessRecord = new BusinessRecord();
                businessRecord.setBusinessName(l_sName+"_"+j);
                j++;
                BusinessItem businessItem = null;
                for(int i=0;i<iCCount;i++){
                	st = System.currentTimeMillis();
                    businessItem = new BusinessItem();
                    // The column label is used when the driver gives one, which keeps SQL aliases
                    // as field names; the raw column name is the fallback.
                    if(oMData.getColumnLabel(i+1)!= null)
                        strName = oMData.getColumnLabel(i+1);
                    else
                        strName = oMData.getColumnName(i+1);

                    // Only the driver's type name chooses the read path: a type name equal to TEXT
                    // in any letter case is read as a character stream, and every other type is
                    // read through getString.
                    strType = oMData.getColumnTypeName(i+1);
                    businessItem.FIELD_NAME = strName;
                    businessItem.FIELD_TYPE = strType;
                    businessItem.FIELD_SEQ  = i+1;


                    if(strType != null && strType.toUpperCase().equals("TEXT")){
                        StringBuffer sBuf = new StringBuffer();
                        try{
                            // A SQL NULL TEXT column gives a null stream, so the reader cannot be
                            // built and the item gets an empty string. A read error is passed on.
                            BR = new BufferedReader(l_oRs.getCharacterStream(i+1));
                            // Reads in 256-char blocks and copies only the iRead chars actually
                            // filled, so a short final block adds no leftover characters.
                            char[] cbuf = new char[256];
                            char[] rbuf = null;
                            int iRead=-1;
                            while((iRead = BR.read(cbuf)) >= 0){
                                rbuf = new char[iRead];
                                System.arraycopy( cbuf, 0, rbuf, 0, iRead);
                                sBuf.append(new String(rbuf));
                                cbuf = new char[256];
                            }
                            BR.close();
                            BR=null;
                        }catch(IOException e){
                            throw e;
                        }catch(Exception e){
                        }finally{
                            try{
                                if(BR != null)
                                    BR.close();
                                BR=null;
                            }catch(Exception e){
                            }
                        }
                        // A SQL NULL TEXT value is stored as an empty string, while the getString
                        // path stores null for SQL NULL.
                        businessItem.setCValue(sBuf.toString());
                    }else

                        businessItem.setCValue(l_oRs.getString(i+1));

                    businessRecord.addField(businessItem);
                }
                
                businessRecordCollection.addBusinessData(businessRecord);
            }
            
            // RecordCount is written only after the whole cursor was read; on any failure the
            // method throws and oRV keeps its earlier values.
            RecordCount = j;
            
        }catch(Exception e){
        	e.printStackTrace();
            // The failure is reported to ExceptionCenter before the wrapped exception is thrown.
            ExceptionCenter.catchException(e);
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        oRV.mORtn = businessRecordCollection;
        oRV.mBRtn = true;
        oRV.mState = RecordCount;
        oRV.Count = RecordCount;
        return oRV;
    }
    
    public ReturnValue getResultSetToDynaBean(ResultSet l_oRs,String l_sName)
	throws XmlProcessingException{
	oRV.mBRtn = true;
	return oRV;
    }   
    
    /**
     * Turns each array element into a BusinessData holding a single item whose name gets a _1
     * suffix and whose value is the decimal text of the number. Example: {3, 0} with name upd
     * gives upd_0 holding upd_0_1 = "3" and upd_1 holding upd_1_1 = "0"; an empty array gives an
     * empty named collection. RecordCount is not touched here.
     */
    public ReturnValue getResultSetToXmlElement(int[] intResult,String l_sName)
	throws XmlProcessingException{
    	BusinessCollection businessCollection = new BusinessCollection();
    	try{
    		businessCollection.setBusinessName(l_sName);
            BusinessData businessData = new BusinessData();
            
            for(int i=0; i<intResult.length; i++){            	
            	businessData = new BusinessData();
            	businessData.setBusinessName(l_sName+"_"+i);
            	BusinessItem businessItem = new BusinessItem();
            	businessItem.FIELD_NAME = l_sName+"_"+i+"_1";
            	businessItem.FIELD_SEQ  = 1;
            	businessItem.setCValue(String.valueOf(intResult[i]));
            	businessData.addField(businessItem);
            	businessCollection.addBusinessData(businessData);
            }
    		
    	}catch(Exception e){
    		e.printStackTrace();
            ExceptionCenter.catchException(e);
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
    	}
        oRV.mORtn = businessCollection;
        oRV.mBRtn = true;
        // Count and mState carry the array length.
        oRV.mState = intResult.length;
        oRV.Count = intResult.length;
        return oRV;
    }    
    

    
    /**
     * Wraps strContent in the header and the xml/root wrapper, parses it, and replaces mDoc with
     * the result, so later getRootElement calls see the new document; mORtn is that same Document.
     */
    public ReturnValue getStringToXmlNode(String strRoot,String strContent)
        throws XmlProcessingException{
    	String strXml = getXmlString(strRoot,strContent);
    	mDoc = XmlParser.parse(strXml);
        oRV.mORtn = mDoc;
        oRV.mBRtn = true;        
        return oRV;
    }

    //Document를 문자열로 변환하여 리턴
    public ReturnValue getXmlToString(Document pDoc)
        throws XmlProcessingException{
        try{
            // An identity transformer with default output properties serializes the whole tree,
            // including the XML declaration.
            Transformer oTf = TransformerFactory.newInstance().newTransformer();
            StringWriter oSW = new StringWriter();
            oTf.transform(new DOMSource(pDoc), new StreamResult(oSW));
            oRV.mORtn = oSW.toString();
            oRV.mBRtn = true;
            oSW.close();

        }catch(Exception e){
            e.printStackTrace();
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }

    //Node를 파일에 저장하는 코드
    public ReturnValue getXmlToFile(Node pNode, FileOutputStream file)
        throws XmlProcessingException{
        try{
            // The caller owns the stream: it is written to but not closed here, and mORtn hands
            // back the same stream.
            Transformer oTf = TransformerFactory.newInstance().newTransformer();
            oTf.transform(new DOMSource(pNode), new StreamResult(file));
            oRV.mORtn = file;
            oRV.mBRtn  = true;
        }catch(Exception e){
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }



    public ReturnValue getXmlToFile(Node pNode, File file)
        throws XmlProcessingException{
        StreamResult sr = null;
        try{
            // Output uses the transformer's default encoding, unlike the overload that takes
            // strEncoding.
            Transformer oTf = TransformerFactory.newInstance().newTransformer();
            sr = new StreamResult(file);
            oTf.transform(new DOMSource(pNode), sr);
            oRV.mORtn = file;
            oRV.mBRtn  = true;
        }catch(Exception e){
            e.printStackTrace();
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }

    public ReturnValue getXmlToFile(Node pNode, File file,String strEncoding)
        throws XmlProcessingException{
        StreamResult sr = null;
        try{
            // Each debug line marks a finished step, so the last one logged shows where a failure
            // happened.
            logger.debug( "------------ getXmlToFile (BIZ XML) START -----------------");
            TransformerFactory factory = TransformerFactory.newInstance();                    
            logger.debug( "TransformerFactory.newInstance() is OK");
            Transformer oTf = factory.newTransformer();
            logger.debug( "newTransformer is OK");
            // Sets both the byte encoding of the output and the encoding named in its XML
            // declaration.
            oTf.setOutputProperty(OutputKeys.ENCODING, strEncoding);
            logger.debug( "setOutputProperty is OK");
            // The file is passed as its decoded URI path string, which the transformer uses as the
            // output's system id.
            sr = new StreamResult(file.toURI().getPath());
            logger.debug( "StreamResult is OK");

            oTf.transform(new DOMSource(pNode), sr);
            logger.debug( "transform is OK");
            oRV.mORtn = file;
            oRV.mBRtn  = true;
            logger.debug( "------------ getXmlToFile (BIZ XML) END -----------------");
        }catch(Exception e){
            e.printStackTrace();
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }

    /**
     * Writes the whole document with default output settings; the compiler picks this overload
     * over the Node one when the argument's static type is Document.
     */
    public ReturnValue getXmlToFile(Document pDoc, File file)
        throws XmlProcessingException{
        try{
            Transformer oTf = TransformerFactory.newInstance().newTransformer();
            oTf.transform(new DOMSource(pDoc), new StreamResult(file));
            oRV.mORtn = file;
            oRV.mBRtn  = true;
        }catch(Exception e){
            throw new XmlProcessingException(InitClass.getXmlConvertingExceptionMsg(),e);
        }
        return oRV;
    }


    public String getXmlString(String strName ,String strContent){
        // Joins the header and the wrapped tag with a CRLF line break.
        String strXmlString=getXmlHeader()+"\r\n"+getTag(strName,strContent);
        return strXmlString;
    }


    public String getTag(String rootTag, String childTag) {
        // Example: getTag("emp", "<row/>") returns <xml id="emp"><emp><row/></emp></xml>. Both
        // arguments are inserted unescaped, so rootTag must be a valid element name without quotes
        // and childTag must be well-formed markup.
        String strTag="<xml id=\""+rootTag+"\"><"+rootTag+">" + childTag
                + "</"+rootTag+"></xml>";

                return strTag;
    }

    public String getXmlHeader() {

        // The declared encoding is fixed at euc-kr, whatever the content.
        return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>";
    }

    public StreamSource getXmlToStreamSource(String strXML)
    {
        StreamSource streamSource = null;

        try
        {
            // A null strXML makes the StringReader constructor throw NullPointerException, which
            // is reported to ExceptionCenter and leaves the return value null.
            streamSource = new StreamSource(new StringReader(strXML));
        }
        catch(Exception _e)
        {
            ExceptionCenter.catchException(_e);
        }
        return streamSource;
    }



}
