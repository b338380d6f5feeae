/*
 * Holds an ordered group of BusinessData items under one name and renders it as XML. Items are
 * found by business name or by field value through linear scans, added at the end, read by index
 * and removed at the position of the first match. The AOP and interceptor settings are stored in
 * the form BusinessHelper.convert returns, and their getters pass them back through
 * BusinessHelper.revert. The XML writers output the stored form. Each rendering method also logs a
 * newline-separated variant through ExceptionCenter.debug.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.Serializable;
import java.util.Iterator;

public class BusinessCollection extends BusinessXmlData implements Cloneable, Serializable {
    /**
     * A fixed serialization id keeps serialized instances readable for as long as it stays
     * unchanged.
     */
    protected static final long serialVersionUID = 4010344668232140049L;
    
    protected String   COLLECTION_INTERCEPTER               = null;
    protected String   BIZ_COLLECTION_KOR_NAME              = null;
    protected long     CACHE_TIME                     = 0L;

    /**
     * Like COLLECTION_INTERCEPTER, these hold the converted form: setters convert, getters revert,
     * and toXString writes the stored value.
     */
    protected String   AOP_INTERCEPTER;
    protected String   AOP_POINT_CLASS;
    protected String   AOP_POINT_METHOD;
    protected String   AnacondaRule;
    /**
     * Kept as text and written as BIZ_COLLECTION_COUNT; it is set only through setCOUNT, and
     * nothing here ties it to the number of items.
     */
    protected String   COUNT;
    
    /**
     * Written as the referenceKey attribute by toXString and toString.
     */
    protected String   referenceKey;
    
	protected String   BUSINESS_RULE;
    
    public String getAnacondaRule() {
		return AnacondaRule;
	}

	public void setAnacondaRule(String anacondaRule) {
		AnacondaRule = anacondaRule;
	}

	public String getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(String cOUNT) {
		COUNT = cOUNT;
	}

	public String getBUSINESS_RULE() {
		return BUSINESS_RULE;
	}

	public void setBUSINESS_RULE(String business_rule) {
		BUSINESS_RULE = business_rule;
	}
	
    public String getAOP_INTERCEPTER() {
		return BusinessHelper.revert(AOP_INTERCEPTER);
	}

	public void setAOP_INTERCEPTER(String aop_intercepter) {
		this.AOP_INTERCEPTER = BusinessHelper.convert(aop_intercepter);
	}

	public String getAOP_POINT_CLASS() {
		return BusinessHelper.revert(AOP_POINT_CLASS);
	}

	public void setAOP_POINT_CLASS(String aop_point_class) {
		this.AOP_POINT_CLASS = BusinessHelper.convert(aop_point_class);
	}

	public String getAOP_POINT_METHOD() {
		return BusinessHelper.revert(AOP_POINT_METHOD);
	}

	public void setAOP_POINT_METHOD(String aop_point_method) {
		this.AOP_POINT_METHOD = BusinessHelper.convert(aop_point_method);
	}

    public long getCACHE_TIME() {
        return CACHE_TIME;
    }

    public void setCACHE_TIME(long cache_time) {
        CACHE_TIME = cache_time;
    }
    
	public String getCOLLECTION_INTERCEPTER() {
		return BusinessHelper.revert(COLLECTION_INTERCEPTER);
	}

	public void setCOLLECTION_INTERCEPTER(String collection_intercepter) {
		this.COLLECTION_INTERCEPTER = BusinessHelper.convert(collection_intercepter);
	}

	/**
	 * Both constructors set KIND to COLLECTION, which the XML writers emit as an attribute; this
	 * form leaves the name unset.
	 */
	public BusinessCollection() {
         KIND = "COLLECTION";
    }
    public BusinessCollection(String strName) {
         KIND = "COLLECTION";
         setBusinessName(strName);
    }
    
    
    /**
     * Indexes toArray(), so an index outside 0..size-1 throws ArrayIndexOutOfBoundsException, and
     * a non-BusinessData element throws ClassCastException.
     */
    public BusinessData getBusinessData(int iIDX) {
        return (BusinessData)toArray()[iIDX];
    }

    /**
     * 해당 이름의 비지니스 데이터가 존재하면 return 하고,
     * 없으면 생성한다.
     * @param strBusinessName
     */
    public BusinessData createBusinessData(String strBusinessName) {
        BusinessData businessData   = null;

        businessData = this.getBusinessData(strBusinessName);
        // The lookup returns the first item with this name, so repeated calls give the same object
        // instead of adding duplicates; new items go to the end.
        if( businessData==null ) {
            businessData = new BusinessData(strBusinessName);
            addBusinessData(businessData);
        }
        return businessData;
    }
    
    /**
     * Builds a collection with BusinessHelper from this collection's Xml() text. It binds each
     * item of that collection against businessData, sets the item's MAX_ARRAY_INDEX to the
     * helper's return value, and returns the built collection.
     */
    public BusinessCollection bindBusinessData(BusinessData businessData) throws Exception {
    	BusinessData    bizData                 = null;
        BusinessCollection businessCollection   = null;
        BusinessHelper helper = new BusinessHelper();
        
    	businessCollection = helper.getBusinessCollection(this.Xml());
    	Iterator iterator = businessCollection.iterator();
    	
    	int maxArray = 0;
    	while(iterator.hasNext()) {
    		maxArray = 0;
    		bizData = (BusinessData)iterator.next();
    	    maxArray = helper.bindBusinessData(bizData, businessData);
    	    bizData.setMAX_ARRAY_INDEX(maxArray);
    	}
	    return businessCollection;
    }
    
    /**
     * Returns the first item whose name equals businessName, or null when none does; resetting
     * businessData after each miss makes a failed scan end at null. With a non-empty collection, a
     * null businessName throws NullPointerException.
     */
    public BusinessData getBusinessData(String businessName) {
        Iterator iterator = this.iterator();
        BusinessData businessData   = null;
        
        while(iterator.hasNext()) {
            businessData    = (BusinessData)iterator.next();
            if(businessName.equals(businessData.getBusinessName())) {
                break;
            }
            businessData = null;
        }
        return businessData;
    }
    
    /**
     * Records the index of the first item with this name and removes it by position; later
     * duplicates stay, and the result says whether a match was found.
     */
    public boolean removeBusinessData(String businessName) {
        boolean isOK    = false;
        Iterator iterator = this.iterator();
        BusinessData businessData   = null;
        int intPosition = -1, i=0;
        
        while(iterator.hasNext()) {
            businessData = (BusinessData)iterator.next();
            if(businessName.equals(businessData.getBusinessName())) {
                intPosition = i;
                isOK = true;
                break;
            }
            i++;
        }
        if(intPosition!=-1) {
            remove(intPosition);
        }
        return isOK;
    }
    
    public void setBusinessData(int iIDX, BusinessData businessData) {
        set(iIDX, businessData);
    }
    
    public void addBusinessData(BusinessData businessData) {
        add(businessData);
    }
    
    /**
     * Builds the item XML twice: sBuf for the returned text and stmp, with newlines, for the debug
     * log. The returned element has id, BIZ_COLLECTION_COUNT and referenceKey attributes that the
     * log line lacks, and null fields print as null.
     */
    public String toXString() {
        StringBuffer    sBuf= new StringBuffer();
        StringBuilder   stmp= new StringBuilder();
        
        stmp.append("\n");
        
        Iterator oIter      = this.iterator();
        BusinessData objTmp = null;
        while(oIter.hasNext()) {
            objTmp = (BusinessData)oIter.next();
            sBuf.append(objTmp.toXString());
            stmp.append(objTmp.toXString());
            stmp.append("\n");
        }

        ExceptionCenter.debug(this, "\n<"+this.getBusinessName() +" "+"KIND"+"=\""+KIND+"\" "+"BIZ_COLLECTION_KOR_NAME"+"=\""+BIZ_COLLECTION_KOR_NAME+"\" "+"BIZ_COLLECTION_CACHE_TIME"+"=\""+CACHE_TIME+"\" "+"aop_intercepter"+"=\""+AOP_INTERCEPTER+"\" "+"aop_point_class"+"=\""+AOP_POINT_CLASS+"\" "+"aop_point_method"+"=\""+AOP_POINT_METHOD+"\" "+"business_rule"+"=\""+BUSINESS_RULE+"\" "+"AnacondaRule"+"=\""+AnacondaRule+"\" "+"COLLECTION_INTERCEPTER"+"=\""+COLLECTION_INTERCEPTER+"\">"+stmp.toString()+"</"+this.getBusinessName() +">");
        return "<"+this.getBusinessName() +" "+"KIND"+"=\""+KIND+"\" "+"BIZ_COLLECTION_KOR_NAME"+"=\""+BIZ_COLLECTION_KOR_NAME+"\" id"+"=\""+this.getBusinessName() +"\" "+"BIZ_COLLECTION_CACHE_TIME"+"=\""+CACHE_TIME+"\" "+"BIZ_COLLECTION_COUNT"+"=\""+COUNT+"\" "+"referenceKey"+"=\""+getReferenceKey()+"\" "+"aop_intercepter"+"=\""+AOP_INTERCEPTER+"\" "+"aop_point_class"+"=\""+AOP_POINT_CLASS+"\" "+"aop_point_method"+"=\""+AOP_POINT_METHOD+"\" "+"business_rule"+"=\""+BUSINESS_RULE+"\" "+"AnacondaRule"+"=\""+AnacondaRule+"\" "+"COLLECTION_INTERCEPTER"+"=\""+COLLECTION_INTERCEPTER+"\">"+sBuf.toString()+"</"+this.getBusinessName() +">";
    }

    /**
     * Writes a plain element named after the collection, with no attributes, around each item's
     * toAJAXRequestString; AJAXBusinessData places this in its Response.
     */
    public String toXStringForAJAX() {
        StringBuffer    sBuf= new StringBuffer();
        StringBuilder   stmp= new StringBuilder();
        
        stmp.append("\n");
        
        Iterator oIter      = this.iterator();
        BusinessData objTmp = null;
        while(oIter.hasNext()) {
            objTmp = (BusinessData)oIter.next();
            sBuf.append(objTmp.toAJAXRequestString());
            stmp.append(objTmp.toAJAXRequestString());
            stmp.append("\n");
        }
        ExceptionCenter.debug(this, "\n<"+this.getBusinessName()+">"+stmp.toString()+"</"+this.getBusinessName()+">");
        return "<"+this.getBusinessName()+">"+sBuf.toString()+"</"+this.getBusinessName()+">";
    }
    
    /**
     * Same output as toXString, except that aop_point_class and aop_point_method pass through
     * BusinessHelper.convert before they are written.
     */
    @Override
	public String toString() {
        StringBuffer    sBuf= new StringBuffer();
        StringBuilder   stmp= new StringBuilder();
        
        stmp.append("\n");
        
        Iterator oIter      = this.iterator();
        BusinessData objTmp = null;
        while(oIter.hasNext()) {
            objTmp = (BusinessData)oIter.next();
            sBuf.append(objTmp.toXString());
            stmp.append(objTmp.toXString());
            stmp.append("\n");
        }

        ExceptionCenter.debug(this, "\n<"+this.getBusinessName() +" "+"KIND"+"=\""+KIND+"\" "+"BIZ_COLLECTION_KOR_NAME"+"=\""+BIZ_COLLECTION_KOR_NAME+"\" "+"BIZ_COLLECTION_CACHE_TIME"+"=\""+CACHE_TIME+"\" "+"aop_intercepter"+"=\""+AOP_INTERCEPTER+"\" "+"aop_point_class"+"=\""+BusinessHelper.convert(AOP_POINT_CLASS)+"\" "+"aop_point_method"+"=\""+BusinessHelper.convert(AOP_POINT_METHOD)+"\" "+"business_rule"+"=\""+BUSINESS_RULE+"\" "+"AnacondaRule"+"=\""+AnacondaRule+"\" "+"COLLECTION_INTERCEPTER"+"=\""+COLLECTION_INTERCEPTER+"\">"+stmp.toString()+"</"+this.getBusinessName() +">");
        return "<"+this.getBusinessName() +" "+"KIND"+"=\""+KIND+"\" "+"BIZ_COLLECTION_KOR_NAME"+"=\""+BIZ_COLLECTION_KOR_NAME+"\" id"+"=\""+this.getBusinessName() +"\" "+"BIZ_COLLECTION_CACHE_TIME"+"=\""+CACHE_TIME+"\" "+"BIZ_COLLECTION_COUNT"+"=\""+COUNT+"\" "+"referenceKey"+"=\""+getReferenceKey()+"\" "+"aop_intercepter"+"=\""+AOP_INTERCEPTER+"\" "+"aop_point_class"+"=\""+BusinessHelper.convert(AOP_POINT_CLASS)+"\" "+"aop_point_method"+"=\""+BusinessHelper.convert(AOP_POINT_METHOD)+"\" "+"business_rule"+"=\""+BUSINESS_RULE+"\" "+"AnacondaRule"+"=\""+AnacondaRule+"\" "+"COLLECTION_INTERCEPTER"+"=\""+COLLECTION_INTERCEPTER+"\">"+sBuf.toString()+"</"+this.getBusinessName() +">";
    }
    
    /**
     * The name lives in the inherited NAME field and serves as both the element tag and the id
     * attribute.
     */
    @Override
	public String getBusinessName() {
        return this.NAME;
    }

    @Override
	public void setBusinessName(String strName) {
        this.NAME = strName;
    }
    
    public String getBIZ_COLLECTION_KOR_NAME() {
        return BIZ_COLLECTION_KOR_NAME;
    }

    public void setBIZ_COLLECTION_KOR_NAME(String biz_collection_kor_name) {
        BIZ_COLLECTION_KOR_NAME = biz_collection_kor_name;
    }

	/**
	 * Collects into an unnamed collection the items whose trimmed field value equals field_value
	 * exactly, keeping this collection's order; only the stored side is trimmed.
	 */
	public BusinessCollection getBusinessData(String field_name, String field_value) {
		BusinessCollection bc = new BusinessCollection();
		Iterator it = this.iterator();
		while(it.hasNext()) {
			BusinessData bd = (BusinessData)it.next();
			if(bd.getFieldValue(field_name).trim().equals(field_value))
			    bc.addBusinessData(bd);
		}
		return bc;
	}
	
	public String getReferenceKey() {
		return referenceKey;
	}

	public void setReferenceKey(String referenceKey) {
		this.referenceKey = referenceKey;
	}
	
	/**
	 * Removes every item, while the collection's own settings stay.
	 */
	public void die() {
		this.clear();
	}
	/**
	 * Returns true at the first item whose owner fails BusinessHelper.checkBusinessNull or equals
	 * name. Because the check comes first, equals runs only on owners the check accepts; an empty
	 * collection gives false.
	 */
	public boolean hasOwner(String name) {
		boolean isFind = false;
		BusinessData bd = null;
		Iterator iterator = this.iterator();
		while(iterator.hasNext()) {
			bd = (BusinessData)iterator.next();
			if(!BusinessHelper.checkBusinessNull(bd.getOWNER())||bd.getOWNER().equals(name)) {
				return true;
			}
		}
        return false;
	}

	/**
	 * Returns a field of the item at idx, with the index rules of getBusinessData(int).
	 */
	public String getBusinessData(int idx,String name) {
		return this.getBusinessData(idx).getFieldValue(name);
	}
	
	/**
	 * Calls equals on compare, so a null field value gives false, while a null compare throws
	 * NullPointerException.
	 */
	public boolean checkField(int idx,String name,String compare) {
		return compare.equals(this.getBusinessData(idx, name));
	}	
	
}
