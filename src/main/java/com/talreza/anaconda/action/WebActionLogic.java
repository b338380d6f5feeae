/*
 * Loads web action definitions from the XML files under the directory InitClass gives for ACMD and
 * keeps them in memory as a list of WebActionCollection objects, one per accepted child element of
 * each file's root. The constructor resolves that directory through getWebActionLogicFile, which
 * creates it when it is missing. loadXML then walks the directory recursively and builds one
 * WebAction per accepted grandchild element, using its attributes and its first CDATA child. The
 * list can be searched and edited, written back one collection at a time through
 * BusinessHelper.save, or rendered as one XML string that joins each collection's toString inside
 * an xml element.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Action Logic Adapter Class
 * <p>
 * 액션 로직 Adapter 클래스
 *
 */
public class WebActionLogic extends ArrayList {
	static Logger logger = LoggerFactory.getLogger(WebActionLogic.class);
	/**
	 * Cached directory of action XML files. It is resolved lazily and resolved again whenever it
	 * no longer exists on disk.
	 */
	private File WebActionLogicFile;

	/**
	 * Used as the id attribute by toXml() with no argument; it stays empty until
	 * setWebActionLogicName is called.
	 */
	private String NAME = ""; // WebLogicName
	@SuppressWarnings("rawtypes")
	WebActionCollection ACData;

