/*
 * Provisions and edits tenant services kept in the framework's XML-backed registries: business
 * collections through BizLogicXmlResource, web actions through WebActionXmlResource, and sites
 * through XtremeSiteManager. createTrinityService chains the steps in a fixed order. It saves a
 * business collection, then a web action collection with a generated name, then one action tied to
 * that business collection, and finally a site that links the web action collection. The modify
 * methods load a stored collection, rewrite one business entry or the whole entry list, and save
 * the collection back. Methods that save or delete call release on their resource afterwards, and
 * every String-returning method returns an empty string when it completes.
 */
package com.talreza.saas.trinity;

import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

public class RESTManager {
    /**
     * Defaults that the three-argument createXtremeSite supplies for the site's domain, session
     * and security class names, security level, not-found page and error page.
     */
    public static final String domain = "api.sample-portal.example";
    public static final String sessionClass = "com.talreza.bestmember.auth.BestMemberSessionManagement";
    public static final String cryptClass = "com.talreza.bestmember.auth.BestmemberSecurityManager";
    public static final String cryptLevel = "3";
    public static final String notFound = "/err/error.html";
    public static final String errPage = "/err/error.html";

    /**
     * Delegates to the full overload with the class constants, so only the site code, email and
     * web action collection name vary between calls.
     */
    public String createXtremeSite(String xtremeCode, String email, String strWebColName) throws Exception {
        return createXtremeSite(xtremeCode, email, domain, sessionClass, cryptClass, cryptLevel, notFound, errPage,
                strWebColName);
    }

    public String createXtremeSite(String xtremeCode,
                                   String email,
                                   String domain,
                                   String sessionClass,
                                   String cryptClass,
                                   String cryptLevel,
                                   String notFound,
                                   String errPage,
                                   String strWebColName) throws Exception {
        String result = "";

        // Xtreme 등록
        XtremeSiteManager xsm = XtremeSiteManager.getInstance();
        // --> 이전에 서비스를 사용한 이력이 있는지 체크
        XtremeSite xs = xsm.getSite(domain, email);
        // A site already stored for this domain and email is reused, so xtremeCode only takes
        // effect when none exists. In both cases every setting below overwrites the stored value.
        if (xs == null) {
            xs = new XtremeSite(xtremeCode);
        }
        xs.setSiteName(email);
        xs.setSiteCode(email + "-001");
        xs.setDomain(domain);
        xs.setContext(email);
        xs.setSessionClass(sessionClass);
        xs.setSecurityClass(cryptClass);
        xs.setSecurityLevel(cryptLevel);
        xs.setPagenotfoundPage(notFound);
        xs.setErrorPage(errPage);
        WebActionXmlResource xmlResource = WebActionXmlResource.getInstance();
        WebActionCollection webActionCollection = xmlResource.getWebActionCollection(strWebColName);
        // When no web action collection has that name, linking is skipped and the site is still
        // saved, just without a linked collection.
        if (webActionCollection != null) {
            xs.addWacList(webActionCollection.getBusinessName(), "");
        }
        xsm.saveXtremeSite(xs);
        xsm.save(xs);
        xsm.release();

        return result;
    }

    /**
     * Creates and stores a web action collection under the given name with its context and layout;
     * createTrinityService passes empty strings for both.
     */
    public String createWebActionCollection(String strActColName,String strContext,String strLayoutName) throws Exception {
        String result = "";
        WebActionXmlResource xmlResource = WebActionXmlResource.getInstance();
        WebActionCollection webActionCollection = xmlResource.createActionCollection(strActColName);
        webActionCollection.setWEB_CONTEXT(strContext);
        webActionCollection.setLAYOUT_NAME(strLayoutName);
        xmlResource.save(webActionCollection);
        xmlResource.release();

        return result;
    }
    
    /**
     * Appends one action to an existing collection, using a sequence number from a fresh AutoSeq,
     * the fixed action class XCAction and businessServiceName, with the other positional settings
     * fixed.
     */
    public String createWebActionWithBusinessService(String strActColName,
    		                                         String command,
    										   String strAuth,
    										   String businessServiceName) throws Exception {
        String result = "";

        AutoSeq autoseq = new AutoSeq();
        WebActionXmlResource xmlResource = WebActionXmlResource.getInstance();
        
        xmlResource.createAction(strActColName, autoseq.getWActionSeq(), command, strAuth, "", "",
                "NONE", "com.talreza.anaconda.action.XCAction", "", "", "", businessServiceName, "", "", "");
        // The collection is saved by looking it up again by name; createTrinityService creates it
        // beforehand through createWebActionCollection.
        xmlResource.save(xmlResource.getWebActionCollection(strActColName));
        xmlResource.release();
        return result;
    }

