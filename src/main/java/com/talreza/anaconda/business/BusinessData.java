/*
 * Holds a named message as an ordered list of BusinessItem fields plus a set of header attributes,
 * and renders it as XML, as an encrypted string, as a map or as JSON. Fields are found by a linear
 * scan that takes the first entry whose FIELD_NAME matches, or by FIELD_SEQ or by list position.
 * Writes either replace that entry in place or append a new one. The action-param methods route
 * reads and writes through MASTER_BUSINESSDATA, a BusinessItem wrapping another BusinessData; the
 * first write when none is set makes this object its own master. Nested BusinessData objects held
 * in a field's FIELD_BUSINESS_DATA act as named parameter groups reached by the BP and VO methods,
 * and SEQ is a counter that the auto-numbering addField overloads pre-increment.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.PairValue;
import com.talreza.anaconda.util.MapUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessData extends BusinessXmlData implements Cloneable, Serializable
{
	/**
	 * Shared by all instances; in this class only toMap writes to it.
	 */
	static Logger logger = LoggerFactory.getLogger(BusinessData.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Counter for auto-assigned field sequence numbers. The addField overloads without an explicit
	 * seq pre-increment it, so starting from 0 the first such field gets FIELD_SEQ 1 and the
	 * second gets 2. The explicit-seq overloads, addField(BusinessItem) and setFieldObject leave
	 * it alone, so seq numbers can repeat if the styles are mixed.
	 */
	public           int     SEQ             =  0;
	/**
	 * Only its own getter and setter read or write it in this class.
	 */
	private          int     MAX_ARRAY_INDEX =  0;
	private          String  parameterName	  =  null;
	private          String  resultName		  =  null; 

	
	public String getParameterName() {
		return parameterName;
	}
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}
	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public BusinessItem getBusinessItem(int i)
		{
		// Looks up by list position, not by FIELD_SEQ.
		return (BusinessItem)this.get(i);
	}

    private          String  SERVICE_NAME  	  =  null ;
    private          String  SERVICE_KOR_NAME  =  null ;
    private          String  SUB_SERVICE_NAME =  null ;
    private          String  TYPE       	  =  null ;
    private          String  DATA_DATASOURCE  =  null ;
    
    private          String  AOP_INTERCEPTER  =  null ;
    private          String  AOP_POINT_CLASS  =  null ;
    private          String  AOP_POINT_METHOD =  null ;
    private          String  DESC      =  null ;
    
    private          String  URL      	  =  null ;
    private          String  FACTORY      =  null ;
    private          String  JNPINTERFACE =  null ;
    private          String  JNDINAME     =  null ; 
    private          String  EJBCREATE_METHOD =  null ;
    private          String  EJBHOME_INTERFACE =  null ;
    private          String  POJO_CLASS   =  null ;
    private          String[] REQUEST_ARRAY   =null;
    /**
     * Null until setReturnValue stores a BusinessItem whose return-object slot carries the result.
     */
    private          Object  MASTER_RETURNDATA   =  null ;
    /**
     * Either null or a BusinessItem whose FIELD_BUSINESS_DATA is the BusinessData that the
     * action-param methods read and write; that data may be this object itself.
     */
    private          Object  MASTER_BUSINESSDATA =  null ;
	private          String  OWNER = null;
	/**
	 * Starts as the text "false" rather than null, and IP and PORT start empty, so getXml has
	 * values to hand to chkAttribute until the setters change them.
	 */
	private          String  REMOTE = "false";
	private          String  IP = "";
	private          String  PORT = "";

	
	public String getOWNER() {
		return OWNER;
	}
	public void setOWNER(String oWNER) {
		OWNER = oWNER;
		// Keeps the inherited user value equal to the owner, so one call sets both.
		this.setUSER(OWNER);
	}
	/**
	 * @param java.lang.String strKey
	 * @return java.lang.String[]
	 */
	public String[] getREQUEST_ARRAY(String strKey)
		{
		BusinessItem objItem = null ;
		boolean rtn          = false;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;

     		// Both the name and the "Array" type must match, so a scalar field with the same name
     		// is skipped. The first matching array entry is returned, or null when none matches.
     		if(objTmp.FIELD_NAME.equals(strKey) && objTmp.FIELD_TYPE.equals("Array")){
                rtn = true;
				return (String[])objTmp.FIELD_ARRAY;
     		}
			}

		return null;
	}
	public String[] getActionParamREQUEST_ARRAY(String strKey)
	{
		// Reads from the attached master data when there is one, otherwise from this object,
		// following the same routing as getActionParamValue.
		if(MASTER_BUSINESSDATA==null) return this.getREQUEST_ARRAY(strKey);
		if(((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()==null) return this.getREQUEST_ARRAY(strKey);
		return ((BusinessData)((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()).getREQUEST_ARRAY(strKey); 
	}
	/**
	 * @param java.lang.String strKey
	 * @param java.lang.String[] request_array
	 */
	public void addREQUEST_ARRAY(String strKey, String[] request_array)
		{
		BusinessItem item = new BusinessItem();                        

        item.FIELD_NAME=strKey;                                
        item.FIELD_ARRAY=request_array;
        // request_array must not be null, because its length is read here; FIELD_LENGTH records
        // the element count, and no FIELD_SEQ is taken from SEQ.
        item.FIELD_LENGTH=request_array.length;                                        
        item.FIELD_TYPE="Array";
    				
	    // Appends even if an array with this name already exists, and getREQUEST_ARRAY then keeps
	    // returning the earlier one.
	    this.add( item );               
	}
	/**
	 * @param java.lang.String strKey
	 * @param java.lang.String[] request_array
	 */
	public void addActionParamREQUEST_ARRAY(String strKey, String[] request_array)
		{
		// With no master yet, the array goes into this object and this object becomes its own
		// master, so later action-param calls keep landing here.
		if(MASTER_BUSINESSDATA==null){
			ExceptionCenter.debug(this,"this.MASTER_BUSINESSDATA is null");
			BusinessItem newItem = new BusinessItem();
			this.addREQUEST_ARRAY(strKey,request_array);
			newItem.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",this);
			MASTER_BUSINESSDATA = newItem;
		}
		else{
			BusinessItem item = (BusinessItem) MASTER_BUSINESSDATA;
			// A wrapper that exists but holds no data is reused and pointed at this object, after
			// the array is stored locally.
			if(item.getFIELD_BUSINESS_DATA()==null){
				ExceptionCenter.debug(this,"item.getFIELD_BUSINESS_DATA() is null");
				this.addREQUEST_ARRAY(strKey,request_array);
				item.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",this);
				MASTER_BUSINESSDATA = item;
			}
			else{
				ExceptionCenter.debug(this,"item.getFIELD_BUSINESS_DATA() is NOT null");
				// Otherwise the array goes into the attached master data, and this object's own
				// fields stay unchanged.
				BusinessData data = (BusinessData)item.getFIELD_BUSINESS_DATA();
				data.addREQUEST_ARRAY(strKey,request_array);
			}
		}
	}
	public String getDATA_DATASOURCE() {
		return DATA_DATASOURCE;
	}
	public void setDATA_DATASOURCE(String data_datasource) {
		DATA_DATASOURCE = data_datasource;
	}
//******************************************************************
//CONSTRUCTOR 
//******************************************************************
	/**
	 * BusinessData constructor comment.
	 */
	public BusinessData()
	{
		// KIND is inherited and is emitted as the KIND attribute by getXml.
		KIND = "DATA";
	}
	/**
	 * BusinessData constructor comment.
	 * @param strName 전문의 명칭
	 */
	public BusinessData(String strName)
	{
		this.NAME = strName;
		KIND = "DATA";
	}
	
//******************************************************************
//BUSINESS NAME 
//******************************************************************
	/**
	 * getBusinessName method comment.
	 * @return java.lang.String 전문의 명칭
	 */
	public String getBusinessName(){
		// A null or empty name falls back to "DATA", which getXml and getXmlForAJAX use as the
		// element tag, so the output element always has a tag name.
		if(this.NAME==null || this.NAME.equals(""))
			return "DATA";
		else
			return this.NAME;
	}

	public void setBusinessName(String strName)
		{
		this.NAME = strName;
	}

	public void addField(BusinessItem objItem)
		{
		// Adds the item as given; no SEQ is assigned and entries with a duplicate name are kept.
		this.add(objItem);
	}

	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strType 
	 * @param java.lang.String strValue 
	 */
	public void addField(String strName, String strType, String strValue)
		{
	 	// Pre-increment: with SEQ at 4, this field gets FIELD_SEQ 5 and SEQ is left at 5.
	 	this.add( new BusinessItem( strName, strType, strValue, ++SEQ) );
	}
	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strValue
	 */
	public void addField(String strName, String strValue)
		{
		this.add( new BusinessItem( strName, "STRING", strValue, ++SEQ) );
	}

	/**
	 * @param java.lang.String strValue 
	 */
	public void addField(String strValue)
		{
		// Every field added this way gets the name "FIELD", so name lookups only reach the first
		// of them; use getData or a list position to reach the rest.
		this.add( new BusinessItem("FIELD", "STRING", strValue, ++SEQ) );
	}

	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strType 
	 * @param java.lang.String strValue 
	 * @param int intSeq 
	 */
	public void addField(String strName, String strType, String strValue, int intSeq)
		{
	   	// The caller's seq is used as is, and SEQ is left unchanged.
	   	this.add( new BusinessItem( strName, strType, strValue, intSeq ) );
	}

	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strType 
	 * @param java.lang.String strValue 
	 * @param java.lang.String strCData 
	 */
	public void addField(String strName, String strType, String strValue, String strCData)
		{
	    this.add( new BusinessItem( strName, strType, strValue, strCData, ++SEQ ) );

	}
	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strType 
	 * @param java.lang.String strValue 
	 * @param java.lang.String strCData 
	 * @param int intSeq 
	 */
	public void addField(String strName, String strType, String strValue, String strCData, int intSeq)
		{
	    this.add( new BusinessItem( strName, strType, strValue, strCData, intSeq ) );

	}
	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strValue 
	 */
	public BusinessItem createBusinessItem(String strName, String strValue){
    	// Returns the item found before any add. When the field did not exist, it is created with
    	// type STRING and the call returns null; a second call returns the new item.
    	BusinessItem businessItem = this.getField(strName);
    	if(businessItem==null){        	
      	   this.addField(strName, strValue);
    	}	
    	return businessItem;
    }

	/**
	 * @param java.lang.String strName 
	 */
	public void removeBusinessItem(String strName){
    	Iterator iterator = this.iterator();
    	BusinessItem businessItem = null;
    	// Removing by index after the loop has ended keeps the iterator from advancing over a
    	// changed list; only the first entry with the name is removed.
    	int DelNum = -1;
    	int i              = 0;    	
      	while(iterator.hasNext())
      	{
            	businessItem = (BusinessItem)iterator.next();
            	if(businessItem.FIELD_NAME.equals(strName))
            	{
            		DelNum = i;
                	break;
            	}
            	i++;
      	}
      	if(DelNum != -1)
      		this.remove(DelNum);
    }

	/**
	 * @return boolean 
	 */
	public boolean checkBusinessField()
		{
	    BusinessItem objItem = null ;
		boolean rtn          = false;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     			objTmp = (BusinessItem)oIter.next() ;
			// Returns false on the first entry whose getValue is null; an empty list yields true.
			if(objTmp.getValue()==null) return rtn;	
			}
			rtn= true;
		return rtn;
	}

	/**
	 * @param int intSeq
	 * @return BusinessItem
	 */

	public BusinessItem getData(int intSeq)
		{
	    BusinessItem objItem = null ;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			// Matches FIELD_SEQ, not list position, and returns the first match or null, including
			// on an empty list.
			if(objTmp.FIELD_SEQ ==intSeq)
    			{
				objItem = objTmp;
            	break;
	    		}
			else
				objItem = null;
			}
		return objItem; 
	}

	/**
	 * @param java.lang.String strName 
	 * @return BusinessItem
	 */

	public BusinessItem getField(String strName)
		{
	    BusinessItem objItem = null ;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			// The match uses equals on the stored FIELD_NAME, so it is case-sensitive and each
			// scanned entry needs a non-null FIELD_NAME.
			if(objTmp.FIELD_NAME.equals(strName))
    			{
				objItem = objTmp;
            	break;
	    		}
			else
				objItem = null;
			}
		return objItem; 
	}

	public BusinessItem getBPParam(String strBPName, String strName)
	{
		
		// Two-level lookup: strBPName picks a field in this object, and strName is looked up in
		// the BusinessData nested in that field. A missing field or missing nested data is logged
		// through ExceptionCenter.debug and yields null.
		if(this.getField(strBPName)==null) {
			ExceptionCenter.debug(this,"BPParm does not Exist==>" + strBPName + "/" + strName);
			return null;
		}
		if(this.getField(strBPName).getFIELD_BUSINESS_DATA()==null) {
			ExceptionCenter.debug(this,"BPParm.getField_Business_Data does not Exist==>" + strBPName + "/" + strName );
			return null;
		}
		return ((BusinessData)this.getField(strBPName).getFIELD_BUSINESS_DATA()).getField(strName);
	}


	/**
	 * @param java.lang.String strName 
	 * @return Object
	 */

	public Object getFieldObject(String strName)
		{
	    BusinessItem objItem = null ;
	    Object       object = null;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
				objItem = objTmp;
            	// Returns the first matching entry's FIELD_OBJECT, which may be null for entries
            	// that carry only a string value.
            	object = objItem.getFIELD_OBJECT();
            	break;
	    		}
			else
				objItem = null;
			}
		return object; 
	}
	/**
	 * @param java.lang.String strName , BusinessItem bItem
	 */
	public void setBusinessItem(String strName, BusinessItem bItem)
		{
        boolean isFind=false; 

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		int i=0;
        
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    				// Replaces the first same-name entry at its own position, so the order is
    				// kept; the new item's name and seq are not checked against strName.
    				this.set(i,bItem); 
                	isFind =true;
            		break;
	    		}
            i++;            		
        }
		// When no entry has the name, the item is appended without a SEQ being assigned.
		if(!isFind) this.addField(bItem);
	}

	/**
	 * @param Object item
	 */
	public void setReferenceBusinessData(Object item)
		{
	    BusinessItem objTmp=null;
        
    		objTmp =new BusinessItem();
    		// item must be a BusinessData, because the action-param methods cast it back. After
    		// this call those methods read and write item instead of this object.
    		objTmp.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",item);
    		this.MASTER_BUSINESSDATA = objTmp;
	}
	public BusinessData getReferenceBusinessData()
	{
		if (this.MASTER_BUSINESSDATA==null) return null;
		if (((BusinessItem) this.MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()==null) return null;
    		// Unlike the action-param getters, this has no fallback to this object, so the result
    		// is null when nothing is attached.
    		return (BusinessData)((BusinessItem) this.MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA();
	}
	
	public String getActionParamValue(String strName)
	{
		// Reads go to the attached master data if there is one, otherwise to this object; a
		// missing field yields null either way.
		if(MASTER_BUSINESSDATA==null) return this.getFieldValue(strName);
		if(((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()==null) return this.getFieldValue(strName);
		return ((BusinessData)((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()).getFieldValue(strName); 
	}

	public Object getActionParamObject(String strName)
	{
		if(MASTER_BUSINESSDATA==null) return this.getFieldObject(strName);
		if(((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()==null) return this.getFieldObject(strName);
		return ((BusinessData)((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA()).getFieldObject(strName); 
	}

	public Object getAllBusinessData(){
		
		// Returns the wrapped data or null, and a wrapper with no data also yields null.
		if(MASTER_BUSINESSDATA==null) return null;
		return ((BusinessItem) MASTER_BUSINESSDATA).getFIELD_BUSINESS_DATA(); 
	}

	public void setActionParamValue(String strName, String strValue)
	{
		// On the first write with no master, the value goes into this object and a wrapper
		// pointing at this object becomes the master, so later action-param reads find it here.
		if(MASTER_BUSINESSDATA==null){
			ExceptionCenter.debug(this,"this.MASTER_BUSINESSDATA is null");
			BusinessItem newItem = new BusinessItem();
			this.setFieldValue(strName,strValue);
			newItem.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",this);
			MASTER_BUSINESSDATA = newItem;
		}
		else{
			BusinessItem item = (BusinessItem) MASTER_BUSINESSDATA;
			// An existing but empty wrapper is reused and pointed at this object.
			if(item.getFIELD_BUSINESS_DATA()==null){
				ExceptionCenter.debug(this,"item.getFIELD_BUSINESS_DATA() is null");
				this.setFieldValue(strName,strValue);
				item.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",this);
				MASTER_BUSINESSDATA = item;
			}
			else{
				ExceptionCenter.debug(this,"item.getFIELD_BUSINESS_DATA() is NOT null");
				// Once setReferenceBusinessData has attached separate data, writes go there and
				// this object's own fields stay unchanged.
				BusinessData data = (BusinessData)item.getFIELD_BUSINESS_DATA();
				data.setFieldValue(strName,strValue);
			}
		}
	}

	public void setActionParamObject(String strName, Object objValue)
	{
		// Same three-way routing as setActionParamValue, but the value is stored as an object
		// through setFieldObject.
		if(MASTER_BUSINESSDATA==null){
			ExceptionCenter.debug(this,"this.MASTER_BUSINESSDATA is null");
			BusinessItem newItem = new BusinessItem();
			this.setFieldObject(strName,objValue);
			newItem.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",this);
			MASTER_BUSINESSDATA = newItem;
		}
		else{
			BusinessItem item = (BusinessItem) MASTER_BUSINESSDATA;
			if(item.getFIELD_BUSINESS_DATA()==null){
				ExceptionCenter.debug(this,"item.getFIELD_BUSINESS_DATA() is null");
				this.setFieldObject(strName,objValue);
				item.setFIELD_BUSINESS_DATA("MASTER_BUSINESSDATA",this);
				MASTER_BUSINESSDATA = item;
			}
			else{
				ExceptionCenter.debug(this,"item.getFIELD_BUSINESS_DATA() is NOT null");
				BusinessData data = (BusinessData)item.getFIELD_BUSINESS_DATA();
				data.setFieldObject(strName,objValue);
			}
		}
	}

	public String getVOFieldValue(String strParamName, String strName)
	{
		// Alias of getBPParamValue, as the other VO methods are aliases of their BP counterparts.
		return this.getBPParamValue(strParamName, strName);
	}

	public Object getVOFieldObject(String strParamName, String strName)
	{
		return this.getBPParamObject(strParamName, strName);
	}

	public String getBPParamValue(String strParamName, String strName)
	{
		// Returns null when the group field or its nested data is missing; the field is looked up
		// again for each step.
		if(this.getField(strParamName)==null) 	return null;
		if(this.getField(strParamName).getFIELD_BUSINESS_DATA()==null) return null;
		return ((BusinessData)this.getField(strParamName).getFIELD_BUSINESS_DATA()).getFieldValue(strName);
	}

	public void setVOFieldValue(String strParamName, String strName, String strValue)
	{
		this.setBPParamValue(strParamName, strName, strValue);
	}

	public void setVOFieldObject(String strParamName, String strName, Object object)
	{
		this.setBPParamObject(strParamName, strName, object);
	}

	public void setBPParamValue(String strParamName, String strName, String strValue)
	{
		// Does nothing if the group does not exist yet; createBPParam adds it.
		if(this.getField(strParamName)==null) 	return;
		if(this.getField(strParamName).getFIELD_BUSINESS_DATA()==null) return;
		((BusinessData)this.getField(strParamName).getFIELD_BUSINESS_DATA()).setFieldValue(strName,strValue);
	}

	public Object getBPParamObject(String strParamName, String strName)
	{
		if(this.getField(strParamName)==null) 	return null;
		if(this.getField(strParamName).getFIELD_BUSINESS_DATA()==null) return null;
		return ((BusinessData)this.getField(strParamName).getFIELD_BUSINESS_DATA()).getFieldObject(strName);
	}

	public void setBPParamObject(String strParamName, String strName, Object object)
	{
		if(this.getField(strParamName)==null) 	return;
		if(this.getField(strParamName).getFIELD_BUSINESS_DATA()==null) return;
		((BusinessData)this.getField(strParamName).getFIELD_BUSINESS_DATA()).setFieldObject(strName,object);
	}

	public void createBPParam(String strParamName)
	{
		// Adds the group only when no field has this name, so repeated calls keep the first group
		// and its values.
		if(this.getField(strParamName)==null)
		{ 
			BusinessItem item = new BusinessItem();
			item.setFIELD_BUSINESS_DATA(strParamName,new com.talreza.anaconda.business.BusinessData());
			this.addField(item);
		}
	}
	
	/**
	 * @param Object item
	 */
	public void setReturnValue(Object item)
		{
	    BusinessItem objTmp=null;
        
    		objTmp =new BusinessItem();
    		// Each call replaces the wrapper, so only the last value is kept.
    		objTmp.setFIELD_RETURN_OBJECT("MASTER_RETURNVALUE",item);
    		this.MASTER_RETURNDATA = objTmp;
	}
	public Object getReturnValue()
		{
    		 // setReturnValue must have been called first; otherwise MASTER_RETURNDATA is null and
    		 // this dereference throws NullPointerException.
    		 return ((BusinessItem) this.MASTER_RETURNDATA).getFIELD_RETURN_OBJECT();
	}

	/**
	 * @param int Seq , BusinessItem bItem
	 */
	public void setBusinessItem(int Seq, BusinessItem bItem)
		{
        boolean isFind=false; 

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		int i=0;
        
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			// Matches FIELD_SEQ rather than position, and the replacing item keeps whatever seq it
			// carries.
			if(objTmp.FIELD_SEQ==Seq)
    			{
    				this.set(i,bItem); 
                	isFind =true;
            		break;
	    		}
            i++;            		
        }
		if(!isFind) this.addField(bItem);
	}

	public void setFieldValue(String strName, String strValue)
		{
	    String strFieldValue = null;
        boolean isFind=false; 

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		int i=0;
        
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    				// The replacement is built from the old name, type and seq plus the new value,
    				// and nothing else from the old entry is passed to it. For example, "AGE" at
    				// seq 3 with type INT, set to "30", stays at seq 3 with type INT.
    				this.set(i, new BusinessItem( objTmp.FIELD_NAME, objTmp.FIELD_TYPE, strValue, objTmp.FIELD_SEQ) ) ; 
                	isFind =true;
            		break;
	    		}
            i++;            		
        }
		if(!isFind)
		{
			// An unknown name is appended as a STRING field with the next SEQ.
			this.addField(strName, strValue);
		}
	}
	/**
	 * @param java.lang.String strName 
	 * @param Object objValue 
	 */
	public void setFieldObject(String strName, Object objValue)
		{
	    String strFieldValue = null;
        boolean isFind=false; 

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		int i=0;
        
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
				// The replacement is typed "Object" and does not take the old entry's seq.
				BusinessItem item = new BusinessItem();
			    item.FIELD_NAME=strName ;                                
			    item.FIELD_TYPE="Object";
			    item.setFIELD_OBJECT(objValue);                
				
    			this.set(i, item ) ; 
                	isFind =true;
            		break;
	    		}
            i++;            		
        }
		if(!isFind)
		{
		// The appended entry gets only a name and an object; no FIELD_TYPE or SEQ is set here.
		BusinessItem item = new BusinessItem();
	    item.FIELD_NAME=strName ;                                
	    item.setFIELD_OBJECT(objValue);
	    this.add( item );               
		}
	}

	/**
	 * @param java.lang.String strName 
	 * @param java.lang.String strType 
	 * @param java.lang.String strValue 
	 */
	public void setFieldValue(String strName, String strType, String strValue)
		{
	    String strFieldValue = null;
        boolean isFind=false; 

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		int i=0;
        
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    			// Same in-place replacement as the two-argument form, but the type is overwritten
    			// too; an unknown name is appended with the next SEQ.
    			this.set(i, new BusinessItem( objTmp.FIELD_NAME, strType, strValue, objTmp.FIELD_SEQ) ) ; 
                	isFind =true;
            		break;
    				
	    		}
            i++;            		
        }
		if(!isFind){
			this.addField(strName, strType, strValue);
		}
	}

	/**
	 * @param java.lang.String strName 
	 * @return java.lang.String
	 */

	public String getFieldValue(String strName)
		{
	    String strFieldValue = null;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    			// Uses the first match only and returns null when no entry has the name.
    			strFieldValue = objTmp.getValue() ;
            	break;
	    		}
			}
		return strFieldValue; 
	}

	/**
	 * @param java.lang.String strName 
	 * @return java.lang.String
	 */

	public String getFieldCData(String strName)
		{
	    String strFieldValue = null;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    			// Returns the CData part through getCValue rather than the plain value.
    			strFieldValue = objTmp.getCValue();
            	break;
	    		}
			}
		return strFieldValue; 
	}
	/**
	 * @param java.lang.String strName
	 * @return boolean
	 */

	public boolean existFieldName(String strName)
		{
	    boolean isExist = false;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    			isExist = true;
            	break;
	    		}
			}
		return isExist; 
	}
	/**
	 * Adds a field from a name/value pair whose name starts with STRING, INT or DOUBLE.
	 * @param java.lang.String strDefault
	 */
	 
	public void addDefaultField(String strDefault)
		{

		// Parsing the pair is left to PairValue; only its NAME and VALUE are used.
		PairValue pv = new PairValue(strDefault);

		String strName  = "";
		String strValue = "";
		String strType ="";

		strName  = pv.NAME;
		// Prefix checks are case-sensitive and run in this order, so a name such as "INTERVAL" is
		// typed INT. SEQ advances only for accepted names: with SEQ at 2, "STRINGX" becomes seq 3,
		// while "LONGX" is dropped and SEQ stays at 2.
		if(strName.startsWith("STRING"))
		{
			SEQ++;
			strType  = "STRING";
		}
		else if(strName.startsWith("INT"))
		{
			SEQ++;
			strType  = "INT";
		}
		else if(strName.startsWith("DOUBLE"))
		{
			SEQ++;
			strType  = "DOUBLE";
		}
		else
		{
			strType  = "";
		}

		if(!strType.equals("")){
			addField(strName,strType, pv.VALUE, SEQ);
		}
	}
	/**
	 * @param java.lang.String strName
	 * @return java.lang.String
	 */

	public String getFieldType(String strName)
		{
	    String strFieldType = null;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;

		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			if(objTmp.FIELD_NAME.equals(strName))
    			{
    			// The stored type is passed through BusinessHelper.getFieldType, whereas
    			// getFieldType(int) returns the raw FIELD_TYPE.
    			strFieldType = BusinessHelper.getFieldType( objTmp.FIELD_TYPE );
            	break;
	    		}
			}
		return strFieldType; 
	}
	/**
	 * @param int iSeq
	 * @return java.lang.String
	 */

	public String getFieldType(int iSeq)
		{
	    // iSeq is a list position, not a FIELD_SEQ, here and in the next two methods.
	    BusinessItem item = (BusinessItem)this.get(iSeq);
		return item.FIELD_TYPE; 
	}
	/**
	 * @param int iSeq
	 * @return java.lang.String
	 */

	public String getFieldValue(int iSeq)
		{
    	BusinessItem item = (BusinessItem)this.get(iSeq);
		return item.getValue(); 
	}
	/**
	 * @param int iSeq
	 * @return java.lang.String
	 */

	public String getFieldName(int iSeq)
		{
    	BusinessItem item = (BusinessItem)this.get(iSeq);
		return item.FIELD_NAME; 
	}
	/**
	 * @param int fromSeq
	 * @param int toSeq
	 */

	public void changeSEQ(int fromSeq, int toSeq)
		{
	    String strFieldValue = null;

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		int i=0;
        
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			// Example: entries at positions 0 (seq 3) and 2 (seq 7). changeSEQ(3, 7) puts the
			// seq-7 item at position 0 and the seq-3 item at position 2; the items keep their own
			// FIELD_SEQ values and only their order changes.
			if(objTmp.FIELD_SEQ==fromSeq)
			    {
    		    BusinessItem BItem=this.getData(toSeq);  
    		    // FIELD_SEQ picks both entries; set() takes list positions, so the swap uses the
    		    // positions where the two entries were found. Nothing changes when toSeq is absent.
    		    if(BItem==null) break;
    		    int j=0;
    		    while(this.get(j)!=BItem) j++;
    		    this.set(j,objTmp);
    			this.set(i,BItem); 
    			break;
	    		}
	    i++; 		
			}

	}

	/**
	 * @param BusinessData bizData
	 * @return BusinessData
	 */
	public BusinessData merge(BusinessData bizData){
		// A null argument leaves this object unchanged; the method returns this for chaining.
		if(bizData==null) return this;
		for(int i=0;i <  bizData.size(); i++){		
	     // The other object's items are appended by reference, so both objects then share them.
	     // Duplicate names and seqs are kept, and SEQ is not updated.
	     this.addField((BusinessItem)bizData.get(i));
		}
		return this;
	}

	/**
	 * @return int
	 */
	public int getFieldCount(){
		return this.size();
	}
