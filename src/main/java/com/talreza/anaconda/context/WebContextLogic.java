/*
 * Loads web context definitions from XML files under a configured directory into a list of
 * WebContextCollection objects, and writes them back out. The constructor gets the directory from
 * getWebContextLogicFile, which falls back to the InitClass path for TCMD and creates the
 * directory if it is missing. loadXML then walks that directory recursively. Each top-level
 * element of a file becomes one collection named after the element, and each element child of it
 * becomes a WebContextImpl filled from its attributes and WAC children. Lookups scan the list by
 * name, toString and toXml serialize it, and save hands each collection to BusinessHelper.save.
 */
package com.talreza.anaconda.context;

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

// WebContextCollection의 Collection Class
public class WebContextLogic extends ArrayList
{
	
    /**
     * Returned by getWebContextLogicName and used as the id attribute by toXml(); starts as an
     * empty string.
     */
    private String NAME = "";
    /**
     * Directory the definitions are read from; it is resolved lazily, see getWebContextLogicFile.
     */
    private File WebContextLogicFile;
    WebContextCollection ACData;
    private File[] WebContextLogicFileList;
    
    /**
     * Loads only when the path exists and is a directory. Any exception, including one partway
     * through a file, is handed to ExceptionCenter.catchException instead of propagating, so the
     * object may hold only the collections read before the failure.
     */
    public WebContextLogic()
        throws Exception
    {
        FileInputStream fis = null;

        try {
	        if(getWebContextLogicFile().exists() && getWebContextLogicFile().isDirectory())
	        {
	        	loadXML(getWebContextLogicFile().listFiles());
            } 
        } catch(Exception e) {
        	ExceptionCenter.catchException(e);
        	
        }
    }    
    
