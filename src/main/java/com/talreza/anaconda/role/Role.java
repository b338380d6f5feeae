/*
 * Holds one access rule: a configured value, a comparison expression, a value type, and a target
 * that supplies the value to test. complete hands the rule to RoleHelper.checkRole, which reads
 * the target's value through getTargetRoleValue and may follow getParentRole to the parent rule.
 * toString renders the fields as one self-closing XML element named after the role.
 */
package com.talreza.anaconda.role;

import com.talreza.anaconda.Auth.IResponsible;

import java.io.Serializable;

public class Role implements RoleInterface,Serializable{
	
	private String ROLE_VALUE;	
	private String ROLE_NAME;
	private String ROLE_URL;
	private String ROLE_URL_TYPE;
	private String ROLE_FIELD_NAME;
	private String ParentRole;
	private String TYPE;
	private String EXPRESSION;
	private String role_context;
	/**
	 * Must be set through setTargetRole before getTargetRoleValue or complete is called.
	 */
	private IResponsible TARGET_ROLE;
	
	public String getROLE_URL_TYPE() {
	    return ROLE_URL_TYPE;
	}

	public void setROLE_URL_TYPE(String rOLEURLTYPE) {
	    ROLE_URL_TYPE = rOLEURLTYPE;
	}

	public String getROLE_FIELD_NAME() {
	    return ROLE_FIELD_NAME;
	}

	public void setROLE_FIELD_NAME(String rOLEFIELDNAME) {
	    ROLE_FIELD_NAME = rOLEFIELDNAME;
	}	    

	public String getRole_context() {
	    return role_context;
	}

	public void setRole_context(String role_context) {
	    this.role_context = role_context;
	}

	/**
	 * Qualifies the parent name with the context when one is set: context "web" and parent "admin"
	 * give "web.admin". An empty or null context returns "admin" unchanged. With no context and no
	 * parent the result is null, which is what ends the parent walk in RoleHelper.
	 */
	public String getParentRole() {

	    return (role_context==null || role_context.equals("") ) ? ParentRole : role_context+"."+ParentRole ;
	}

	public void setParentRole(String parentRole) {
	    ParentRole = parentRole;
	}

	public String getROLE_NAME() {
	    return ROLE_NAME;
	}
	public void setROLE_NAME(String rolename) {
	    this.ROLE_NAME = rolename;
	}
	public String getROLE_URL() {
	    return ROLE_URL;
	}
	public void setROLE_URL(String roleurl) {
	    this.ROLE_URL = roleurl;
	}

	/**
	 * The tag name and the ROLE_NAME attribute both come from getROLE_NAME, and PARENT_ROLE shows
	 * the context-qualified parent name.
	 */
	@Override
	public String toString()
	{
	    StringBuilder sb = new StringBuilder();
	    sb.append("<")
	        .append(getROLE_NAME())
	        .append(" ")
	        .append("ROLE_NAME")
	        .append("=\"")
	        .append(getROLE_NAME())
	        .append("\" ")
	        .append("ROLE_VALUE")
	        .append("=\"")
	        .append(getROLE_VALUE())
	        .append("\" ")
	        .append("ROLE_URL")
	        .append("=\"")
	        .append(getROLE_URL())
	        .append("\" ")
	        .append("ROLE_URL_TYPE")
	        .append("=\"")
	        .append(getROLE_URL_TYPE())
	        .append("\" ")
	        .append("PARENT_ROLE")
	        .append("=\"")
	        .append(getParentRole())
	        .append("\" ")
	        .append("ROLE_TYPE")
	        .append("=\"")
	        .append(getRoleType())
	        .append("\" ")
	        .append("ROLE_FIELD_NAME")
	        .append("=\"")
	        .append(getROLE_FIELD_NAME())
	        .append("\" ")
	        .append("ROLE_EXPRESSION")
	        .append("=\"")
	        .append(getExpression())
	        .append("\" />");
	    return sb.toString();    
	}

	public String getROLE_VALUE() {
	    return ROLE_VALUE;
	}

	public void setROLE_VALUE(String role_value) {
	    this.ROLE_VALUE = role_value;
	}

    /**
     * Delegates the whole check, parent rules included, to RoleHelper.
     */
    @Override
    public Role complete() throws Exception{
        return RoleHelper.checkRole(this);
    }

    /**
     * Gives the target the field name, ROLE_NAME, before reading its value; swapping the two calls
     * would read with whatever field was set before.
     */
    @Override
    public String getTargetRoleValue() {
                        
        TARGET_ROLE.setRoleField(getROLE_NAME());
        
        return TARGET_ROLE.getRoleValue();
    }

    @Override
    public void setTargetRole(IResponsible target) {
        TARGET_ROLE = target;        
    }

    @Override
    public String getExpression() {
        return EXPRESSION;
    }

    @Override
    public void setExpression(String expression) {
        EXPRESSION = expression;        
    }

    @Override
    public String getRoleType() {
        return TYPE;
    }

    @Override
    public void setRoleType(String type) {
        TYPE = type;        
    }

}
