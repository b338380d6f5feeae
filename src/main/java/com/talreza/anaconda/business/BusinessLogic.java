/*
 * A list-like container of business collections, filled by scanning the configured XCMD directory.
 * The constructor resolves that directory through getBusinessLogicFile, which creates it if it is
 * missing. loadXML then walks the directory recursively: it parses each .xml file, turns accepted
 * top-level nodes into collections and turns their accepted child nodes into business data. Name
 * lookups scan the list linearly. save writes each collection back through BusinessHelper.save,
 * and die empties the list.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusinessLogic extends BusinessXmlData {
	
	static Logger logger = LoggerFactory.getLogger(BusinessLogic.class);

	/**
	 * getLength returns this counter, not the list's size().
	 */
	private int COUNT = 0;
	private File BusinessLogicFile;
	private File[] BusinessLogicFileList;
	BusinessCollection BCData;
	public BusinessLogic()throws Exception, FileNotFoundException,Exception {
		
		FileInputStream fis = null;
		String cacheTime = "";
		
		logger.info("Business Logic File will be scanned : " + InitClass.getInstance().getPath(InitClass.XCMD));
		// Only a directory is scanned. A newly created, empty directory leaves the list empty.
		if (getBusinessLogicFile().exists() && getBusinessLogicFile().isDirectory()) {
			loadXML(getBusinessLogicFile().listFiles());
		}
		
	}
	/**Recursively loads the business collections of all .xml files; names already loaded are skipped. */
	private void loadXML(File file[])throws Exception, FileNotFoundException, IOException {
		BusinessHelper helper = new BusinessHelper();
		for(int fi = 0; fi < file.length; fi++) {
			// Subdirectories are loaded depth-first before the current entry's own name is
			// checked.
			if(file[fi].isDirectory()) {
				loadXML(file[fi].listFiles());
			}
			// KIND becomes "LOGIC" only once at least one .xml file has been found.
			if(file[fi].getName().endsWith(".xml")) {
				KIND = "LOGIC";
				Document document = null;
				FileInputStream fis = new FileInputStream(file[fi]);
				try {
					document = XmlParser.parse(fis);
					Element element = document.getDocumentElement();
					NodeList NList = element.getChildNodes();
					Node NNode = null;
					NodeList nodeList = null;
					Node NNNode = null;
					NodeList nnodeList = null;
					Node NNNNode = null;
					BusinessCollection businessCollection = null;
					BusinessData businessData = null;
					for(int Ni = 0; Ni < NList.getLength(); Ni++) {
						NNode = NList.item(Ni);
						
						// Only nodes accepted by BusinessHelper.checkNodeType become collections;
						// the same check filters their children.
						if(BusinessHelper.checkNodeType(NNode)) {
							businessCollection = helper.getBusinessCollectionFromNode(NNode);
							// The first collection loaded under a name wins, and later files with
							// the same name are skipped. The order follows listFiles, which
							// guarantees no order.
							if(getBusinessCollection(businessCollection.getBusinessName()) == null) {
								// Records the source file, so each collection keeps a reference to
								// where it came from.
								businessCollection.setPATH(file[fi].getAbsolutePath());
								// A collection element with no child nodes is never added, because
								// addBusinessCollection runs only inside this branch.
								if(NNode.hasChildNodes()) {
									nodeList = NNode.getChildNodes();
									CDATASection cData = null;
							        for(int NNi = 0; NNi < nodeList.getLength(); NNi++) {
					        			NNNode = nodeList.item(NNi);
					        			
					        			if(BusinessHelper.checkNodeType(NNNode)) {
						        			businessData = helper.getBusinessDataFromNode((Node)NNNode);
						        			businessCollection.addBusinessData(businessData);
					        			}
						        	}
							        addBusinessCollection(businessCollection);
								}
							}
						}
						
					}
					
					// Nulling the stream after closing it keeps the finally block from closing it
					// twice. On an exception, the finally block closes it and ignores any close
					// error.
					fis.close();
					fis = null;
				
				}finally{
					try{if(fis != null){fis.close();}}catch(Exception xe){};
				}
			}
		}
		

	}

	/**
	 * Throws a NullPointerException when no collection has the given name, because the lookup then
	 * returns null.
	 */
	public BusinessCollection getBusinessCollection(BusinessData BData, String strBusinessCollectionName)throws Exception {
		BusinessCollection businessCollection = getBusinessCollection(strBusinessCollectionName);
		return businessCollection.bindBusinessData(BData);
	}
	
	public java.util.Iterator getBusinessCollection() {
		return this.iterator();
	}
	public BusinessCollection getCurrentBusinessCollection() {
		return this.BCData;
	}
	public int getLength() {
		return this.COUNT;
	}
	public String getBusinessName() {
		return this.NAME;
	}
	public void setBusinessName(String strName) {
		this.NAME = strName;
	}
	/**
	 * Builds the whole array on each call just to read one index; an index out of range throws.
	 */
	public BusinessCollection getBusinessCollection(int iIDX) {
		BusinessCollection businessCollection = (BusinessCollection) this.toArray()[iIDX];
		
		return businessCollection;
	}
	/**
	 * Removes only the first collection whose name matches; if none matches, nothing happens.
	 */
	public void removeBusinessCollection(String strCollectionName) {
		BusinessCollection businessCollection = null;
		int intPosition = -1;
		for(int i=0; i < this.size(); i++) {
			businessCollection = (BusinessCollection)this.get(i);
			if(businessCollection.getBusinessName().equals(strCollectionName)) {
				intPosition = i;
				break;
			}
			
		}
		if(intPosition != -1) {
			this.remove(intPosition);
		}
	}
	/**
	 * Deletes the named collection's file from disk through BusinessHelper; the in-memory list is
	 * not changed here.
	 */
	public void removeBusinessCollectionFile(String businessCollectionName) throws Exception, Exception {
		File[] file = getBusinessLogicFile().listFiles();
		BusinessHelper.removeXML(businessCollectionName, file);
	}
	/**Returns the collection with the given business name, or null. */
	public BusinessCollection getBusinessCollection(String businessName) {
		// Returns the first match. businessName must not be null, since equals is called on it.
		java.util.Iterator iterator = this.iterator();
		BusinessCollection businessCollection = null;
		while(iterator.hasNext()) {
			businessCollection = (BusinessCollection) iterator.next();
			if (businessName.equals(businessCollection.getBusinessName())) {
				break;
			}else{
				businessCollection = null;
			}
		}
		
		return businessCollection;
	}
	public void setBusinessCollection(int iIDX, BusinessCollection businessCollection) {
		this.set(iIDX, businessCollection);
	}
	public void addBusinessCollection(BusinessCollection businessCollection) {
		this.add(businessCollection);
	}
	public String toXString() {
		StringBuffer sBuf = new StringBuffer();
		java.util.Iterator oIter = iterator();
		BusinessCollection objTmp = null;
		while(oIter.hasNext()) {
			objTmp = (BusinessCollection)oIter.next() ;
			sBuf.append(objTmp.toXString());
		}
		
		
		return sBuf.toString();
	}
	public void die() {
		this.clear();
	
	}
	/**
	 * Reads the configured path through XmlAdapter. Only when the result's mBRtn is true is the
	 * returned string handed to BusinessHelper to fill this list.
	 */
	public void load() throws Exception{
		if(!getBusinessLogicFile().exists()) return ;
		
		XmlAdapter adapter = XmlParser.getXmlObject(new FileInputStream(getBusinessLogicFile()));
		ReturnValue returnValue = adapter.getXmlToString();
		if(returnValue.mBRtn) {
			BusinessHelper h = new BusinessHelper();
			h.getBusinessLogic((String)returnValue.mORtn, this);
		}
	}
	
	/**
	 * Synchronized on this instance, so two saves of the same list do not overlap; each collection
	 * is written by save(BusinessCollection).
	 */
	public synchronized void save() throws Exception {
		java.util.Iterator it = getBusinessCollection()  ;
		BusinessCollection businessCollection = null;
		Document document = null;
		new XmlAdapter();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		
		simpleDateFormat.format(new Date(System.currentTimeMillis()));
		File file = null;
		InitClass.getInstance();
		ExceptionCenter.debug(this,"------------ SAVE FILE NAME (BIZ XML) START -----------------");
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next() ;
			save(businessCollection);
			
		}
		ExceptionCenter.debug(this,"------------ SAVE FILE NAME (BIZ XML) END -----------------");
	
	}
	public synchronized void save(BusinessCollection businessCollection)throws Exception {
		BusinessHelper.save(InitClass.XCMD, InitClass.BIZ_TAIL, businessCollection);	
	}
	public File getBusinessLogicFile() throws Exception {
		// Resolves the path again when none is set or the directory has been removed;
		// setBusinessLogicFile then recreates it.
		if(BusinessLogicFile == null || !BusinessLogicFile.exists()) {
			InitClass mInitClass = InitClass.getInstance();
			setBusinessLogicFile(new File(mInitClass.getPath(InitClass.XCMD)));
		}
		return BusinessLogicFile;
	}
	public void setBusinessLogicFile(File businessLogicFile) throws Exception {
		BusinessLogicFile = businessLogicFile;
		if(! BusinessLogicFile.exists()) {
			BusinessLogicFile.mkdirs();
			
		}
	}
	private String _null(String strData) {
		return strData == null ? "":strData;
	}
	/**
	 * Returns "" when the node, its attribute map or the named attribute is absent.
	 */
	private String _getAttribute(Node node, String strName) {
		if(node == null) return "";
		if(node.getAttributes() == null) return "";
		Node item = null;
		item = node.getAttributes().getNamedItem(strName);
		if(item != null)	{
			return item.getNodeValue();
		}else{
			return "";
		}
	}
}
