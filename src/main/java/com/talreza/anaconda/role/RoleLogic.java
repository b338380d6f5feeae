/*
 * Loads role definitions from every .xml file under a configured directory into this list, one
 * RoleCollection per element under each file's root, with each element beneath it becoming a Role.
 * The constructor resolves the directory through getRoleLogicFile and walks it with loadXML.
 * Callers then look up, replace, add or remove collections in memory. Changes are persisted per
 * collection through BusinessHelper.save, and toXml renders the whole set as one XML string built
 * from each collection's toString.
 */
package com.talreza.anaconda.role;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RoleLogic extends ArrayList {
	private File RoleLogicFile;
	private File RoleLogicFileList[];
	private String NAME = "";

	/**
	 * Declared here but not used by this class's own methods.
	 */
	RoleCollection ACData;

	/**
	 * Any failure while resolving the directory or parsing a file goes to ExceptionCenter instead
	 * of being thrown. The list then keeps whatever collections were added before the failure.
	 */
	public RoleLogic() throws Exception {
		try {

			if (getRoleLogicFile().exists() && getRoleLogicFile().isDirectory()) {
				loadXML(getRoleLogicFile().listFiles());
			}
		} catch (Exception ex) {
			ExceptionCenter.catchException(ex);
		}
	}

	/**
	 * Recurses depth-first into subdirectories before handling the current entry. A collection
	 * name already present is skipped, so when two files define the same name, the one read first
	 * wins for the whole collection.
	 */
	private void loadXML(File f[]) throws FileNotFoundException, IOException {

		for (int fi = 0; fi < f.length; fi++) {
			if (f[fi].isDirectory()) {
				loadXML(f[fi].listFiles());
			}

			if (f[fi].getName().endsWith(".xml")) {

				FileInputStream fis = new FileInputStream(f[fi]);
				Document document = null;
				try {
					// If parsing or reading throws, the finally block closes the stream and the
					// exception propagates to the constructor.
					document = XmlParser.parse(fis);

					Element element = document.getDocumentElement();
					NodeList NList = element.getChildNodes();

					Node NNode = null;
					NodeList nodeList = null;

					Node NNNode = null;
					RoleCollection roleCollection = null;
					Role role = null;

					for(int Ni=0; Ni<NList.getLength(); Ni++) {
						NNode = NList.item(Ni);

						if(BusinessHelper.checkNodeType(NNode)) {
							// Names come from the element's tag name, and getRoleCollection
							// compares them with equals, so the match is case-sensitive.
							if(getRoleCollection(NNode.getNodeName()) == null) {
								roleCollection = new RoleCollection(NNode.getNodeName());
								// The absolute path of the source file is stored, presumably for
								// later save or remove, although that is not shown.
								roleCollection.setPATH(f[fi].getAbsolutePath());

								roleCollection.setROLE_COLLECTION_KOR_NAME(_getAttribute(NNode, "ROLE_COLLECTION_KOR_NAME"));
								roleCollection.setROLE_CONTEXT(_getAttribute(NNode, "ROLE_CONTEXT"));

								if(NNode.hasChildNodes()) {
									nodeList = NNode.getChildNodes();

									CDATASection cData = null;
									for(int NNi=0; NNi<nodeList.getLength(); NNi++) {
										// A fresh Role is built for every child node, but it is
										// added to the collection only when
										// BusinessHelper.checkNodeType accepts the node. Each Role
										// inherits the collection's ROLE_CONTEXT.
										role = new Role();
										role.setRole_context(roleCollection.getROLE_CONTEXT());

										NNNode = nodeList.item(NNi);
										if(BusinessHelper.checkNodeType(NNNode)) {
											if(NNNode.hasChildNodes()) {
												cData = NNNode.getFirstChild() instanceof CDATASection ? (CDATASection)NNNode.getFirstChild() : null;
											} else {
												cData = null;
											}

											// Attributes that are absent come back as "" from
											// _getAttribute, never null.
											role.setExpression(_getAttribute(NNNode, "ROLE_EXPRESSION"));
											role.setParentRole(_getAttribute(NNNode, "PARENT_ROLE"));
											role.setROLE_NAME(_getAttribute(NNNode, "ROLE_NAME"));
											role.setROLE_URL(_getAttribute(NNNode, "ROLE_URL"));

											role.setROLE_FIELD_NAME(_getAttribute(NNNode, "ROLE_FIELD_NAME"));
											role.setROLE_VALUE(_getAttribute(NNNode, "ROLE_VALUE"));
											role.setRoleType(_getAttribute(NNNode, "ROLE_TYPE"));

											roleCollection.addRole(role);

											ExceptionCenter.debug(this, "===========================================================");
											ExceptionCenter.debug(this, "Role Name is added (" + role.getROLE_NAME());
											ExceptionCenter.debug(this, "===========================================================");
										}
									}
								}

								add(roleCollection);
							}
						}
					}


					// Nulling the stream after closing it keeps the finally block from closing it
					// a second time.
					fis.close();
					fis = null;
				} finally {
					try {
						if(fis != null) {
							fis.close();
						}
					} catch (Exception ignored) {
					}
				}
			}
		}

	}


	public String getRoleLogicName() {
		return this.NAME;
	}

	public void setRoleLogicName(String strName) {
		this.NAME = strName;
	}


	public void removeRoleCollectionFile(String RoleCollectionName) throws XmlProcessingException, Exception {
		// Only the top-level entries of the directory are passed on; subdirectories are left to
		// BusinessHelper.removeXML. The in-memory list is not touched.
		File f[] = getRoleLogicFile().listFiles();

		BusinessHelper.removeXML(RoleCollectionName, f);
	}
	/**
	 * toArray copies the whole list on each call. An out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public RoleCollection getRoleCollection(int iIDX) {
		return (RoleCollection)toArray()[iIDX];
	}
	/**
	 * Returns the first collection whose name equals the argument, or null if none matches. The
	 * argument must be non-null, because equals is called on it.
	 */
	public RoleCollection getRoleCollection(String RoleCollectionName) {
		Iterator iterator = iterator();
		RoleCollection rc = null;
		while(iterator.hasNext()) {
			rc = (RoleCollection)iterator.next();
			if(RoleCollectionName.equals(rc.getROLE_COLLECTION_NAME()))
				break;
			rc = null;
		}

		return rc;
	}
	public Iterator getRoleCollection() {
		return (Iterator)iterator();
	}
	/**
	 * Removes only the first collection with that name and does nothing if there is no match. This
	 * affects memory only, not files.
	 */
	public void removeRoleCollection(String strCollectionName) {
		RoleCollection roleCollection = null;
		int intPosition = -1;

		for(int i=0; i<size(); i++) {
			roleCollection = (RoleCollection)get(i);
			if(roleCollection.getROLE_COLLECTION_NAME().equals(strCollectionName)) {
				intPosition = i;
				break;
			}
		}

		if(intPosition != -1) {
			remove(intPosition);
		}
	}
	public void setRoleCollection(int iIDX, RoleCollection roleCollection) {
		set(iIDX, roleCollection);
	}
	public void addRoleCollection(RoleCollection roleCollection) {
		add(roleCollection);
	}
	@Override
	public String toString() {
		StringBuffer sBuf = new StringBuffer();

		try {
			Iterator oIter = iterator();
			RoleCollection objTmp = null;
			while(oIter.hasNext()) {
				objTmp = (RoleCollection)oIter.next();
				sBuf.append(objTmp.toString());
			}
		}
		catch(Exception ex) {
			ExceptionCenter.catchException(ex);
		}

		return sBuf.toString();
	}
	public void die() {
		clear();
	}
	/**
	 * The id comes from getRoleLogicName, which is "" unless setRoleLogicName was called first.
	 */
	public String toXml() {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(getRoleLogicName());
	}
	public String toXml(String strWrap) {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}
	/**
	 * When there is no content, the result is self-closing. For example, id "A" gives <xml
	 * id="A"/>; otherwise the content is wrapped as <xml id="A">…</xml>.
	 */
	public String wrapSystemID(String strID) {
		String strXML = toString();
		if(strXML == null || strXML.equals("")) {
			return "<xml id=\"" + strID + "\"/>";
		}
		else {
			return new StringBuilder().append("<xml id=\"").append(strID).append("\">").append(strXML).append("</").append("xml").append(">").toString();
		}
	}
	/**
	 * Saves collections one by one in list order. The first failure aborts the rest, so
	 * collections that were already saved stay saved.
	 */
	public synchronized void save() throws Exception {
		Iterator it = getRoleCollection();
		RoleCollection roleCollection = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
		String time = format.format(new Date(System.currentTimeMillis()));
		File data = null;
		InitClass mInitClass = InitClass.getInstance();
		Document document = null;
		XmlAdapter adapter = null;

		while(it.hasNext()) {
			roleCollection = (RoleCollection)it.next();
			save(roleCollection);
		}
	}
	public synchronized void save(RoleCollection roleCollection) throws Exception {
		BusinessHelper.save(InitClass.RCMD, InitClass.ROLE_TAIL, roleCollection);
	}
	/**
	 * Re-resolves the directory from the InitClass.RCMD path whenever it is unset or no longer
	 * exists on disk. Setting it creates the directory.
	 */
	public File getRoleLogicFile() throws XmlProcessingException, Exception {
		if(this.RoleLogicFile == null || !this.RoleLogicFile.exists()) {
			InitClass mInitClass = InitClass.getInstance();
			setRoleLogicFile(new File(mInitClass.getPath(InitClass.RCMD)));
		}

		return this.RoleLogicFile;
	}
	public void setRoleLogicFile(File roleLogicFile) throws XmlProcessingException {
		this.RoleLogicFile = roleLogicFile;
		if (!this.RoleLogicFile.exists()) {
			this.RoleLogicFile.mkdirs();
		}
	}
	private String _null(String strData) {
		return strData == null ? "" : strData;
	}
	/**
	 * Returns "" for a null node, for a node without an attribute map (non-element nodes), or for
	 * a missing attribute.
	 */
	private String _getAttribute(Node node, String strName) {
		if(node == null) return "";
		if(node.getAttributes() == null) return "";

		Node item = node.getAttributes().getNamedItem(strName);
		if(item != null) {
			return item.getNodeValue();
		}

		return "";
	}
}