    /**
     * Creates a full service for user in four steps: a business collection with one entry per
     * strBizName, a web action collection with a generated name, an action bound to the business
     * collection using command and the flag "N", and a site that links that web action collection.
     */
    public String createTrinityService(String user,
                                       String command,
                                       String strColBizName,
                                       String strColKorBizName,
                                       String strCount,
                                       String strCache,
                                       String[] strBizName,
                                       String[] strDesc) throws Exception {
        String result = "";
        BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance();

        BusinessCollection businessCollection = null;
        AutoSeq autoseq = new AutoSeq();
        long long_Cache = 0 ;
        BusinessData bizdata = null;
        // Cache time stays 0 unless checkBusinessNull accepts strCache. A non-numeric value then
        // makes Long.parseLong throw NumberFormatException before anything is saved.
        if(BusinessHelper.checkBusinessNull(strCache)){
            long_Cache = Long.parseLong(strCache) ;
        }
        // When checkBusinessNull rejects the given name, a generated collection sequence replaces
        // it, and that replacement is the name the web action below refers to.
        if(!BusinessHelper.checkBusinessNull(strColBizName)){
            strColBizName = autoseq.getBCollectionSeq();
        }

        businessCollection = new BusinessCollection(strColBizName);
        businessCollection.setBIZ_COLLECTION_KOR_NAME(strColKorBizName);
        businessCollection.setCOUNT(strCount) ;
        businessCollection.setCACHE_TIME(long_Cache) ;

        // strDesc is read at the same index as strBizName, so it needs at least as many elements.
        // A null description leaves DESC unset, and every entry is stamped with user.
        for(int i = 0 ; i < strBizName.length ; i ++){
            bizdata = new BusinessData();
            bizdata.setBusinessName(strBizName[i]);

            if(strDesc[i] != null){
                bizdata.setDESC(strDesc[i]);
            }
            bizdata.setUSER(user);
            businessCollection.addBusinessData(bizdata);
        }

        businessCollection.setUSER(user);

        // The collection is registered in the resource first and then saved.
        xmlResource.addBusinessCollection(businessCollection);
        xmlResource.save(businessCollection);
        xmlResource.release();

        // WebAction Collection Name 생성
        String strWebColName = autoseq.getWACollectionSeq() ;
        createWebActionCollection(strWebColName,"", "");

        // WebAction 생성...
        createWebActionWithBusinessService(strWebColName, command,
                "N", strColBizName);

        // xtreme Site 등록
        String xtremeCode = autoseq.getXtremeSeq();
        createXtremeSite(xtremeCode, user, strWebColName);

        return result;
    }
    /**
     * Deletes through two calls, one removing the collection from the resource and one removing
     * its stored file.
     */
    public String deleteTrinityService(String strColBizName) throws Exception {
        String result = "";
        BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance();

        BusinessCollection businessCollection = null;
        xmlResource.removeBusinessCollection(strColBizName);
        xmlResource.removeBusinessCollectionFile(strColBizName);
        xmlResource.release();
        return result;
    }

