/*
 * Loads every view definition XML file under the directory configured as InitClass.VCMD into an
 * in-memory list of ViewCollection objects, and writes them back through BusinessHelper. The
 * constructor resolves that directory with getViewLogicFile, creating it if absent, then walks it
 * recursively with loadXML. loadXML turns each qualifying top-level element of a file into a
 * ViewCollection and each of its element children into a View. Lookups by name or index, XML
 * output through toString and wrapSystemID, and saving all work over the same list, which is this
 * object itself.
 */
package com.talreza.anaconda.view;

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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Entries are read back by casting to ViewCollection, so every element put in through the
 * inherited add or set must be one.
 */
public class ViewLogic extends ArrayList{
	/**
	 * Used as the id attribute by the no-argument toXml; it stays empty until setViewLogicName is
	 * called.
	 */
	private String NAME = "";
	/**
	 * ViewCollection 을 관리하는 최상위 노드
	 */

	ViewCollection ACData;
	/**
	 * Cached view directory; getViewLogicFile resolves it again when it is null or no longer
	 * exists on disk.
	 */
	private File ViewLogicFile;
	private File[] ViewLogicFileList;
	
	public ViewLogic() throws Exception {
		try {
			// Only an existing directory is scanned, so a configured path that is a regular file
			// leaves the list empty.
			if(getViewLogicFile().exists() && getViewLogicFile().isDirectory()){
				File[] fileList = getViewLogicFile().listFiles();
				loadXML(fileList);
			}
		}
		catch ( Exception e ) {
			// Any failure while reading, including a malformed file, is handed to ExceptionCenter
			// rather than thrown, so construction completes with whatever collections were added
			// before the failure.
			ExceptionCenter.catchException( e );
		}

	}

	
	private void loadXML(File fileList[]) throws FileNotFoundException,
			IOException {
		// Directories are descended into before the name test, so nested folders load depth-first
		// in the order listFiles returns.
		for(int i=0;i<fileList.length;i++){
			if(fileList[i].isDirectory()){
				File[] subList = fileList[i].listFiles(); 
				loadXML(subList);
			}
			
			if(fileList[i].getName().endsWith(".xml")) {
				FileInputStream  fis = new FileInputStream(fileList[i]);
				Document document = null;
				try {
					document = XmlParser.parse(fis);
		
					Element element = null;
		            element = document.getDocumentElement();
		
		            NodeList inputJobList = element.getChildNodes();
					Node tempNode = null;
					NodeList viewNodeList = null;
					Node viewNode = null;
					NamedNodeMap nmp = null;
					Node attribute = null;
					ViewCollection acd = null;
					View view = null;
					for(int j=0;j<inputJobList.getLength();j++) {
						tempNode = inputJobList.item(j);
						if(BusinessHelper.checkNodeType(tempNode)) {
							// A name already in the list is skipped, so when two files define the
							// same top-level element only the first one read is kept, and its PATH
							// points to that file.
							if(getViewCollection(tempNode.getNodeName()) == null) {
								acd = new ViewCollection(tempNode.getNodeName());
								// PATH records the source file so that the collection can later be
								// written back to it.
								acd.setPATH(fileList[i].getAbsolutePath());
								acd.setVIEWCOLLECTION_KOR_NAME(_getAttribute(tempNode,"VIEWCOLLECTION_KOR_NAME"));
								if(tempNode.hasChildNodes()){
									viewNodeList = tempNode.getChildNodes();
									CDATASection cData = null;
									for(int k=0;k<viewNodeList.getLength();k++) {
										view = new View();
										viewNode = viewNodeList.item(k);
										// Text, comment and whitespace nodes between view elements
										// are skipped, and the View created for them is dropped.
										if(viewNode.getNodeType() != Node.ELEMENT_NODE) {
											continue;
										}
										if(viewNode.hasChildNodes() && viewNode.getFirstChild() instanceof CDATASection){
											cData = (CDATASection)viewNode.getFirstChild();
										}else{
											cData = null;
										}
										nmp = viewNode.getAttributes();
										view.setFORWARD_NAME(viewNode.getNodeName());
										// Each attribute becomes a view item keyed by its name;
										// for example <list URL="a.jsp"/> gives a View with
										// FORWARD_NAME "list" and item URL = "a.jsp".
										for(int l=0;l<nmp.getLength();l++){
											attribute = nmp.item(l);
											view.setViewItem(attribute.getNodeName(),attribute.getNodeValue());
										}
										acd.addView(view);
									}
								}
								add(acd);
							}
						}
					}
					// The stream is closed and nulled on success so the finally block does not
					// close it twice; if parsing throws, the finally block closes it instead.
					fis.close();
					fis = null;
				} finally {
					try {
						if(fis != null) {
							fis.close();
						}
					} catch(Exception e) {
					}
				}
			}
		}
	}
	
	public String getViewLogicName(){
		return NAME;
	}
	public void setViewLogicName(String strName){
		NAME = strName;
	}
	
