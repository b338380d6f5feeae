/*
 * Finds the files under the configured web root that belong to named web action collections,
 * business services and view collections, and also parses line-numbered scenario text into
 * scenario trees or keyword records. A walk starts in getActionCollectionFiles or getXtremeFiles.
 * searchWAC visits every entry below WEB-INF, and findWAC registers each matching XML file. For
 * every action in the collection it then branches into getBusinessFiles/searchBC and
 * getViewFiles/searchVC. Every hit lands in the instance field fileMap, which is never cleared
 * here, so each returned listing includes everything gathered by earlier calls on the same
 * Modeler.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.jstl.util.StringUtil;
import com.talreza.anaconda.scenario.Scenario;
import com.talreza.anaconda.scenario.ScenarioItem;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;
import com.talreza.anaconda.view.View;
import com.talreza.anaconda.view.ViewCollection;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Modeler {

    static Logger logger = LoggerFactory.getLogger(Modeler.class);

    /**
     * Accumulator keyed by path relative to the web root. addFileMap stores the absolute path as
     * the value, while addFile stores an empty string. Because it is a HashMap, a path reached
     * twice is kept once, and listing order is not defined.
     */
    Map<String, String> fileMap = new HashMap<String, String>();

    /**
     * Extra buffers that checkDup searches besides its own argument. getActionCollectionListFiles,
     * getBusinessListFiles and getViewListFiles reset msba, msbb and msbv respectively.
     */
    StringBuffer msba  = new StringBuffer();
    StringBuffer msbb  = new StringBuffer();
    StringBuffer msbv  = new StringBuffer();
    /**
     * Filled by loadTodayChangeList and replaced by getTodayChangeList on each call.
     */
    StringBuffer chgfile  = new StringBuffer();
    /**
     * Set by check to the last path it tested, so its value is overwritten on every check.
     */
    File tmpFile;
    /**
     * Returns the field itself rather than a copy, so a caller's changes to it appear in later
     * listings.
     */
    public Map<String, String> toMap() {return fileMap;}

    /**
     * Used by getActionFiles to turn package dots into path parts; the other methods read
     * File.separator directly.
     */
    public static String separator = File.separator;


    /**
     * replaceAll reads the web root as a regular expression, so a "." in it matches any character
     * and a backslash in a Windows root starts an escape sequence.
     */
    private String getPathWithoutWebRootPath(String path) throws Exception {
        String path_without_webroot = null;
        String webroot = InitClass.getInstance().getPath(InitClass.WEB_ROOT);

        path_without_webroot =  path.replaceAll(webroot, "");
        return path_without_webroot;
    }


    /**
     * Read once when the instance is built, so addFile keeps comparing against the root as it was
     * at construction time.
     */
    String webRoot = InitClass.getInstance().getPath(InitClass.WEB_ROOT);
    File rootFile =  new File(webRoot);

    // get File List for Today Change file listcs
    public  String  getTodayChangeList() throws Exception
    {

        // A fresh buffer keeps a second call from repeating the first call's results.
        chgfile = new StringBuffer();
        InitClass mInitClass = InitClass.getInstance();

        File file = new File(Modeler.getUXPath(mInitClass.getPath(InitClass.WEB_ROOT)));
        // Walks the whole tree under the web root, starting with its top-level entries.
        loadTodayChangeList(file.listFiles());

        return  chgfile.toString();
    }

    /**
     * Appends the absolute path of each entry whose modification date is today, each followed by
     * CRLF. A null array, which File.listFiles returns for a non-directory or an unreadable
     * directory, makes file.length throw.
     */
    public void loadTodayChangeList(File[] file) throws Exception {
        for(int fi = 0; fi < file.length ; fi++){
            // A directory's contents are visited first, and then the directory itself is tested
            // like a file, so a directory changed today is listed after its children.
            if(file[fi].isDirectory()){
                loadTodayChangeList(file[fi].listFiles());
            }
            long mdt = file[fi].lastModified();
            String target = DateUtil.getDate("yyyyMMdd");
            String source = DateUtil.getDate(mdt);
            // A prefix test, so a match needs the formatted modification time to begin with the
            // same yyyyMMdd digits as today's date.
            if(source.startsWith(target))
            {
                chgfile.append(file[fi].getAbsolutePath());
                chgfile.append("\r\n");
            }
        }
    }

    /**
     * Builds a three-level tree from the text, one line at a time. A numbered line opens a
     * top-level item. A lettered line, per isKaNaDa or isABC, opens a case under the current item.
     * A hyphen line adds a step under the current case. Lines that arrive before their parent
     * level exists are dropped.
     */
    public Scenario  parseScenario(String strTitle, String strObject )
    {
        Scenario scenario = new Scenario(strTitle);
        ScenarioItem scenario_item =null;
        ScenarioItem scenario_case =null;
        ScenarioItem scenario_step =null;
        ScenarioItem item_list = null;

        logger.debug("[Modeler] Source String : "+strObject);

        String strScenario = "";

        String strLine[]    = strObject.split("\n");
        for(int i=0; i<strLine.length; i++)
        {
            // Blank and whitespace-only lines are skipped without changing the current item or
            // case.
            if(strLine[i] == null || strLine[i].trim().length() == 0)
                continue;
            strScenario = strLine[i].trim();

            logger.debug("[Modeler] Scenario Line --> "+strScenario);

            if(strScenario.trim().startsWith("-"))
            {
                logger.debug("[Modeler] Scenario Line is startsWith - ");
                // The trimmed line is split on spaces; the first token must be the hyphen marker,
                // and the second becomes the step text.
                String strItem[] = StringUtil.parseScenario(strScenario.trim(), " ");
                logger.debug("[Modeler] strItem.length() : "+strItem.length);
                if(StringUtil.isHYPEN(strItem[0].trim()))
                {
                    // A step needs an open case; otherwise the line is ignored.
                    if(scenario_case != null)
                    {
                        logger.debug("[Modeler] Scenario is - + * ");
                        scenario_step = new ScenarioItem(strItem[1]);
                        scenario_case.addItem(scenario_step);
                    }
                }
            }
            else
            {
                // Any line that parseScenario does not split into exactly two parts on the dot is
                // ignored.
                String strItem[] = StringUtil.parseScenario(strScenario, ".");
                if(strItem != null && strItem.length == 2)
                {
                    logger.debug("[Modeler] Scenario item[0] --> "+strItem[0]);

                    logger.debug("[Modeler] Scenario item[1] --> "+strItem[1]);

                    // A numbered prefix starts a new item; later cases attach to this item until
                    // the next numbered line.
                    if(StringUtil.isNumber(strItem[0].trim()))
                    {
                        logger.debug("[Modeler] Scenario is Number ");
                        scenario_item = new ScenarioItem(strItem[1]);
                        scenario.addScenario(scenario_item);
                    }
                    else if(StringUtil.isKaNaDa(strItem[0].trim()))
                    {
                        // Lettered cases of both kinds are handled alike and need an open item;
                        // both replace the current case, so later steps go under the newest one.
                        if(scenario_item != null)
                        {
                            scenario_case = new ScenarioItem(strItem[1]);
                            scenario_item.addItem(scenario_case);
                        }
                    }
                    else if(StringUtil.isABC(strItem[0].trim()))
                    {
                        if(scenario_item != null)
                        {
                            logger.debug("[Modeler] Scenario is abc ");
                            scenario_case= new ScenarioItem(strItem[1]);
                            scenario_item.addItem(scenario_case);
                        }
                    }
                }
            }
        }

        return scenario;
    }

    /**
     * Turns every recognised line into a keyword record of type AnalysisModel and appends it to
     * one shared collection. Unlike parseScenario, there is no nesting: numbered, lettered and
     * hyphen lines all yield the same flat kind of record.
     */
    public DefaultXmlDataCollection  parseAnalysis(String strTitle, String strObject ) throws Exception
    {
        // The collection is fetched from the DefaultXmlResource singleton, or created and
        // registered there on first use, so records from every call pile up in the same place.
        DefaultXmlResource res = DefaultXmlResource.getInstance();
        DefaultXmlDataCollection col  = res.getDefaultXmlDataCollection("AnalysisModel");
        if(col == null) {
            col = new DefaultXmlDataCollection("AnalysisModel");
            res.addDefaultXmlDataCollection(col);
        }
        DefaultXmlData  dxd = null;

        ScenarioItem scenario_item =null;
        ScenarioItem scenario_case =null;
        ScenarioItem scenario_step =null;
        ScenarioItem item_list = null;

        logger.debug("[Modeler] Source String : "+strObject);

        String strScenario = "";
        String strItem[] = null;
        String keys[] = null;
        String strLine[]    = strObject.split("\n");
        for(int i=0; i<strLine.length; i++)
        {
            if(strLine[i] == null || strLine[i].trim().length() == 0)
                continue;
            // Unlike parseScenario, the line is not trimmed before the dot split, so leading
            // spaces stay in the first part (the number tests get a trimmed copy).
            strScenario = strLine[i];

            logger.debug("[Modeler] Scenario Line --> "+strScenario);

            if(strScenario.trim().startsWith("-"))
            {
                logger.debug("[Modeler] Scenario Line is startsWith - ");
                strItem = StringUtil.parseScenario(strScenario.trim(), " ");
                logger.debug("[Modeler] strItem.length() : "+strItem.length);
                if(StringUtil.isHYPEN(strItem[0].trim()))
                {
                    logger.debug("[Modeler] Scenario is - + * " );
                    // Splitting on a single space leaves empty pieces where spaces repeat. For
                    // example, a second part of "find  user" gives ["find", "", "user"].
                    keys = strItem[1].split(" ");

                    dxd = new DefaultXmlData ();
                    dxd.setTYPE("AnalysisModel");

                    // Empty pieces are skipped but the index still advances, so the example stores
                    // KeyWord_0=find and KeyWord_2=user with no KeyWord_1.
                    for(int j=0; j<keys.length; j++) {
                        if(!"".equals(keys[j].trim())) {
                            dxd.set("KeyWord_"+j, keys[j].trim());
                        }
                    }
                    col.addDefaultXmlData(dxd);
                }
            }
            else
            {
                strItem = StringUtil.parseScenario(strScenario, ".");
                if(strItem != null && strItem.length == 2)
                {
                    logger.debug("[Modeler] Scenario item[0] --> "+strItem[0]);

                    logger.debug("[Modeler] Scenario item[1] --> "+strItem[1]);

                    // The numbered, Korean-lettered and Latin-lettered branches below build
                    // identical records; a line that fits none of the tests adds nothing.
                    if(StringUtil.isNumber(strItem[0].trim()))
                    {
                        logger.debug("[Modeler] Scenario is Number ");
                        keys = strItem[1].split(" ");
                        dxd = new DefaultXmlData ();
                        dxd.setTYPE("AnalysisModel");

                        for(int j=0; j<keys.length; j++) {
                            if(!"".equals(keys[j].trim())) {
                                dxd.set("KeyWord_"+j, keys[j].trim());
                            }

                        }



                        col.addDefaultXmlData(dxd);
                    }
                    else if(StringUtil.isKaNaDa(strItem[0].trim()))
                    {
                        keys = strItem[1].split(" ");
                        dxd = new DefaultXmlData ();
                        dxd.setTYPE("AnalysisModel");
                        for(int j=0; j<keys.length; j++) {
                            if(!"".equals(keys[j].trim())) {
                                dxd.set("KeyWord_"+j, keys[j].trim());
                            }
                        }
                        col.addDefaultXmlData(dxd);
                    }
                    else if(StringUtil.isABC(strItem[0].trim()))
                    {
                          logger.debug("[Modeler] Scenario is abc ");
                        keys = strItem[1].split(" ");
                        dxd = new DefaultXmlData ();
                        dxd.setTYPE("AnalysisModel");

                        for(int j=0; j<keys.length; j++) {
                            if(!"".equals(keys[j].trim())) {
                                dxd.set("KeyWord_"+j, keys[j].trim());
                            }
                        }

                        col.addDefaultXmlData(dxd);

                    }
                }
            }
        }

        // Returns the shared collection, including records added by earlier calls.
        return col;
    }

    /**
     * Lists every key gathered so far on this instance, not only those from the latest call.
     */
    public String getFileMap() {
        StringBuffer result = new StringBuffer ();
        Set set = fileMap.keySet();
        Iterator it = set.iterator();
        while(it.hasNext()) {
            String key =(String)it.next();
            // Each key is followed by a backslash and a newline.
            result.append(key+"\\" + "\n");
        }

        return result.toString();
    }


    /**
     * Turns forward slashes into the platform separator; null gives null.
     */
    public static String getCMFileType(String strFileName)
    {
        if(strFileName == null) return null;
        strFileName = strFileName.replace("/",File.separator);
        return strFileName;
    }

    /**
     * Joins dir and file name with exactly one separator through getExactPath and returns the
     * absolute form; a null argument gives null.
     */
    public static String getCMFileType(String dir, String strFileName)
    {
        if(dir == null || strFileName == null) return null;
        dir = getExactPath(dir, strFileName);
        File f = new File(dir+strFileName);

        return f.getAbsolutePath();


    }

    /**
     * Absolute form of a path, resolved against the working directory if it is relative; null
     * gives null.
     */
    public static String getUXPath(String path)
    {
        if(path == null) return null;

	File f = new File(path);
   
        return f.getAbsolutePath();
    }


    /**
     * Normalises slashes, then removes every literal occurrence of the absolute web root. For
     * example, with root /srv/app, "/srv/app/jsp/a.jsp" becomes "/jsp/a.jsp". A null path throws.
     */
    public static String getCMPathType(String strPath)
    {

        strPath = strPath.replace("/",File.separator);

        InitClass mInitClass = InitClass.getInstance();
	String root = getUXPath(mInitClass.getPath(InitClass.WEB_ROOT));
        strPath =  strPath.replace(root, "");

	return strPath;
    }

    /**
     * Runs getBusinessFiles for each name. msbb collects each returned listing so that checkDup
     * can search it, and the final listing comes from fileMap.
     */
    public String  getBusinessListFiles(String strServiceName[]) throws XmlProcessingException, FileNotFoundException, Exception
    {
        logger.debug("[Modeler] --------------------------------------------------");
        logger.debug("[Modeler] Business Service Count : "+strServiceName.length);
        logger.debug("[Modeler] --------------------------------------------------");

        msbb = new StringBuffer();
        for(int i=0; i<strServiceName.length; i++)
        {
            msbb.append(getBusinessFiles(strServiceName[i]));
        }

        return getFileMap();
    }

    /**
     * Keys get a "./" lead. "/WEB-INF/a.xml" becomes "./WEB-INF/a.xml" and "a.xml" becomes
     * "./a.xml". A key starting with a backslash, as on Windows, gets "./" before the backslash.
     */
    public void addFileMap(String path, String path2){
        if(path.startsWith("/")) {
            fileMap.put("."+path, path2);
        } else {
            fileMap.put("./"+path, path2);
        }
    }

   
 
    /**
     * Adds every XML file under WEB-INF whose name begins with the service name, but only if the
     * service is known to BizLogicXmlResource. Failures go to ExceptionCenter, and the accumulated
     * listing is still returned.
     */
    public String  getBusinessFiles(String strServiceName) throws XmlProcessingException, FileNotFoundException, Exception
    {
        Map<String, String> fileMap = new HashMap<String, String>();
        StringBuffer msb = new StringBuffer();
        try
        {
            if(BusinessHelper.checkBusinessNull(strServiceName))
            {
                InitClass mInitClass = InitClass.getInstance();

                BusinessData businessData = null;

                BizLogicXmlResource bxml = BizLogicXmlResource.getInstance();
                BusinessCollection businessCollection = bxml.getBusinessCollection(strServiceName);
                // An unknown service returns an empty string instead of the listing.
                if(businessCollection == null) return "";
                // The service named NONE is known but not searched.
                if(strServiceName.equals("NONE") || businessCollection == null) { } 
		else
                {

		    File path = new File(new File(mInitClass.getPath(InitClass.WEB_ROOT)), "WEB-INF");
		    searchBC(strServiceName, path);
                }
            }
        }
        catch(Exception e)
        {
            logger.debug("[Modeler] --------------------------------------------------");

            ExceptionCenter.catchException(e);

            logger.debug("[Modeler] --------------------------------------------------");
        }

        return getFileMap();
    }

    /**
     * Recursive walk. The FileFilter is used as a visitor: findBC runs on every entry of the
     * directory, and only subdirectories pass the filter, so only they are recursed into.
     * listFiles gives null for an unreadable directory, which ends that branch.
     */
    public void searchBC(String strServiceName, File path){
        File[] fList = path.listFiles(new FileFilter() {
            
            public boolean accept(File xml) {
                findBC(strServiceName, path, xml);
                if(xml.isDirectory()) return true;
                else return false;
            }
        });
        // An empty or null listing stops the recursion at this level.
        if(fList != null && fList.length > 0) {
            for(File f: fList) {
                searchBC(strServiceName, f);
            }
        }
    }

    /**
     * Registers xml when its name ends in .xml and starts with the service name. This is a prefix
     * match, so "Order" also picks up "OrderHistory.xml". Any exception gives false.
     */
    public boolean findBC(String strServiceName, File path, File xml){
        try {
            if(!xml.getName().endsWith(".xml") || !xml.getName().startsWith(strServiceName) || !xml.getAbsolutePath().startsWith(path.getAbsolutePath())) return false;

            // With root /srv/app, /srv/app/WEB-INF/biz/OrderSvc.xml is stored under
            // "./WEB-INF/biz/OrderSvc.xml", with the absolute path as the value.
            String replPath = new File(InitClass.getInstance().getPath(InitClass.WEB_ROOT)).getAbsolutePath();
            addFileMap(xml.getAbsolutePath().replace(replPath,""), xml.getAbsolutePath());
            return true;
        } catch(Exception e) {
           return false;
        }
    }
    

    /**
     * Gathers each collection's files into fileMap through getActionCollectionFiles; its own
     * return value is not kept.
     */
    public String  getActionCollectionListFiles(String strActionName[]) throws XmlProcessingException, FileNotFoundException, Exception
    {
        logger.debug("[Modeler] --------------------------------------------------");
        logger.debug("[Modeler] Action CollectionList Count : "+strActionName.length);
        logger.debug("[Modeler] --------------------------------------------------");

        msba = new StringBuffer();
        for(int i=0; i<strActionName.length; i++)
        {

            getActionCollectionFiles(strActionName[i]);
        }

        return getFileMap();
    }

    /**
     * Entry point of the cascading walk. When WebActionXmlResource knows the collection, matching
     * XML files under WEB-INF are registered, and findWAC follows each action to its business
     * service and its forward views.
     */
    public String  getActionCollectionFiles(String strActionName) throws XmlProcessingException, FileNotFoundException, Exception
    {

        try
        {
            if(BusinessHelper.checkBusinessNull(strActionName))
            {
                InitClass mInitClass = InitClass.getInstance();

                WebAction webAction = null;

                WebActionXmlResource bxml = WebActionXmlResource.getInstance();
                WebActionCollection webActionCollection = bxml.getWebActionCollection(strActionName);
                // An unknown collection returns an empty string instead of the listing.
                if(webActionCollection == null) return "";


		File path = new File(new File(mInitClass.getPath(InitClass.WEB_ROOT)), "WEB-INF");
		searchWAC(strActionName, webActionCollection, path);
            }
        }
        catch(Exception e)
        {
            logger.debug("[Modeler] --------------------------------------------------");
            ExceptionCenter.catchException(e);
            logger.debug("[Modeler] --------------------------------------------------");
        }

        return getFileMap();
    }
    
    /**
     * Same visitor-style walk as searchBC, calling findWAC on each entry.
     */
    public void searchWAC(String strActionName, WebActionCollection webActionCollection, File path){
        File[] fList = path.listFiles(new FileFilter() {
            
            public boolean accept(File xml) {
                findWAC(strActionName, webActionCollection, path, xml);
                if(xml.isDirectory()) return true;
                else return false;
            }
        });
        if(fList != null && fList.length > 0) {
            for(File f: fList) {
                searchWAC(strActionName, webActionCollection, f);
            }
        }
    }

    /**
     * Same name test as findBC, but a path outside the searched directory is logged before
     * returning false.
     */
    public boolean findWAC(String strActionName, WebActionCollection webActionCollection, File path, File xml){
        try {
            if(!xml.getName().endsWith(".xml") || !xml.getName().startsWith(strActionName)) return false;

            if(!xml.getAbsolutePath().startsWith(path.getAbsolutePath())) {
                logger.debug("[Modeler] Can not Find ...Action Collection file : {} vs  {}", xml.getAbsolutePath(), path.getAbsolutePath());
                return false;
            }

            String replPath = new File(InitClass.getInstance().getPath(InitClass.WEB_ROOT)).getAbsolutePath();
            addFileMap(xml.getAbsolutePath().replace(replPath,""), xml.getAbsolutePath());

            // Runs once for every matching XML file, so several matching files repeat the walks
            // below. An exception in one action is logged, and the remaining actions still run.
            webActionCollection.forEach(o->{
            try {
                    WebAction wa =(WebAction) o;
                    if(BusinessHelper.checkNull(wa.getBIZ_SERVICE())) {

                        // Adds the files of the action's business service to the same fileMap.
                        getBusinessFiles(wa.getBIZ_SERVICE());
                    }

                    if(BusinessHelper.checkNull(wa.getFORWARD())) {
                        // Views are looked up under the collection name, with the forward as a
                        // second file-name prefix.
                        getViewFiles(strActionName, wa.getFORWARD());
                    }
                } catch (Exception e1) {
                    logger.error(e1.toString(), e1);
                }
            });
            return true;
        } catch(Exception e) {
            logger.error(e.toString(), e);
            return false;
        }
    }
    

    /**
     * Adds the compiled class file of the action's AOP interceptor found under the WCMD path. A
     * null action from searchWebActionEqualsName, or a null interceptor name, throws out of this
     * method.
     */
    public String getActionFiles(String strActionName) throws XmlProcessingException, FileNotFoundException, Exception
    {
        StringBuffer msb = new StringBuffer();
        InitClass mInitClass = InitClass.getInstance();

        WebAction webAction = null;

        WebActionXmlResource bxml = WebActionXmlResource.getInstance();
        webAction = bxml.searchWebActionEqualsName(strActionName);


        // The replacement is a backslash followed by the separator, so the separator is taken
        // literally even when it is a backslash. For example, "a.b.Trace" becomes
        // "a/b/Trace.class" on Unix.
        addFile(getCMFileType(getCMPathType(mInitClass.getPath(InitClass.WCMD)),webAction.getAOP_INTERCEPTER().replaceAll ("\\.", "\\" + separator) + ".class"), "");

        return getFileMap();
    }

    /**
     * Runs getViewCollectionFiles for each name; msbv keeps each returned listing so that checkDup
     * can search it.
     */
    public String  getViewListFiles(String strViewName[]) throws XmlProcessingException, FileNotFoundException, Exception
    {
        msbv = new StringBuffer();
        for(int i=0; i<strViewName.length; i++)
        {
            msbv.append(getViewCollectionFiles(strViewName[i]));
        }
        return getFileMap();
    }

    /**
     * Scans every view collection whose name equals strViewName and adds its PATH. It also adds
     * the file behind each non-empty view entry, except the descriptive keys. Each candidate goes
     * through addFile, so only paths that exist under the root are kept.
     */
    public String  getViewCollectionFiles(String strViewName) throws XmlProcessingException, FileNotFoundException, Exception
    {
        Map<String, String> fileMap = new HashMap<String, String>();
        StringBuffer msb = new StringBuffer();
        try
        {
            if(BusinessHelper.checkBusinessNull(strViewName))
            {
                InitClass mInitClass = InitClass.getInstance();


                View view =  null;
                ViewCollection viewCollection =  null;
                String strKey = null;


                ViewXmlResource bxml = ViewXmlResource.getInstance();

                // Collection names are compared exactly, and all collections are scanned, so
                // several collections with the same name are all processed.
                Iterator it = bxml.getViewCollection();
                while(it.hasNext()) {
                    viewCollection  = (ViewCollection) it.next();
                    if(viewCollection.getVIEWCOLLECTION_NAME().equals(strViewName)) {
                        addFile(getCMFileType(viewCollection.getPATH()), "");

                        Iterator iterator = viewCollection.getViews();
                        while(iterator.hasNext()) {
                            view = (View) iterator.next();
                            // Re-adds the collection's own path for each view; the map key keeps
                            // it once.
                            addFile(getCMFileType(viewCollection.getPATH()), "");
                            Iterator subiterator = view.keySet().iterator();
                            while(subiterator.hasNext())
                            {
                                strKey = (String)subiterator.next();
                                // Entries that checkBusinessNull rejects are skipped before the
                                // key test.
                                if(BusinessHelper.checkBusinessNull((String)view.get(strKey)))
                                {
                                    // These keys hold names, types and descriptions rather than
                                    // file paths.
                                    if( strKey.equals("VIEW_TYPE")   ||
                                        strKey.equals("VIEW_DESC")     ||
                                        strKey.equals("VIEW_FORWARD_KOR_NAME")     ||
                                        strKey.equals("VIEW_FORWARD_NAME")     ||
                                        strKey.equals("LAYOUT_TYPE")   ||
                                        strKey.equals("VIEW_COLLECTION_NAME")
                                    )
                                    {
                                        //Skip
                                    }
                                    else
                                    {
                                        logger.debug(getCMFileType(getCMPathType((String)view.get(strKey))));
                                        // With root /srv/app, a value of "/srv/app/jsp/a.jsp" or
                                        // "/jsp/a.jsp" becomes "/jsp/a.jsp". The root is then put
                                        // back in front, and addFile strips it again, storing
                                        // "/jsp/a.jsp" without the "./" lead that addFileMap uses.
                                        String value = getCMFileType(getCMPathType((String)view.get(strKey)));
                                        addFile(getUXPath(mInitClass.getPath(InitClass.WEB_ROOT)) + value, "");

                                    }

                                 }

                            }
                        }
                     }

                }
	    }
        }
        catch(Exception e)
        {
            logger.debug("[Modeler] --------------------------------------------------");
            ExceptionCenter.catchException(e);
            logger.debug("[Modeler] --------------------------------------------------");
        }

        return getFileMap();
    }
 
    /**
     * Looks up the view collection by the action collection name wacName. It then walks WEB-INF
     * twice: once for XML files named after wacName, and once for files named after the forward
     * strViewName.
     */
    public String  getViewFiles(String wacName, String strViewName) throws XmlProcessingException, FileNotFoundException, Exception
    {
        try
        {
            if(BusinessHelper.checkBusinessNull(strViewName))
            {
                InitClass mInitClass = InitClass.getInstance();

                File path = new File(new File(mInitClass.getPath(InitClass.WEB_ROOT)), "WEB-INF");
                WebAction webAction = null;

                ViewXmlResource bxml = ViewXmlResource.getInstance();

                // A missing collection for wacName returns an empty string, even when strViewName
                // is valid.
                ViewCollection vc = bxml.getViewCollection(wacName);
                if(vc == null) {
                    logger.debug("vc is not valid {} " , wacName);
                    return "";
                }

                // Each walk that finds a match runs findVC's pass over the whole collection again;
                // fileMap keys absorb the repeats.
                searchVC(wacName, vc, path);
                searchVC(strViewName, vc, path);

            } else {
                logger.debug("view is not valid {} " , strViewName);
            }
        }
        catch(Exception e)
        {
            logger.debug("[Modeler] --------------------------------------------------");
            ExceptionCenter.catchException(e);
            logger.debug("[Modeler] --------------------------------------------------");
        }

        return getFileMap();
    }

    /**
     * Same visitor-style walk as searchBC, calling findVC on each entry.
     */
    public void searchVC(String strViewName, ViewCollection vc, File path){
        File[] fList = path.listFiles(new FileFilter() {
            
            public boolean accept(File xml) {
                findVC(strViewName, vc, path, xml);
                if(xml.isDirectory()) return true;
                else return false;
            }
        });
        if(fList != null && fList.length > 0) {
            for(File f: fList) {
                searchVC(strViewName, vc, f);
            }
        }
    }


    /**
     * Registers a matching XML file. It then registers, for every view in vc, each non-descriptive
     * entry whose trimmed value ends in one of the listed web resource extensions. A non-String
     * value throws a ClassCastException, which ends that view's pass and is logged.
     */
    public boolean findVC(String strViewName, ViewCollection vc, File path, File xml){
        try { 
            if(!xml.getName().endsWith(".xml") || !xml.getName().startsWith(strViewName) || !xml.getAbsolutePath().startsWith(path.getAbsolutePath())) return false;

            String replPath = new File(InitClass.getInstance().getPath(InitClass.WEB_ROOT)).getAbsolutePath();
            addFileMap(xml.getAbsolutePath().replace(replPath,""), xml.getAbsolutePath());
            vc.forEach(o-> {
                try {
                    View view = (View) o;
                    view.forEach((k, v)->{
                        // The extension test uses the trimmed value, but the key and path below
                        // use the value untrimmed.
                        if( !k.equals("VIEW_TYPE") &&
                            !k.equals("VIEW_DESC") &&
                            !k.equals("VIEW_FORWARD_KOR_NAME") &&
                            !k.equals("VIEW_FORWARD_NAME") &&
                            !k.equals("LAYOUT_TYPE") &&
                            !k.equals("VIEW_COLLECTION_NAME") &&
                            (((String) v).trim().endsWith(".xml")  || ((String) v).trim().endsWith(".html")  || ((String) v).trim().endsWith(".htm") ||
                            ((String) v).trim().endsWith(".css")  || ((String) v).trim().endsWith(".js")  || ((String) v).trim().endsWith(".jsp") || 
                            ((String) v).trim().endsWith(".jspx")  || ((String) v).trim().endsWith(".properties")  || ((String) v).trim().endsWith(".json") ||
                            ((String) v).trim().endsWith(".conf")  || ((String) v).trim().endsWith(".scss"))
                        ) {
                            File root = new File(InitClass.getInstance().getPath(InitClass.WEB_ROOT));
                            root.getAbsolutePath();
                            // A value of "/js/app.js" is stored under "./js/app.js", mapped to
                            // that path resolved under the web root; the file's existence is not
                            // checked here.
                            addFileMap((String)v, new File(root, ((String)v)).getAbsolutePath());
                        }
                    });
                } catch(Exception e1) {
                    logger.error(e1.toString(), e1);
                }
            });
            return true;
        } catch (Exception e ) {

            logger.error(e.toString(), e);
            return false;
        }
        
    }

    /**
     * Adds every entry value of the view found for the forward name, but only for views of type
     * FORWARD. Descriptive entries are tried too, and addFile drops those that do not name an
     * existing path. A null view from searchView throws out of this method.
     */
    public String  getViewFilesByForwardName(String strForward) throws XmlProcessingException, FileNotFoundException, Exception
    {
        StringBuffer msb = new StringBuffer();
        InitClass mInitClass = InitClass.getInstance();
        View view =  null;
        String strKey = null;
        Map<String, String> fileMap = new HashMap<String, String>();

        ViewXmlResource bxml = ViewXmlResource.getInstance();

        view = bxml.searchView(strForward);
        if(view.getVIEW_TYPE().equals("FORWARD"))
            {
                Iterator iterator = view.keySet().iterator();
                while(iterator.hasNext())
                {
                    strKey = (String)iterator.next();
                    addFile(getUXPath(mInitClass.getPath(InitClass.WEB_ROOT))+ getCMFileType(getCMPathType((String)view.get(strKey))), "");
                }
            }

        return getFileMap();
    }

    /**
     * Appends strFile to sb only when it is not already a substring of sb or of msba, msbb or
     * msbv. Because this is a substring test, "a.jsp" counts as present when "xa.jsp" is already
     * there.
     */
    public void  checkDup(StringBuffer sb, String strFile)
    {

        if(sb.toString().indexOf(strFile) < 0 && msba.toString().indexOf(strFile) < 0 && msbb.toString().indexOf(strFile) < 0 && msbv.toString().indexOf(strFile) < 0)
        {
            sb.append(strFile);
            logger.debug("[Modeler] THE FILE DOES NOT EXIST =================>"+strFile);
        }
        else
        {
            logger.debug("[Modeler] THE FILE EXIST =================>"+strFile);
        }
    }

    /**
     * Stores the path relative to rootFile, with an empty value, when it names an existing file or
     * directory under the web root. The root itself gives an empty key and is rejected. Exceptions
     * are only logged.
     */
    public void  addFile(String name, String value)
    {
        File f = new File(name);
	try {
            logger.debug("File To add : "+f.getAbsolutePath());
	    logger.debug("Web Root : "+rootFile.getAbsolutePath());

	    // Literal replace of every occurrence of the root's absolute path; a path outside the root
	    // keeps its absolute form and is then checked as if under the root.
	    String path = f.getAbsolutePath().replace(rootFile.getAbsolutePath(), "");

	    if(check(path, webRoot) && path.trim().length() > 0) {
                logger.debug("Added File Name : "+path);
                fileMap.put(path, "");            
            } else {
		logger.debug("Added File Fail !!!!!!");
	    }
        } catch(Exception e){
            logger.debug("-------------- File ADD Exception -----------------");
            logger.debug(e.toString());
            logger.debug("-------------- File ADD Exception -----------------");
        }

    }


    /**
     * Gathers the files of every action collection listed for the site, using the map's keys only;
     * one failing collection is logged and the rest continue. A null site, or one with no
     * collections, just returns the current listing.
     */
    public String getXtremeFiles(XtremeSite site) throws Exception {
        if(site != null) {
            HashMap<String, String> wac =  site.getWacList();
            if(wac != null && wac.size() > 0) {
                wac.forEach((k,v)->{
                   try { 
                       getActionCollectionFiles(k);
                   } catch(Exception e) {
                       logger.error(e.toString(), e);
                   }
                });
            } 
        }
        return getFileMap();
    }
     /**
      * Same as the overload above, after resolving the site from domain and context through
      * XtremeSiteManager.
      */
     public String getXtremeFiles(String domain, String context) throws Exception {
        XtremeSite site = XtremeSiteManager.getInstance().getSite(domain, context);
        if(site != null) {
            HashMap<String, String> wac =  site.getWacList();
            if(wac != null && wac.size() > 0) {
                wac.forEach((k,v)->{
                   try { 
                       getActionCollectionFiles(k);
                   } catch(Exception e) {
                       logger.error(e.toString(), e);
                   }
                });
            } 
        }
        return getFileMap();
    }
 
    /**
     * Strips surrounding whitespace and all CR and LF characters from both strings. It joins them
     * with exactly one separator and reports whether the result exists as a file or directory. Any
     * exception gives false.
     */
    private boolean check(String path, String root)
    {
        try
        {
            logger.debug("-------------- Start Remove File's Space and BR -----------------");
            path  = path.trim();
            root  = root.trim();

            // CRLF pairs are removed first, then lone LF and lone CR, so no line-break character
            // survives in either string.
            path  = path.replace("\r\n", "");
            root  = root.replace("\r\n", "");

            path  = path.replace("\n", "");
            root  = root.replace("\n", "");

            path  = path.replace("\r", "");
            root  = root.replace("\r", "");

            logger.debug("-------------- End Remove File's Space and BR -----------------");

            root = getExactPath(root, path);

            // The relative path is always resolved under root here, so existence is tested inside
            // the web root.
            tmpFile = new File(root+path);

            logger.debug("-------------- File ADD Check Path -----------------");
            logger.debug(tmpFile.getAbsolutePath());

            logger.debug("File ? "+tmpFile.isFile());
            logger.debug("Directory ? "+tmpFile.isDirectory());
            logger.debug(tmpFile.getAbsolutePath());
            logger.debug("-------------- File ADD Check Path -----------------");

            if(tmpFile.isFile() || tmpFile.isDirectory())
                return true;
            else
                return false;
        }
        catch(Exception e)
        {
            logger.debug("-------------- File ADD Check Exception -----------------");
            logger.debug(root+path);
            logger.debug(e.toString());
            logger.debug("-------------- File ADD Check Exception -----------------");

            return false;
        }
    }

    /**
     * Makes root join strSrc with exactly one separator. With "/" as the separator, root "/web/"
     * and source "/a" give "/web", and root "/web" and source "a" give "/web/". When exactly one
     * side carries the separator, root is returned unchanged.
     */
    private static String getExactPath(String root, String strSrc)
        {
            if(strSrc.startsWith(File.separator) && root.endsWith(File.separator))
            {
                root = root.substring(0, root.length() - (File.separator.length()));
            }
            else if(!strSrc.startsWith(File.separator) && !root.endsWith(File.separator))
            {
                root = root + File.separator;
            }
            return root;
        }


/**
 * Prints a sample path with a sample root removed by replaceAll, which reads the root as a regular
 * expression rather than literal text.
 */
public static void main(String args[]) {
    String root = "C:/sdfkl/sdfkl/sdfkjl/";
    String path = "C:/sdfkl/sdfkl/sdfkjl/dsfjk/sdfjkl/sdf/j.so;";
    System.out.println(path.replaceAll(root, ""));
}
}