    /**
     * Returns whatever the resource holds under that name and does not call release, unlike the
     * methods that change data.
     */
    public BusinessCollection getTrinityService(String strColBizName) throws Exception {
        BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance();
        BusinessCollection bc = xmlResource.getBusinessCollection(strColBizName);
        return bc ;
    }
    /**
     * Returns null when the collection is missing or has no entries; otherwise the result is the
     * entry lookup by business name.
     */
    public BusinessData getTrinityBusinessProcess(String strColBizName,String strBizName) throws Exception {
        BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance();
        BusinessCollection bc = xmlResource.getBusinessCollection(strColBizName);
        if(bc == null || bc.size() < 1 ){
            return null ;
        }
        BusinessData bd = bc.getBusinessData(strBizName);
        return bd ;
    }
    /**
     * Rewrites one entry of a stored collection by setting its service name, JNDI name, type,
     * owner, data source and DB code. It then calls clear() and writes the fields from the three
     * parallel arrays before saving the whole collection.
     */
    public String modifySQLBusinessProcess(String user,
    		                            String strColBizName,
    		                            String strBizName,
    		                            String strBizType,
    		                            String strServiceName,
    								 String strJndiName,
    								 String[] strFieldName,
    								 String[] strFieldType,
    								 String[] strFieldValue,
    								 String strSaaSDBService,
    								 String strDBCode
    		) throws Exception{
    	String result="";
    	BusinessData bizdata = null;
    	BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance() ;
    	// Trace output goes to standard out, not to a logger.
    	System.out.println("bc name ="+strColBizName);
    	System.out.println("bp name ="+strBizName);
    	System.out.println("bp type ="+strBizType);
    	// Both the collection and the entry must already exist, because neither lookup result is
    	// checked before use.
    	BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
    	bizdata = businessCollection.getBusinessData(strBizName) ;
    	bizdata.setJNDINAME(strJndiName);
    	bizdata.setSERVICE_NAME(strServiceName);
    	bizdata.setTYPE(strBizType);
    	bizdata.setOWNER(user);
    	bizdata.setDATA_DATASOURCE(strSaaSDBService);
    	bizdata.setJNPINTERFACE(strDBCode);
    	bizdata.clear();


        // A null strFieldName writes no fields. Otherwise strFieldType and strFieldValue are read
        // at every index of strFieldName, so two names need at least two types and two values.
        if(strFieldName != null )
        {
            for(int i = 0 ; i < strFieldName.length ; i ++){
                boolean isFound = false ;
                bizdata.setFieldValue(strFieldName[i], strFieldType[i], strFieldValue[i]);
            }
        }
    	// The whole collection is saved, so this entry's changes are persisted together with the
    	// untouched entries.
    	xmlResource.save(businessCollection);
        xmlResource.release();
    	return result ;
    }
    /**
     * Same flow as modifySQLBusinessProcess, but it sets the POJO class instead of the JNDI name,
     * data source and DB code.
     */
    public String modifyJAVABusinessProcess(String user,
    		                            String strColBizName,
    		                            String strBizName,
    		                            String strBizType,
    		                            String strPojoCls,
    		                            String strServiceName,
    								 String[] strFieldName,
    								 String[] strFieldType,
    								 String[] strFieldValue
    		) throws Exception{
    	String result="";
    	BusinessData bizdata = null;
    	BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance() ;
    	BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
    	bizdata = businessCollection.getBusinessData(strBizName) ;
    	bizdata.setPOJO_CLASS(strPojoCls);
    	bizdata.setSERVICE_NAME(strServiceName);
    	bizdata.setTYPE(strBizType);
    	bizdata.setOWNER(user);
    	bizdata.clear();
        if(strFieldName != null )
        {
            for(int i = 0 ; i < strFieldName.length ; i ++){
                boolean isFound = false ;
                bizdata.setFieldValue(strFieldName[i], strFieldType[i], strFieldValue[i]);
            }
        }
    	xmlResource.save(businessCollection);
        xmlResource.release();
    	return result ;
    }
    
    /**
     * Updates the entry's service name, type and owner, calls clear(), and then writes the field
     * arrays in the same way as modifySQLBusinessProcess.
     */
    public String modifyJsonProcess(String user,
    		String strColBizName,
    		String strBizName,
    		String strBizType,
    		String strPojoCls,
    		String strServiceName,
    		String[] strFieldName,
    		String[] strFieldType,
    		String[] strFieldValue
) throws Exception{
String result="";
BusinessData bizdata = null;
BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance() ;
BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
bizdata = businessCollection.getBusinessData(strBizName) ;
bizdata.setSERVICE_NAME(strServiceName);
bizdata.setTYPE(strBizType);
bizdata.setOWNER(user);
bizdata.clear();
if(strFieldName != null )
{
for(int i = 0 ; i < strFieldName.length ; i ++){
boolean isFound = false ;
bizdata.setFieldValue(strFieldName[i], strFieldType[i], strFieldValue[i]);
}
}
xmlResource.save(businessCollection);
xmlResource.release();
return result ;
}    
    /**
     * Same steps as modifyJsonProcess: service name, type and owner, then clear() and the field
     * arrays.
     */
    public String modifyJavaProcess(String user,
    		String strColBizName,
    		String strBizName,
    		String strBizType,
    		String strPojoCls,
    		String strServiceName,
    		String[] strFieldName,
    		String[] strFieldType,
    		String[] strFieldValue
) throws Exception{
String result="";
BusinessData bizdata = null;
BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance() ;
BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
bizdata = businessCollection.getBusinessData(strBizName) ;
bizdata.setSERVICE_NAME(strServiceName);
bizdata.setTYPE(strBizType);
bizdata.setOWNER(user);
bizdata.clear();
if(strFieldName != null )
{
for(int i = 0 ; i < strFieldName.length ; i ++){
boolean isFound = false ;
bizdata.setFieldValue(strFieldName[i], strFieldType[i], strFieldValue[i]);
}
}
xmlResource.save(businessCollection);
xmlResource.release();
return result ;
}
    
    
    /**
     * Same steps as modifyJsonProcess: service name, type and owner, then clear() and the field
     * arrays.
     */
    public String modifyJavaScriptProcess(String user,
    		String strColBizName,
    		String strBizName,
    		String strBizType,
    		String strPojoCls,
    		String strServiceName,
    		String[] strFieldName,
    		String[] strFieldType,
    		String[] strFieldValue
) throws Exception{
String result="";
BusinessData bizdata = null;
BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance() ;
BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
bizdata = businessCollection.getBusinessData(strBizName) ;
bizdata.setSERVICE_NAME(strServiceName);
bizdata.setTYPE(strBizType);
bizdata.setOWNER(user);
bizdata.clear();
if(strFieldName != null )
{
for(int i = 0 ; i < strFieldName.length ; i ++){
boolean isFound = false ;
bizdata.setFieldValue(strFieldName[i], strFieldType[i], strFieldValue[i]);
}
}
xmlResource.save(businessCollection);
xmlResource.release();
return result ;
}    
    
    
    /**
     * Same steps as modifyJAVABusinessProcess: POJO class, service name, type and owner, then the
     * field arrays.
     */
    public String modifyPOJOBusinessProcess(String user,
    		                             String strColBizName,
    		                             String strBizName,
    		                             String strBizType,
    		                             String strPojoCls,
    		                             String strServiceName,
    								  String[] strFieldName,
    								  String[] strFieldType,
    								  String[] strFieldValue
    		) throws Exception{
    	String result = "";
    	BusinessData bizdata = null;
    	BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance() ;
    	BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
    	bizdata = businessCollection.getBusinessData(strBizName) ;
    	bizdata.setPOJO_CLASS(strPojoCls);
    	bizdata.setSERVICE_NAME(strServiceName);
    	bizdata.setTYPE(strBizType);
    	bizdata.setOWNER(user);
    	bizdata.clear();
    	bizdata.clear();
        if(strFieldName != null )
        {
            for(int i = 0 ; i < strFieldName.length ; i ++){
                boolean isFound = false ;
                bizdata.setFieldValue(strFieldName[i], strFieldType[i], strFieldValue[i]);
            }
        }
    	xmlResource.save(businessCollection);
        xmlResource.release();
    	return result ;
    }
    