//******************************************************************
// XML STRING 
//******************************************************************
	/**
	 * @return java.lang.String
	 */
	public String toXString()
		{
        StringBuffer   sBuf = new StringBuffer();
		Iterator       oIter     = this.iterator();
		BusinessItem   objTmp=null;
		// Each item's XML goes on its own line, and the whole is wrapped by getXml with the header
		// attributes.
		sBuf.append("\n");
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
			sBuf.append(objTmp.toXString()+"\n");
			}
        return getXml(sBuf.toString());
	}

	public String toAJAXRequestString()
		{
        StringBuffer   sBuf = new StringBuffer();
		Iterator       oIter     = this.iterator();
		BusinessItem   objTmp=null;
		while (oIter.hasNext())
			{
     		objTmp = (BusinessItem)oIter.next() ;
     		// Only items whose names pass BusinessHelper.checkXSS are included, and the wrapper
     		// from getXmlForAJAX carries no attributes.
     		if(BusinessHelper.checkXSS(objTmp.FIELD_NAME))
     		{
     			sBuf.append(objTmp.toXString()+"\n");
     		}
			}
        return this.getXmlForAJAX(sBuf.toString());
	}

	public void die()
	{
		// Clears only the fields; the header attributes, SEQ and the master references are kept.
		this.clear();
	}