	/**
	 * Depth-first: a subdirectory is read before the remaining siblings, and only names ending in
	 * .xml are parsed. A top-level element whose name matches a collection already loaded is
	 * skipped. With duplicates across files, whichever file is reached first wins, and listFiles
	 * gives no fixed order.
	 */
	private void loadXML(File[] file) throws FileNotFoundException, IOException
	{
		
		for(int fi = 0; fi < file.length ; fi++)
		{
    		if(file[fi].isDirectory()) {
    			loadXML(file[fi].listFiles());
    		}
    		if(! file[fi].getName().endsWith(".xml"))
    			continue;
    		
    		// On success the stream is closed right after parsing and fis is set to null. When
    		// parsing throws, fis is still set, so the finally block closes it.
    		FileInputStream fis = new FileInputStream(file[fi]);  
    		Document document = null;
		    try{

		    	
				document = XmlParser.parse(fis);
		        Element element = document.getDocumentElement();
		        NodeList NList = element.getChildNodes();
		        Node NNode = null;
		        NodeList nodeList = null;
		        NodeList subNodeList = null;
		        Node NNNode = null;
		        NamedNodeMap namedNodeMap = null;
		        Node NNNNode = null;
		        WebContextCollection webContextCollection = null;
		        WebContext webContext = null;
		        
		        for (int Ni = 0; Ni < NList.getLength(); Ni++)
		        {
		            NNode = NList.item(Ni);
		            // checkNodeType decides which child nodes count; the second test is the
		            // duplicate-name skip described above.
		            if (BusinessHelper.checkNodeType(NNode) && getWebContextCollection(NNode.getNodeName()) == null)
		            {
		            	webContextCollection = new WebContextCollection(NNode.getNodeName());
		            	// Records the absolute path of the file this collection came from.
		            	webContextCollection.setPATH(file[fi].getAbsolutePath());
		            	webContextCollection.setWEBCONTEXT_KOR_NAME(_getAttribute(NNode, "WEBCONTEXT_KOR_NAME"));
		                if (NNode.hasChildNodes())
		                {
		                    nodeList = NNode.getChildNodes();                    
		                    CDATASection cData = null;
		                    for (int NNi = 0; NNi < nodeList.getLength(); NNi++)
		                    {
		                        // A WebContextImpl is created for every child node, text nodes
		                        // included, but only children that pass checkNodeType are filled
		                        // and added.
		                        webContext = new WebContextImpl();
		                        NNNode = nodeList.item(NNi);
		                        if (BusinessHelper.checkNodeType(NNNode))
		                        {
		                        	if(NNNode.getFirstChild() instanceof CDATASection) {
		                        		cData = (CDATASection)NNNode.getFirstChild();	
		                        	} else {
		                        		cData = null;
		                        	}
		                            namedNodeMap = NNNode.getAttributes();
		                            
		                            // The child's element name becomes the site code; each setter
		                            // below gets the named attribute's value or an empty string
		                            // when it is absent.
		                            webContext.setSite_code(NNNode.getNodeName());
		                            webContext.setAuth_class(_getAttribute(NNNode, "AUTH_CLASS"));
		                            webContext.setError_page(_getAttribute(NNNode, "ERROR_PAGE"));
		                            webContext.setSecurity_class(_getAttribute(NNNode, "SECURITY_CLASS"));
		                            webContext.setSecurity_level(_getAttribute(NNNode, "SECURITY_LEVEL"));
		                            webContext.setSession_class(_getAttribute(NNNode, "SESSION_CLASS"));
		                            webContext.setSite_domain(_getAttribute(NNNode, "DOMAIN"));
		                            webContext.setSite_message_context(_getAttribute(NNNode, "SITE_MESSAGE_CONTEXT"));
		                            webContext.setSite_name(_getAttribute(NNNode, "SITE_NAME"));	
		                            webContext.setSite_role_context(_getAttribute(NNNode, "SITE_ROLE_CONTEXT"));
		                            // every attribute is kept as a map entry too, which toString writes back
		                            for (int a = 0; a < namedNodeMap.getLength(); a++)
		                            	((WebContextImpl)webContext).put(namedNodeMap.item(a).getNodeName(), namedNodeMap.item(a).getNodeValue());
		                            
		                            // The module names are the children of the WAC element that toString
		                            // writes; every child element's DOM name there is passed to addWAC.
		                            NodeList wacNodes = ((Element)NNNode).getElementsByTagName("WAC");
		                            // Only the first WAC element is read, and getElementsByTagName
		                            // searches the whole subtree, so a WAC nested deeper also
		                            // matches.
		                            subNodeList = wacNodes.getLength() > 0 ? wacNodes.item(0).getChildNodes() : null;
		                            if (subNodeList != null)
		                            {
		                                for (int NNNi = 0; NNNi < subNodeList.getLength(); NNNi++)
		                                {
		                                    NNNNode = subNodeList.item(NNNi);
		                                    // Whitespace and other non-element nodes between the
		                                    // module elements are skipped.
		                                    if (NNNNode.getNodeType() == Node.ELEMENT_NODE)
		                                        webContext.addWAC((NNNNode.getNodeName()));
		                                }
		                            }
		                            webContextCollection.addWebContext(webContext);
		                        } 
	                        }
	                    }
		                // The collection is added even when it has no element children, so an
		                // empty top-level element still yields an empty collection.
		                add(webContextCollection);
		            }
		        }
		        fis.close();
		        fis = null;		       
		    } finally {
		        try {
		            if (fis != null) fis.close();
		        } catch (Exception e) {}
		    }
		}
	}    
    
    public String getWebContextLogicName()
    {
    	return NAME;
    }    
	
    
    public void setWebContextLogicName(String strName)
    {
    	NAME = strName;
    }
    
    /**
     * Passes the collection name and the directory's current listing to BusinessHelper.removeXML;
     * the in-memory list is left unchanged.
     */
    public void removeWebContextCollectionFile(String webContextCollectionName) throws XmlProcessingException, Exception
    {
    	File[] file = getWebContextLogicFile().listFiles();
    	BusinessHelper.removeXML(webContextCollectionName, file);
    }
    
    /**
     * Copies the list to an array on every call before indexing. An index outside 0..size()-1
     * throws ArrayIndexOutOfBoundsException.
     */
    public WebContextCollection getWebContextCollection(int iIDX)
    {
        return (WebContextCollection) this.toArray()[iIDX];
    }
    
    /**
     * Linear scan against getWEBCONTEXT_NAME that returns the first match, or null when none
     * matches. The name must not be null, since equals is called on it.
     */
    public WebContextCollection getWebContextCollection(String webContextCollectionName)
    {
         Iterator iterator = this.iterator();
         WebContextCollection webContextCollection = null;
         while (iterator.hasNext()) {
        	 webContextCollection = (WebContextCollection)iterator.next();
                if (webContextCollectionName.equals(webContextCollection.getWEBCONTEXT_NAME()))
                    return webContextCollection;
                webContextCollection = null;
         }
         return webContextCollection;
    }
    
    /**
     * Returns the list's own iterator, so a remove through it changes this list.
     */
    public Iterator getWebContextCollection()
    {
        return this.iterator();
    }
    
