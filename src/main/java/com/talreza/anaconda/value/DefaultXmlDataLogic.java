/*
 * Loads every .xml file under the configured directory, searched recursively, into
 * DefaultXmlDataCollection objects kept in this list, and writes them back through BusinessHelper.
 * Each direct child of a file's root element becomes a collection. Each element under that child
 * becomes a DefaultXmlData whose attributes fill its map. That element's own children supply
 * either a parsed AnacondaCode or AnacondaUi from CDATA, or a BusinessData from other nodes.
 * Collections are found by name, created and saved on demand, and rendered together inside an <xml
 * id=...> wrapper.
 */
package com.talreza.anaconda.value;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.code.AnacondaBasic;
import com.talreza.anaconda.code.AnacondaCode;
import com.talreza.anaconda.ui.AnacondaUi;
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultXmlDataLogic extends ArrayList {
	private static final long serialVersionUID = 1L;
	/**
	 * Resolved on first use by getDefaultXmlDataLogicFile from InitClass, and created on disk if
	 * missing.
	 */
	private File DefaultXmlDataLogicFile;
	private File[] DefaultXmlDataLogicFileList;
	private String NAME = "";
	DefaultXmlDataCollection	ACData;
	/**
	 * Loading happens in the constructor. Any failure is handed to ExceptionCenter.catchException,
	 * so construction can finish with only some of the files loaded.
	 */
	public DefaultXmlDataLogic() throws Exception {
		super();
		try {
			if(getDefaultXmlDataLogicFile().exists() && getDefaultXmlDataLogicFile().isDirectory()){
				loadXML(getDefaultXmlDataLogicFile().listFiles());
			}else{
				return;
			}
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}
	}
	/**
	 * Directories are descended into before the name check, so nested files load depth-first in
	 * listFiles order, which the platform does not fix.
	 */
	private void loadXML(File[] file) throws FileNotFoundException, IOException
	{
		BusinessHelper helper = new BusinessHelper();
		for(int fi=0;fi<file.length;fi++){
			if(file[fi].isDirectory()){
				loadXML(file[fi].listFiles());
			}
			if(file[fi].getName().endsWith(".xml")){
				FileInputStream fis = new FileInputStream(file[fi]);
				Document document = null;
				try {
					document = XmlParser.parse(fis);
					Element element = document.getDocumentElement(); // root element
					NodeList NList = element.getChildNodes();
					Node NNode = null;
					NodeList nodeList = null;
					Node NNNode = null;
					NamedNodeMap namedNodeMap = null;
					Node NNNNode = null;
					DefaultXmlDataCollection defaultXmlDataCollection = null;
					DefaultXmlData defaultXmlData = null;
					for(int Ni=0;Ni<NList.getLength();Ni++){
						NNode = NList.item(Ni);
						if(BusinessHelper.checkNodeType(NNode)){
							// A collection name already loaded, from this file or an earlier one,
							// is skipped whole, so the first file to define a name wins.
							if(getDefaultXmlDataCollection(NNode.getNodeName())==null){
								defaultXmlDataCollection = new DefaultXmlDataCollection(NNode.getNodeName());
								defaultXmlDataCollection.setPATH(file[fi].getAbsolutePath());
								defaultXmlDataCollection.setDEFAULT_XML_DATA_COLLECTION_KOR_NAME(_getAttribute(NNode, "DEFAULT_XML_DATA_COLLECTION_KOR_NAME"));
								defaultXmlDataCollection.setTYPE(_getAttribute(NNode, "type"));
								if(NNode.hasChildNodes()){
									nodeList = NNode.getChildNodes();
									CDATASection cData = null;
									for(int NNi=0;NNi<nodeList.getLength();NNi++){
										// A fresh DefaultXmlData with an AutoSeq name is made for
										// every child node, but only nodes passing checkNodeType
										// are renamed and added.
										defaultXmlData = new DefaultXmlData();
										NNNode = nodeList.item(NNi);
										if(BusinessHelper.checkNodeType(NNNode)){
											namedNodeMap = NNNode.getAttributes();
											defaultXmlData.setNAME(NNNode.getNodeName());
											for(int nnMi=0;nnMi<namedNodeMap.getLength();nnMi++){
												NNNNode = namedNodeMap.item(nnMi);
												// Every attribute, type included, lands in the map,
												// so getTYPE later returns the same value used to
												// choose the parser below.
												defaultXmlData.setViewItem(NNNNode.getNodeName(), NNNNode.getNodeValue());
											}
											if(NNNode.hasChildNodes()){
												NodeList subNodeList = NNNode.getChildNodes();
												// Type defaults to AnacondaBasic.FREE; a type
												// attribute accepted by checkNull overrides it.
												String type = AnacondaBasic.FREE+"";
												if(BusinessHelper.checkNull(_getAttribute(NNNode, "type"))){
													type = _getAttribute(NNNode, "type");
												}
												for(int subNodei = 0;subNodei<subNodeList.getLength();subNodei++){
													Node subNode = subNodeList.item(subNodei);
													// CDATA children hold an embedded document, split
													// around any "]]>" it holds, so the entry's whole
													// text is parsed. Every
													// other child goes to getBusinessDataFromNode, and
													// each result replaces the previous one, so the last
													// child decides.
													if (subNode.getNodeType() == Node.CDATA_SECTION_NODE) {
														cData = (CDATASection)subNode;
														// A type outside both lists leaves the free object
														// unset, and the element is still added.
														if(type.equals(AnacondaBasic.CODE+"") || type.equals("AnacondaCode")){//일반코드
															AnacondaCode code = new AnacondaCode();
															code.setName(NNNode.getNodeName());
															// A parse failure is only logged; the code object is
															// still attached as it stands.
															try {
																if(BusinessHelper.checkNull(NNNode.getTextContent())){
																	code.parse(XmlParser.parse(NNNode.getTextContent()).getDocumentElement(),code);
																}
															} catch (Exception e) {
																ExceptionCenter.log(e.toString());
															}
															defaultXmlData.setFreeObject(code);
														}else
														if(type.equals(AnacondaBasic.FREE+"")||type.equals(AnacondaBasic.DIV+"")||type.equals(AnacondaBasic.TABLE+"")||type.equals("AnacondaUI")){//프리화면
															AnacondaUi ui = new AnacondaUi();
															ui.setName(NNNode.getNodeName());
															try {
																if(BusinessHelper.checkNull(NNNode.getTextContent())){
																	ui.parse(XmlParser.parse(NNNode.getTextContent()).getDocumentElement(),ui);
																}
															} catch (Exception e) {
																ExceptionCenter.log(e.toString());
															}
															defaultXmlData.setFreeObject(ui);
														}
													}else{
														try {
															/*** DATA Parser Start ***/
															BusinessData bd = helper.getBusinessDataFromNode(subNode);
															defaultXmlData.setBusinessData(bd);
														/*** DATA Parser End ***/
														} catch (Exception e) {
															ExceptionCenter.catchException(e);
														}
													}
												}
											}
											// Elements are added even when they have no children,
											// with neither body set.
											defaultXmlDataCollection.addDefaultXmlData(defaultXmlData);
										}
									}
								}
								// The collection is added after all its elements, and also when it
								// has none.
								this.add(defaultXmlDataCollection);
							}
						}
					}
					// Closing and nulling here keeps the finally block from closing twice; when an
					// exception escapes, the finally block closes the stream instead.
					fis.close();
					fis = null;
				}finally {
					if(fis != null) {
						try {
							fis.close();
						} catch(Exception ignore) {
						}
					}
				}
			}
		}
	}
	
	public String getDefaultXmlDataLogicName() {
		return NAME;
	}

	public void setDefaultXmlDataLogicName(String strName) {
		NAME = strName;
	}
	
	/**
	 * Hands the top-level entries of the directory to BusinessHelper.removeXML; this list itself
	 * is left unchanged here.
	 */
	public void removeDefaultXmlDataCollectionFile(String defaultXmlDataCollectionName) throws XmlProcessingException, Exception {
		File[] file = getDefaultXmlDataLogicFile().listFiles();
		BusinessHelper.removeXML(defaultXmlDataCollectionName, file);
	}

	/**
	 * Indexes a fresh array copy of the list, so an out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public DefaultXmlDataCollection getDefaultXmlDataCollection(int iIDX){
		return (DefaultXmlDataCollection) toArray()[iIDX];
	}

	/**
	 * Returns the first collection whose name equals the argument, or null. The argument must not
	 * be null, since equals is called on it.
	 */
	public DefaultXmlDataCollection getDefaultXmlDataCollection(String defaultXmlDataCollectionName){
		Iterator iterator = iterator();
		DefaultXmlDataCollection defaultXmlDataCollection = null;
		for( ; iterator.hasNext() ; ) {
			defaultXmlDataCollection = (DefaultXmlDataCollection)iterator.next();
			if (defaultXmlDataCollectionName.equals(defaultXmlDataCollection.getDEFAULT_XML_DATA_COLLECTION_NAME())){
				break;
			}else{
				defaultXmlDataCollection = null;
			}
		}
		return defaultXmlDataCollection;
	}

	/**
	 * When no collection matches and isCreate is true, a new empty one is added and saved at once,
	 * so it is on disk before being returned.
	 */
	public DefaultXmlDataCollection getDefaultXmlDataCollection(String defaultXmlDataCollectionName,boolean isCreate) throws Exception{
		Iterator iterator = iterator();
		DefaultXmlDataCollection defaultXmlDataCollection = null;
		for( ; iterator.hasNext() ; ) {
			defaultXmlDataCollection = (DefaultXmlDataCollection)iterator.next();
			if (defaultXmlDataCollectionName.equals(defaultXmlDataCollection.getDEFAULT_XML_DATA_COLLECTION_NAME())){
				break;
			}else{
				defaultXmlDataCollection = null;
			}
		}
		if(defaultXmlDataCollection==null && isCreate){
			defaultXmlDataCollection = new DefaultXmlDataCollection(defaultXmlDataCollectionName);
			this.addDefaultXmlDataCollection(defaultXmlDataCollection);
			save(defaultXmlDataCollection);
		}
		return defaultXmlDataCollection;
	}

	public Iterator getDefaultXmlDataCollection(){
		return iterator();
	}

	public void setDefaultXmlDataCollection(int iIDX,DefaultXmlDataCollection defaultXmlDataCollection)	{
		set(iIDX,defaultXmlDataCollection);
	}
	public void addDefaultXmlDataCollection(DefaultXmlDataCollection defaultXmlDataCollection){
		add(defaultXmlDataCollection);
	}
    /**
     * Concatenates each collection's XML with no separator; an exception goes to ExceptionCenter,
     * and whatever was built so far is returned.
     */
    public String toString(){
		StringBuffer sBuf = new StringBuffer();
		try{
			Iterator oIter = iterator();
			DefaultXmlDataCollection objTmp = null;
			for( ; oIter.hasNext() ; ) {
				objTmp = (DefaultXmlDataCollection)oIter.next();
				sBuf.append(objTmp.toString());
			}
		}catch(Exception e){
			ExceptionCenter.catchException(e);
		}
    	return sBuf.toString();
    }
    /**
     * Empties the in-memory list only; nothing on disk is touched here.
     */
    public void die(){
    	clear();
    }
	public String toXml(){
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(getDefaultXmlDataLogicName());
	}
	public String toXml(String strWrap){
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}
	/**
	 * An empty list gives <xml id="x"/>; otherwise the collections sit inside <xml
	 * id="x">...</xml>.
	 */
	public String wrapSystemID(String strID){
		String strXML = toString();
		if(strXML == null || strXML.equals("")) return "<xml id=\"" + strID + "\"/>";
		return "<xml id=\"" + strID + "\">" + strXML + "</" + "xml" + ">";
	}

	/**
	 * Saves every collection in list order; the lock on this is reentrant, so the nested
	 * synchronized save call does not block.
	 */
	public synchronized void save() throws Exception {
		Iterator it = getDefaultXmlDataCollection();
		DefaultXmlDataCollection defaultXmlDataCollection = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
		String time = format.format(new Date(System.currentTimeMillis()));
		File file = null;
		InitClass ic = InitClass.getInstance();
		Document document = null;
		XmlAdapter adapter = null;
		while(it.hasNext()){
			defaultXmlDataCollection = (DefaultXmlDataCollection)it.next();
			save(defaultXmlDataCollection);
		}
	}
	/**
	 * Writes one collection through BusinessHelper.save using the InitClass.DCMD and
	 * InitClass.DEFAULT_XML_DATA_TAIL settings.
	 */
	public synchronized void save(DefaultXmlDataCollection defaultXmlDataCollection) throws Exception {
		BusinessHelper.save(InitClass.DCMD, InitClass.DEFAULT_XML_DATA_TAIL, defaultXmlDataCollection);
	}
	
	/**
	 * Re-resolves the directory from InitClass whenever it is unset or no longer exists, and the
	 * setter recreates it with mkdirs.
	 */
	public File getDefaultXmlDataLogicFile() throws XmlProcessingException, Exception {
		if(DefaultXmlDataLogicFile == null || !DefaultXmlDataLogicFile.exists()){
			InitClass mInitClass = InitClass.getInstance();
			setDefaultXmlDataLogicFile(new File(mInitClass.getPath(InitClass.DCMD)));
		}
		return DefaultXmlDataLogicFile;
	}

	public void setDefaultXmlDataLogicFile(File defaultXmlDataLogicFile) throws XmlProcessingException {
		this.DefaultXmlDataLogicFile = defaultXmlDataLogicFile;
		if(!DefaultXmlDataLogicFile.exists()){
			DefaultXmlDataLogicFile.mkdirs();
		}
	}
	
	private String _null(String strData) {
		return (strData == null ? "" : strData);
	}
	
	/**
	 * Gives "" for a null node, a node without an attribute map such as a text node, or a missing
	 * attribute, so callers never receive null.
	 */
	private String _getAttribute(Node node,String strName){
		if(node==null) return "";
		if(node.getAttributes()==null) return "";
		Node item = node.getAttributes().getNamedItem(strName);
		if(item!=null) return node.getAttributes().getNamedItem(strName).getNodeValue();
		return "";
	}
}
