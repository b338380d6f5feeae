/*
 * Base for list-backed business objects that render themselves as XML. Subclasses supply toXString
 * and the business name, and the methods here wrap that body in an xml element carrying id, PATH
 * and USER attributes and prefix an euc-kr XML declaration.
 */
package com.talreza.anaconda.business;

import java.util.ArrayList;

public abstract class BusinessXmlData extends ArrayList implements IBusinessXmlData
{

	public String KIND= "ITEM";				// 해당 XML Tag Arribute 값 중 한곳만 사용할 항목. 
	public String NAME= "SYSTEMID";		//    해당 XML Tag Tag Name.
	public String PATH;							//     해당 XML Tag PATH Value

	
	public String USER;					//     해당 XML Tag USER Value   
	public  String getUSER(){	return USER;   }
	public void   setUSER( String user){ 	this.USER = user;   }	
	
	public String getPATH(){	return PATH;   }
	public void   setPATH( String pATH){ 	this.PATH= pATH;   }
	
         /**
          * toXString is called once for the emptiness test and again for the body. Example: id
          * "X", PATH and USER null and an empty body give <xml id="X" PATH="null" USER="null"/>; a
          * body "<a/>" gives the same opening tag followed by "><a/></xml>".
          */
         public String wrapSystemID( String strID)
	{	
		String strXML = toXString();
		
		if( strXML == null || strXML.equals( "") == true)
		 return "<"+"xml" +" " +
				"id" + "=\"" + strID+ "\" " +
				"PATH" + "=\"" +getPATH() + "\" " +
				"USER" + "=\"" +getUSER() + "\"" +
				"/>";
		
		else return "<"+"xml" +" " +
				"id" + "=\"" + strID+ "\" " +
				"PATH" + "=\"" +getPATH() + "\" " +
				"USER" + "=\"" +getUSER() + "\"" +
				">" +
				toXString() +
				"</" + "xml" + ">";					
	}

	

	

	public String toXmlString(String strWrap)
	{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"+ strWrap;
	}


	public String toBizXmlString(String strBizXml)
	{
		return "<"+ getBusinessName()+ " "+"KIND"+"=\""+KIND+"\">" + strBizXml + "</" + getBusinessName() + ">";
	}


	public Object toBusinessObject()
	{		
		return (Object)this;
	}
	
	/*
	 * Business Name 을 id 로 사용하고, 없으면 SYSTEMID 를 사용한다.
	 */
    	public String Xml() {
    		if(getBusinessName() != null && getBusinessName().equals("") != true )
				return toXmlString( wrapSystemID(getBusinessName()));
			else return toXmlString( wrapSystemID("SYSTEMID"));
	}
    	
    	public String Xml(String strID) {
    			return toXmlString( wrapSystemID( strID));
    	}
	
	public String BizXml()
	{
		return toXmlString(toXString());
	}
	
	/**
	 * The argument becomes the id attribute, exactly as in Xml(String).
	 */
	public String toXml(String strWrap ) throws Exception
	{
			 return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" +wrapSystemID( strWrap);    
    }

    	public abstract String toXString();
    	public abstract String getBusinessName();
    	public abstract void   setBusinessName( String strName );

}
