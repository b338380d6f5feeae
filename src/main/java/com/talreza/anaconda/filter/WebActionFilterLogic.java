/*
 * Loads every filter collection found in XML files under a configured directory into this list,
 * and can render them as one XML string or save them back. The constructor resolves the directory
 * through getWebActionFilterLogicFile, which creates it when absent, and loadXML walks it
 * recursively. Each child of a file's root that passes BusinessHelper.checkNodeType becomes a
 * WebActionFilterCollection tagged with that file's path, and each qualifying grandchild becomes a
 * WebActionFilter. A collection name seen before is skipped, so which file wins depends on
 * listFiles order. Saving hands each collection to BusinessHelper.save.
 */
package com.talreza.anaconda.filter;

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

public class WebActionFilterLogic extends ArrayList {
	/**
	 * Cached directory; it is resolved again from InitClass whenever it is null or no longer
	 * exists on disk.
	 */
	private File WebActionFilterLogicFile;
	private File[] WebActionFilterLogicFileList;
	private String NAME = "";
	WebActionFilterCollection ACData;
	/**
	 * If the path is not a directory, the list stays empty. Any exception during loading goes to
	 * ExceptionCenter, and collections added before the failure remain in the list.
	 */
	public WebActionFilterLogic()  throws Exception {
		try{
			if(!getWebActionFilterLogicFile().exists() || !getWebActionFilterLogicFile().isDirectory()) {
				ExceptionCenter.debug(this, "Filter Dir does not exist");
	          return ;
	        }
			loadXML(getWebActionFilterLogicFile().listFiles());
	    }
	    catch(Exception e) {
	    	ExceptionCenter.catchException(e);
			ExceptionCenter.catchException(e);
	    }
	}
    /**
     * Descends into each subdirectory before checking the entry's name. A parse or read error
     * propagates after the finally block closes the current stream, which stops the remaining
     * files.
     */
    private void loadXML(File[] file) throws FileNotFoundException, IOException {
    	FileInputStream fis = null;
    	for(int fi = 0 ; fi  < file.length ; fi ++) {
    		if(file[fi].isDirectory()) {
    			loadXML(file[fi].listFiles());
    		}
    		// Only names ending in the lowercase ".xml" suffix are read.
    		if(file[fi].getName().endsWith(".xml")) {
    			fis = new FileInputStream(file[fi]);
    			Document document = null;
    			try {
    				document = XmlParser.parse(fis);
		    		Element element = document.getDocumentElement();
		    		NodeList NList = element.getChildNodes();
		    		Node NNode = null;
		
		    		NodeList nodeList = null;
		    		Node NNNode = null;
		
		    		WebActionFilterCollection webActionFilterCollection = null;
		    		WebActionFilter webActionFilter = null;
		    		for(int Ni = 0 ; Ni < NList.getLength() ; Ni ++) {
		       			NNode = NList.item(Ni);
		       			if(BusinessHelper.checkNodeType(NNode)) {
		       				// A duplicate collection name is skipped together with all its
		       				// filters; nothing is merged.
		       				if(getWebActionFilterCollection(NNode.getNodeName())==null) {
			       				webActionFilterCollection = new WebActionFilterCollection(NNode.getNodeName());
			 		    	    // Records the absolute path of the file this collection came from.
			 		    	    webActionFilterCollection.setPATH(file[fi].getAbsolutePath());		       				
			       				webActionFilterCollection.setFILTERCOLLECTION_KOR_NAME(_getAttribute(NNode, "FILTERCOLLECTION_KOR_NAME"));
			       				if(NNode.hasChildNodes()) {
			      	       			nodeList = NNode.getChildNodes();
			      	       			CDATASection cData = null;
			      	       			for(int NNi = 0 ; NNi < nodeList.getLength() ; NNi ++) {
			      	       				// A filter object is created for every child node but
			      	       				// added only when the node passes checkNodeType.
			      	       				webActionFilter = new WebActionFilter();
			      	       				NNNode = nodeList.item(NNi);
			      	       				if(BusinessHelper.checkNodeType(NNNode)) {
			      	       					if(NNNode.hasChildNodes()) {
				      	       					cData = (NNNode.getFirstChild() instanceof CDATASection) ? (CDATASection)NNNode.getFirstChild() : null;
				      	       				}
				      	       				else {
				      	       					cData = null;
				      	       				}
		                                 // _getAttribute returns "" for a missing attribute, so a
		                                 // child without FILTER_FROM or FILTER_TO makes parseLong
		                                 // throw. That exception leaves loadXML and ends the
		                                 // constructor's loading.
		                                 webActionFilter.setFilter(NNNode.getNodeName(), 
			      	       						_getAttribute(NNNode, "FILTER_KOR_NAME"), 
			      	       						_getAttribute(NNNode, "FILTER_FROM")
			      	       						, _getAttribute(NNNode, "FILTER_TO")
    	 		    	    					, _getAttribute(NNNode, "FILTER_PATTERN")
    	 		    	    					, _getAttribute(NNNode, "FILTER_FORWARD")
    	 		    	    					, _getAttribute(NNNode, "FILTER_TYPE"));
                                webActionFilter.setOWNER(_getAttribute(NNNode, "OWNER"));
			      	       					webActionFilterCollection.addFilter(webActionFilter);
			      	       				}
			      	        		}
		    	    			}
		       					// Added even when the element has no children, so empty
		       					// collections are kept.
		       					add(webActionFilterCollection);
		       				}
		        		}
		    		}
	    		    // Closed and set to null here so the finally block skips a second close on
	    		    // success.
	    		    fis.close();
	    		    fis = null;
    			}
    			finally {
    				try{if(fis!=null) fis.close(); }catch(Exception e){}
    			}
    		}
    	}
    }
    /**
     * Used as the id of the wrapper element by the no-argument toXml.
     */
    public String getWebActionFilterLogicName() {
		return NAME;
	}

