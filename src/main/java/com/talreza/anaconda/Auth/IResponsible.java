/*
 * Declares role-data operations: add, read, set and XML-export keyed role values, plus a
 * configurable role field whose value isRole checks.
 */
package com.talreza.anaconda.Auth;

import java.io.Serializable;

public interface IResponsible extends Serializable{


	public void addRole(String key, String value);
	public String getRoleValue(String key);
	public void setRoleValue(String key, String value);
	public String getRoleXmlData();
	
	public String getRoleField();
	public void setRoleField(String strName);
	public String getRoleValue();
	public boolean isRole(); 
}
