/*
 * Holds a rule's id, fact and fact type as plain properties, with XML wrapping inherited from
 * BusinessXmlData.
 */
package com.talreza.anaconda.business;

import java.io.Serializable;

/**
 *
 * 이 클래스는 rule statement 를 위한 클래스이다.
 *
 */
public class BusinessRule extends BusinessXmlData implements Cloneable, Serializable
{
    private String BUSINESS_RULE;
    private String FACT;
    private String FACT_TYPE;
    /**
     * This private NAME hides the inherited public NAME, so getBusinessName starts as null and
     * Xml() falls back to the id "SYSTEMID".
     */
    private String NAME;
    
    public String getBUSINESS_RULE()
    {
        return BUSINESS_RULE;
    }
    
    public void setBUSINESS_RULE(String rule_id)
    {
        BUSINESS_RULE = rule_id;
    }
    
    public String getFACT()
    {
        return FACT;
    }
    
    public void setFACT(String fact)
    {
        FACT = fact;
    }
    
    public String getFACT_TYPE()
    {
        return FACT_TYPE;
    }
    
    public void setFACT_TYPE(String fact_type)
    {
        FACT_TYPE = fact_type;
    }

    
 	public String getBusinessName()				{ return NAME; }
 	public void   setBusinessName(String strName)	{ NAME = strName; }

 	/**
 	 * Returning null makes wrapSystemID render the rule as a self-closing xml element.
 	 */
 	public String toXString() { return null; }

}