// GETTER / SETTER
	public int getSEQ()
	{
		return SEQ;
	}
	/**
	 * Returns the sQL.
	 * @return String
	 */
	public String getSQL()
	{
		// SERVICE_NAME is stored as set. getSQL and getSubSQL return it through
		// BusinessHelper.revert, while getSERVICE_NAME and getScript return it unchanged.
		return BusinessHelper.revert(SERVICE_NAME);
	}

	public String getSubSQL()
	{
		return BusinessHelper.revert(SUB_SERVICE_NAME);
	}

	public void setSEQ(int i)
	{
		SEQ = i;
	}

	public void addSEQ()
	{
		SEQ++;
	}

	/**
	 * Sets the sQL.
	 * @param string The sQL to set
	 */
	public void setSQL(String string)
	{
		// setSQL, setSERVICE, setSERVICE_NAME and setScript all write the same field.
		SERVICE_NAME = string;
	}

	public void setSubSQL(String string)
	{
		SUB_SERVICE_NAME = string;
	}

	/**
	 * Returns the tYPE.
	 * @return String
	 */
	public String getTYPE()
	{
		return TYPE;
	}

	/**
	 * Sets the tYPE.
	 * @param string The tYPE to set
	 */
	public void setTYPE(String string)
	{
		TYPE = string;
	}

	/**
	 * Returns the sERVICE.
	 * @return String
	 */
	public String getSERVICE()
	{
		return SERVICE_NAME;
	}

	/**
	 * Sets the sERVICE.
	 * @param string The sERVICE to set
	 */
	public void setSERVICE(String string)
	{
		SERVICE_NAME = string;
	}

	/**
	 * Returns the SERVICE_NAME.
	 * @return String
	 */
	public String getSERVICE_NAME()
	{
		return SERVICE_NAME;
	}

	/**
	 * Returns the SERVICE_NAME.
	 * @return String
	 */
	public String getScript()
	{
		return SERVICE_NAME;
	}

	/**
	 * Sets the SERVICE_NAME.
	 * @param service_name The SERVICE_NAME to set
	 */
	public void setSERVICE_NAME(String service_name)
	{
		SERVICE_NAME = service_name;
	}

	/**
	 * Sets script
	 * @param script The SERVICE_NAME to set
	 */
	public void setScript(String script)
	{
		SERVICE_NAME = script;
	}
	
	


	/**
	 * Returns the AOP_INTERCEPTER.
	 * @return String
	 */
	public String getAOP_INTERCEPTER()
	{
		return AOP_INTERCEPTER;
	}

	/**
	 * Sets the AOP_INTERCEPTER
	 * @param aop_intercepter
	 */
	public void setAOP_INTERCEPTER(String aop_intercepter)
	{
		AOP_INTERCEPTER = aop_intercepter;
	}

	/**
	 * Returns the AOP_POINT_CLASS.
	 * @return String
	 */
	public String getAOP_POINT_CLASS()
	{
		// Stored in converted form by the setter and reverted on the way out; getXml emits the
		// stored, converted form directly.
		return BusinessHelper.revert(AOP_POINT_CLASS);
	}

	/**
	 * Sets the AOP_POINT_CLASS
	 * @param aop_point_class
	 */
	public void setAOP_POINT_CLASS(String aop_point_class)
	{
		AOP_POINT_CLASS = BusinessHelper.convert(aop_point_class);
	}

	/**
	 * Returns the AOP_POINT_METHOD.
	 * @return String
	 */
	public String getAOP_POINT_METHOD()
	{
		return BusinessHelper.revert(AOP_POINT_METHOD);
	}

	/**
	 * Sets the AOP_POINT_METHOD
	 * @param aop_point_method
	 */
	public void setAOP_POINT_METHOD(String aop_point_method)
	{
		AOP_POINT_METHOD = BusinessHelper.convert(aop_point_method);
	}

	
	
	
	
	/**
	 * @return the uRL
	 */
	public String getURL()
	{
		return URL;
	}

	/**
	 * @param strURL the uRL to set
	 */
	public void setURL(String strURL)
	{
		URL = strURL;
	}

	/**
	 * @return the fACTORY
	 */
	public String getFACTORY()
	{
		return FACTORY;
	}

	/**
	 * @param strFactory the fACTORY to set
	 */
	public void setFACTORY(String strFactory)
	{
		FACTORY = strFactory;
	}

	/**
	 * @return the jNPINTERFACE
	 */
	public String getJNPINTERFACE()
	{
		return JNPINTERFACE;
	}

	/**
	 * @param strJnpInterface the jNPINTERFACE to set
	 */
	public void setJNPINTERFACE(String strJnpInterface)
	{
		JNPINTERFACE = strJnpInterface;
	}

	/**
	 * @return the eJB CreateMethod
	 */
	public String getEJBCreateMethod()
	{
		return EJBCREATE_METHOD;
	}

	/**
	 * @param strEjbcreateMethod the EJBCreateMethod to set
	 */
	public void setEJBCreateMethod(String strEjbcreateMethod)
	{
		EJBCREATE_METHOD = strEjbcreateMethod;
	}

	/**
	 * @return the jNDINAME
	 */
	public String getJNDINAME()
	{
		return JNDINAME;
	}

	/**
	 * @param strJNDI the jNDINAME to set
	 */
	public void setJNDINAME(String strJNDI)
	{
		JNDINAME = strJNDI;
	}

	public String getPOJO_CLASS()
	{
		return POJO_CLASS;
	}

	/**
	 * Sets the POJO_CLASS.
	 * @param pojo_class The POJO_CLASS to set
	 */
	public void setPOJO_CLASS(String pojo_class)
	{
		POJO_CLASS = pojo_class;
	}
	/**
	 * @return the eJBHOME_INTERFACE
	 */
	public String getEJBHOME_INTERFACE()
	{
		return EJBHOME_INTERFACE;
	}

	/**
	 * @param ejbhome_interface the eJBHOME_INTERFACE to set
	 */
	public void setEJBHOME_INTERFACE(String ejbhome_interface)
	{
		EJBHOME_INTERFACE = ejbhome_interface;
	}

	/**
	 * Returns the dESC.
	 * @return String
	 */
	public String getDESC()
	{
		// DESC follows the same convert-on-set, revert-on-get rule as the AOP point fields.
		return BusinessHelper.revert(DESC);
	}

	/**
	 * Sets the dESC.
	 * @param desc The dESC to set
	 */
	public void setDESC(String desc)
	{
		DESC = BusinessHelper.convert(desc);
	}

		/**
	 * Returns the SERVICE_KOR_NAME.
	 * @return String
	 */
	public String getSERVICE_KOR_NAME()
	{
		return SERVICE_KOR_NAME;
	}

	/**
	 * Sets the SERVICE_KOR_NAME.
	 * @param service_kor_name The SERVICE_KOR_NAME to set
	 */
	public void setSERVICE_KOR_NAME(String service_kor_name)
	{
		SERVICE_KOR_NAME = service_kor_name;
	}
	/**
	 * Returns the MAX_ARRAY_INDEX
	 */
	public int getMAX_ARRAY_INDEX()
	{
		return this.MAX_ARRAY_INDEX;
	}
	/**
	 * Sets the MAX_ARRAY_INDEX
	 */
	public void setMAX_ARRAY_INDEX(int max_array_index)
	{
		this.MAX_ARRAY_INDEX = max_array_index;
	}
	/**
	 * @param strName 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getEncFieldValue(String strName) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		// Encrypts the plain field value using the helper's one-argument form, and the
		// action-param variant below does the same with the routed value.
		return helper.getEncData(this.getFieldValue(strName));
	}
	/**
	 * @param strName 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getEncActionParamValue(String strName) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		return helper.getEncData(this.getActionParamValue(strName));
	}
	/**
	 * @param strName 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getDecFieldValue(String strName) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		return helper.getDecData(this.getFieldValue(strName));
	}
	/**
	 * @param strName 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getDecActionParamValue(String strName) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		return helper.getDecData(this.getActionParamValue(strName));
	}
	/**
	 * @param strName 
	 * @param SecurityLevel 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getEncFieldValue(String strName, int SecurityLevel) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		// The extra argument is the object stored in this object's own field named
		// InitClass.PW_ENC_SSK. It is read locally even when the value itself comes from the
		// master data.
		return helper.getEncData(this.getFieldValue(strName), SecurityLevel, getFieldObject(InitClass.PW_ENC_SSK));
	}
	/**
	 * @param strName 
	 * @param SecurityLevel 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getEncActionParamValue(String strName, int SecurityLevel) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		return helper.getEncData(this.getActionParamValue(strName), SecurityLevel, getFieldObject(InitClass.PW_ENC_SSK));
	}
	/**
	 * @param strName 
	 * @param SecurityLevel 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getDecFieldValue(String strName, int SecurityLevel) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		// The decrypting variants with a level first pass the stored value through
		// BusinessHelper.revert; the encrypting variants apply no conversion.
		return helper.getDecData(BusinessHelper.revert(this.getFieldValue(strName)), SecurityLevel, getFieldObject(InitClass.PW_ENC_SSK));
	}
	/**
	 * @param strName 
	 * @param SecurityLevel 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getDecActionParamValue(String strName, int SecurityLevel) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();
		return helper.getDecData(BusinessHelper.revert(this.getActionParamValue(strName)), SecurityLevel, getFieldObject(InitClass.PW_ENC_SSK));
	}
	
    //  전문전체를 정보를 암호화한다.
	/**
	 * @param includeSession 
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String getQ(boolean includeSession) throws Exception
	{
		String strQ = "";
		StringBuffer sBuf = new StringBuffer();

		Iterator   oIter     = this.iterator();
		BusinessItem    objTmp=null;
		
		while (oIter.hasNext())
		{
     		objTmp = (BusinessItem)oIter.next() ;
     		// Fields whose names start with "session." are left out of the encrypted payload.
     		if(!objTmp.FIELD_NAME.startsWith("session.")){
				sBuf.append(objTmp.toXString());
     		}	
		}


		
		// The field XML is wrapped by getXml and then by a fixed XML declaration and root element
		// before the whole string is encrypted.
		strQ = "<?xml version=\"1.0\" encoding=\"euc-kr\" ?><xml id=\"SYSTEMID\">" + getXml(sBuf.toString()) + "</xml>";

		BusinessHelper helper = new BusinessHelper();
		strQ = helper.getEncData(strQ);
    
    return strQ; 
	}
	/**
	 * @param Q 
	 * @return boolean
	 * @throws Exception
	 */
	public boolean setQ(String Q) throws Exception
	{
		BusinessHelper helper = new BusinessHelper();

		BusinessData bd = null; 

		String strQ = "";
		boolean bRtn = false;

		// Decrypts the string and parses it back into a BusinessData; failures from the helper
		// propagate as exceptions.
		strQ = helper.getDecData(Q);
		bd = helper.getBusinessXmlAuthData(strQ);
		
	  Iterator   oIter     = bd.iterator();
	  BusinessItem    objTmp=null;
		
		while (oIter.hasNext())
		{
     		objTmp = (BusinessItem)oIter.next() ;
     		// Each parsed field is written through setActionParamValue, so values land in the
     		// master data if one is attached, otherwise in this object, replacing fields of the
     		// same name. The result is true whenever no exception is thrown.
     		setActionParamValue(objTmp.FIELD_NAME,objTmp.getValue());
		}

		bRtn  = true;
		return bRtn;
	}

	/**
	 * @return boolean
	 */
	public boolean hasOwner(String name)
	{
		// Returns false only when BusinessHelper.checkBusinessNull accepts the owner and the owner
		// differs from name; otherwise it returns true.
		if (BusinessHelper.checkBusinessNull(getOWNER()) && !getOWNER().equals(name)) 
			return false;
		return true;			
	}
  private String chkAttribute(String attr, String value) {
      // Emits attr="value" followed by a space only when BusinessHelper.checkNull accepts the
      // value; the value is inserted as given.
      if (BusinessHelper.checkNull(value))
          return attr + "=\"" + value + "\" ";
      else
          return "";
  }
  
