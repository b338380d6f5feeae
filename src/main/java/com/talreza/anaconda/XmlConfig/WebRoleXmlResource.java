/*
 * Keeps role definitions from a RoleLogic, plus a key index over them, in static fields that the
 * private constructor builds when the class loads. The index maps "context.name" to each Role, or
 * just the name when BusinessHelper.checkBusinessNull does not accept the collection's context,
 * and getCache reads from it. createRole and updateRole use that lookup to decide whether to add a
 * role. Collection changes go to the RoleLogic, while the index is filled only in the constructor,
 * so it reflects the roles present at load until release rebuilds everything.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.repository.HashRepository;
import com.talreza.anaconda.role.Role;
import com.talreza.anaconda.role.RoleCollection;
import com.talreza.anaconda.role.RoleLogic;

import java.util.Iterator;

public class WebRoleXmlResource {

	private static WebRoleXmlResource xmlResource = null;
	private static HashRepository mHash = null; // xmlResource return시 필요함
	private static RoleLogic mCache = null; // xmlResource return시 필요함

	static {

		try {
			xmlResource = new WebRoleXmlResource();
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			xmlResource = null;
		}

	}

	/**
	 * create signel object. ROLE 정보를 XML 파일로부터 HASHTABLE로 로딩하여 OBJECT를 생성한다.
	 */
	private WebRoleXmlResource() {

		// create a RoleLogic
		if (mCache == null) {
			// The null checks on the static fields let release clear them, so that the next
			// construction reloads both.
			try {
				mCache = new RoleLogic();
			} catch (Exception e) {
				ExceptionCenter.catchException(e);
				ExceptionCenter.catchException(e);
			}
		}

		if (mHash == null) {

			try {
				mHash = new HashRepository();

				// If RoleLogic failed to build, this call throws inside the try and mHash stays an
				// empty repository.
				Iterator it = mCache.getRoleCollection();
				RoleCollection roleCollection = null;

				while (it.hasNext()) {

					roleCollection = (RoleCollection) it.next();

					Iterator subIt = roleCollection.iterator();
					Role role = null;

					while (subIt.hasNext()) {
						role = (Role) subIt.next();

						// Example: context "admin" and role "edit" give the key "admin.edit";
						// createRole and updateRole build their lookup keys in the same format.
						if (BusinessHelper.checkBusinessNull(roleCollection
								.getROLE_CONTEXT())) {
							mHash.put(roleCollection.getROLE_CONTEXT() + "."
									+ role.getROLE_NAME(), role);
							ExceptionCenter.debug(this ,
											"Role Key is "
													+ roleCollection.getROLE_CONTEXT()
													+ "." + role.getROLE_NAME());
						} else {
							mHash.put(role.getROLE_NAME(), role);
							ExceptionCenter.debug(this ,
									"Role Key is " + role.getROLE_NAME());
						}
					}
				}

			} catch (Exception e) {
				ExceptionCenter.catchException(e);
				ExceptionCenter.catchException(e);
			}
		}
	}

	/**
	 * return Rolesingleon object
	 * 
	 * @return WebRoleXmlResource
	 */
	public synchronized static WebRoleXmlResource getInstance()
			throws Exception {

		// Null only after release or a failed static construction; a new instance then reloads the
		// roles.
		if (xmlResource == null) {
			xmlResource = new WebRoleXmlResource();
		}
		return xmlResource;
	}

	/**
	 * 해당 커맨드에 해당하는 Role을 검색
	 * @param command
	 * @return Role
	 */
	public Role getCache(String command) throws Exception {
		Role role = null;
		String strCMD = null;
		
		try {
			strCMD = command;
			 
			// Any exception from the lookup is logged, and the method returns null, the same as
			// for a missing key.
			role = (Role) mHash.get(strCMD);
			
			if(role == null){
				ExceptionCenter.debug(this ,  "ROLE IS NULL");
			}
			
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}
		return role;
	}



	/**
	 * 롤 컬렉션을 추가한다.
	 * 
	 * @param roleCollection
	 * @exception XmlProcessingException
	 */
	public void addRoleCollection(RoleCollection roleCollection) throws XmlProcessingException {
		mCache.addRoleCollection(roleCollection);
	}

	/**
	 * 롤 컬렉션 이름에 해당하는 롤 컬렉션 얻기
	 * 
	 * @param strBizName
	 * @return RoleCollection
	 */
	public RoleCollection getRoleCollection(String strBizName) {
		return mCache.getRoleCollection(strBizName);
	}

	/**
	 * 롤 컬렉션 얻기
	 * 
	 * @return Iterator
	 */
	public Iterator getRoleCollection() {
		return mCache.getRoleCollection();
	}

	/**
	 * 롤 컬렉션을 XML 문자열로 얻기
	 * 
	 * @return String
	 */
	public String toRoleLogicXml() {
		return mCache.toXml();
	}

	/**
	 * save role layout manager. used synchronized
	 */
	public synchronized void save() throws Exception {
		mCache.save();
	}

	/**
	 * save role layout manager. used synchronized
	 * 
	 * @param roleCollection
	 */
	public synchronized void save(RoleCollection roleCollection)
			throws Exception {
		mCache.save(roleCollection);
	}

	/**
	 * release object whole struture data
	 */
	public synchronized void release() {

		// Also locks the class, the same monitor getInstance uses, so no caller gets the instance
		// while the fields are null; getInstance then builds a fresh instance and reloads the
		// index.
		synchronized (WebRoleXmlResource.class) {
			mCache = null;
			xmlResource = null;
			mHash = null;

			try {
				xmlResource = getInstance();
			} catch (Exception e) {
				ExceptionCenter.catchException(e);
			}
		}
	}

	/**
	 * 롤 컬렉션 아이디에 해당되는 롤 컬렉션 정보 삭제
	 * 
	 * @param roleCollectionName
	 */
	public void removeRoleCollectionFile(String roleCollectionName)
			throws XmlProcessingException, Exception {
		mCache.removeRoleCollectionFile(roleCollectionName);
	}

	/**
	 * 해당 커맨드 아이디에 해당된는 ROLE을 삭제
	 * 
	 * @param strContext
	 * @param strCommand
	 */
	public void removeRole(String strContext, String strCommand) {

		Iterator it = getRoleCollection();
		RoleCollection roleCollection = null;
		Role role = null;

		while (it.hasNext()) {

			roleCollection = (RoleCollection) it.next();

			// strContext must not be null. Every role named strCommand in the matching collections
			// is removed through the iterator, while mHash keeps its entries.
			if (strContext.equals(roleCollection.getROLE_CONTEXT())) {

				Iterator subIt = roleCollection.iterator();

				while (subIt.hasNext()) {

					role = (Role) subIt.next();

					if (role.getROLE_NAME().equals(strCommand)) {
						subIt.remove();
					}

				}
			}
		}
	}

	/**
	 * 해당 이름의 ROLE 컬렉션을 삭제
	 * 
	 * @param strCollectionName
	 */
	public void removeRoleCollection(String strCollectionName) {
		mCache.removeRoleCollection(strCollectionName);
	}

	/**
	 * ROLE 컬렉션 생성
	 * 
	 * @param name
	 * @return RoleCollection
	 */
	public RoleCollection createRoleCollection(String name)
			throws XmlProcessingException {

		// Returns the lookup result after adding, not necessarily the object built here.
		addRoleCollection(new RoleCollection(name));

		return getRoleCollection(name);
	}

	
	public boolean createRole(String roleCollectionName,String role_context, String role_name, String role_value, String role_url, String expression, String role_field_name , String type, String parent_role ) throws Exception{

		boolean isOK = false;
		RoleCollection roleCollection = getRoleCollection(roleCollectionName);
		
		// A missing collection is created, so the new role always has somewhere to go.
		if ( roleCollection == null ) {
			roleCollection = createRoleCollection(roleCollectionName);
		}

		Role role = null;
		// The strings "null", "none" and the empty string count as no name: no lookup happens, and
		// a new Role is always added.
		if(role_name != null && ! role_name.equals("null")  && ! role_name.equals("none") && ! role_name.equals("")){
			// The context becomes a key prefix only when it is non-null and non-empty, matching
			// the constructor's key format.
			if ( role_context != null && !role_context.equals("")){
				role = getCache(role_context + "." + role_name);
			}else {
				role = getCache(role_name);
			}	
		}
		
		// An existing role is left untouched; the method returns true whenever no exception is
		// thrown.
		if (role == null) {
			role = new Role();
			
			role.setExpression(expression);
			role.setParentRole(parent_role);
			role.setROLE_NAME(role_name);
			role.setROLE_URL(role_url);
			role.setROLE_VALUE(role_value);
			role.setRoleType(type);
			role.setROLE_FIELD_NAME(role_field_name);
			
			roleCollection.addRole(role);
		}
		
		isOK = true;
		
		return isOK;
	}
	
	public   Role updateRole(String roleCollectionName,String role_context, String role_name, String role_value, String role_url, String expression, String role_field_name , String type, String parent_role ) throws Exception{

		boolean isOK = false;
		RoleCollection roleCollection = getRoleCollection(roleCollectionName);
		
		if ( roleCollection == null ) {
			roleCollection = createRoleCollection(roleCollectionName);
		}
		
		Role role = null;
		
		if(role_name != null && ! role_name.equals("null")  && ! role_name.equals("none") && ! role_name.equals("")){
			
			// Unlike createRole, role_context must be non-null here whenever role_name passes the
			// check above.
			if ( role_context.equals("") ){
				role = getCache(role_name);
			}else {
				role = getCache(role_context + "." + role_name);
			}
		}
		
		// A new role is added to the collection; otherwise the fields are overwritten on the Role
		// object held by the index, so later getCache calls see the new values.
		if (role == null) {
			
			role = new Role();
			role.setExpression(expression);
			role.setParentRole(parent_role);
			role.setROLE_NAME(role_name);
			role.setROLE_URL(role_url);
			role.setROLE_VALUE(role_value);
			role.setROLE_FIELD_NAME(role_field_name);
			role.setRoleType(type);
			roleCollection.addRole(role);
			
		} else {
			
			role.setExpression(expression);
			role.setParentRole(parent_role);
			role.setROLE_NAME(role_name);
			role.setROLE_URL(role_url);
			role.setROLE_FIELD_NAME(role_field_name);
			role.setROLE_VALUE(role_value);
			role.setRoleType(type);
			
		}

		isOK = true;
		
		// Returns the added or updated role rather than a status flag.
		return role;
	}

	/**
	 * Gives the same output as toRoleLogicXml.
	 */
	public String toXml() {
		return mCache.toXml();
	}

	

}