	public void removeViewCollectionFile(String viewCollectionName) throws XmlProcessingException, Exception{
		// Only the direct entries of the view directory are passed, whereas loadXML also descends
		// into subdirectories.
		File[] file = getViewLogicFile().listFiles();
		BusinessHelper.removeXML(viewCollectionName,file);
	}

	/**
	 * 
	 * @param iIDX int
	 * @return ViewCollection
	 */
	public ViewCollection getViewCollection(int iIDX) {
		// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from the array that
		// toArray returns.
		return (ViewCollection) toArray()[iIDX];

	}

	public ViewCollection getViewCollection(String viewCollectionName){
		Iterator it = iterator();
		ViewCollection viewCollection = null;;
		while(it.hasNext()){
			viewCollection = (ViewCollection)it.next();
			// Linear scan returning the first match; the variable is reset after each miss, so the
			// method returns null when nothing matches rather than the last element. The name must
			// not be null when the list is non-empty.
			if(viewCollectionName.equals(viewCollection.getVIEWCOLLECTION_NAME())){
				break;
			}
			viewCollection = null;
		}
		return viewCollection;
	}
	/**
	 * 
	 * @return Iterator
	 */
	public Iterator getViewCollection() {
		return iterator();
	}

	/**
	 * 
	 * @param iIDX int
	 * @param viewCollection ViewCollection
	 */
	public void setViewCollection(int iIDX, ViewCollection viewCollection) {
		set(iIDX, viewCollection);
	}

	public void addViewCollection(ViewCollection viewCollection) {
		add( viewCollection );
	}
	

	public String toString() {
		StringBuffer sBuf = new StringBuffer();
		try {
			Iterator oIter = iterator();

			ViewCollection objTmp = null;

			while (oIter.hasNext()) {
				objTmp = (ViewCollection)oIter.next();
				// Collections are concatenated in list order with no separator, so an empty list
				// yields "".
				sBuf.append( objTmp.toString() );
			}
		}
		catch ( Exception e ) {
			ExceptionCenter.catchException( e );
		}

		return sBuf.toString();

	}

	public void die () {
		// Only the list is emptied; the cached directory and the name are kept.
		clear();
	}

	public String toXml() {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID( getViewLogicName() );
	}	
	
	public String toXml(String strWrap) {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}

	public String wrapSystemID(String strID) {
		String strXML = toString();
		// For example, id "main" with no collections gives <xml id="main"/>; otherwise the
		// collections' text sits inside <xml id="main">...</xml>. strID is inserted as given,
		// without escaping.
		if(strXML == null || strXML.equals("")) {
			return "<xml id=\"" + strID + "\"/>";
		} else {
			return "<xml id=\"" + strID + "\">" + strXML + "</" + "xml" +">";
		}
	}	
	
	public synchronized void save() throws Exception {
		Iterator it = getViewCollection();
		ViewCollection viewCollection = null;
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss"); 

	    String dTime = formatter.format(new Date((long)System.currentTimeMillis()));
	    File file = null;
        InitClass mInitClass = InitClass.getInstance();
    	Document document = null;
    	XmlAdapter adapter = null;
	    while(it.hasNext()){
	    	viewCollection = (ViewCollection)it.next();
	    	// Each collection is saved through the single-collection overload; an exception from
	    	// one ends the loop and leaves the later ones unsaved.
	    	save(viewCollection);
	    }
	}
	public synchronized void save(ViewCollection viewCollection) throws Exception {
		// Delegates to BusinessHelper with the VCMD path key and the VIEW_TAIL suffix.
		BusinessHelper.save(InitClass.VCMD,InitClass.VIEW_TAIL,viewCollection);
	}
	
	public File getViewLogicFile() throws XmlProcessingException, Exception{
		if(ViewLogicFile == null || !ViewLogicFile.exists()){
			InitClass mInitClass = InitClass.getInstance();
			// The path comes from the InitClass configuration, and setViewLogicFile creates the
			// directories when they are missing.
			setViewLogicFile(new File(mInitClass.getPath(InitClass.VCMD)));
		}
		return ViewLogicFile;
	}
	public void setViewLogicFile(File viewLogicFile) throws XmlProcessingException{
		this.ViewLogicFile = viewLogicFile;
		if(!this.ViewLogicFile.exists())
			this.ViewLogicFile.mkdirs();
	}
	private String _null(String strData) {
		return strData == null ? "" : strData;
	}
	private String _getAttribute(Node node, String strName) {

		// Returns "" for a null node, for a node with no attribute map (anything that is not an
		// element) and for an absent attribute, so callers never receive null.
		if(node == null){
			return "";
		}
		if(node.getAttributes()== null)return "";


		Node item = node.getAttributes().getNamedItem(strName);
		if(item != null) {
			return item.getNodeValue();
		} else {
			return "";
		}
	}
}