	public void setWebActionFilterLogicName(String strName) {
		this.NAME = strName;
	}

	/**
	 * Passes only the directory's top-level entries to BusinessHelper.removeXML; the in-memory
	 * list is left unchanged.
	 */
	public void removeWebActionFilterCollectionFile(String webActionFilterCollectionName) throws XmlProcessingException, Exception {
		File[] file = getWebActionFilterLogicFile().listFiles();
		BusinessHelper.removeXML(webActionFilterCollectionName, file);
    }
    /**
     * Copies the whole list to an array on each call, and an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public WebActionFilterCollection getWebActionFilterCollection(int iIDX) {
		return (WebActionFilterCollection)this.toArray()[iIDX];
	}

	/**
	 * Returns the first collection with that name, or null; the name argument must not be null.
	 */
	public WebActionFilterCollection getWebActionFilterCollection(String webActionFilterCollectionName) {

		WebActionFilterCollection webActionFilterCollection = null;
		Iterator iterator = iterator();
		while(iterator.hasNext()) {
			webActionFilterCollection = (WebActionFilterCollection)iterator.next();
			if(webActionFilterCollectionName.equals(webActionFilterCollection.getFILTERCOLLECTION_NAME())) {
				break;
			}
			webActionFilterCollection = null;
		}
	    return webActionFilterCollection;
	}

	public Iterator getWebActionFilterCollection() {
		return iterator();
	}

	/**
	 * Removes only the first collection with a matching name and does nothing when none matches.
	 */
	public void removeWebActionFilterCollection(String strCollectionName) {
		WebActionFilterCollection webActionFilterCollection = null;
		int intPosition = -1;
		for(int i = 0 ; i < size() ; i++){
			webActionFilterCollection = (WebActionFilterCollection)get(i);
		    if(webActionFilterCollection.getFILTERCOLLECTION_NAME().equals(strCollectionName)){
		        intPosition = i;
		        break;
		    }
		}
	  	if(intPosition != -1) {
	  		remove(intPosition);
	  	}
	}

