package com.talreza.anaconda.Auth;

import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;

import java.io.Serializable;

public class DefaultAuth implements IAuth, IResponsible, ISerialXml, Serializable{
	BusinessCollection AuthCollection = null;          // 인증 데이터와 권한 데이터를 담기위한 객체
	BusinessData memberData           = null;          // 사용자 인증 데이터 저장을 위한 BusinessData 객체
	BusinessData roleData             = null;          // 권한 데이터 저장을 위한 BusinessData 객체 
	
	private String roleField ;
	private String authField = "member_id";   // 인증 여부를 가리는 사용자 키 필드
	/**
	 * <pre>
	 * 기본 생성자. 
	 * 기본 객체들에 대해 생성을 수행한다.
	 * </pre>
	 */
	public DefaultAuth(){
		AuthCollection =  new BusinessCollection();
		memberData     = new BusinessData();
		roleData       = new BusinessData();
		
		AuthCollection.addBusinessData(memberData);
		AuthCollection.addBusinessData(roleData);
	}
	
	/**
	 * <pre>
	 * 인증키 값을 담은 BusinessData를 받아 생성한다.
	 * 이 때, 전달된 객체는 DefaultAuth 내부적으로 BusinessCollection에 
	 * 저장되어 관리되어진다.
	 * @param bd
	 * </pre> 
	 */
	public DefaultAuth(BusinessData bd){
		AuthCollection = new BusinessCollection();
		memberData = bd;
		roleData = new BusinessData();
		
		AuthCollection.addBusinessData(memberData);
		AuthCollection.addBusinessData(roleData);
	}
	
	/*------------------------BusinessData에 대한 API-------------------*/
	
	/**
	* 내부 변수인 BusinessData  memberData 객체에 인증키 값을 내장된다.
	* @param key : 키값, value : 값
	*/
	public void addAuthItem(String key, String value){
		memberData.addField(key, value);
	}
	/**
	 * BusinessData 객체 자체를 리턴시킨다.
	 * @return Object
	 */
	public Object getAuth( ){
		return memberData;		
	}
	
	/**
	 * BusinessData 객체에 담긴 데이터를 추출하며, 
	 * 주어진 key에 대한 값을 리턴시킨다.
	 * @return String
	 */
	public String getAuthItem(String key){
		return memberData.getFieldValue(key);
	}
	
	
	public BusinessData getBusinessData(){
		return memberData;
	}
	
	public String getAuthXmlData(){
		return memberData.toXString();
	}
	
	/** 
	 * BusinessData 객체를 세팅시켜준다.
	 * @param Object
	 */
	public void setAuth(Object obj){
		this.memberData = (BusinessData)obj ;
		AuthCollection = new BusinessCollection();
		AuthCollection.addBusinessData(memberData);
		AuthCollection.addBusinessData(roleData);
	}
	
	/** 
	 * BusinessData 객체에 담긴 데이터에 대한 세팅을 수행한다.
	 * key 값에 대해서 주어진 String의 값으로 세팅시켜준다.
	 * @param String, String
	 */
	public void setAuthItem(String key, String value){
		this.memberData.setFieldValue(key,value) ;
	}
	
	public boolean isAuth(){
		boolean isAuth = true ;
		
		if(!BusinessHelper.checkBusinessNull(memberData.getFieldValue(getAuthField()))){
			isAuth = false ;
		}
		
		return isAuth;
	}
	
	public String getAuthField() {
		return authField;
	}
	public void setAuthField(String strName) {
		this.authField = strName;
	}	
	/*------------------------BusinessData에 대한 API-------------------*/
	
	/*------------------------Role BusinessData에 대한 API-------------------*/
	public void addRole(String key, String value){
		this.roleData.addField(key, value);
	}
	
	public String getRoleValue(String key){
		return this.roleData.getFieldValue(key);
	}
	
	public void setRoleValue(String key, String value){
		this.roleData.setFieldValue(key, value) ;		
	}
	
	public String getRoleXmlData(){
		return this.roleData.toXString();
	}
	/*------------------------Role BusinessData에 대한 API-------------------*/
	public String getXmlData(){
		return AuthCollection.Xml() ;
	}
	public void setXmlData(String strXml)throws Exception{
		BusinessHelper helper = new BusinessHelper();
		AuthCollection = helper.getBusinessCollection(strXml);
		memberData = AuthCollection.getBusinessData(0);
		roleData = AuthCollection.getBusinessData(1);
		
	}

	public String getRoleField() {
		return roleField;
	}

	public void setRoleField(String strName) {
		this.roleField = strName;
	}
	public boolean isRole() {
		boolean isRole = true ;
		if(!BusinessHelper.checkBusinessNull(getRoleValue())){
			isRole = false ;
		}
		
		return isRole;
	}
	
	public String getRoleValue(){
		return this.roleData.getFieldValue(this.getRoleField());
	}
	public String getAuthKeyValue(){
		return this.memberData.getFieldValue(this.getAuthField()) ;
	}
}
