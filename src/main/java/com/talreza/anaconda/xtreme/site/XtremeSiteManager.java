/*
 * Loads site definitions from XML files under the configured site directory into one shared
 * in-memory map, then serves lookups, searches, edits and saves against that map. Map entries are
 * keyed by a string that BusinessHelper builds from a site's domain and context, while the loader
 * rejects duplicates by site id. The single instance is built when the class loads, and its
 * constructor walks the directory tree, parsing each XML file through loadXML. Later changes
 * happen only in memory until save writes sites out through BusinessHelper, and release discards
 * the map and reloads everything from disk.
 */
package com.talreza.anaconda.xtreme.site;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;
import com.talreza.anaconda.xtreme.layout.XtremeLayout;
import com.talreza.anaconda.xtreme.layout.XtremeLayoutManager;
import com.talreza.anaconda.xtreme.role.XtremeRole;
import com.talreza.anaconda.xtreme.role.XtremeRoleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XtremeSiteManager 
{
	private static XtremeSiteManager xtremeSiteManager 	= null;
	/**
	 * Static, so every caller of getInstance and each rebuilt manager after release share one map
	 * of domain/context key to site.
	 */
	private static Map<String, XtremeSite> xtremeRepository 		= null;
	/**
	 * Root directory of the site XML files; getXtremeSiteLogicFile re-resolves it when it is null
	 * or has been deleted.
	 */
	private File XtremeSiteLogicFile = null;
	private File[] XtremeSiteLogicFileList = null;
	
	// 클래스 로딩 시 싱글톤 인스턴스를 생성한다.
	static
	{
		// Static fields are first set to null, so this constructor call sees a null repository and
		// creates and fills the map itself; the next line then keeps that filled map.
		if (xtremeSiteManager == null) xtremeSiteManager = new XtremeSiteManager();
		if (xtremeRepository == null) xtremeRepository = new HashMap<String, XtremeSite>();
	}
	
	private XtremeSiteManager() 
	{
		FileInputStream fis					= null;
		Document document					= null;
		Element element						= null;	 
		CDATASection cdata					= null;
		XtremeSite site						= null;
		XtremeLayoutManager layoutManager 	= null;
		XtremeRoleManager roleManager 		= null;
		Node node=null;String wacName=null;String subAcName=null;
		XtremeLayout xtremeLayout=null;
		XtremeRole xtremeRole=null;
		NodeList list=null;NodeList subList=null;Node subNode=null;
		String strLayoutNameSpace=null;
		
		try
		{
			ExceptionCenter.debug(this, " XTREME SITE FIRST INIT");
			// Needed because the static block builds this instance before it assigns the
			// repository, and release also clears it before constructing.
			if(xtremeRepository==null) xtremeRepository = new HashMap<String, XtremeSite>();
			
			InitClass initClass 		= InitClass.getInstance();
			roleManager = XtremeRoleManager.getInstance();
			
			String strPath = initClass.getPath(InitClass.XTREME_DIR);
			this.XtremeSiteLogicFile = new File(strPath);
			// Creates the directory when missing, so listFiles below returns an empty array rather
			// than null on a first start.
			if(!this.XtremeSiteLogicFile.exists()) this.XtremeSiteLogicFile.mkdirs();
			this.XtremeSiteLogicFileList = this.XtremeSiteLogicFile.listFiles();
			
			
			File file[] = XtremeSiteLogicFile.listFiles();
			// Any exception thrown while loading ends up in the catch below; sites stored before
			// the failing file stay in the map, and later files are skipped.
			loadXML(file);
			
		}catch (Exception e)
		{
			ExceptionCenter.catchException(e);
		} // end of catch
	} // end of constructor
	

	/**
	 * Recursively visits the given files, parsing each name ending in ".xml" and adding a new site
	 * unless one with the same SITE_ID is already loaded. Values come from the first matching
	 * element anywhere under the root, so nesting depth in the file does not matter.
	 */
	private void loadXML(File [] file) throws FileNotFoundException
	{
		for(int i=0;i<file.length;i++)
		{
			if(file[i].isDirectory())
			{
				// Subdirectories are searched too; the name check still runs afterwards, so a
				// directory whose name ends in ".xml" would also be opened as a file.
				loadXML(file[i].listFiles());
			}
			if(file[i].getName().endsWith(".xml"))
			{
				FileInputStream fis					= new FileInputStream(file[i]);
				Document document;
				try {
					document = XmlParser.parse(fis);
				} finally {
					// The stream is closed before the document is used, whether parsing succeeded
					// or threw.
					try { fis.close(); } catch (IOException e) { ExceptionCenter.catchException(e); }
				}
				Element element						= document.getDocumentElement();
				
				// Duplicates are detected by site id, but storage below uses the domain/context
				// key, so two files with different ids and the same domain and context leave only
				// the later one in the map.
				XtremeSite xtremeSite =  getXtremeSite(getDataOfSiteElement(element , "SITE_ID"));
				if (xtremeSite != null)
				{
					ExceptionCenter.log(
							"XtremeSite already exist using (" + getDataOfSiteElement(element , "SITE_ID") + ")");
				}
				else 
				{
					
					XtremeSite site						= new XtremeSite();

					site.setPATH(file[i].getAbsolutePath());
					
					
					site.setSiteId(getDataOfSiteElement(element , "SITE_ID"));
					
					site.setSiteName(getDataOfSiteElement(element , "SITE_NAME"));
	
					site.setSiteCode(getDataOfSiteElement(element , "SITECODE"));
					
					site.setDomain(getDataOfSiteElement(element , "DOMAIN"));
					
					site.setIndexPage(getDataOfSiteElement(element , "INDEX_PAGE"));
					
					site.setContext(getDataOfSiteElement(element , "CONTEXT"));
					
					site.setSiteWWW(getDataOfSiteElement(element , "SITE_WWW"));
	
					site.setSiteWWWS(getDataOfSiteElement(element , "SITE_WWWS"));
					
					site.setImageServer(getDataOfSiteElement(element , "IMG_SERVER"));
					
					site.setErrorPage(getDataOfSiteElement(element , "ERROR_PAGE"));
	
					site.setPagenotfoundPage(getDataOfSiteElement(element , "PAGENOTFOUND_PAGE"));
	
					site.setSecurityClass(getDataOfSiteElement(element , "CLASS"));
					
					site.setSecurityLevel(getDataOfSiteElement(element , "LEVEL"));
					
					site.setSessionClass(getDataOfSiteElement(element , "LOGIN_PROCESS_CLASS"));
					
					site.setAuthClass(getDataOfSiteElement(element , "AUTH_CLASS"));
					
					site.setRole(getDataOfSiteElement(element , "SITE_ROLE"));
					
					site.setImagePath(getDataOfSiteElement(element , "IMAGE_PATH"));
					
					site.setTrackId(getDataOfSiteElement(element , "SITE_TRACK_ID"));
					
					ExceptionCenter.debug(this, "Site Key = " + BusinessHelper.getDomainContext(site.getDomain(),site.getContext()));
					ExceptionCenter.debug(this, "Site Domain = " + site.getDomain());
					ExceptionCenter.debug(this, "Site Context = " + site.getContext());
					ExceptionCenter.debug(this, "Site IndexPage = " + site.getIndexPage());
					
					NodeList list=getNodeListOfElement(element , "WEBCOLLECTION");
					for(int j=0;j<list.getLength();j++)
					{
						Node node = list.item(j);
						// Each WEBCOLLECTION element must carry both ID and LAYOUT_NAMESPACE; when
						// one is absent getNamedItem returns null, the call on it throws, and
						// loading stops.
						String wacName = node.getAttributes().getNamedItem("ID").getNodeValue();
						String strLayoutNameSpace = node.getAttributes().getNamedItem("LAYOUT_NAMESPACE").getNodeValue();
						
						site.addWacList(wacName, strLayoutNameSpace);
					}
					
					NodeList override_list=getNodeListOfElement(element , "OVERRIDE_COLLECTION");
					for(int j=0;j<override_list.getLength();j++)
					{
						Node node = override_list.item(j);
						
						// OVERRIDE_SOURCE and OVERRIDE_TARGET are required in the same way as the
						// web collection attributes above.
						String source = node.getAttributes().getNamedItem("OVERRIDE_SOURCE").getNodeValue();
						
						String target = node.getAttributes().getNamedItem("OVERRIDE_TARGET").getNodeValue();
						
						ExceptionCenter.debug(source + "->" + target);
						
						site.setOverRide(source, target);
					}
					
					// The map key is built from the same domain and context pair that getSite
					// uses, so a loaded site is found by getSite(domain, context).
					xtremeRepository.put(BusinessHelper.getDomainContext(site.getDomain(),site.getContext()), site);
				}
				
			}
		}
	}
	
	/**
	 * getElementsByTagName matches descendants at any depth, not only direct children of the root.
	 */
	private NodeList getNodeListOfElement(Element element , String strElementName)
	{
		NodeList nodeList					= element.getElementsByTagName(strElementName);
		return nodeList;
	}
	
	private String getCDataOfSiteElement(Element element , String strElementName)
	{
		NodeList nodeList					= element.getElementsByTagName(strElementName);
		Node node							= null;		 
		CDATASection cdata					= null;
		String strData						= null;
		
		if(nodeList!=null)
		if(nodeList.item(0)!=null)
		{
			node = nodeList.item(0);
			
			if(node.hasChildNodes()) cdata=(CDATASection)node.getFirstChild();
			
			if(cdata!=null) strData = cdata.getData();
			
		} // end if

		return strData;
	}
	
	/**
	 * Returns null when no element has the name, "" when the first match is empty, or else the
	 * first child's node value. For example <DOMAIN>a.com</DOMAIN> gives "a.com" and <DOMAIN/>
	 * gives "". Only the first child is read, so text split by comments yields just its first
	 * piece.
	 */
	private String getDataOfSiteElement(Element element , String strElementName)
	{
		NodeList nodeList					= element.getElementsByTagName(strElementName);
		Node node							= null;		 
		CDATASection cdata					= null;
		String strData						= null;
		
		if(nodeList!=null)
		if(nodeList.item(0)!=null)
		{
			node = nodeList.item(0);
			
			if(node.getFirstChild() != null)
			{
				strData = node.getFirstChild().getNodeValue();	
			}
			else 
			{
				strData = "";
			}
			
			
		} // end if
		return strData;
	}
	
	public static XtremeSiteManager getInstance() 
	{
		// Locks on the current instance, which the static block has already created, so this call
		// returns that instance.
		synchronized (xtremeSiteManager)
		{
			if (xtremeSiteManager == null) 
			{
				xtremeSiteManager = new XtremeSiteManager();
			} // end if
		}
		return xtremeSiteManager;
	} // end of getInstance method
	
	
	/**
	 * 해당하는 사이트를 리턴한다.
	 */
	public XtremeSite getSite(String domain, String context)
	{
		// Looks up by the combined domain/context key; an unknown pair gives null.
		String strKey = BusinessHelper.getDomainContext(domain,context);
		if(xtremeRepository.containsKey(strKey))
		{
			return xtremeRepository.get(strKey);
		}
		
		return null;
	}
	
	/**
	 * When a site with the same domain and context exists, its fields are overwritten in place and
	 * the stored object is returned; otherwise the given object itself is stored. Fields not
	 * copied here, such as site id, auth class, role, web collections and overrides, keep their
	 * stored values.
	 */
	public XtremeSite saveXtremeSite (XtremeSite xtremeSite)
	{
		XtremeSite xs = getSite(xtremeSite.getDomain(), xtremeSite.getContext());
		if(this.getSite( xtremeSite.getDomain() , xtremeSite.getContext() ) != null )
		{
			xs.setSiteName(xtremeSite.getSiteName());
			xs.setSiteCode(xtremeSite.getSiteCode());
			xs.setDomain(xtremeSite.getDomain());
			xs.setIndexPage(xtremeSite.getIndexPage());
			xs.setContext(xtremeSite.getContext());
			xs.setSessionClass(xtremeSite.getSessionClass());
			xs.setSecurityClass(xtremeSite.getSecurityClass());
			xs.setSecurityLevel(xtremeSite.getSecurityLevel());
			xs.setPagenotfoundPage(xtremeSite.getPagenotfoundPage());
			xs.setErrorPage(xtremeSite.getErrorPage());
			xs.setSiteWWW(xtremeSite.getSiteWWW());
			xs.setSiteWWWS(xtremeSite.getSiteWWWS());
			xs.setImageServer(xtremeSite.getImageServer());
			xs.setImagePath(xtremeSite.getImagePath());
			xs.setTrackId(xtremeSite.getTrackId());
			xs.setLayout(xtremeSite.getLayout());
			return xs;
		}
		else
		{
			xtremeRepository.put(BusinessHelper.getDomainContext(xtremeSite.getDomain(),xtremeSite.getContext()), xtremeSite);
			return xtremeSite;
		}
		
	
	}
	/**
	 * 인스턴스매니저에 있는 site를 삭제한다.
	 * @param xtremeSite
	 */
	public void removeXtremeSite (XtremeSite xtremeSite)
	{
		this.getSite( xtremeSite.getDomain() , xtremeSite.getContext() );
		if(this.getSite( xtremeSite.getDomain() , xtremeSite.getContext() ) != null )
		{
			// The key is rebuilt from the argument's domain and context, so only an entry under
			// that same pair is removed.
			xtremeRepository.remove(BusinessHelper.getDomainContext(xtremeSite.getDomain(), xtremeSite.getContext()));
		}
	}
	
	public void removeXtremeFile(String xtremeID)throws XmlProcessingException, Exception
	{
		// Only the top level of the site directory is passed on; the listing is resolved again
		// through the getter, which recreates the directory if it is missing.
		File[] file = this.getXtremeSiteLogicFile().listFiles();
		BusinessHelper.removeXML(xtremeID, file);
	}
	
	public String toString()
	{
		StringBuffer sBuf=new StringBuffer();
		try 
		{
			XtremeSite objTmp = null;
			// Sites are concatenated in HashMap iteration order, which is unspecified.
			Set<String> set=xtremeRepository.keySet();
			Iterator<String> it=set.iterator();
			
			while(it.hasNext())
			{
			    String strKey = (String )it.next();
				objTmp = (XtremeSite)xtremeRepository.get(strKey);
				sBuf.append(objTmp.toString());
			} // end while
		} catch (Exception e) 
		{
			ExceptionCenter.catchException(e);
		} // end of catch
		return sBuf.toString();
	} // end of toString method
	
	public String toXml()
	{
		// Prefixes the site text with an XML declaration naming euc-kr as its encoding.
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + this.toString();
	}
	
	/**
	 * 싱글톤서비스 해제
	 */
	public synchronized void release() 
	{
		// The constructor sees the null repository, builds a fresh map and reloads every file, so
		// unsaved in-memory changes are dropped.
		xtremeRepository=null;
		xtremeSiteManager = new XtremeSiteManager();
	}
	
	/**
	 * 어플리케이션 검색
	 * @param site
	 */
	public DefaultXmlDataCollection searchXtremeSite(String site)
	{
		DefaultXmlData dxd=null;
		XtremeSite xs=null;
		
		DefaultXmlDataCollection dxdc=new DefaultXmlDataCollection("Response");
		Set<String> set=xtremeRepository.keySet();
		
		Iterator<String> it=set.iterator();
		while(it.hasNext())
		{
		    String strKey = (String )it.next();
			// When checkBusinessNull reports false for the search text, every site is listed
			// without filtering.
			if(!BusinessHelper.checkBusinessNull(site))
			{
				xs=(XtremeSite)xtremeRepository.get(strKey);
				dxd=new DefaultXmlData();
				dxd.set("application_key", xs.getSiteId());
				dxd.set("application_domain", xs.getDomain());
				dxd.set("application_context", xs.getContext());
				dxd.set("application_name",xs.getSiteName());
				dxdc.addDefaultXmlData(dxd);
				continue;
			}
			// Otherwise a site matches when the text occurs in its map key, or in its name,
			// domain, context or site code below; the continue statements add each site at most
			// once.
			if(strKey.indexOf(site) >= 0)
			{
				xs=(XtremeSite)xtremeRepository.get(strKey);
				dxd=new DefaultXmlData();
				dxd.set("application_key",xs.getSiteId());
				dxd.set("application_domain", xs.getDomain());
				dxd.set("application_context",xs.getContext());
				dxd.set("application_name", xs.getSiteName());
				dxdc.addDefaultXmlData(dxd);
				continue;
			}
			xs=(XtremeSite)xtremeRepository.get(strKey);
			if(xs.getSiteName().indexOf(site) >= 0 ||
			   xs.getDomain().indexOf(site) >= 0 ||
			   xs.getContext().indexOf(site) >= 0 ||
			   xs.getSiteCode().indexOf(site) >= 0 )
			{
				dxd=new DefaultXmlData();
				dxd.set("application_key",xs.getSiteId());
				dxd.set("application_domain", xs.getDomain());
				dxd.set("application_context", xs.getContext());
				dxd.set("application_name", xs.getSiteName());
				dxdc.addDefaultXmlData(dxd);
				continue;
			}
		}
		return dxdc;
	}
		
	/**
	 * Linear scan comparing site ids; returns the first match in map iteration order, or null when
	 * none match. The id must be non-null because equals is called on it.
	 */
	public XtremeSite getXtremeSite(String xtremeSiteID){
		XtremeSite xtremeSite = null;
		Set<String> set=xtremeRepository.keySet();
		Iterator<String> it=set.iterator();
		while(it.hasNext())
		{
		    String strKey = (String )it.next();
			xtremeSite=(XtremeSite)xtremeRepository.get(strKey);
			if(xtremeSiteID.equals(xtremeSite.getSiteId())){
				return xtremeSite;
			}else{
				xtremeSite = null;
			}
		}
		return xtremeSite;
	}
	
	public Map<String, XtremeSite> getXtremeSites()
	{
		// Returns the shared map itself, so changes made through it are visible to every user of
		// the manager.
		return xtremeRepository;
	}
	
	/**
	 * 현재 매니저에 설정되어 있는 사이트들을 저장한다.
	 * @throws Exception
	 */
	public synchronized void save() throws Exception
	{
		
		XtremeSite xtremeSite=null;
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddhhmmss");
		String strDate=sdf.format(new Date(System.currentTimeMillis()));
		File file=null;
		InitClass initClass  = InitClass.getInstance();		
		Document document=null;
		XmlAdapter adapter=null;
		
		// Writes each site in the map through save(XtremeSite), one after another; an exception
		// from one site stops the loop and leaves the rest unsaved.
		Set<String> set=xtremeRepository.keySet();
		Iterator<String> it=set.iterator();
		while(it.hasNext())
		{
		    String strKey = (String )it.next();
			xtremeSite=(XtremeSite)xtremeRepository.get(strKey);
			
			save(xtremeSite);
			
		}
	}
	
	public synchronized void save(XtremeSite xsite) throws Exception
	{
		// Delegates the write to BusinessHelper, passing the site directory constant and the file
		// suffix constant.
		BusinessHelper.save(InitClass.XTREME_DIR, InitClass.XTR_TAIL, xsite);
		
	}
	
	/**
	 * @return Returns the xtremeSiteLogicFile.
	 */
	public File getXtremeSiteLogicFile() throws XmlProcessingException, Exception 
	{
		// Resolves the directory again from InitClass when it is unset or was removed, and the
		// setter recreates it on disk.
		if(this.XtremeSiteLogicFile == null ||
				!this.XtremeSiteLogicFile.exists())
		{
			InitClass mInitClass = InitClass.getInstance();
			setXtremeSiteLogicFile(new File(mInitClass.getPath(InitClass.XTREME_DIR)));
		}
			
		return XtremeSiteLogicFile;
	}
	
	
	/**
	 * @param xtremeSiteLogicFile The xtremeSiteLogicFile to set.
	 */
	public void setXtremeSiteLogicFile(File xtremeSiteLogicFile) throws XmlProcessingException 
	{
		this.XtremeSiteLogicFile = xtremeSiteLogicFile;
		// Creates the directory and any missing parents, so the getter always hands back a
		// directory that exists, unless mkdirs fails.
		if (!XtremeSiteLogicFile.exists()) XtremeSiteLogicFile.mkdirs();
	}
	
	
	private String _null(String strData) {
		// Maps null to the empty string and leaves any other value unchanged.
		return ((strData == null) ? "" : strData);
	} // end of _null
	
	

	// 노드나 속성이 없으면 빈 문자열을 리턴한다.
	private String _getAttribute(Node node, String strName) 
	{
		if (node == null) {
			return "";
		} // end if

		if (node.getAttributes() == null) {
			return "";
		} // end if

		// Looks the attribute up by exact name; a node with no attributes map was handled above.
		Node item = node.getAttributes().getNamedItem(strName);
		if (item != null) {
			return item.getNodeValue();
		} else {
			return "";
		}
	} // end _getAttribute method
}
