/*
 * Gives process-wide access to a shared ViewLogic cache of view collections, each holding View
 * entries found by forward name. getInstance must be called first, because it lazily builds the
 * static cache that the instance methods read; release drops that cache, and the next getInstance
 * builds a fresh one. Lookups and searches walk each collection and each view in iteration order,
 * matching forward names exactly or by substring, or matching other view fields by substring. The
 * create, update and copy methods get or create the target collection, then add views to it or
 * overwrite them, and save writes changes through the cache.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.view.View;
import com.talreza.anaconda.view.ViewCollection;
import com.talreza.anaconda.view.ViewLogic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class ViewXmlResource
{
  /**
   * Built once at class load. getInstance never rebuilds it, so if construction failed,
   * getInstance keeps returning null.
   */
  private static ViewXmlResource xmlResource = null;
  /**
   * Shared by every instance method. It is null until getInstance runs and again after release, so
   * call getInstance before using the instance methods.
   */
  private static ViewLogic mCache = null;
  
  static {
    // Any exception from construction is swallowed here and leaves the singleton null.
    try {
      xmlResource = new ViewXmlResource();
    } catch (Exception e) {
      xmlResource = null;
    }
  }
  
  /**
   * The cache is created here rather than in the static block, so a release followed by
   * getInstance reloads it without replacing the singleton object.
   */
  public static synchronized ViewXmlResource getInstance() throws Exception {
    if (mCache == null) mCache = new ViewLogic();
    return xmlResource;
  }
  
  public void addViewCollection(ViewCollection viewCollection) throws XmlProcessingException
  {
    mCache.addViewCollection(viewCollection);
  }
  
  public ViewCollection getViewCollection(String strBizName)
  {
    return mCache.getViewCollection(strBizName);
  }
  
  public Iterator getViewCollection()
  {
    return mCache.getViewCollection();
  }
  
  public String toViewLogicXml()
  {
    return mCache.toXml();
  }

  public synchronized void save() throws Exception
  {
    mCache.save();
  }
  
  public synchronized void save(ViewCollection viewCollection) throws Exception
  {
    mCache.save(viewCollection);
  }
  
  public void removeViewCollectionFile(String viewCollectionName)
    throws XmlProcessingException, Exception
  {
    mCache.removeViewCollectionFile(viewCollectionName);
  }
  
  /**
   * Removes only the first view in any collection whose forward name equals strCommand. i counts
   * positions within the current collection, so remove(i) deletes that view by its index, and the
   * collection it was removed from is returned.
   */
  public ViewCollection removeView(String strCommand)
  {
    Iterator it = getViewCollection();
    ViewCollection viewCollection = null;
    View view = null;
    while (it.hasNext()) {
      viewCollection = (ViewCollection)it.next();
      Iterator subIt = viewCollection.iterator();
      int i=0;
      while (subIt.hasNext()) {
        view = (View)subIt.next();
        if (view.getFORWARD_NAME() != null
            && view.getFORWARD_NAME().equals(strCommand))
        {
          viewCollection.remove(i);
          return viewCollection;
        }
        // Counted only for views that did not match, so i equals the matching view's position when
        // the match is found.
        i++;
      }
    }
    return viewCollection;
  }
  
  /**
   * Returns the first view whose forward name equals strCommand exactly, or null when no view
   * matches or there are no collections.
   */
  public View searchView(String strCommand) throws Exception
  {
    Iterator it = getViewCollection();
    ViewCollection viewCollection = null;
    View view = null;
    while (it.hasNext()) {
      viewCollection = (ViewCollection)it.next();
      Iterator subIt = viewCollection.iterator();
      while (subIt.hasNext()) {
        view = (View)subIt.next();
        if (view.getFORWARD_NAME() != null
            && view.getFORWARD_NAME().equals(strCommand)) {
          
          String strCollectionName = viewCollection.getVIEWCOLLECTION_NAME();
          // Writes the owning collection's name onto the stored view itself, so callers can tell
          // where it came from.
          view.setVIEW_COLLECTION_NAME(strCollectionName);
          
          return view;
        }
        // Reset after each miss so that a search that finds nothing falls through and returns
        // null, not the last view examined.
        view = null;
      };
    };
    return view;
  }
  
  /**
   * Returns the first collection that holds a view with exactly this forward name, or null;
   * copyView uses it to locate the source view's collection.
   */
  public ViewCollection searchViewCollectionByForwardName(String strCommand) throws Exception
  {
    Iterator it = getViewCollection();
    ViewCollection viewCollection = null;
    View view = null;
    while (it.hasNext()) {
      viewCollection = (ViewCollection)it.next();
      Iterator subIt = viewCollection.iterator();
      while (subIt.hasNext()) {
        view = (View)subIt.next();
        if (view.getFORWARD_NAME() != null
            && view.getFORWARD_NAME().equals(strCommand)) {
          return viewCollection;
        }
      };
    };
    return null;
  }
  
  /**
   * Operator precedence groups the test as (A or (B and C)) and D. A is strCommand failing
   * checkBusinessNull, B is strKey passing it, C is the view's strKey value containing strCommand,
   * and D is that value passing checkBusinessNull.
   */
  public ViewCollection search(String strKey, String strCommand) throws Exception
  {
    Iterator it = getViewCollection();
    ViewCollection viewCollection = null;
    // Matches are collected into a new collection named SearchLayout, in iteration order.
    ViewCollection returnViewCollection = new ViewCollection("SearchLayout");
    View view = null;
    while (it.hasNext()) {
      viewCollection = (ViewCollection)it.next();
      Iterator subIt = viewCollection.iterator();
      while (subIt.hasNext()) {
        view = (View)subIt.next();
        if ((!BusinessHelper.checkBusinessNull(strCommand) 
            ||  BusinessHelper.checkBusinessNull(strKey) 
            &&  view.getViewItem(strKey).indexOf(strCommand) >= 0)
            && BusinessHelper.checkBusinessNull(view.getViewItem(strKey))) {
          
          returnViewCollection.addView(view);
        }
      };
    };
    return returnViewCollection;
  }
  
  /**
   * Logs every field of every view, then keeps each view where any of ten text fields contains
   * strCommand as a substring. A field is tested only if it passes checkBusinessNull, and no view
   * matches unless strCommand passes it too.
   */
  public ViewCollection search(String strCommand) throws Exception
  {
    Iterator it = getViewCollection();
    ViewCollection viewCollection = null;
    ViewCollection returnViewCollection = new ViewCollection("SearchLayout");
    View view = null;
    ExceptionCenter.debug("[ViewXmlResource] ----------------");
    ExceptionCenter.debug("[ViewXmlResource] Search WebView");
    ExceptionCenter.debug("[ViewXmlResource] ----------------");
    while (it.hasNext()) {
      viewCollection = (ViewCollection)it.next();
      ExceptionCenter.debug("[ViewXmlResource] viewCollection : " + viewCollection.getVIEWCOLLECTION_KOR_NAME());
      Iterator subIt = viewCollection.iterator();
      while (subIt.hasNext()) {
        view = (View)subIt.next();
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getFORWARD_NAME());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getLAYOUT());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getBODY());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getDESC());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getFOOTER());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getFORWARD_KOR_NAME());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getFORWARD_NAME());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getLEFT());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getRIGHT());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getVIEW_COLLECTION_NAME());
        ExceptionCenter.debug("[ViewXmlResource] view : " + view.getTOP());
        
        // For example, strCommand "main" matches a view whose BODY is "main_body.jsp", even if all
        // other fields differ.
        if (BusinessHelper.checkBusinessNull(strCommand)
            && ((BusinessHelper.checkBusinessNull(view.getLAYOUT()) && view.getLAYOUT().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getBODY()) && view.getBODY().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getDESC()) && view.getDESC().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getFOOTER()) && view.getFOOTER().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getFORWARD_KOR_NAME()) && view.getFORWARD_KOR_NAME().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getFORWARD_NAME()) && view.getFORWARD_NAME().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getLEFT()) && view.getLEFT().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getRIGHT()) && view.getRIGHT().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getVIEW_COLLECTION_NAME()) && view.getVIEW_COLLECTION_NAME().indexOf(strCommand) >= 0)
            ||
                (BusinessHelper.checkBusinessNull(view.getTOP()) && view.getTOP().indexOf(strCommand) >= 0))
            ) {

          returnViewCollection.addView(view);
        }
      };
    };
    return returnViewCollection;
  }
  
  /**
   * Looks only inside the named collection and matches the forward name exactly. On a hit it
   * stamps that collection's name onto the view, and it returns null when nothing matches.
   */
  public View searchView(String strColName, String strCommand)
  {
    View view = null;
    ViewCollection viewCollection = null;
    viewCollection = getViewCollection(strColName);
    
    // Read before the loop so the name can be stamped onto the view that matches.
    String strCollectionName = viewCollection.getVIEWCOLLECTION_NAME();

  
    Iterator subIt = viewCollection.iterator();
    while (subIt.hasNext()) {
      view = (View)subIt.next();
      if (view.getFORWARD_NAME() != null
          && view.getFORWARD_NAME().equals(strCommand)) {
        
        view.setVIEW_COLLECTION_NAME(strCollectionName);
        return view;
      }
      view = null;
    };
    
    return view;
  }

  /**
   * Groups substring matches on forward name by their source collection. For each source
   * collection a new collection with the same name gathers the matches, and groups with no matches
   * are dropped. For example, forward names "user_list", "user_edit" and "admin" with "user" give
   * a single group of two views.
   */
  public Iterator searchViewLikeForward(String strCommand) {
    Iterator it = getViewCollection();
    ArrayList arrData = new ArrayList();
    ViewCollection viewCollection = null;
    ViewCollection returnViewCollection = null;
    View view = null;
    while (it.hasNext()) {
      viewCollection = (ViewCollection)it.next();
      returnViewCollection = new ViewCollection(viewCollection.getVIEWCOLLECTION_NAME());
      Iterator subIt = viewCollection.iterator();
      while (subIt.hasNext()) {
        view = (View)subIt.next();
        if (view.getFORWARD_NAME() != null
            && view.getFORWARD_NAME().indexOf(strCommand) >=0 ) {
          
          returnViewCollection.addView(view);
        } else view = null;
      };
      
      // Only non-empty groups reach the returned iterator, so an empty iterator means no forward
      // name contained strCommand.
      if (returnViewCollection.size() > 0) 
        arrData.add(returnViewCollection);
      
    };
    return arrData.iterator();
  }
  
  /**
   * Gets or creates the collection. The result is fetched again from the cache, so the caller
   * receives the instance the cache holds.
   */
  public ViewCollection createViewCollection(String name) throws XmlProcessingException{
    ViewCollection collection = getViewCollection(name);
    if (collection == null) {
      addViewCollection( new ViewCollection(name));
    }
    return getViewCollection(name);
  }
  
  /**
   * Always builds and adds a new collection with the given Korean name, without first checking
   * whether the name already exists, then returns whatever the cache holds under that name.
   */
  public ViewCollection createViewCollection(String name, String kor_name) throws XmlProcessingException{
    ViewCollection viewCollection = new ViewCollection(name);
    viewCollection.setVIEWCOLLECTION_KOR_NAME(kor_name);
    addViewCollection( viewCollection);
    return getViewCollection(name);
  }  
  
  
  // 일반적인 뷰 만들기.
  public View createView(String viewcollection
                        ,String forwardname
                        ,String strLayout
                        ,String strBody
                        ,String strLeft
                        ,String strRight
                        ,String strTop
                        ,String strFooter
                        ,String strDesc
                        ,String strType
                        ) throws Exception {
    View view = null;
    // A missing collection is created first, so the new view always has a collection to go into.
    ViewCollection viewCollection = getViewCollection(viewcollection);
    if (viewCollection == null)
      viewCollection = createViewCollection(viewcollection);
      
    view = viewCollection.getView(forwardname);
    // An existing view with this forward name is returned as it is, and the passed layout values
    // are ignored.
    if (view == null) {
      view = new View();
      view.setView(forwardname,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
      view.setVIEW_TYPE(strType);
      viewCollection.addView(view);
    }
      
    return view;
  }
  
  public View createView(String viewcollection
                        ,String viewCollection_kor_name
                        ,String forwardname
                        ,String forward_kor_name
                        ,String strLayout
                        ,String strBody
                        ,String strLeft
                        ,String strRight
                        ,String strTop
                        ,String strFooter
                        ,String strDesc
                        ) throws Exception {
    View view = null;
    ViewCollection viewCollection = getViewCollection(viewcollection);
    if (viewCollection == null)
      viewCollection = createViewCollection(viewcollection);
      
    // The collection's Korean name is overwritten even when the view already exists and is left
    // unchanged.
    viewCollection.setVIEWCOLLECTION_KOR_NAME(viewCollection_kor_name);
    view = viewCollection.getView(forwardname);
    if (view == null) {
      view = new View();
      view.setView(forwardname,forward_kor_name,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
      viewCollection.addView(view);
    }
    return view;
  }
  
  public View createView(String viewcollection
      ,String viewCollection_kor_name
      ,String forwardname
      ,String forward_kor_name
      ,String strLayout
      ,String strBody
      ,String strLeft
      ,String strRight
      ,String strTop
      ,String strFooter
      ,String strDesc
      ,String strType
      ) throws Exception {
    View view = null;
    ViewCollection viewCollection = getViewCollection(viewcollection);
    if (viewCollection == null)
    viewCollection = createViewCollection(viewcollection);
    
    // Same as the previous overload, plus a view type on newly created views. The type of an
    // existing view is not changed.
    viewCollection.setVIEWCOLLECTION_KOR_NAME(viewCollection_kor_name);
    view = viewCollection.getView(forwardname);
    if (view == null) {
      view = new View();
      view.setView(forwardname,forward_kor_name,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
      view.setVIEW_TYPE(strType);
      viewCollection.addView(view);
    }
    return view;
  }
  
  
  // 업데이트 용 뷰.
  public View updateView(String viewcollection
                        ,String forwardname
                        ,String strLayout
                        ,String strBody
                        ,String strLeft
                        ,String strRight
                        ,String strTop
                        ,String strFooter
                        ,String strDesc
                        ) throws Exception {
    View view = null;
    // The collection is created before searchView runs, because searchView reads the collection's
    // name and needs it to exist.
    ViewCollection viewCollection = getViewCollection(viewcollection);
    if (viewCollection == null)
      viewCollection = createViewCollection(viewcollection);
    
    // searchView also stamps the collection name onto the stored view.
    view = searchView(viewcollection,forwardname);  
    if (view == null) {
      view = new View();
      view.setView(forwardname,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
      viewCollection.addView(view);
    }
    else {
      // An existing view is overwritten in place with setView, so the caller's reference and the
      // cached entry stay the same object.
      view.setView(forwardname,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
    }
    return view;
  }
  
  public View updateView(String viewcollection
                        ,String viewCollection_kor_name
                        ,String forwardname
                        ,String forward_kor_name
                        ,String strLayout
                        ,String strBody
                        ,String strLeft
                        ,String strRight
                        ,String strTop
                        ,String strFooter
                        ,String strDesc
                        ) throws Exception {
    View view = null;
    ViewCollection viewCollection = getViewCollection(viewcollection);
    if (viewCollection == null)
      viewCollection = createViewCollection(viewcollection);
    
    // The collection's Korean name is set on every call, whether the view is added or overwritten.
    viewCollection.setVIEWCOLLECTION_KOR_NAME(viewCollection_kor_name);  
    view = searchView(viewcollection,forwardname);  
    if (view == null) {
      view = new View();
      view.setView(forwardname,forward_kor_name,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
      viewCollection.addView(view);
    }
    else {
      view.setView(forwardname,forward_kor_name,strLayout,strBody,strLeft,strRight,strTop,strFooter,strDesc);
    }
    return view;
  }
  
  
  
  /**
   * Copies a view into the same collection under a new forward name from AutoSeq. With a null
   * collection name, the source view and its collection are found by searching all collections for
   * the forward name; otherwise only the named collection is searched.
   */
  public View copyView(String strCollection, String forwardname) throws Exception
  {
    View view = new View();
    View sourceView = null;
    ViewCollection viewCollection = null;
  
    if (strCollection == null) {
      sourceView = searchView(forwardname);
      viewCollection = searchViewCollectionByForwardName(forwardname);
    }
    else {
      viewCollection = getViewCollection(strCollection);
      sourceView = searchView(strCollection, forwardname);
    }  

    Set keys = sourceView.keySet();
    Iterator it = keys.iterator();
    // Copies each key and value pair of the source into the new view, so the values are shared
    // object references rather than copies of them.
    while (it.hasNext()) {
      String strKey = (String)it.next();
      view.put(strKey,sourceView.get(strKey));
    }
    AutoSeq autoseq = new AutoSeq();
    // The new forward name is set after the copy so that it replaces the copied one, which keeps
    // the source and the copy apart.
    view.setFORWARD_NAME(autoseq.getViewSeq());
    view.setFORWARD_KOR_NAME("copy of " + sourceView.getFORWARD_KOR_NAME());

    viewCollection.addView(view);
    
    return view;
  }
  
  /**
   * Only drops the cache. The singleton object stays, and the next getInstance loads a new
   * ViewLogic.
   */
  public synchronized void release()
  {
    mCache = null;
  }
  
  /**
   * Sets up InitClass with a view directory under VCMD, a debug flag and an error log directory,
   * then runs a free-text search and logs the result. Any failure goes to ExceptionCenter.
   */
  public static void main(String[] args)
  {
    try {
      InitClass mInitClass = InitClass.getInstance();
      mInitClass.add(InitClass.VCMD,
                       "C:\\www.portal.example\\WebApp\\WEB-INF\\Anaconda\\WebViewDir");
    	mInitClass.add(InitClass.DEBUG,"true");
    	mInitClass.add(InitClass.ERR_LOG,"C:\\www.portal.example\\WebApp\\WEB-INF\\logs");
    	ViewXmlResource xmlResource = ViewXmlResource.getInstance();
      ViewCollection viewCol = xmlResource.search("\ufffd\ufffd\ufffd\ufffd\u01ae");
      if (viewCol == null)
        ExceptionCenter.debug("[ViewXmlResource] NULL");
      else 
        ExceptionCenter.debug(viewCol.toString());
      
    } catch (Exception e) {
      ExceptionCenter.catchException(e);
    }
  }
}
