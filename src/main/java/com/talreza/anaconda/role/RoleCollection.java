/*
 * Groups Role objects under a collection name and renders them as XML, using list storage
 * inherited from BusinessXmlData. Roles are added and read by position or looked up by name.
 * getBusinessName and setBusinessName read and write the same collection-name field. toString
 * nests each role's own XML inside an element named after the collection, and toXml puts an XML
 * declaration in front of the inherited wrapSystemID output.
 */
package com.talreza.anaconda.role;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

public class RoleCollection extends BusinessXmlData{
	
    private String ROLE_COLLECTION_NAME = "";
    private String ROLE_CONTEXT = "";
    private String ROLE_COLLECTION_KOR_NAME = "";
    
	public RoleCollection(String name){
		
	    super();
		this.setROLE_COLLECTION_NAME(name);
	}

    public String getROLE_COLLECTION_NAME() {
        return ROLE_COLLECTION_NAME;
    }

    public void setROLE_COLLECTION_NAME(String webaction_name) {
        ROLE_COLLECTION_NAME = webaction_name;
    }
	
	public void addRole(Role role){
		
	    add(role);
	}
	
	/**
	 * Uses the inherited set rather than add, so it writes at position iSeq instead of appending.
	 */
	public void addRole(int iSeq,Role role){
		
	    set(iSeq,role);
	}
	
	public Role getRole(int iSeq){
		
	    return (Role)get(iSeq);
	}
    
    /**
     * Linear scan returning the first role whose name equals name, or null. The flag is needed
     * because role still holds the last element when nothing matches. A role with a null name
     * throws NullPointerException.
     */
    public Role getRole(String name){
        boolean isFind = false;
        Role role = null;
        Iterator iterator = iterator();
        while(iterator.hasNext()){
            role = (Role)iterator.next();
            if(role.getROLE_NAME().equals(name) ){
                isFind = true;
                break;
            }
        }
        
        return isFind ? role : null;
    }
    	
	@Override
	public String toString(){
			
		StringBuffer	sBuf = new StringBuffer();
		// An exception while listing roles goes to ExceptionCenter and the roles appended so far
		// are kept, so the wrapping element is still produced.
		try{
			
			Iterator 	oIter	=	iterator();
			Role role = null;
			while( oIter.hasNext() ){
				
			    role = (Role)oIter.next();
			    sBuf.append(role.toString());
			}
		}catch(Exception e ){
			
		    ExceptionCenter.catchException(e);
		}
		
        StringBuilder object = new StringBuilder();
        
        object.append("<")
	        .append(getROLE_COLLECTION_NAME())
	        .append(" ")
	        .append("ROLE_CONTEXT")
	        .append("=\"")
	        .append(ROLE_CONTEXT).append("\" ")
	        .append("ROLE_COLLECTION_KOR_NAME")
	        .append("=\"")
	        .append(BusinessHelper.convert(ROLE_COLLECTION_KOR_NAME)).append("\">")
	        .append(sBuf.toString())
            .append("</")
	        .append(getROLE_COLLECTION_NAME())
	        .append(">");                                 

		return object.toString();
	}
	   
    @Override
    public String toXml(String strWrap)
    {       
        // The declaration names euc-kr, so the caller must write the result in that charset for
        // the declaration to hold.
        return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap) ;
        
    }
    
	public String getROLE_COLLECTION_KOR_NAME() {
	    return ROLE_COLLECTION_KOR_NAME;
	}

	public void setROLE_COLLECTION_KOR_NAME(String kor_name) {
	    this.ROLE_COLLECTION_KOR_NAME = kor_name;
	}

	public String getROLE_CONTEXT() {
	    return ROLE_CONTEXT;
	}

	public void setROLE_CONTEXT(String context) {
	    this.ROLE_CONTEXT = context;
	}

    @Override
    public String getBusinessName() {        
        return ROLE_COLLECTION_NAME;
    }
    
    @Override
    public void setBusinessName(String strName) {            
        ROLE_COLLECTION_NAME = strName;
     }    

    @Override
    public String toXString() {
       
      return toString();
    }

}
