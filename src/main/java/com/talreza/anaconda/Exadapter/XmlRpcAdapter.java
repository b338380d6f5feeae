/*
 * Serializes plain objects into an XML string by reflection. Each object becomes one element whose
 * attributes hold the text of its declared fields, nested under a data element inside a root
 * element whose id attribute is l_sName. Both methods replace the inherited mDoc with a new
 * document on each call, build the tree, run it through an identity transformer and re-decode the
 * text as ISO-8859-1 before returning it. Field-read and serialization errors are printed or
 * reported to ExceptionCenter rather than thrown.
 */
package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.util.InitClass;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Collection;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
*   값 객체의 필드를 XML 문자열로 변환하는 어댑터
*/

public class XmlRpcAdapter extends XmlAdapter
{
    public XmlRpcAdapter()
    {
    }

	/**
	 * 컬렉션에 담긴 각 객체의 필드값을 XML 문자열로 변환
	 */
    public String getCollectionValueObjectToXml(Collection pObjCollection, String l_sName)
    {
        String strRtn=null;

        //단순 포맷 만들어 넣기
        mDoc =  XmlParser.getParser().newDocument();
        Element oElm = mDoc.createElement(InitClass.getXmlTag());
        Attr oAtt = mDoc.createAttribute(InitClass.getXmlID());
        oAtt.setValue(l_sName);
        oElm.setAttributeNode(oAtt);

        Element oData = mDoc.createElement(InitClass.getXmlDataTag());
        int IDX =0;
        // The collection is copied to an array once; a null element throws NullPointerException at
        // getClass, which nothing here catches.
        Object[] objArray = pObjCollection.toArray();
        int RecordCount    =0;



        for(IDX=0;IDX<objArray.length;IDX++)
        {
            Class c = objArray[IDX].getClass();
            if(!c.isPrimitive())
            {
                Field[] fields = c.getDeclaredFields();
                 // Element names count from 1, so the third object gets the data element prefix
                 // followed by 3.
                 Element oE = mDoc.createElement(InitClass.getXmlData_Element()+(IDX+1));
                 String strName  = null;
                 int iCount        = 0;
                 // Only fields declared on the object's own class are read, static ones included;
                 // inherited fields are not.
                 for(int i=0; i<fields.length; i++)
                 {
                     strName = fields[i].getName();
                     String strValue=null;
                     try
                     {
                        // Fields are made accessible where the module allows. A field holding null
                        // leaves strValue null.
                        fields[i].trySetAccessible();
                        Object oValue = fields[i].get(objArray[IDX]);
                        strValue = oValue == null ? null : oValue.toString();
                     }catch(IllegalArgumentException e1)
                     {
                         e1.printStackTrace();
                     }catch(IllegalAccessException e1)
                     {
                         e1.printStackTrace();
                     }
                     // Attribute suffixes count from 0 in getDeclaredFields order, so an object
                     // with fields id and name gets attributes ending in 0 and 1; the suffix
                     // advances only after a value was set.
                     Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element()+iCount);
                     oE.setAttributeNode(oA);
                     try
                     {
                        oA.setNodeValue(strValue);
                        iCount++;
                     }catch(Exception e)
                     {
                        ExceptionCenter.catchException(e);
                     }
                 }


                 oData.appendChild(oE);
                 oE=null;
            }
            RecordCount++;
        }
        oElm.appendChild(oData);
        mDoc.appendChild(oElm);

        try{
            Transformer oTf = TransformerFactory.newInstance().newTransformer();
            StringWriter oSW = new StringWriter();
            oTf.transform(new DOMSource(mDoc), new StreamResult(oSW));
            strRtn=oSW.toString();
            oSW.close();
            // getBytes uses the platform default charset, and the bytes are then read back one
            // char per byte as ISO-8859-1, so each character that encodes to two bytes comes out
            // as two chars.
            strRtn = new String(strRtn.getBytes(), "8859_1");
        }catch(Exception e)
        {
            ExceptionCenter.catchException(e);
        }
        return strRtn;
    }

    /**
     * Single-object form of the collection method: its one element is named by
     * getXmlData_Element_1 and no object counter is kept.
     */
    public String getNewValueObjectToXml(Object objData, String l_sName)
    {
        String strRtn=null;

        //단순 포맷 만들어 넣기
        mDoc =  XmlParser.getParser().newDocument();
        Element oElm = mDoc.createElement(InitClass.getXmlTag());
        Attr oAtt = mDoc.createAttribute(InitClass.getXmlID());
        oAtt.setValue(l_sName);
        oElm.setAttributeNode(oAtt);

        Element oData = mDoc.createElement(InitClass.getXmlDataTag());

        // A null objData throws NullPointerException here; unlike field errors, this is not
        // caught.
        Class c = objData.getClass();
        if(!c.isPrimitive())
        {
                Field[] fields = c.getDeclaredFields();
                 Element oE = mDoc.createElement(InitClass.getXmlData_Element_1());
                 String strName  = null;
                 int iCount        = 0;
                 for(int i=0; i<fields.length; i++)
                 {
                     strName = fields[i].getName();
                     String strValue=null;
                     try
                     {
                        fields[i].trySetAccessible();
                        Object oValue = fields[i].get(objData);
                        strValue = oValue == null ? null : oValue.toString();
                     }catch(IllegalArgumentException e1)
                     {
                         e1.printStackTrace();
                     }catch(IllegalAccessException e1)
                     {
                         e1.printStackTrace();
                     }
                     Attr oA = mDoc.createAttribute(InitClass.getXmlAttr_Element()+iCount);
                     oE.setAttributeNode(oA);
                     try
                     {
                        oA.setNodeValue(strValue);
                        iCount++;
                     }catch(Exception e)
                     {
                        ExceptionCenter.catchException(e);
                     }
                 }

                 oData.appendChild(oE);
                 oE=null;
        }
        oElm.appendChild(oData);
        mDoc.appendChild(oElm);

        try{
            Transformer oTf = TransformerFactory.newInstance().newTransformer();
            StringWriter oSW = new StringWriter();
            oTf.transform(new DOMSource(mDoc), new StreamResult(oSW));
            strRtn=oSW.toString();
            oSW.close();
            // Same byte-to-char re-decoding as in the collection method, so multi-byte characters
            // come out as one char per byte.
            strRtn = new String(strRtn.getBytes(), "8859_1");
        }catch(Exception e)
        {
            ExceptionCenter.catchException(e);
        }
        return strRtn;
    }



}