    /**
     * Rebuilds a collection's entry list from strBizName, keeping the stored name, interceptor and
     * path. Each name reuses the entry found by searchBusinessDataEqualsServiceName or gets a new
     * entry, and stored entries whose names are not listed are dropped. For example, stored
     * entries A and B with input {B, C} leave B as stored plus a new C, and A is gone.
     */
    public String modifyTrinityService(String user,
                                       String strColBizName,
                                       String strColKorBizName,
                                       String strCount,
                                       String strCache,
                                       String[] strBizName,
                                       String[] strDesc
                                       ) throws Exception {
        String result = "";
        BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance();


        BusinessCollection businessCollection = xmlResource.getBusinessCollection(strColBizName);
        long long_Cache = 0 ;
        // If checkBusinessNull rejects strCache, cache time becomes 0, so leaving the value out
        // resets any previous cache time.
        if(BusinessHelper.checkBusinessNull(strCache)){
            long_Cache = Long.parseLong(strCache) ;
        }
        businessCollection.setCACHE_TIME(long_Cache);
        businessCollection.setCOUNT(strCount);


        BusinessData tmpBusinessData = null;
        // A new collection is built rather than editing the loaded one, so the entries end up in
        // the order of strBizName.
        BusinessCollection tmpBusinessCollection = new BusinessCollection();
        tmpBusinessCollection.setBusinessName(businessCollection.getBusinessName());
        tmpBusinessCollection.setCOLLECTION_INTERCEPTER(businessCollection.getCOLLECTION_INTERCEPTER());
        tmpBusinessCollection.setCACHE_TIME(long_Cache);
        tmpBusinessCollection.setCOUNT(strCount);
        tmpBusinessCollection.setPATH(businessCollection.getPATH());
        tmpBusinessCollection.setBIZ_COLLECTION_KOR_NAME(strColKorBizName);


        for( int i= 0 ; i < strBizName.length ; i ++ ){
            // The search runs against the collection still registered under strColBizName, which
            // is why removal waits until after this loop.
            tmpBusinessData = xmlResource.searchBusinessDataEqualsServiceName( strColBizName, strBizName[i]) ;
            // strDesc is only read for names that have no stored entry, and its index must exist
            // for those names.
            if(tmpBusinessData == null){
                tmpBusinessData = new BusinessData();
                tmpBusinessData.setBusinessName(strBizName[i]);
                tmpBusinessData.setDESC(strDesc[i]);
                tmpBusinessCollection.addBusinessData(tmpBusinessData);
            }else{
                tmpBusinessCollection.addBusinessData(tmpBusinessData);
            }
        }

        // The old collection is removed before its replacement is added under the same name, and
        // only the replacement is saved.
        xmlResource.removeBusinessCollection(strColBizName);
        xmlResource.addBusinessCollection(tmpBusinessCollection);
        xmlResource.save(tmpBusinessCollection);
        xmlResource.release();

        return result;
    }

}