// 전문의 XML형태를 만듬.
	/**
	 * @param data 
	 * @return java.lang.String
	 */
	public String getXml(String data)
	{
      // SERVICE_NAME and SUB_SERVICE_NAME are converted here, while the AOP point fields and DESC
      // are emitted as stored because their setters already converted them. Attributes appear in
      // this fixed order.
      return "<" + this.getBusinessName() + " " 
                 + chkAttribute("TYPE",                  this.TYPE)
                 + chkAttribute("SERVICE_NAME",          BusinessHelper.convert(this.SERVICE_NAME))
                 + chkAttribute("DATA_SUB_SERVICE",      BusinessHelper.convert(this.SUB_SERVICE_NAME))
                 + chkAttribute("KIND",                  this.KIND)
                 + chkAttribute("DATASOURCE",            this.DATA_DATASOURCE)
                 + chkAttribute("aop_intercepter",       this.AOP_INTERCEPTER)
                 + chkAttribute("aop_point_class",       this.AOP_POINT_CLASS)
                 + chkAttribute("aop_point_method",      this.AOP_POINT_METHOD)
                 + chkAttribute("FACTORY",               this.FACTORY)
                 + chkAttribute("JNPINTERFACE",          this.JNPINTERFACE)
                 + chkAttribute("EJBCREATE_METHOD",      this.EJBCREATE_METHOD)
                 + chkAttribute("EJBHOME_INTERFACE",     this.EJBHOME_INTERFACE)
                 + chkAttribute("URL",                   this.URL)
                 + chkAttribute("JNDINAME",              this.JNDINAME)
                 + chkAttribute("POJO_CLASS",            this.POJO_CLASS)
                 + chkAttribute("DESC",                  this.DESC)
                 + chkAttribute("SERVICE_KOR_NAME",      this.SERVICE_KOR_NAME)
                 + chkAttribute("OWNER",                 this.OWNER)
                 + chkAttribute("REMOTE",                 this.REMOTE)
                 + chkAttribute("IP",                 this.IP)
                 + chkAttribute("PORT",                 this.PORT)
                + ">"
             + data
             + "</" + this.getBusinessName() + ">";
	}
	

	/**
	 * @param data 
	 * @return java.lang.String
	 */
	public String getXmlForAJAX(String data)
	{
      // Only the tag wraps the data, with no header attributes.
      return "<" + this.getBusinessName() + ">"             
             + data
             + "</" + this.getBusinessName() + ">";
	}

	/**
	 * @return the iPFromURL
	 */
	public String getIPFromURL()
	{
		if (BusinessHelper.isNull(this.URL))  return null;
		// URL is read as "host,port" split on commas, and the part before the first comma is
		// returned as the IP.
		String[] tmp = URL.split(",");
		return tmp[0];
	}

	/**
	 * @return the pORTFromURL
	 */
	public String getPORTFromURL()
	{
		if (BusinessHelper.isNull(this.URL))  return null;
		String[] tmp = URL.split(",");
		// URL must contain a comma; without one, index 1 does not exist and this throws
		// ArrayIndexOutOfBoundsException.
		return tmp[1];
	}
	public String getREMOTE() {
		return REMOTE;
	}

	public void setREMOTE(String rEMOTE) {
		REMOTE = rEMOTE;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public String getPORT() {
		return PORT;
	}

	public void setPORT(String pORT) {
		PORT = pORT;
	}

	public Map<String,Object> toMap()
	{
		// A HashMap, so field order is lost and a later entry with the same name overwrites an
		// earlier one; values come from getValue, not from the stored objects.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator it = this.iterator();
		while(it.hasNext())
		{
			BusinessItem item = (BusinessItem)it.next();
			logger.debug("toMap FieldName : {} ", item.FIELD_NAME);
			map.put(item.FIELD_NAME, item.getValue());
		}
		return map;
	}
	
	public String toJsonString()
	{
		String result = "";
		// The JSON text is built by MapUtil.map2JSON from toMap, with the same loss of order and
		// duplicate names.
		result = MapUtil.map2JSON(this.toMap());
		return result;
	}

}
