/*
 * Declares the expression and type keywords that RoleHelper.checkRole matches with equals, plus
 * the accessors a rule must offer for that check; complete returns null when the rule passes.
 */
package com.talreza.anaconda.role;

import com.talreza.anaconda.Auth.IResponsible;

public interface RoleInterface {
            
    public static final String EQUAL = "=";
    public static final String GT = ">";
    public static final String LT = "<";
    public static final String GTEQUAL = ">=";
    public static final String LTEQUAL = "<=";
    public static final String NOTEQUAL = "!=";
    
    /**
     * Type keywords decide how both values are parsed before the comparison.
     */
    public static final String NUMERIC = "numeric";
    public static final String STRING = "string";
    public static final String DATE = "date";
    public static final String TIMESTAMP = "timestamp";
    
    public static final String REG = "reg";

    public void setRoleType(String type);
    
    public String getRoleType();
    
    public void setExpression(String expression);
    
    public String getExpression();
    
    public void setTargetRole(IResponsible target);
    
    public String getTargetRoleValue();
    
    public Role complete() throws Exception;
}