	public void setWebActionFilterCollection(int iIDX, WebActionFilterCollection webActionFilterCollection) {
		set(iIDX, webActionFilterCollection);
	}

	public void addWebActionFilterCollection(WebActionFilterCollection webActionFilterCollection) {
		add(webActionFilterCollection);
	}

	/**
	 * Concatenates the collections' elements without a common root; wrapSystemID supplies one.
	 */
	public String toString() {
	  StringBuffer sBuf = new StringBuffer();
	  try {
		  WebActionFilterCollection objTmp = null;
          Iterator oIter = iterator();
          while(oIter.hasNext()) {
	        	objTmp = (WebActionFilterCollection)oIter.next();
	        	sBuf.append(objTmp.toString());
	      }
	  }
	  catch(Exception e) {
	   	ExceptionCenter.catchException(e);
	  }
	  return (sBuf.toString());
	}

	/**
	 * Empties only the in-memory list; files on disk are untouched.
	 */
	public void die() {
		clear();
	}

	public String toXml(){
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(getWebActionFilterLogicName());
	}
	public String toXml(String strWrap) {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}
	/**
	 * With id "X", an empty list renders as <xml id="X"/>, and otherwise the content is wrapped as
	 * <xml id="X">...</xml>.
	 */
	public String wrapSystemID(String strID) {
		String strXML = toString();
		if(strXML == null || strXML.equals("")) {
			return "<xml id=\""+ strID + "\"/>";
		}
		else {
		  return "<xml id=\""+ strID + "\">" + strXML + "</xml>";
		}
	}
	/**
	 * Saves collections one by one in list order; an exception from one stops the ones after it.
	 */
	public synchronized void save() throws XmlProcessingException, Exception {
		Iterator it = getWebActionFilterCollection();
		WebActionFilterCollection webActionFilterCollection = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
		String now = format.format(new Date(System.currentTimeMillis()));
		File file = null;
		InitClass mInitClass = InitClass.getInstance();
		Document document = null;
		XmlAdapter adapter = null;
        while(it.hasNext()){
        	webActionFilterCollection = (WebActionFilterCollection)it.next();
		    save(webActionFilterCollection);
        }
	}
	/**
	 * Uses the same FCMD path key that locates the directory the collections are loaded from.
	 */
	public synchronized void save(WebActionFilterCollection webActionFilterCollection) throws XmlProcessingException, Exception {
		BusinessHelper.save(InitClass.FCMD, InitClass.FILTER_TAIL, webActionFilterCollection);
	}
	/**
	 * Re-resolving here also recreates the directory through the setter if it was deleted.
	 */
	public File getWebActionFilterLogicFile() throws XmlProcessingException, Exception {
		if(WebActionFilterLogicFile == null || !WebActionFilterLogicFile.exists()) {
			InitClass mInitClass = InitClass.getInstance();
			setWebActionFilterLogicFile(new File(mInitClass.getPath(InitClass.FCMD)));
		}
		return WebActionFilterLogicFile;
	}
	/**
	 * Creates the directory and any missing parents when the path does not exist yet.
	 */
	public void setWebActionFilterLogicFile(File webActionFilterLogicFile) throws XmlProcessingException {
		WebActionFilterLogicFile = webActionFilterLogicFile;
		if(!WebActionFilterLogicFile.exists()) {
			WebActionFilterLogicFile.mkdirs();
		}
	}
    private String _null(String strData) {
    	return (strData==null?"":strData);
    }
	/**
	 * Returns "" for a null node, for a node with no attribute map, or for an absent attribute, so
	 * callers never get null.
	 */
	private String _getAttribute(Node node, String strName) {
		if(node==null) return "";
		if(node.getAttributes()==null) return "";
		Node item = node.getAttributes().getNamedItem(strName);
		if(item!=null) return item.getNodeValue();
        else return "";
	}
}