	/**
	 * *액션 로직 생성자:액션 로직의 XML파일을 읽어서 리스트로 저장한다.
	 *
	 * @exception Exception
	 *                , FileNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public WebActionLogic() throws Exception {
		FileInputStream fis = null;
		
		logger.info("WebActionLogic Will load xml file : " + InitClass.getInstance().getPath(InitClass.ACMD));
		
		// getWebActionLogicFile has already tried to create a missing directory, so this check
		// skips loading only when creation failed or the path names a regular file; in both cases
		// the list stays empty.
		if (this.getWebActionLogicFile().exists()
				&& this.getWebActionLogicFile().isDirectory()) {
			this.loadXML(this.getWebActionLogicFile().listFiles());
		}
	}

	/**
	 * loadXML walks the given entries depth first, loading each subdirectory before the rest of
	 * its parent's entries and parsing every name ending in .xml. A file that fails while being
	 * read is logged and skipped, but the collections it finished before the failure stay in this
	 * list, so a bad file can leave a partial load.
	 */
	@SuppressWarnings("unchecked")
	private void loadXML(File file[]) throws XmlProcessingException, Exception,
			FileNotFoundException {
		for (int fi = 0; fi < file.length; fi++) {
			if (file[fi].isDirectory()) {
				// Files in nested folders join the same flat list as top-level files.
				this.loadXML(file[fi].listFiles());
			}
			if (file[fi].getName().endsWith(".xml")) {
				// The stream is opened outside the try, so a file that cannot be opened throws out
				// of loadXML and the constructor instead of being logged.
				FileInputStream fis = new FileInputStream(file[fi]);
				Document document = null;
				// Updated after each step so that the catch block can report how far the file got
				// before it failed.
				String debugStep = "";
				try {
					debugStep = "[Debug] Start....";
					document = XmlParser.parse(fis);
					debugStep = "[Debug] Parse OK";
					Element element = document.getDocumentElement();
    	            debugStep = "[Debug] Get DocumentElement OK";
					NodeList NList = element.getChildNodes();
    	            debugStep = "[Debug] Get ChildNodes OK";
					Node NNode = null;
					NodeList nodeList = null;
					Node NNNode = null;
					WebActionCollection webActionCollection = null;
					WebAction webAction = null;
    	            debugStep = "[Debug] ChildNodes Loop Start....";
					for (int Ni = 0; Ni < NList.getLength(); Ni++) {
						NNode = NList.item(Ni);
						// Only nodes that BusinessHelper.checkNodeType accepts become collections;
						// all other nodes at this level are skipped.
						if (BusinessHelper.checkNodeType(NNode)) {
    			            debugStep = "[Debug] ChildNodes.Node ["+NNode.getNodeName()+"] OK";
							// Each accepted root child gives one collection, named by its element
							// name and tagged with the absolute path of its file. Missing
							// attributes become empty strings through _getAttribute.
							webActionCollection = new WebActionCollection(
									NNode.getNodeName());
							webActionCollection.setPATH(file[fi].getAbsolutePath());
							webActionCollection.setWEBACTION_KOR_NAME(this._getAttribute(NNode, "WEB_COLLECTION_KOR_NAME"));
    	                    debugStep = "[Debug] ChildNodes.Node.Attribute [WEB_COLLECTION_KOR_NAME] OK";
							webActionCollection.setWEB_CONTEXT(this._getAttribute(NNode, "WEB_CONTEXT"));
    	                    debugStep = "[Debug] ChildNodes.Node.Attribute [WEB_CONTEXT] OK";
							webActionCollection.setLAYOUT_NAME(this._getAttribute(NNode, "LAYOUT_NAME"));
    	                    debugStep = "[Debug] ChildNodes.Node.Attribute [WEB_CONTEXT] OK";
							webActionCollection.setREQUEST_KEY(this._getAttribute(NNode, "REQUEST_KEY"));
    	                    debugStep = "[Debug] ChildNodes.Node.Attribute [REQUEST_KEY] OK";

    	                    debugStep = "[Debug] ChildNodes.Node.ChildNode Start....";
							// A collection element with no children is still added below, with no
							// actions.
							if (NNode.hasChildNodes()) {
								nodeList = NNode.getChildNodes();
    	    	                debugStep = "[Debug] ChildNodes.Node.ChildNode OK";
								CDATASection cData = null;
    	    	                debugStep = "[Debug] ChildNodes.Node.ChildNode Loop Start....";
								for (int NNi = 0; NNi < nodeList.getLength(); NNi++) {
									webAction = new WebAction();
									NNNode = nodeList.item(NNi);
									// Actions pass through the same checkNodeType filter as
									// collections.
									if (BusinessHelper.checkNodeType(NNNode)) {
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction = "+NNNode.getNodeName();
										if (NNNode.hasChildNodes()) {
											// The first CDATA child is used. Other child nodes,
											// such as whitespace text, are skipped.
											cData = null;
											for (Node cNode = NNNode.getFirstChild(); cNode != null && cData == null; cNode = cNode.getNextSibling()) {
												if (cNode instanceof CDATASection)
													cData = (CDATASection) cNode;
											}
										} else {
											// cData is declared outside the loop, so it is reset
											// here; otherwise an action without children would
											// reuse the previous sibling's CDATA text.
											cData = null;
										}
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' FirstChild OK ";
										// Arguments are positional and must follow setAction's
										// parameter order. The CDATA text, or an empty string,
										// sits between ACTION_TYPE and ACTION_NEXT_ACTION, and
										// every missing attribute arrives as an empty string,
										// never null.
										webAction
												.setAction(NNNode
																.getNodeName(),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_KOR_NAME"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_COMMAND"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_ISAUTH"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_DEFAULT_PARAMETER"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_VALIDATION_CLASS"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_FORWARD"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_CLASS"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_TYPE"),
														(cData != null) ? cData
																.getData()
																: "",
														this
																._getAttribute(
																		NNNode,
																		"ACTION_NEXT_ACTION"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_BIZ_SERVICE"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_AOP_INTERCEPTER"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_AOP_POINTCLASS"),
														this
																._getAttribute(
																		NNNode,
																		"ACTION_AOP_POINTMETHOD"),
														this
																._getAttribute(
																		NNNode,
																		"FILTER_IGNORE"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Default Value OK";
										webAction
												.setXTREME_CUSTOMIZED(_getAttribute(
																NNNode,
																"XTREME_CUSTOMIZED"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Customized Value OK";
										webAction
												.setMESSAGE(_getAttribute(NNNode,
														"MESSAGE"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Message Value OK";
										webAction.setOWNER(_getAttribute(
														NNNode, "OWNER"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Owner Value OK";
		    	                        
										webAction
												.setFORWARD_TYPE(_getAttribute(
														NNNode,
														"ACTION_FORWARD_TYPE"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' ActionForward Value OK";
										webAction
												.setERROR_PAGE(_getAttribute(
														NNNode,
														"ACTION_ERROR_PAGE"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Action Error Page Value OK";
										webAction
												.setERROR_TYPE(_getAttribute(
														NNNode,
														"ACTION_ERROR_TYPE"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Action Error Type Value OK";
										// Links the action to its owning collection by the
										// collection's name; the collection's LAYOUT_NAME is
										// copied onto the action below as well.
										webAction
												.setWEBACTION_COLLECTION_ID(webActionCollection
														.getWEBACTION_NAME());

										webAction.setURIKEY(_getAttribute(
														NNNode,
														"ACTION_URIKEY"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Action URIKey Value OK";
										webAction
												.setRULE(_getAttribute(NNNode,
														"ACTION_RULE"));
		    	                        debugStep = "[Debug] ChildNodes.Node.ChildNode' WebAction' Action Rule Value OK";
										webAction.setWAC_LAYOUT(webActionCollection.getLAYOUT_NAME());
										webActionCollection.addWebAction(webAction);
									}
								}
							}
							// The collection is added only after all its actions are built, so an
							// exception while reading one of its actions leaves the whole
							// collection out of the list.
							this.add(webActionCollection);
						}
					}
					// Set to null after closing so the finally block does not close the stream a
					// second time.
					fis.close();
					fis = null;
				} catch (Exception e) {
					// Errors are logged together with the file name and the last debugStep, and
					// then swallowed, so the remaining files still load.
					ExceptionCenter.debug(this,"--------- WebActionLogic Error -----------");
					ExceptionCenter.debug(this,"Exception = [" + e.toString() + "]");
					ExceptionCenter.debug(this,"File = " + file[fi].getName());
					ExceptionCenter.debug(this,"Debug = " + debugStep);
					ExceptionCenter.debug(this,"--------- WebActionLogic Error -----------");
				} finally {
					// Closes the stream when parsing failed before the normal close; an error from
					// close is ignored.
					try {
						if (fis != null)
							fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 액션 로직 이름 리턴
	 *
	 * @return 액션로직 이름
	 */
	public String getWebActionLogicName() {
		return (NAME);
	}

	/**
	 * 액션 로직 이름 설정
	 *
	 * @param 액션로직이름
	 */
	public void setWebActionLogicName(String strName) {
		NAME = strName;
	}

	/**
	 * 액션 로직 컬랙션 XML 파일 삭제
	 * @param webActionCollectionName
	 * @throws XmlProcessingException
	 * @throws Exception
	 */
	public void removeWebActionCollectionFile(String webActionCollectionName) throws XmlProcessingException, Exception {
		// Passes only the directory's top-level entries, while loading also descends into
		// subdirectories. Which file gets deleted is decided by BusinessHelper.removeXML.
		File[] file = this.getWebActionLogicFile().listFiles();
		BusinessHelper.removeXML(webActionCollectionName, file);
	}
	
	/**
	 * 액션 로직 컬랙션 가져오기
	 * <p>
	 *
	 * @param Index
	 * @return 액션 로직
	 */
	public WebActionCollection getWebActionCollection(int iIDX) {
		// Indexes a snapshot array, so an index outside 0 to size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return (WebActionCollection) toArray()[iIDX];
	}

	/**
	 * 액션 로직 컬랙션 이름으로 가져오기
	 * <p>
	 *
	 * @param webActionCollectionName
	 * @return WebActionCollection
	 */
	public WebActionCollection getWebActionCollection(
			String webActionCollectionName) {
		// Linear scan that returns the first collection whose getWEBACTION_NAME equals the
		// argument, or null when none does. An empty list returns null, while a null argument
		// throws NullPointerException at the first element.
		Iterator iter = iterator();
		WebActionCollection webActionCollection = null;
		while (iter.hasNext()) {
			webActionCollection = (WebActionCollection) iter.next();
			if (webActionCollectionName.equals(webActionCollection
					.getWEBACTION_NAME()))
				break;
			else
				webActionCollection = null;
		}
		return webActionCollection;
	}

	/**
	 * 액션 로직 컬랙션 반복자
	 *
	 * @return WebActionCollection
	 */
	public Iterator getWebActionCollection() {
		// Iterates this list directly, so adding or removing collections during iteration makes
		// the iterator's next call throw ConcurrentModificationException.
		return iterator();
	}
	
	/**
	 * 액션 로직 컬랙션 삭제
	 *
	 * @param strCollectionName
	 *            삭제할WebActionCollection이름
	 */
	public void removeWebActionCollection(String strCollectionName) {
		WebActionCollection webActionCollection = null;
		int intPosition = -1;
		// Only the first collection with a matching name is removed; later duplicates stay, and no
		// match leaves the list unchanged.
		for (int i = 0; i < size(); i++) {
			webActionCollection = (WebActionCollection) this.get(i);
			if (webActionCollection.getWEBACTION_NAME().equals(
					strCollectionName)) {
				intPosition = i;
				break;
			}
		}
		if (intPosition != -1) remove(intPosition);
	}

	/**
	 * 액션 로직 컬랙션 설정
	 *
	 * @param iIDX
	 *            Index WebActionCollection WebActionCollection
	 */
	public void setWebActionCollection(int iIDX,
			WebActionCollection webActionCollection) {
		set(iIDX, webActionCollection);
	}

	/**
	 * 액션 로직 컬랙션 설정
	 *
	 * @param WebActionCollection
	 */
	public void addWebActionCollection(WebActionCollection webActionCollection) {
		add(webActionCollection);
	}

	public String toString() {
		// Concatenates each collection's toString in list order without separators, so an empty
		// list gives an empty string.
		StringBuffer sBuf = new StringBuffer();
		Iterator oIter = iterator();
		WebActionCollection objTmp = null;
		while (oIter.hasNext()) {
			objTmp = (WebActionCollection) oIter.next();
			sBuf.append(objTmp.toString());
		}
		return (sBuf.toString());
	}

	public void die() {
		clear();
	}

	public String toXml() {
		// Uses NAME as the id. For example, the name web with an empty list yields the declaration
		// followed by <xml id="web"/>.
		return ("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(getWebActionLogicName()));
	}

	public String toXml(String strWrap) {
		return ("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap));
	}

	public String wrapSystemID(String strID) {
		String strXML = toString();
		// toString here never returns null, so only an empty list takes the self-closing form.
		if (strXML == null || strXML.equals("")) {
			return ("<xml id=\"" + strID
					+ "\"/>");
		}
		return ("<xml id=\"" + strID
				+ "\">" + strXML + "</xml>");
	}

	/**
	 * 액션로직Save
	 *
	 */
	public synchronized void save() throws Exception {
		// Saves the collections in list order. An exception from one of them stops the loop, and
		// the later collections are not saved. Both save methods synchronize on this object, so
		// the nested call re-enters the lock it already holds.
		Iterator it = getWebActionCollection();
		WebActionCollection webActionCollection = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		String backUpDate = sdf.format(new Date(System
				.currentTimeMillis()));

		File file = null;
		InitClass mInitClass = InitClass.getInstance();
		Document document = null;
		XmlAdapter adapter = null;
		while (it.hasNext()) {
			webActionCollection = (WebActionCollection) it.next();
			save(webActionCollection);
		}
	}

	public synchronized void save(WebActionCollection webActionCollection)
			throws Exception {
		// Writing is delegated to BusinessHelper.save with the ACMD path key and the WEB_TAIL
		// constant; this class never writes the files itself.
		BusinessHelper.save(InitClass.ACMD,InitClass.WEB_TAIL,webActionCollection);
	}

	/**
	 * 액션로직파일가져오기
	 *
	 * @return File
	 */
	public File getWebActionLogicFile() throws XmlProcessingException,
					Exception {
		InitClass mInitClass;
		// Because the path is resolved again when the cached directory is gone, a deleted
		// directory is recreated on the next access through setWebActionLogicFile.
		if (WebActionLogicFile == null || !WebActionLogicFile.exists()) {
			mInitClass = InitClass.getInstance();
			logger.info("WebActionFile Path : "  + mInitClass.getPath(InitClass.ACMD));
			setWebActionLogicFile(new File(
					mInitClass.getPath(InitClass.ACMD)));
		}
		return (WebActionLogicFile);
	}

	/**
	 * 액션로직파일 설정
	 *
	 * @param WebFile
	 * @exception XmlProcessingException
	 */
	public void setWebActionLogicFile(File WebFile)
			throws XmlProcessingException {
		this.WebActionLogicFile = WebFile;
		// mkdirs also creates missing parent directories. If creation fails the path stays absent,
		// and the constructor's exists check then skips loading.
		if (!WebActionLogicFile.exists())
			WebActionLogicFile.mkdirs();
	}

	private String _null(String strData) {
		return (strData == null ? "" : strData);
	}

	/**
	 * Returns an empty string for a null node, for a node without an attribute map (any
	 * non-element node in DOM), or for a missing attribute, so callers never receive null.
	 */
	private String _getAttribute(Node node, String strName) {
		if (node == null)
			return "";
		if (node.getAttributes() == null)
			return "";
		Node item = node.getAttributes().getNamedItem(strName);
		if (item != null)
			return item.getNodeValue();
		else
			return "";
	}
}
