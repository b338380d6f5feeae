/*
 * Keeps the set of XtremeSite objects in a list inherited from BusinessXmlData and syncs it with
 * XML files in the site directory. Construction resolves that directory through InitClass, creates
 * it if it is missing, and then loads each .xml file under it into a site. Lookup, replace and
 * remove methods work on the in-memory list only. save writes sites back through BusinessHelper,
 * and removeXtremeSiteFile deletes a site's file; neither one changes the list.
 */
package com.talreza.anaconda.xtreme.site;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.xtreme.layout.XtremeLayout;
import com.talreza.anaconda.xtreme.layout.XtremeLayoutManager;
import com.talreza.anaconda.xtreme.role.XtremeRole;
import com.talreza.anaconda.xtreme.role.XtremeRoleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XtremeSiteLogic
extends BusinessXmlData
{

	/**
	 * Cached site directory; getXtremeSiteLogicFile re-resolves it whenever it is null or no
	 * longer exists on disk.
	 */
	private File   XtremeSiteLogicFile;
	private File[] XtremeSiteLogicFileList;
	private String businessName;
	XtremeSite site;
	/**
     * Loads every site XML file found in the site directory.
     */
    public XtremeSiteLogic()
    throws Exception
    {
		FileInputStream   fis      = null;
		Document          document = null;
		Element           element  = null;

		XtremeSite        site = null;

		XtremeLayoutManager    layoutManager = null ;
		XtremeRoleManager    roleManager = null ;
		Node                     node          = null;
		String                   wacName       = null;
		String                   strLayoutNameSpace       = null;
    	XtremeLayout     xtremeLayout  = null ;
 		XtremeRole          xtremeRole  = null ;

    	try
    	{
		    // getXtremeSiteLogicFile has already tried mkdirs, so this returns early only when
		    // creation failed or the path is not a directory.
		    if(!getXtremeSiteLogicFile().exists() || !getXtremeSiteLogicFile().isDirectory())
		        return;
		    this.loadXML(getXtremeSiteLogicFile().listFiles());
    	} catch (Exception e) {
			// Any failure during loading, including a malformed file, is passed to ExceptionCenter
			// here and not thrown. The object is then built holding only the sites added before
			// the failure.
			ExceptionCenter.catchException(e);
		}
    }

    /**
     * Reads the given files, descending into directories, and adds a site for each XML file.
     */
    private void loadXML(File[] file) throws FileNotFoundException
    {
		FileInputStream   fis      = null;
		Document          document = null;
		Element           element  = null;

		XtremeSite        site = null;

		XtremeLayoutManager    layoutManager = null ;

		Node                     node          = null;
		String                   wacName       = null;
		String                   strLayoutNameSpace       = null;

    	layoutManager = XtremeLayoutManager.getInstance() ;
	    // The recursion has no depth limit; each subdirectory's files are loaded before the loop
	    // moves past it.
	    for( int fi = 0; fi<file.length; fi++) {
		    if (file[fi].isDirectory()) {
		       loadXML(file[fi].listFiles());
		    }

			// The name check runs for directories too, not only for plain files.
			if (file[fi].getName().endsWith(".xml")) {
				fis = new FileInputStream(file[fi]) ;
				document = null;
				try {
					document = XmlParser.parse(fis);
					element = document.getDocumentElement();

					// The site is added only after every field and list has been read, so a file
					// that fails partway adds nothing.
					site   = new XtremeSite();
					site.setPATH(file[fi].getAbsolutePath());
					site.setSiteId(getDataOfSiteElement(element, "SITE_ID"));
					site.setSiteName(getDataOfSiteElement(element, "SITE_NAME"));
					site.setSiteCode(getDataOfSiteElement(element, "SITECODE"));
					site.setDomain(getDataOfSiteElement(element, "DOMAIN"));
					site.setContext(getDataOfSiteElement(element, "CONTEXT"));
					site.setSiteWWW(getDataOfSiteElement(element, "SITE_WWW"));
					site.setSiteWWWS(getDataOfSiteElement(element, "SITE_WWWS"));
					site.setImageServer(getDataOfSiteElement(element, "IMG_SERVER"));
					site.setImagePath(getDataOfSiteElement(element, "IMAGE_PATH"));
					site.setErrorPage(getDataOfSiteElement(element, "ERROR_PAGE"));
					site.setPagenotfoundPage(getDataOfSiteElement(element, "PAGENOTFOUND_PAGE"));
					// CLASS and LEVEL are read by bare tag name, so the first CLASS or LEVEL
					// element anywhere in the document wins, nested under SECURITY or not.
					site.setSecurityClass(getDataOfSiteElement(element, "CLASS"));
					site.setSecurityLevel(getDataOfSiteElement(element, "LEVEL"));
					site.setSessionClass(getDataOfSiteElement(element, "LOGIN_PROCESS_CLASS"));
					site.setAuthClass(getDataOfSiteElement(element, "AUTH_CLASS"));
					site.setTrackId(getDataOfSiteElement(element, "SITE_TRACK_ID")) ;

					site.setLayout(getDataOfSiteElement(element, "SITE_LAYOUT")) ;

					NodeList list = getNodeListOfElement(element, "WEBCOLLECTION") ;

					for(int j =0; j<list.getLength(); j++){
						node = list.item(j);
						// Each WEBCOLLECTION must carry both ID and LAYOUT_NAMESPACE. getNamedItem
						// returns null for a missing attribute, and the NullPointerException that
						// follows leaves loadXML, which ends the load of all remaining files.
						wacName = node.getAttributes().getNamedItem("ID").getNodeValue();
						strLayoutNameSpace = node.getAttributes().getNamedItem("LAYOUT_NAMESPACE").getNodeValue() ;
						site.addWacList(wacName, strLayoutNameSpace) ;

					}

					NodeList override_list = getNodeListOfElement(element, "OVERRIDE_COLLECTION") ;
					String source, target ;
					for(int j =0; j<override_list.getLength(); j++){
						node = override_list.item(j);
						source = node.getAttributes().getNamedItem("OVERRIDE_SOURCE").getNodeValue();
						target = node.getAttributes().getNamedItem("OVERRIDE_TARGET").getNodeValue() ;
						ExceptionCenter.debug(source + "->" + target) ;
						// A repeated OVERRIDE_SOURCE replaces the earlier target, because
						// setOverRide puts into a HashMap.
						site.setOverRide(source, target);
					}
					add(site) ;
				} finally {
					try {
						// The stream is closed on success and on failure alike, and any error
						// while closing is swallowed so the parse exception still propagates.
						if (fis != null) fis.close();
						fis = null;
					} catch (Exception ignored) {
					}
				}
    		}
    	}
    }

	private NodeList getNodeListOfElement(Element element, String strElementName)
	{
		NodeList nodeList = element.getElementsByTagName(strElementName) ;
		return nodeList;
	}

	/**
	 * Returns the text of the first element with the given name, or null.
	 */
	private String getDataOfSiteElement(Element element, String strElementName)
	{
		NodeList           nodeList      = element.getElementsByTagName(strElementName);
		Node               node          = null;
		String             strData       = null;

		// Takes the first match in document order. An element with no children gives null. When
		// the first child is an element and not text, DOM getNodeValue also returns null.
		if (nodeList != null && nodeList.item(0) != null) {
			node = nodeList.item(0);
			if (node.hasChildNodes() == true)
				strData = node.getFirstChild().getNodeValue();
		}
		return strData;
	}

	/**
	* Removes the XML file of the given site from the site directory.
	* @param xtremeSiteID site id
	*/
	public void removeXtremeSiteFile(String xtremeSiteID) throws XmlProcessingException, Exception
	{
		File[] file = getXtremeSiteLogicFile().listFiles();
		BusinessHelper.removeXML(xtremeSiteID, file);
	}

    /**
     * Returns the site at the given index.
     */
	public XtremeSite getXtremeSite(int iIDX)
	{
		// Builds a new array on every call; an index outside 0..size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return (XtremeSite) this.toArray()[iIDX];
	}

    /**
     * Returns the site with the given id, or null.
     * @param xtremeSiteID : site id
     */
	public XtremeSite getXtremeSite(String xtremeSiteID)
	{
		Iterator     iterator  = iterator();
	    XtremeSite         xtremeSite = null;
	    for (; iterator.hasNext();) {
	      xtremeSite = (XtremeSite)iterator.next();
	      // xtremeSiteID must be non-null, since equals is called on it. The first site with a
	      // matching id wins, and resetting to null after each miss makes the method return null
	      // when nothing matches.
	      if (xtremeSiteID.equals(xtremeSite.getSiteId()) == true )
	      break;
	      xtremeSite = null;
	    }
	    return xtremeSite;
	}

	/**
     * Returns an iterator over all sites.
     */
	public Iterator getXtremeSite()
	{
		return iterator();
	}

    /**
     * Removes the site with the given id.
     * @param strSiteID : site id
     */
	public void removeXtremeSite(String strSiteID)
	{
		XtremeSite objXtremeSite=null;
		int intPosition = -1 ;

		// Only the first site with a matching id is removed; later duplicates stay in the list.
		for(int i=0;i<this.size();i++) {
			objXtremeSite = (XtremeSite)this.get(i);
			if(objXtremeSite.getSiteId().equals(strSiteID)) {
				intPosition = i ;
				break ;
			}
		}

		if(intPosition!=-1) {
			this.remove(intPosition) ;
		}
	}



   /**
    * Replaces the site at the given index.
    * @param iIDX : index
    * @param xtremeSite : site
    */
	public void setXtremeSite(int iIDX, XtremeSite xtremeSite)
	{
		set(iIDX, xtremeSite);
	}

	/**
	 * Adds a site.
	 * @param xtremeSite : site
	 */
	public void addXtremeSite(XtremeSite xtremeSite)
	{
		// Appends without checking for an existing site with the same id, so getXtremeSite(String)
		// would still return the earlier one.
		add(xtremeSite) ;
	}
   /**
    * Removes all sites.
    */
	public void die()
	{
		this.clear();
	}

	public String toString()
	{
		// Each site's XTREME element is concatenated with no enclosing element, so two or more
		// sites produce several top-level elements.
		StringBuffer sBuf = new StringBuffer();
		try
		{
			Iterator	 oIter = iterator();
			XtremeSite     objTmp = null;
			while (oIter.hasNext())
			{
				objTmp =(XtremeSite) oIter.next();
				sBuf.append(objTmp.toString());
			}
		}
		catch(Exception e)
		{
			ExceptionCenter.catchException(e);
		}
		return sBuf.toString();
	}

	public String toXml() {
			StringBuffer sb = new StringBuffer() ;
			sb.append("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>") ;
			sb.append(toString());
			return sb.toString() ;
	}


	public synchronized void save()  throws Exception
    {
        Iterator     it             = getXtremeSite() ;
        XtremeSite         xtremeSite          = null ;
        SimpleDateFormat sdf            = new SimpleDateFormat ( "yyyyMMddhhmmss" );
        String           time           = sdf.format(new Date (System.currentTimeMillis()));
        File             fileTime       = null ;
        InitClass mInitClass= InitClass.getInstance();
        Document         document       = null ;
        XmlAdapter       xea            = null ;

        // Sites are saved in list order; an exception from one site stops the loop, and later
        // sites are not written.
        while (it.hasNext())
        {
            xtremeSite = (XtremeSite)it.next();
            save(xtremeSite);
        } /* end of while (it.hasNext())*/
    } /* end of public synchronized void save() */

	/**
	 * Saves one site as an XML file in the site directory.
	 * @param xtremeSite  site to save
	 */
	public  synchronized void save(XtremeSite xtremeSite) throws Exception
    {
		// The writing itself, including file naming from the directory key and the XTR_TAIL
		// constant, is left to BusinessHelper.save.
		BusinessHelper.save(InitClass.XTREME_DIR, InitClass.XTR_TAIL, xtremeSite) ;
	}

/**
    * Returns the site directory, creating it if it does not exist.
    */
	public File getXtremeSiteLogicFile() throws XmlProcessingException, Exception
	{
		if (XtremeSiteLogicFile == null || !XtremeSiteLogicFile.exists())
		{
			InitClass mInitClass = InitClass.getInstance();

			// The path comes from InitClass for the XTREME_DIR key; the setter then creates the
			// directory if it is absent.
			setXtremeSiteLogicFile( new File(mInitClass.getPath(InitClass.XTREME_DIR)) );
		}
		return XtremeSiteLogicFile;
	}

	public void setXtremeSiteLogicFile(File xtremeSiteLogicFile) throws XmlProcessingException
	{
		XtremeSiteLogicFile = xtremeSiteLogicFile;
		// mkdirs creates missing parent directories too. Its boolean result is not checked, so a
		// failure shows up only in the callers' exists/isDirectory tests.
		if (!XtremeSiteLogicFile.exists()) XtremeSiteLogicFile.mkdirs();
	}

	private String _null(String strData)
	{
		return strData == null ? "" : strData;
	}

	private String _getAttribute(Node node, String strName)
	{
		// Returns "" for a null node, a node with no attributes or a missing attribute, never
		// null.
		if (node == null) return "";
		if (node.getAttributes() == null) return "";
		Node item;
        item = node.getAttributes().getNamedItem(strName);
        if (item != null) {
        	return item.getNodeValue();
        } else return "";
	}


	public String getBusinessName() {
		// A separate field, independent of the sites it holds; it stays null until setBusinessName
		// is called.
		return businessName;
	}

	public void setBusinessName(String strName) {
		businessName = strName ;
	}

	public String toXString() {

		return toString();
	}

}
