/*
 * Keeps every role collection in one shared in-memory map, keyed by namespace, and fills it once
 * by reading the XML files under the configured role directory. When the class loads, its static
 * block builds the single instance, and that constructor walks the directory tree and turns each
 * top-level element of each file into a collection of roles. The public methods then create, copy,
 * rename, look up and edit collections and roles in that map. Changes stay in memory until one of
 * the save methods writes them through the business helper. The release method drops the map and
 * reloads everything from disk.
 */
package com.talreza.anaconda.xtreme.role;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XtremeRoleManager {

	static Logger logger = LoggerFactory.getLogger(XtremeRoleManager.class);
	
	private static XtremeRoleManager xtremeRoleManager = null;
	/**
	 * Holds raw values of the namespace-to-collection map; the name-based create, lookup and
	 * file-removal methods work through this one static map.
	 */
	private static HashMap xtremeRepository = null;	
	
	static {
		// The null initializers above have already run at this point, so both fields are null. The
		// constructor called here creates and fills the map itself, which is why the map check
		// below then finds it present.
		if(xtremeRoleManager == null) {
			xtremeRoleManager = new XtremeRoleManager();
		}
		if(xtremeRepository == null) {
			xtremeRepository = new HashMap();
		}
	}
	
	/**
	 * Any exception is passed to ExceptionCenter and not rethrown, so a failure in one file stops
	 * loading the files after it and leaves the manager with whatever was loaded so far.
	 */
	private XtremeRoleManager() {
		try {				
			if(xtremeRepository == null) {
				xtremeRepository = new HashMap();
			}		
			
			InitClass initClass = InitClass.getInstance();
			String strPath = initClass.getPath(InitClass.XTREME_ROLE_DIR);
			
			File file = new File(strPath);
			// Creating a missing directory means a fresh installation starts with an empty
			// repository.
			if(!file.exists()) file.mkdirs();
			
			File[] fileList = file.listFiles();
			
			loadXML(fileList);
		} catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
	}	
	
	/**
	 * Goes depth-first through subdirectories, so nested role files load too, in whatever order
	 * listFiles returns them.
	 */
	private void loadXML(File[] fileList) throws FileNotFoundException {
		for (int i = 0; i < fileList.length; i++) {	
			if(fileList[i].isDirectory()) {
				loadXML(fileList[i].listFiles());
			}
			
			if(fileList[i].getName().endsWith(".xml")) {
				
				//************************************************
				//READ FILE
				//************************************************
				FileInputStream fis = new FileInputStream(fileList[i]);
				Document document;
				try {
					document = XmlParser.parse(fis);
				} finally {
					// The stream is closed in finally so a parse failure does not leave the file
					// open. The parse exception itself still propagates.
					try { fis.close(); } catch (IOException e) { ExceptionCenter.catchException(e); }
				}
				Element docelement = document.getDocumentElement();
				NodeList rolecolList = docelement.getChildNodes();
				
				//************************************************
				//MK DOM
				//************************************************				
				for (int k = 0; k < rolecolList.getLength(); k++) {
					Node rolecol = rolecolList.item(k);					
					// Only the first collection of a given name is kept. If two files both define
					// the element R1, the copy read later is skipped, not merged.
					if(rolecol.getNodeType() == Node.ELEMENT_NODE && getRoleCollection(rolecol.getNodeName()) == null) {
						ExceptionCenter.debug(this,"This Role will be added : "+rolecol.getNodeName());	
						
						XtremeRoleCollection roleCollection = new XtremeRoleCollection(rolecol.getNodeName());
						// Records the source file on the collection; copies made by
						// copyRoleCollection never get this path.
						roleCollection.setPATH(fileList[i].getAbsolutePath());
						roleCollection.setROLECOLLECTION_KOR_NAME(this._getAttribute(rolecol,"ROLECOLLECTION_KOR_NAME"));
						
						NodeList nodeList = rolecol.getChildNodes();

						for (int j = 0; j < nodeList.getLength(); j++) {
							Node nnode = nodeList.item(j);	
							// Skips text and comment nodes, so the whitespace between role
							// elements produces no empty roles.
							if(nnode.getNodeType() != Node.ELEMENT_NODE) continue;
							XtremeRole role = new XtremeRole();
							
							// An attribute that is absent is stored as an empty string, never null
							// (see _getAttribute).
							role.setRole_kor_name(_getAttribute(nnode,InitClass.XTREME_KOR_NAME));				
							role.setRole_depend(_getAttribute(nnode,InitClass.XTREME_DEPEND));
							role.setRole_expression(_getAttribute(nnode,InitClass.XTREME_ROLE_EXPRESSION));
							role.setRole_name(_getAttribute(nnode,InitClass.XTREME_ROLE_NAME));
							role.setRole_type(_getAttribute(nnode,InitClass.XTREME_ROLE_TYPE));							
							role.setRole_url(_getAttribute(nnode,InitClass.XTREME_ROLE_URL));
							role.setRole_url_type(_getAttribute(nnode,InitClass.XTREME_ROLE_URL_TYPE));							
							role.setRole_field_name(_getAttribute(nnode,InitClass.XTREME_ROLE_FIELD_NAME));	
							role.setRole_value(_getAttribute(nnode,InitClass.XTREME_ROLE_VALUE));
							role.setRole_click_message(_getAttribute(nnode,InitClass.XTREME_ROLE_CLICK_MESSAGE));		
							
							roleCollection.addXtremeRole(role);
						}
						
						xtremeRepository.put(roleCollection.getROLLECTION_NAMESPACE(), roleCollection);
					}				
				}	
			}
		}
	}
	
	public static XtremeRoleManager getInstance() {
		if(xtremeRoleManager == null) {
			xtremeRoleManager = new XtremeRoleManager();
		}
		return xtremeRoleManager;
	}
	
		
	private NodeList getNodeListOfElement(Element element, String strElementName) {		
		NodeList nodeList = element.getElementsByTagName(strElementName);
		return nodeList;	
	}
	
	/**
	 * Reads the first descendant with the given tag anywhere below the element and returns the
	 * data of that descendant's first child. It returns null when there is no match or the match
	 * has no children.
	 */
	private String getCDataOfSiteElement(Element element, String strElementName) {
		NodeList nodeList = element.getElementsByTagName(strElementName);
		Node node = null;
		CDATASection cdata = null;
		String strData = null;
		if (nodeList != null && nodeList.item(0) != null) {
			node = nodeList.item(0);
			if (node.hasChildNodes()) {
				cdata = ((CDATASection) node.getFirstChild());
			}
			if (cdata != null) {
				strData = cdata.getData();
			}
		}
		return strData;
	}
	
	/**
	 * Returns the node value of the first matching descendant, or null when none matches.
	 */
	private String getDataOfSiteElement(Element element, String strElementName) {
		NodeList nodeList = element.getElementsByTagName(strElementName);
		Node node = null;
		CDATASection cdata = null;
		String strData = null;
		if (nodeList != null && nodeList.item(0) != null) {
			node = nodeList.item(0);
			strData = node.getNodeValue();
		}
		return strData;
	}
	
	/**
	 * Maps a null node, a node without attributes, or a missing attribute to "" so callers can
	 * store the result without null checks.
	 */
	private String _getAttribute(Node node, String strName) {
		if(node == null) return "";
		if(node.getAttributes() == null) return "";
		Node item = node.getAttributes().getNamedItem(strName);
		if(item != null) return item.getNodeValue();
		return "";
	}
	
	
	public synchronized XtremeRoleCollection  createRoleCollection(String namespace,String target_namespace_kor_name) {		
		// An existing namespace is only renamed. Its roles are kept and no new collection is made.
		if(xtremeRepository.containsKey(namespace))  return updateRoleCollection(namespace,target_namespace_kor_name);
		
		XtremeRoleCollection xrc = new XtremeRoleCollection(namespace);
		xrc.setROLECOLLECTION_KOR_NAME(target_namespace_kor_name);		
		xtremeRepository.put(namespace, xrc);
		
		return xrc;
	}
	
	/**
	 * Takes a fresh namespace from AutoSeq and does not check the map, so a key that is already
	 * present would be overwritten.
	 */
	public synchronized XtremeRoleCollection  createRoleCollection(String target_namespace_kor_name) {		
		AutoSeq as = new AutoSeq();
		String namespace = as.getRoleCollectionSeq();
		XtremeRoleCollection xrc = new XtremeRoleCollection(namespace);
		xrc.setROLECOLLECTION_KOR_NAME(target_namespace_kor_name);		
		xtremeRepository.put(namespace, xrc);
		
		return xrc;
	}
	
	/**
	 * Builds a new collection under a fresh sequence namespace and copies each role field by
	 * field, so later edits to a copy never touch the source roles. It returns null when the
	 * source namespace is unknown.
	 */
	public synchronized XtremeRoleCollection copyRoleCollection(String namespace,String target_namespace_kor_name) {
		Object object = xtremeRepository.get(namespace);
		if(object != null) {
			ExceptionCenter.debug(this, "-------------- XtremeRoleCollection copyRoleCollection ---------------------------");
			XtremeRoleCollection xrc = (XtremeRoleCollection)object;
			
			AutoSeq as = new AutoSeq();
			String copy_namespace = as.getRoleCollectionSeq();		
			ExceptionCenter.debug(this, "seq : "+copy_namespace);
			XtremeRoleCollection copy_xrc = new XtremeRoleCollection(copy_namespace);
			copy_xrc.setROLECOLLECTION_KOR_NAME(target_namespace_kor_name);		
			ExceptionCenter.debug(this, "kor name : "+target_namespace_kor_name);
			
			for(Iterator it = xrc.iterator();it.hasNext();) {
				XtremeRole role = (XtremeRole)it.next();
				XtremeRole copy_role = new XtremeRole();
				copy_role.setRole_click_message(role.getRole_click_message());
				copy_role.setRole_depend(role.getRole_depend());
				copy_role.setRole_expression(role.getRole_expression());
				copy_role.setRole_field_name(role.getRole_field_name());
				copy_role.setRole_name(role.getRole_name());
				copy_role.setRole_kor_name(role.getRole_kor_name());
				copy_role.setRole_target_value(role.getRole_target_value());
				copy_role.setRole_type(role.getRole_type());
				copy_role.setRole_url(role.getRole_url());
				copy_role.setRole_url_type(role.getRole_url_type());				
				copy_role.setRole_value(role.getRole_value());
				
				copy_xrc.add(copy_role);
				
				ExceptionCenter.debug(this, "ADD role : "+copy_role.getRole_kor_name());
			}
			
			xtremeRepository.put(copy_namespace, copy_xrc);
			ExceptionCenter.debug(this, "-------------- XtremeRoleCollection copyRoleCollection ---------------------------");
			return copy_xrc;
		}
		
		return null;
	}
	
	/**
	 * Renames the stored collection in place and returns that same object.
	 */
	public  XtremeRoleCollection  updateRoleCollection(String namespace,String target_namespace_kor_name) {		
		XtremeRoleCollection xrc = getRoleCollection(namespace);
		xrc.setROLECOLLECTION_KOR_NAME(target_namespace_kor_name);		

		return xrc;
	}
	
	public synchronized void removeRoleCollectionFile(String namespace) throws XmlProcessingException,Exception {	
		// The entry leaves memory before the file helper runs, so the collection is gone from the
		// map even if file removal then throws.
		xtremeRepository.remove(namespace);
		InitClass initClass = InitClass.getInstance();
		String strPath = initClass.getPath(InitClass.XTREME_ROLE_DIR);
		// Only the top-level listing of the role directory is passed to the helper.
		File[] file = new File(strPath).listFiles();
		
		BusinessHelper.removeXML(namespace, file);

	}
	
	public XtremeRoleCollection getRoleCollection(String namespace) {
		if(xtremeRepository.containsKey(namespace)) {
			ExceptionCenter.debug(this, "Find the XtremeRoleCollection :" + namespace);
			return (XtremeRoleCollection)xtremeRepository.get(namespace);
		}
		ExceptionCenter.debug(this, "Can Not Find the XtremeRoleCollection :" + namespace);
		return null;
	}
	
	/**
	 * The key set is a live view of the map, so later additions and removals show through it.
	 */
	public Set getRoleCollection() {
		return xtremeRepository.keySet();
	}
	
	public void save(XtremeRoleCollection roleCollection) throws Exception  {
		BusinessHelper.save(InitClass.XTREME_ROLE_DIR,InitClass.XROLE_TAIL,roleCollection);		
	}
	
	public void save() throws Exception {
		
		// Each entry is saved on its own and failures are only logged, so one bad collection does
		// not stop the rest from being written.
		xtremeRepository.forEach((k,r)->{
			if(r instanceof BusinessXmlData) {
				try {
					BusinessHelper.save(InitClass.XTREME_ROLE_DIR,InitClass.XROLE_TAIL,(BusinessXmlData)r);
				} catch(Exception e) {
					logger.error(e.toString(),e);
				}
			}
		});		
	}
	
	public void remove(String namespace,String rolename) throws XmlProcessingException,Exception {
		XtremeRole role = null;
		
		XtremeRoleCollection collection = this.getRoleCollection(namespace);
		if(collection == null) return ;			
		else {			
			// i counts positions in step with the iterator, so the first role whose name matches
			// is removed by its position. Later duplicates stay.
			int i = 0;
			for(Iterator it = collection.iterator();it.hasNext();) {
				role = (XtremeRole)it.next();
				if(role.getRole_name().equals(rolename)) {
					collection.remove(i);	
					return;
				}
				i++;
			}			
		}
	}
	
	public XtremeRole getXtremeRole(String namespace,String role_name) {
		XtremeRole role = null;
		
		XtremeRoleCollection collection = this.getRoleCollection(namespace);
		if(collection == null) return role;
		
		role = collection.getXtremeRole(role_name);
		
		return role;
	}
	

	/**
	 * Returns an existing role of that name unchanged and ignores the other arguments. Otherwise
	 * it builds the role and adds it, creating the collection on demand with no Korean name set.
	 */
	public synchronized XtremeRole create(String namespace,String role_name,String role_value,
			String role_url,String role_depend,
			String role_type,String role_expression,
			String role_field_name,String role_kor_name) {
		
		ExceptionCenter.debug(this, "NameSpace ===>" + namespace);
		
		XtremeRole role = getXtremeRole(namespace,role_name);
		if(role == null) {			
			role = new XtremeRole();
			
			role.setRole_depend(role_depend);
			role.setRole_expression(role_expression);
			role.setRole_field_name(role_field_name);
			role.setRole_name(role_name);
			role.setRole_type(role_type);
			role.setRole_url(role_url);
			role.setRole_value(role_value);
			role.setRole_kor_name(role_kor_name);
			
			XtremeRoleCollection col = null;
			
			col = getRoleCollection(namespace);
			if(col == null) {
				col = new XtremeRoleCollection(namespace);
			}
			col.addXtremeRole(role);
			// Putting the collection back is what registers a collection that was just created;
			// for an existing one it stores the same object again.
			this.xtremeRepository.put(col.getROLLECTION_NAMESPACE(), col);				
		}
		return role;
	}
	
	/**
	 * Overwrites eight fields of the existing role in place. It returns null and changes nothing
	 * when the namespace or role is unknown.
	 */
	public XtremeRole update(String namespace,String role_name,String role_value,
			String role_url,String role_depend,
			String role_type,String role_expression,
			String role_field_name,String role_kor_name) {
		
		XtremeRole role = getXtremeRole(namespace,role_name);
		if(role != null) {
			role.setRole_depend(role_depend);
			role.setRole_expression(role_expression);
			role.setRole_field_name(role_field_name);
			role.setRole_name(role_name);
			role.setRole_type(role_type);
			role.setRole_url(role_url);
			role.setRole_value(role_value);
			role.setRole_kor_name(role_kor_name);	
		}
		return role;
	}
	
	/**
	 * Discards the whole in-memory state. getInstance then builds a new instance whose constructor
	 * makes a new map and reloads all files, so unsaved changes are lost. Collections already held
	 * by callers stay detached from the new map.
	 */
	public synchronized void release() {
		xtremeRepository = null;
		xtremeRoleManager = null;
		
		try {
			xtremeRoleManager = XtremeRoleManager.getInstance();
		} catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
	}
}