    public void setWebContextCollection(int iIDX, WebContextCollection webContextCollection)
    {
        this.set(iIDX, webContextCollection);
    }
    
    /**
     * Unlike loadXML, this does no duplicate-name check.
     */
    public void addWebContextCollection(WebContextCollection webContextCollection)
    {
        this.add(webContextCollection);
    }


    /**
     * Concatenates each collection's XML text with no separator or enclosing element; wrapSystemID
     * adds the wrapper.
     */
    public String toString() 
    {
        StringBuffer sBuf = new StringBuffer();
        
        try {
             Iterator oIter = this.iterator();
             WebContextCollection objTmp = null;
             
             while (oIter.hasNext()) {
            	 objTmp = (WebContextCollection)oIter.next();
                 sBuf.append(objTmp.toString());
             }
        } catch (Exception e) {
        	ExceptionCenter.catchException(e);
        }
        return sBuf.toString();
    }

    /**
     * Empties the list only; the directory and files on disk are untouched.
     */
    public void die()
    {
        this.clear();
    }    
    

    /**
     * The id is the logic name, which stays empty unless setWebContextLogicName was called.
     */
    public String toXml() 
    {
        return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + this.wrapSystemID(this.getWebContextLogicName());
    }
    
    public String toXml(String strWrap)
    {
    	return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + this.wrapSystemID(strWrap);
    }
    
    /**
     * With no collections the result is self-closing: wrapSystemID("ctx") on an empty list gives
     * <xml id="ctx"/>. Otherwise the serialized collections sit between <xml id="ctx"> and </xml>.
     */
    public String wrapSystemID(String strID) 
    {
        String strXML = this.toString();
        if (strXML == null || strXML.equals(""))
            return "<xml id=\"" + strID + "\"/>";
        return "<xml id=\"" + strID + "\">" + strXML   +     "</" + "xml" + ">";
    }
    
    
    /**
     * Saves each collection in list order through save(WebContextCollection). Both methods are
     * synchronized on this object, so two saves do not interleave. An exception from one
     * collection ends the loop, and the later collections are not saved.
     */
    public synchronized void save() throws Exception
     {
     	Iterator it = getWebContextCollection();
		WebContextCollection webContextCollection = null;
		
		SimpleDateFormat format = new SimpleDateFormat ("yyyyMMddhhmmss"); 
		format.format(new Date(System.currentTimeMillis()));
		
		
		File file = null;
		InitClass mInitClass = InitClass.getInstance();
		Document document = null;
		XmlAdapter adapter = null;

		while(it.hasNext()) {
			webContextCollection = (WebContextCollection)it.next();
        	save(webContextCollection);
		}	
     }
     
    /**
     * Delegates the write to BusinessHelper.save with the TCMD and CTX_TAIL settings from
     * InitClass.
     */
    public synchronized void save(WebContextCollection webContextCollection) throws Exception
    {
    	BusinessHelper.save(InitClass.TCMD, InitClass.CTX_TAIL, webContextCollection);
     }
    
    /**
     * Re-resolves the directory from InitClass whenever the field is null or the stored path no
     * longer exists. A deleted directory is therefore looked up again and recreated by the setter
     * on the next call.
     */
    public File getWebContextLogicFile() throws XmlProcessingException, Exception
    {
    	if(WebContextLogicFile == null || (! WebContextLogicFile.exists())) {
        	InitClass mInitClass = InitClass.getInstance();
        	setWebContextLogicFile(new File(mInitClass.getPath(InitClass.TCMD)));
        }
    	return WebContextLogicFile;
    }
    
    /**
     * Creates the directory and any missing parents when it does not exist yet. A null argument
     * throws NullPointerException at exists().
     */
    public void setWebContextLogicFile(File webContextLogicFile) throws XmlProcessingException
    {
		WebContextLogicFile = webContextLogicFile;
    	if(! WebContextLogicFile.exists()) {
    		WebContextLogicFile.mkdirs();
    	}    	
    }    

    
    private String _null(String strData)
    {
    	return strData == null?"":strData;
    }
    
    /**
     * Returns the attribute's value, or an empty string when the node is null, has no attribute
     * map (as for non-element nodes) or lacks the attribute.
     */
    private String _getAttribute(Node node, String strName)
    {
    	if(node == null)
    		return "";
    	if(node.getAttributes() == null)
    		return "";    	
    	
    	Node item = node.getAttributes().getNamedItem(strName);  
    	if(item != null) {
    		return item.getNodeValue();
    	}    	
    	
    	return "";
    }
    
}
