/*
 * Keeps the web action definitions held by a WebActionLogic, plus a lookup map from computed URI
 * keys to WebAction objects, in static fields behind one lazily created instance. The constructor
 * walks every collection and action to build that map. The getCache methods read the map and fall
 * back from longer keys to shorter ones. The create, update, copy, move and remove methods edit
 * the collections inside mCache directly, so added, removed or re-keyed actions reach the map only
 * when release() runs the constructor again. The invoke methods run an action through
 * ActionLoader, either directly or through a configured ActionIntercepter.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.action.WebActionLogic;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.ActionLoader;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.intercepter.ActionIntercepter;
import com.talreza.anaconda.repository.HashRepository;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.BlankField;
import com.talreza.anaconda.value.ReturnValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebActionXmlResource{

	static Logger logger = LoggerFactory.getLogger(WebActionXmlResource.class);
	/**
	 * Shared instance returned by getInstance. It is null after a failed static creation or while
	 * release() replaces it, and in that case the next getInstance call builds another.
	 */
	private static WebActionXmlResource xmlResource      = null;
    /**
     * Loaded action definitions. Every delegating method and every search reads collections from
     * here, so this field must be non-null before any of them is called.
     */
    private static WebActionLogic       mCache           = null;
    /**
     * Lookup map from URI key to WebAction. It is only ever replaced as a whole, with a map that
     * is already filled, and volatile makes that new map visible to threads reading through
     * getCache.
     */
    private static volatile HashRepository mHash           = null;
    
    static {
    	// Creating the instance at class load fills mCache and mHash before the first lookup. A
    	// failure is logged and leaves xmlResource null, so getInstance tries again later.
    	try {
            xmlResource = new WebActionXmlResource();
        } catch( Exception e) {
        	ExceptionCenter.catchException(e);
            xmlResource = null;
        }
    }

    /**
     * All state is written to static fields rather than instance fields, so every instance shares
     * the same cache and the same lookup map.
     */
    private WebActionXmlResource() {
       // mCache is rebuilt only while its static field is null, and the lookup map is rebuilt
       // whenever mCache is. release() clears mCache first so that this constructor loads both again.
       boolean reload = (mCache == null);
       // If the WebActionLogic constructor throws, the error is logged and mCache stays null. The
       // map build below then fails on its first call to mCache and publishes the fresh map with
       // nothing added to it.
       if ( mCache == null ) {
           try {
               mCache = new WebActionLogic();
           } catch( Exception e) {
        	   ExceptionCenter.catchException(e);
           }
       }
       
       if(mHash == null || reload){
	       // The new map is filled in a local variable and assigned to mHash only at the end, so
	       // readers keep using the previous map for the whole scan.
	       HashRepository hash = null;
	       try {
	    	   hash = new HashRepository();
	    	   Iterator it = mCache.getWebActionCollection();
	    	   WebActionCollection webActionCollection = null;
	    	   WebAction     webAction           = null;
	    	   String cmd                        = null;
	    	   // The outer loop goes over collections and the inner loop over their actions. This
	    	   // iteration order decides which action wins a duplicate key, because the first one
	    	   // stored is kept.
	    	   while(it.hasNext()){
	    		   webActionCollection = (WebActionCollection)it.next();
	    		   
	    		   Iterator and_it2 = webActionCollection.iterator();
			    	   while(and_it2.hasNext()){
			    		   webAction = (WebAction)and_it2.next();
			        	   cmd       = webAction.getCOMMAND();
			        	   // Only actions for which checkBusinessNull(command) returns true get a
			        	   // key. The others are left out of the map and cannot be found through
			        	   // any getCache method.
			        	   if(BusinessHelper.checkBusinessNull(cmd)){
					    	   // The command is normalised by getSlashTypeKey, then prefixed by
					    	   // the collection's web context if it has one, then by the action's
					    	   // customization value if that is set. For command C, context W and
					    	   // customization X the key is getURITypeKey(X, getURITypeKey(W,
					    	   // getSlashTypeKey(C))).
					    	   cmd = BusinessHelper.getSlashTypeKey(cmd);
					    	   
					    	   // The collection's layout name and web context are copied onto each
					    	   // keyed action here, so these action fields are rewritten every
					    	   // time the map is rebuilt.
					    	   if(BusinessHelper.checkBusinessNull(webActionCollection.getLAYOUT_NAME()))webAction.setLAYOUT_NAME(webActionCollection.getLAYOUT_NAME());
					    	   if(BusinessHelper.checkBusinessNull(webActionCollection.getWEB_CONTEXT())){   
					    		   webAction.setDYNAMIC_CONTEXT(webActionCollection.getWEB_CONTEXT());
					    		   cmd = BusinessHelper.getURITypeKey(webAction.getDYNAMIC_CONTEXT(),cmd);
					    	   }
					    	   if(BusinessHelper.checkBusinessNull(webAction.getXTREME_CUSTOMIZED())){	
					    		   cmd = BusinessHelper.getURITypeKey(webAction.getXTREME_CUSTOMIZED(),cmd);
					    	   }
					    	   // On a duplicate key the earlier action is kept, and this one is
					    	   // skipped without its URIKEY being set.
					    	   if(hash.containsKey(cmd))continue;
					    	   // URIKEY is set only on actions that are stored, and it holds the
					    	   // exact key used in the map.
					    	   webAction.setURIKEY(cmd);
			               hash.put(cmd,webAction);				    	   
		    	   	   }
		           }
	    	   }
	       } catch( Exception e) {
	    	   // An exception part way through the scan is only logged. The entries added before
	    	   // it are still published below, so the map may then hold only some of the actions.
	    	   ExceptionCenter.catchException(e);
	       }
	       // hash is null only if the HashRepository constructor itself threw. In that case the
	       // previous mHash, if there is one, stays in place.
	       if(hash != null) mHash = hash;
       }
    }
    
    /**
     * Synchronized on the class, so two callers of this method cannot both see null and each build
     * an instance.
     */
    public static synchronized WebActionXmlResource getInstance() throws Exception {
        if ( xmlResource == null) xmlResource = new WebActionXmlResource ();
        return xmlResource;
    }
    
    /**
     * Exact lookup: command must already be in the stored key form built by the constructor.
     * Returns null when no entry matches.
     */
    public WebAction getCache(String command) throws Exception{
 	   WebAction     webAction           = null;
 	   String strCMD                = command;
 	   
 	   webAction = (WebAction)mHash.get(strCMD);
 	   
 	   if(webAction ==null) logger.debug("WEBACTION IS NULL");
 	   return webAction;
 	}
    
    /**
     * Tries three keys in turn and stops at the first hit: getURITypeKey(site, prefix, command),
     * then getURITypeKey(prefix, command), then getURITypeKey("", command). The key with the site
     * name beats the key with only the prefix, which beats the key with an empty prefix. Returns
     * null when none match.
     */
    public WebAction getCacheUntilFind(String strSiteName,String strPrefix,String command) throws Exception{
  	   WebAction     webAction           = null;
  	   String strCMD                = BusinessHelper.getURITypeKey(strSiteName,strPrefix,command);
  	   
  	   logger.debug("Called Action ===> "+strCMD);
  	   
  	   Object object = mHash.get(strCMD);

  	   // Each fallback step logs the key it tries at debug level, which shows which step finally
  	   // matched.
  	   if(object == null){
  		   strCMD = BusinessHelper.getURITypeKey(strPrefix,command); 
  		   logger.debug("ReCalled Action ===> "+strCMD);
  		   
  		   object = mHash.get(strCMD);
  		   if(object == null){
  			   strCMD = BusinessHelper.getURITypeKey("",command); 
  			 logger.debug("ReReCalled Action ===> "+strCMD);
  			   object = mHash.get(strCMD);  			   
  		   }
  	   }
  	   if(object == null) logger.debug("WEBACTION IS NULL");
  	   else webAction = (WebAction)object;
  	   
  	   
  	   return webAction;
  	}    
    
    /**
     * Returns the keys of the map currently published, which are the computed URI keys rather than
     * the raw COMMAND values.
     */
    public Object[] getCommandList() throws Exception{
    	return mHash.keySet().toArray();
    }
    /**
     * Uses the same three-step fallback as getCacheUntilFind. The difference is that a complete
     * miss is reported through ExceptionCenter.error, together with all three inputs, instead of a
     * debug line. It still returns null on a miss.
     */
    public WebAction getCache(String strSiteName, String strPrefix, String command) throws Exception{
  	   WebAction     webAction           = null;
  	   logger.debug("------- WebAction Command Info -------");
  	   logger.debug("CMD : "+command);
  	   logger.debug("strSiteName "+strSiteName);
  	   logger.debug("strPrefix : "+strPrefix);
  	   logger.debug("------ WebAction Command Info --------");
  	   
  	   String strCMD                = BusinessHelper.getURITypeKey(strSiteName,strPrefix,command);
  	   
  	   logger.debug("Called Customized Action ===> "+strCMD);
  	   
  	   Object object = mHash.get(strCMD);

  	   if(object == null){
  		   strCMD = BusinessHelper.getURITypeKey(strPrefix,command); 
  		   logger.debug("ReCalled Not Customized Action ===> "+strCMD);
  		   
  		   object = mHash.get(strCMD);
  		   if(object == null){
  			   strCMD = BusinessHelper.getURITypeKey("",command); 
  			   logger.debug("ReReCalled Action ===> "+strCMD);
  			   object = mHash.get(strCMD);  			   
  		   }
  	   }
  	   if(object == null){
  		   ExceptionCenter.error(this,"------ Can not find WebAction of {"+command+"} --------");
  		   ExceptionCenter.error(this,"CMD : "+command);
  		   ExceptionCenter.error(this,"strSiteName "+strSiteName);
  		   ExceptionCenter.error(this,"strPrefix : "+strPrefix);
  		   ExceptionCenter.error(this,"------ Can not find WebAction of {"+command+"} --------");
  	   }
  	   else webAction = (WebAction)object;
  	   
  	   return webAction;
  	}
      
    /**
     * Two-step fallback: getURITypeKey(prefix, command), then getURITypeKey("", command). Returns
     * null when neither key is present.
     */
    public WebAction getCache(String strPrefix, String command) throws Exception{
 	   WebAction     webAction           = null;
 	   String strCMD                = BusinessHelper.getURITypeKey(strPrefix,command);
 	   
 	   logger.debug("Called Action ===> "+strCMD);
 	   
 	   Object object = mHash.get(strCMD);
 	   
 	   if(object == null){
 		   strCMD = BusinessHelper.getURITypeKey("",command); 
 		   logger.debug("ReCalled Action ===> "+strCMD);
 		   object = mHash.get(strCMD);
 	   }           

 	   if(object == null) logger.debug("WEBACTION IS NULL");
 	   else webAction = (WebAction)object;
 	   return webAction;
 	}
      
    /**
     * A collection added here goes into mCache only. Its actions stay absent from the lookup map
     * until the next rebuild.
     */
    public void addWebActionCollection(WebActionCollection webActionCollection) throws XmlProcessingException{
	   mCache.addWebActionCollection(webActionCollection);
    }
	   
    public WebActionCollection getWebActionCollection(String strBizName) {
        return mCache.getWebActionCollection(strBizName);
    }
    
    public Iterator getWebActionCollection(){
 	   return mCache.getWebActionCollection();
    }

    public int size() {
        return mCache.size();
    }

    public String toActionLogicXml(){
        return mCache.toXml();
    }
    
    /**
     * Synchronized on this instance, so this save cannot run at the same time as the other save
     * overload or release() on the same object.
     */
    public synchronized void save() throws Exception{
        mCache.save();
    }
    
    public synchronized void save(WebActionCollection webActionCollection) throws Exception{
        mCache.save(webActionCollection);
    }

    
    /**
     * Clears mCache and xmlResource before calling getInstance(). The constructor rebuilds mCache
     * only when it is null and then replaces the lookup map, so this order makes the reload read
     * the current definitions while the previous map stays readable.
     */
    public synchronized void release() {
        mCache       = null;
        xmlResource      = null;
        
        try {
            xmlResource = getInstance();
        } catch ( Exception e) {
        	ExceptionCenter.catchException(e);
        }
    } 
    
    /**
     * Removal of the collection's file is left to mCache. The lookup map is not changed here.
     */
    public void removeWebActionCollectionFile(String webActionCollectionName) throws  XmlProcessingException,Exception{
    	mCache.removeWebActionCollectionFile(webActionCollectionName);
    }
    
    /**
     * Web Action Collection 내에의 해당 command ID를 가지고 있는 action을 제거한다.
     * @param strCommand : 삭제할 command ID
     */
    public void removeWebAction(String strCommand){
    	// Matching uses the raw COMMAND, not the URI key. Removal goes through the iterator so the
    	// scan can continue after each hit, and every matching action in every collection is
    	// removed. The lookup map still holds the removed actions until the next rebuild.
    	Iterator 			it 				 		= getWebActionCollection();
		WebActionCollection webActionCollection     = null;			 
		WebAction           webAction               = null;
		
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getCOMMAND().equals(strCommand)){
					and_it2.remove();
				}
			}	
		}
    }    
    
    /**
     * Web Action Collection Name을 가진 web action collection 을 삭제한다.
     * @param strCollectionName : 삭제할 Web Action Collection Name
     */
    public void removeWebActionCollection(String strCollectionName){
    	mCache.removeWebActionCollection(strCollectionName);
    }
    
    /**
     * 지정된 Web Action Collection 내에의 해당 command ID를 가지고 있는 action을 제거한다.
     * @param webActionCollectionName : Web Action Collection Name
     * @param strCommand : 삭제할 command ID
     */
    public void removeWebAction(String webActionCollectionName,String strCommand){
    	// The named collection must exist. If getWebActionCollection returns null for the name,
    	// the iterator() call throws a NullPointerException.
    	WebActionCollection webActionCollection = getWebActionCollection(webActionCollectionName);
    	WebAction           webAction           = null;
    	Iterator 			and_it2 			= webActionCollection.iterator();
    
		while(and_it2.hasNext()){
			webAction     = (WebAction)and_it2.next();
			if(webAction.getCOMMAND().equals(strCommand)){
				and_it2.remove();
			}
		}
    }  
    
    /**
     * 지정된 Web Action Collection 내의 ActionName이 일치하는 넘을 제거한다.
     * @param webActionCollectionName : Web Action Collection Name
     * @param strActionName  
     */
    public void removeWebActionEqualsActionName(String webActionCollectionName,String strActionName){
    	// Only the first action whose NAME equals strActionName is removed, and it is removed by
    	// index after the loop has stopped. Example: names [a, b, b] with "b" give iFound 1, which
    	// leaves [a, b].
    	WebActionCollection webActionCollection = getWebActionCollection(webActionCollectionName);
    	WebAction           webAction           = null;
    	Iterator 			it = webActionCollection.iterator();
    	
    	int iFound = -1;
    	int i = 0;
    	while(it.hasNext()){
    		webAction     = (WebAction)it.next();
			if(webAction.getNAME().equals(strActionName)){
				iFound = i;
				break;
			}
			i++;
		}
		if(iFound >= 0) webActionCollection.remove(iFound);
		
    }
    
    /**
     * 모든 collection 내에 해당 command ID를 가지고 있는 action을 찾는다.
     * @param strCommand
     * @return WebAction
     */
    public WebAction searchWebAction(String strCommand){
		// Returns the first action, in collection order, whose raw COMMAND equals strCommand.
		// webAction is reset to null after each miss, so the method returns null when nothing
		// matches.
		Iterator 			it 				 		= getWebActionCollection();
		WebActionCollection webActionCollection     = null;			 
		WebAction           webAction               = null;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getCOMMAND().equals(strCommand)){
					return webAction;
				}
				webAction     = null;
			}	
		}
    	
		return webAction;
    }
    
    /**
     * 모든 collection 내에 해당 ActionName를 가지고 있는 action을 찾는다.
     * @param strActionName
     * @return WebAction
     */
    public WebAction searchWebActionEqualsName(String strActionName){
		// Same scan as searchWebAction, but it compares NAME, and the first hit across all
		// collections wins.
		Iterator 			it 				 		= getWebActionCollection();
		WebActionCollection webActionCollection     = null;			 
		WebAction           webAction               = null;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getNAME().equals(strActionName)){
					return webAction;
				}
				webAction     = null;
			}	
		}
    	
		return webAction;
    }    
    
    
    /**
     * 지정된 collection 내에 해당 ActionName를 가지고 있는 action을 찾는다.
     * @param strCollectionName
     * @param strActionName
     * @return WebAction
     */
    public WebAction searchWebActionEqualsName(String strCollectionName,String strActionName){
    	// The search is limited to one collection. That collection must exist, because its
    	// iterator is taken without a null check.
    	WebActionCollection webActionCollection = getWebActionCollection(strCollectionName);
		WebAction           webAction           = null;;
		Iterator and_it2                        = webActionCollection.iterator();
		
		while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getNAME().equals(strActionName)){
					return webAction;
				}
				webAction     = null;
		}	
		return webAction;
    }
    
    /**
     * 지정된 collection 내에 해당 command ID를 가지고 있는 action을 찾는다.
     * @param webActionCollectionName : Collection의 이름
     * @param strCommand              : Action을 찾기위한 Command ID
     * @return WebAction
     */
    public WebAction searchWebAction(String webActionCollectionName,String strCommand){
    	// Matches the command within one named collection. It gives the same null result on a miss
    	// and needs the collection to exist.
    	WebActionCollection webActionCollection = getWebActionCollection(webActionCollectionName);
    	WebAction           webAction           = null;
		Iterator 			and_it2 			= webActionCollection.iterator();
		
		while(and_it2.hasNext()){
			webAction     = (WebAction)and_it2.next();
			if(webAction.getCOMMAND().equals(strCommand)){
				return webAction;
			}
			webAction     = null;
		}
    	
    	return webAction;
    }      

    /**
     * Substring search on COMMAND. For each source collection, a new collection with the same name
     * gathers the matching actions, and only non-empty ones are returned. An empty strCommand
     * matches every action, because indexOf("") is 0. The same action objects are passed to
     * addWebAction.
     */
    public Iterator searchWebActionLikeCommand(String strCommand){
		Iterator 			it 				= getWebActionCollection();
		ArrayList           arrData         = new ArrayList();;
		WebActionCollection webActionCollection     = null;
		WebActionCollection returnWebActionCollection = null;			 
		WebAction           webAction               = null;;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			returnWebActionCollection = new WebActionCollection(webActionCollection.getWEBACTION_NAME());
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getCOMMAND().indexOf(strCommand) >= 0){
					returnWebActionCollection.addWebAction((WebAction)webAction);
				}
				webAction     = null;
			}	
			if(returnWebActionCollection.size() > 0) arrData.add(returnWebActionCollection);
		}

    	return arrData.iterator();
    }
  
    /**
     * Same per-collection substring filter as searchWebActionLikeCommand, applied to ISAUTH.
     */
    public Iterator searchWebActionLikeIsAuth(String strIsAuth){
		Iterator 			it 				= getWebActionCollection();
		ArrayList           arrData         = new ArrayList();;
		WebActionCollection webActionCollection     = null;
		WebActionCollection returnWebActionCollection = null;			 
		WebAction           webAction               = null;;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			returnWebActionCollection = new WebActionCollection(webActionCollection.getWEBACTION_NAME());
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getISAUTH().indexOf(strIsAuth) >= 0){
					returnWebActionCollection.addWebAction((WebAction)webAction);
				}
				webAction     = null;
			}	
			if(returnWebActionCollection.size() > 0) arrData.add(returnWebActionCollection);
		}

    	return arrData.iterator();
    }     
    
    /**
     * Same per-collection substring filter, applied to NAME.
     */
    public Iterator searchWebActionLikeActionName(String strActionName){
		Iterator 			it 				= getWebActionCollection();
		ArrayList           arrData         = new ArrayList();;
		WebActionCollection webActionCollection     = null;
		WebActionCollection returnWebActionCollection = null;			 
		WebAction           webAction               = null;;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			returnWebActionCollection = new WebActionCollection(webActionCollection.getWEBACTION_NAME());
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getNAME().indexOf(strActionName) >= 0){
					returnWebActionCollection.addWebAction((WebAction)webAction);
				}
				webAction     = null;
			}	
			if(returnWebActionCollection.size() > 0) arrData.add(returnWebActionCollection);
		}

    	return arrData.iterator();
    }

    /**
     * Same per-collection substring filter, applied to KOR_NAME, although the parameter is named
     * strActionName.
     */
    public Iterator searchWebActionLikeActionKorName(String strActionName){
		Iterator 			it 				= getWebActionCollection();
		ArrayList           arrData         = new ArrayList();;
		WebActionCollection webActionCollection     = null;
		WebActionCollection returnWebActionCollection = null;			 
		WebAction           webAction               = null;;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			returnWebActionCollection = new WebActionCollection(webActionCollection.getWEBACTION_NAME());
			Iterator and_it2 = webActionCollection.iterator();
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getKOR_NAME().indexOf(strActionName) >= 0){
					returnWebActionCollection.addWebAction((WebAction)webAction);
				}
				webAction     = null;
			}	
			if(returnWebActionCollection.size() > 0) arrData.add(returnWebActionCollection);
		}

    	return arrData.iterator();
    }    
    
    /**
     * Unlike the filters above, this one matches on the collection name. The actions of every
     * matching collection are merged into one new collection named strName, which is returned even
     * when it is empty.
     */
    public WebActionCollection searchWebActionCollectionLikeName(String strName){
		Iterator 			it 				= getWebActionCollection();
		WebActionCollection webActionCollection     = null;
		WebActionCollection returnWebActionCollection = new WebActionCollection(strName);			 
		WebAction           webAction               = null;;
		
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			if(webActionCollection.getWEBACTION_NAME().indexOf(strName) >= 0){
				Iterator and_it2 = webActionCollection.iterator();
				while(and_it2.hasNext()){
					webAction     = (WebAction)and_it2.next();
					returnWebActionCollection.addWebAction((WebAction)webAction);
				}	
			}
		}

    	return returnWebActionCollection;
    }
    
    /**
     * Reads through the static instance rather than this object; both end up at the same static
     * mCache. The collection name must match exactly.
     */
    public boolean chkCollectionName(String strColName){
    	Iterator it = 				xmlResource.getWebActionCollection();
        WebActionCollection webActionCollection     = null;
        boolean result = false;
    	
    	while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			if(webActionCollection.getWEBACTION_NAME().equals(strColName)){
				result = true;
				break;
			}
    	}
    	return result;
    }
    
    /**
     * break leaves only the inner loop, so the scan goes on through later collections. Once result
     * is set to true, nothing sets it back to false.
     */
    public boolean chkActionCommand(String strCommand){
    	Iterator it = 				xmlResource.getWebActionCollection();
        WebActionCollection webActionCollection     = null;
        WebAction           webAction               = null;
        boolean result  = false;
        
		while(it.hasNext()){
			webActionCollection = (WebActionCollection) it.next();
			
			Iterator and_it2 = webActionCollection.iterator();	
			while(and_it2.hasNext()){
				webAction     = (WebAction)and_it2.next();
				if(webAction.getCOMMAND().equals(strCommand)){
					result = true;
					break;
				}				
			}
    	}
    	return result;
    }
    
    /**
     * Returns the result of a fresh lookup under the name, not the local object passed to
     * addWebActionCollection.
     */
    public WebActionCollection createActionCollection(String name) throws XmlProcessingException{
    	addWebActionCollection(new WebActionCollection(name));
    	return getWebActionCollection(name);
    }
    
    /**
     * A lookup runs only when name has a real value; null and the strings "null", "none" and ""
     * count as absent. An existing action is first looked for by NAME in the given collection,
     * then by COMMAND in any collection, and if found it is left unchanged. When name is absent,
     * no lookup is made and a new action is always added. Returns true on every path that does not
     * throw.
     */
    public boolean createAction(String webcollection,String name,String command,String isauth,String default_parameter,String validation_class,String forward,String   action_class,String type,String desc,String nextaction,String bizservice,String aop_intercepter,String aop_pointclass,String aop_pointmethod) throws XmlProcessingException{
    	boolean isOK = false;
		WebActionCollection webActionCollection = getWebActionCollection(webcollection);
		if(webActionCollection == null) webActionCollection = createActionCollection(webcollection);
		
		WebAction webAction = null;
		if(name != null && !name.equals("null") && !name.equals("none") && !name.equals("")){
			webAction = searchWebActionEqualsName(webcollection,name);
			if(webAction == null && command != null && !command.equals("null") && !command.equals("none") && !command.equals("")) webAction = searchWebAction(command);
		}
		
		if(webAction == null){
			webAction = new WebAction();

			webAction.setAction(name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod);
			webActionCollection.addWebAction(webAction);
		}

		isOK = true;
		return isOK; 
		
    }    
    
    /**
     * Same rules as the other createAction, but the collection's KOR_NAME is also overwritten on
     * every call, even when the action already exists.
     */
    public boolean createAction(String webcollection,String webcollection_kor_name,String name,String kor_name,String command,String isauth,String default_parameter,String validation_class,String forward,String   action_class,String type,String desc,String nextaction,String bizservice,String aop_intercepter,String aop_pointclass,String aop_pointmethod,String filter_ignore) throws XmlProcessingException{
    	boolean isOK = false;
		WebActionCollection webActionCollection = getWebActionCollection(webcollection);
		if(webActionCollection == null) webActionCollection = createActionCollection(webcollection);
		webActionCollection.setWEBACTION_KOR_NAME(webcollection_kor_name);
		
		WebAction webAction = null;
		if(name != null && !name.equals("null") && !name.equals("none") && !name.equals("")){
			webAction = searchWebActionEqualsName(webcollection,name);
			if(webAction == null && command != null && !command.equals("null") && !command.equals("none") && !command.equals("")) webAction = searchWebAction(command);
		}
		
		if(webAction == null){
			webAction = new WebAction();

			webAction.setAction(name,kor_name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod,filter_ignore);
			webActionCollection.addWebAction(webAction);
		}

		isOK = true;
		return isOK; 
		
    }        
    
    /**
     * Returns the action instead of a flag. A new action gets fixed defaults: ISAUTH "N", TYPE
     * "ACTION" and the string "null" in the other unnamed fields. An existing action only has its
     * KOR_NAME and DESC replaced.
     */
    public WebAction createAction(String webcollection,String webcollection_kor_name,String name,String kor_name,String command,String desc) throws XmlProcessingException{
    	WebAction webAction = null;
    	WebActionCollection webActionCollection = getWebActionCollection(webcollection);
		if(webActionCollection == null) webActionCollection = createActionCollection(webcollection);
		webActionCollection.setWEBACTION_KOR_NAME(webcollection_kor_name);

		if(name != null && !name.equals("null") && !name.equals("none") && !name.equals("")){
			webAction = searchWebActionEqualsName(webcollection,name);
			if(webAction == null && command != null && !command.equals("null") && !command.equals("none") && !command.equals("")) webAction = searchWebAction(command);
		}
		
		if(webAction == null){
			webAction = new WebAction();

			webAction.setAction(name,kor_name,command,"N","null","null","null","null","ACTION",desc,"null","null","null","null","null","null");
			webActionCollection.addWebAction(webAction);
		}
		else{
			webAction.setKOR_NAME(kor_name);
			webAction.setDESC(desc);
		}
    	
    	
		return webAction; 
    }    
    
    /**
     * Moves an action, found by NAME anywhere, into the collection named wacName, using its
     * WEBACTION_COLLECTION_ID to find the source. It is added to the target before it is removed
     * from the source. The name must match an action and both collection ids must resolve, or a
     * NullPointerException follows.
     */
    public void moveWebAction(String waName,String wacName){
    	WebAction wa = searchWebActionEqualsName(waName);
    	String srcWacName = wa.getWEBACTION_COLLECTION_ID();
    	WebActionCollection wac = getWebActionCollection(srcWacName);
    	wa.setWEBACTION_COLLECTION_ID(wacName);
		getWebActionCollection(wacName).addWebAction(wa);
    	wac.remove(wa);
    }
    
    
    /**
     * Same lookup as createAction, but an action found by name or by command is overwritten
     * through setAction. Like createAction, it adds a new action when nothing matches. An action
     * matched by command in another collection stays in that collection.
     */
    public WebAction updateAction(String webcollection,String name,String command,String isauth,String default_parameter,String validation_class,String forward,String   action_class,String type,String desc,String nextaction,String bizservice,String aop_intercepter,String aop_pointclass,String aop_pointmethod) throws XmlProcessingException{
    	boolean isOK = false;
		WebActionCollection webActionCollection = getWebActionCollection(webcollection);
		if(webActionCollection == null) webActionCollection = createActionCollection(webcollection);
		
		WebAction webAction = null;
		if(name != null && !name.equals("null") && !name.equals("none") && !name.equals("")){
			webAction = searchWebActionEqualsName(webcollection,name);
			if(webAction == null && command != null && !command.equals("null") && !command.equals("none") && !command.equals("")) webAction = searchWebAction(command);
		}
		
		if(webAction == null){
			webAction = new WebAction();

			webAction.setAction(name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod);
			webActionCollection.addWebAction(webAction);
		}
		else{
			webAction.setAction(name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod);
		}

		isOK = true;
		return webAction; 
		
    }   
    
    /**
     * Adds three things to the previous overload: the collection KOR_NAME update, and the kor_name
     * and filter_ignore fields.
     */
    public WebAction updateAction(String webcollection,String webcollection_kor_name,String name,String kor_name,String command,String isauth,String default_parameter,String validation_class,String forward,String   action_class,String type,String desc,String nextaction,String bizservice,String aop_intercepter,String aop_pointclass,String aop_pointmethod,String filter_ignore) throws XmlProcessingException{
    	boolean isOK = false;
		WebActionCollection webActionCollection = getWebActionCollection(webcollection);
		if(webActionCollection == null) webActionCollection = createActionCollection(webcollection);
		webActionCollection.setWEBACTION_KOR_NAME(webcollection_kor_name);
		
		WebAction webAction = null;
		if(name != null && !name.equals("null") && !name.equals("none") && !name.equals("")){
			webAction = searchWebActionEqualsName(webcollection,name);
			if(webAction == null && command != null && !command.equals("null") && !command.equals("none") && !command.equals("")) webAction = searchWebAction(command);
		}
		
		if(webAction == null){
			webAction = new WebAction();

			webAction.setAction(name,kor_name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod,filter_ignore);
			webActionCollection.addWebAction(webAction);
		}
		else{
			webAction.setAction(name,kor_name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod,filter_ignore);
		}

		isOK = true;
		return webAction; 
		
    }    
    
    /**
     * Same as the previous overload, and then sets FORWARD_TYPE after setAction on both new and
     * existing actions.
     */
    public WebAction updateAction(String webcollection,String webcollection_kor_name,String name,String kor_name,String command,String isauth,String default_parameter,String validation_class,String forward,String   action_class,String type,String desc,String nextaction,String bizservice,String aop_intercepter,String aop_pointclass,String aop_pointmethod,String filter_ignore,String forward_type) throws XmlProcessingException{
    	boolean isOK = false;
		WebActionCollection webActionCollection = getWebActionCollection(webcollection);
		if(webActionCollection == null) webActionCollection = createActionCollection(webcollection);
		webActionCollection.setWEBACTION_KOR_NAME(webcollection_kor_name);
		
		WebAction webAction = null;
		if(name != null && !name.equals("null") && !name.equals("none") && !name.equals("")){
			webAction = searchWebActionEqualsName(webcollection,name);
			if(webAction == null && command != null && !command.equals("null") && !command.equals("none") && !command.equals("")) webAction = searchWebAction(command);
		}
		
		if(webAction == null){
			webAction = new WebAction();

			webAction.setAction(name,kor_name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod,filter_ignore);
			webAction.setFORWARD_TYPE(forward_type);
			webActionCollection.addWebAction(webAction);
		}
		else{
			webAction.setAction(name,kor_name,command,isauth,default_parameter,validation_class,forward,action_class,type,desc,nextaction,bizservice,aop_intercepter,aop_pointclass,aop_pointmethod,filter_ignore);
			webAction.setFORWARD_TYPE(forward_type);
		}

		isOK = true;
		return webAction; 
		
    } 
    
    /**
     * The new action gets its fields from copyAction and belongs to no collection until the caller
     * adds it to one.
     */
    public WebAction copyWebAction(WebAction action) throws Exception{
    	WebAction webAction = new WebAction();
    	webAction.copyAction(action);
    	return webAction;
    }
    
    /**
     * Finds the source by raw COMMAND across all collections. The copy gets new COMMAND and NAME
     * values from an AutoSeq, and a KOR_NAME with "copy of " in front. It is added only if
     * strActColName names an existing collection, but it is returned either way. Null comes back
     * when no source matches.
     */
    public WebAction copyWebActionByCommand(String strActColName,String command) throws Exception{
    	WebAction targetAction = null;
    	WebAction sourceAction = xmlResource.searchWebAction(command);
    	AutoSeq autoseq = new AutoSeq();
    	if(sourceAction != null){
    		targetAction = xmlResource.copyWebAction(sourceAction);
    		targetAction.setCOMMAND(autoseq.getCommandSeq());
    		targetAction.setNAME(autoseq.getWActionSeq());
    		targetAction.setKOR_NAME("copy of "+sourceAction.getKOR_NAME());
    		
    		WebActionCollection webActionCollection = xmlResource.getWebActionCollection(strActColName);
    		
    		if(webActionCollection != null) webActionCollection.addWebAction(targetAction);
    	}
    	
    	return targetAction;
    }
    
    /**
     * Elsewhere in this class, a true result from checkBusinessNull is what lets a value be used.
     * So a set AOP_INTERCEPTER selects invokeActionWithInterceptor, and any other value runs the
     * action directly.
     */
    public ReturnValue invoke(BusinessData businessData,WebAction webAction) throws Exception{
	   ActionLoader actionLoader = null;
	   ReturnValue returnValue   = new ReturnValue();
	   
	   
	   if(!BusinessHelper.checkBusinessNull(webAction.getAOP_INTERCEPTER())){
		   returnValue = invokeActionWithoutInterceptor(businessData,webAction);	
	   }
	   else{
		   returnValue = invokeActionWithInterceptor(businessData,webAction);		   
	   }

	   return returnValue;
    }
    
    /**
     * ActionLoader.execute must return a non-null ReturnValue, because the debug lines below read
     * its fields.
     */
    private ReturnValue invokeActionWithoutInterceptor(BusinessData businessData,WebAction webAction) throws Exception{
    	ActionLoader actionLoader = new ActionLoader();
	   ReturnValue returnValue   = actionLoader.execute(webAction,businessData);

	   logger.debug("------- WebActionXmlResource -invokeActionWithoutInterceptor ------");
	   logger.debug("Result(ReturnValue) of True/False = "+returnValue.mBRtn);
	   logger.debug("Result(ReturnValue) of Object");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mORtn);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Buf");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mBuf);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Desc");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mDesc);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Next Page = "+returnValue.getNextPage());
	   logger.debug("------- WebActionXmlResource -invokeActionWithoutInterceptor ------");  
	   return returnValue;
    }
    
    /**
     * The interceptor object is obtained by class name from SingleClassInstance. It is given the
     * loader, the method name "execute" and the argument array [webAction, businessData], and then
     * invoke() runs it. Whether and when execute is called is up to the interceptor.
     */
    private ReturnValue invokeActionWithInterceptor(BusinessData businessData,WebAction webAction) throws Exception{
    	ActionLoader actionLoader     = new ActionLoader();
    	ActionIntercepter actionIntercepter = (ActionIntercepter)SingleClassInstance.getInstance().getClassObject(webAction.getAOP_INTERCEPTER());
    	actionIntercepter.init(actionLoader,"execute",new Object[]{webAction,businessData});
    	ReturnValue returnValue   = actionIntercepter.invoke();
	   
	   logger.debug("------- WebActionXmlResource -invokeActionWithInterceptor ------");
	   logger.debug("Result(ReturnValue) of True/False = "+returnValue.mBRtn);
	   logger.debug("Result(ReturnValue) of Object");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mORtn);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Buf");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mBuf);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Desc");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mDesc);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Next Page = "+returnValue.getNextPage());
	   logger.debug("------- WebActionXmlResource -invokeActionWithInterceptor ------");  	   
	   
	   
	   return returnValue;    	
    }    
    
    /**
     * ignoreInterceptor true forces the direct path even when an interceptor is configured.
     * Otherwise the choice is the same as in invoke(BusinessData, WebAction).
     */
    public ReturnValue invoke(BusinessData businessData,WebAction webAction,boolean ignoreInterceptor) throws Exception{
 	   ActionLoader actionLoader = null;
 	   ReturnValue  returnValue   = new ReturnValue();

 	   if(!ignoreInterceptor && BusinessHelper.checkBusinessNull(webAction.getAOP_INTERCEPTER())){
 		   returnValue = invokeActionWithInterceptor(businessData,webAction);	
 	   }
 	   else{
 		   returnValue = invokeActionWithoutInterceptor(businessData,webAction);
 	   }
 	   return returnValue;
     }    
   
    /**
     * Request-level entry point. It first runs an optional action-history business service, then
     * runs the action through the overloads that take the RequestHelper.
     */
    public ReturnValue invoke(RequestHelper helper ,BusinessData businessData,WebAction webAction) throws Exception{
    	ActionLoader actionLoader = null;
        ReturnValue returnValue   = new ReturnValue();
        
        try{
	        ////ACTION_HIST
	        if(BusinessHelper.checkBusinessNull(InitClass.getInstance().getData(InitClass.ACTION_HIST_SVC))){
	        	BusinessCollection svcBC = BizLogicXmlResource.getInstance().getBusinessCollection(InitClass.getInstance().getData(InitClass.ACTION_HIST_SVC));
	        	if(svcBC != null){
	        		businessData.Xml();
	        		logger.debug("[ACTION_HIST_SVC][EXIST] = "+svcBC.getBusinessName());
	        		
	        		// These fields are written into the same businessData that the action receives
	        		// afterwards, with CMD.Parameter taking the action's DESC.
	        		businessData.setFieldValue("CMD.ActionName",webAction.getNAME());
	 		  		businessData.setFieldValue("CMD.Parameter",webAction.getDESC());
	        		BizLogicXmlResource.getInstance().invoke(businessData,svcBC);
	        	}
		  		else
		  			logger.debug("[ACTION_HIST_SVC][NOT EXIST]");
	        }
	        else
	        	logger.debug("[ACTION_HIST_SVC][NOT EXIST CONFIG] = "+InitClass.ACTION_HIST_SVC);
        }
        catch(Exception e){
        	// Any failure in the history step is printed and logged, and the action below still
        	// runs.
        	e.printStackTrace();
        	logger.debug("[ACTION_HIST_SVC][ERROR] = "+e.toString());
        }
        ////ACTION_HIST          
        
	     if(!BusinessHelper.checkBusinessNull(webAction.getAOP_INTERCEPTER())){
	    	 returnValue = invokeActionWithoutInterceptor(helper,businessData,webAction); 
	     }
	     else{
	    	 returnValue = invokeActionWithInterceptor(helper,businessData,webAction);        	
	     }
	     
	     logger.debug("------- WebActionXmlResource -invoke (RequestHelper) ------");
		 logger.debug("Result(ReturnValue) of True/False = "+returnValue.mBRtn);
		 logger.debug("Result(ReturnValue) of Object");
		 logger.debug("....");
		 logger.debug("\n"+returnValue.mORtn);
		 logger.debug("....");
		 logger.debug("Result(ReturnValue) of Buf");
	     logger.debug("....");
	     logger.debug("\n"+returnValue.mBuf);
	     logger.debug("....");
	     logger.debug("Result(ReturnValue) of Desc");
		 logger.debug("....");
		 logger.debug("\n"+returnValue.mDesc);
		 logger.debug("....");
	     logger.debug("Result(ReturnValue) of Next Page = "+returnValue.getNextPage());        	
	     logger.debug("------- WebActionXmlResource -invoke (RequestHelper) ------");
	     
	     return returnValue;
    }
    
    /**
     * Differs from the other interceptor path only in also passing helper to init.
     */
    private ReturnValue invokeActionWithInterceptor(RequestHelper helper,BusinessData businessData,WebAction webAction) throws Exception{
    	ActionLoader actionLoader     = new ActionLoader();
    	ActionIntercepter actionIntercepter = (ActionIntercepter)SingleClassInstance.getInstance().getClassObject(webAction.getAOP_INTERCEPTER());
    	actionIntercepter.init(helper,actionLoader,"execute",new Object[]{webAction,businessData});
    	ReturnValue returnValue   = actionIntercepter.invoke();
	   
	   logger.debug("------- WebActionXmlResource -invokeActionWithInterceptor (RequestHelper) ------");
	   logger.debug("Result(ReturnValue) of True/False = "+returnValue.mBRtn);
	   logger.debug("Result(ReturnValue) of Object");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mORtn);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Buf");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mBuf);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Desc");
	   logger.debug("....");
	   logger.debug("\n"+returnValue.mDesc);
	   logger.debug("....");
	   logger.debug("Result(ReturnValue) of Next Page = "+returnValue.getNextPage());
	   logger.debug("------- WebActionXmlResource -invokeActionWithInterceptor (RequestHelper) ------");
	   
	   
	   return returnValue;    	
    }
    
    private ReturnValue invokeActionWithoutInterceptor(RequestHelper helper,BusinessData businessData,WebAction webAction) throws Exception{
    	ActionLoader actionLoader = new ActionLoader();
        ReturnValue returnValue   = null;
        // ACTION_CLASS must be non-null, because equals is called on it. The standard class runs
        // through an ActionLoader instance with the action and businessData.
        if(webAction.getACTION_CLASS().equals(BlankField.ACTION_CLASS_STANDARD)){
            returnValue   = actionLoader.execute(webAction,businessData);	   
            logger.debug("------- WebActionXmlResource -invokeActionWithoutInterceptor ------");
     	   logger.debug("Result(ReturnValue) of True/False = "+returnValue.mBRtn);
     	   logger.debug("Result(ReturnValue) of Object");
     	   logger.debug("....");
     	   logger.debug("\n"+returnValue.mORtn);
     	   logger.debug("....");
     	   logger.debug("Result(ReturnValue) of Buf");
     	   logger.debug("....");
     	   logger.debug("\n"+returnValue.mBuf);
     	   logger.debug("....");
     	   logger.debug("Result(ReturnValue) of Desc");
     	   logger.debug("....");
     	   logger.debug("\n"+returnValue.mDesc);
     	   logger.debug("....");
     	   logger.debug("Result(ReturnValue) of Next Page = "+returnValue.getNextPage());
     	   logger.debug("------- WebActionXmlResource -invokeActionWithoutInterceptor ------");       	   
        }
        else{
     	   // Any other ACTION_CLASS is run by name through the static ActionLoader.execute
     	   // together with helper, and businessData is not passed on this branch.
     	   returnValue = ActionLoader.execute(webAction.getACTION_CLASS(), helper);
     	   logger.debug("------- WebActionXmlResource -invokeActionWithoutInterceptor-ActionLoader ------");
     	   logger.debug("Result(ReturnValue) of True/False = "+returnValue.mBRtn);
     	   logger.debug("Result(ReturnValue) of Object");
     	   logger.debug("....");
     	   logger.debug("\n"+returnValue.mORtn);
     	   logger.debug("....");
     	   logger.debug("Result(ReturnValue) of Buf");
     	   logger.debug("....");
     	   logger.debug("\n"+returnValue.mBuf);
     	   logger.debug("....");
     	   logger.debug("Result(ReturnValue) of Desc");
     	   logger.debug("....");
     	   logger.debug("\n"+returnValue.mDesc);
     	   logger.debug("....");
     	   logger.debug("Result(ReturnValue) of Next Page = "+returnValue.getNextPage());
     	   logger.debug("------- WebActionXmlResource -invokeActionWithoutInterceptor-ActionLoader ------");        	   
        }
	   return returnValue;
    }    
    
    
	/**
	 * Returns the same result as toActionLogicXml(), since both delegate to mCache.toXml().
	 */
	public String toXml() {
	    return mCache.toXml();
	}
	
	 /**
	  * Standalone demo that touches no state of this class. It prints [{TEST=[]}] and [], moves
	  * the same map reference from list1 to list2, and then prints [] and [{TEST=[]}].
	  */
	 public static void main(String[] args){
		 Map m = new HashMap();
		 m.put("TEST", new ArrayList());
		 
		 List<Map> list1 = new ArrayList<Map>();
		 list1.add(m);
		 
		 List<Map> list2 = new ArrayList<Map>();
		 
		 
		 
		 System.out.println(list1);
		 System.out.println(list2);
		 
		 
		 Map m2 = list1.get(0);
		 list2.add(m2);
		 list1.remove(m2);
		 
		 System.out.println(list1);
		 System.out.println(list2);
		 
		 
	 }
}
