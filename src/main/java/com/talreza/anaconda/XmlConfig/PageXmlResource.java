/*
 * Adds, updates and searches page entries that carry PATH, KOR_NAME and a description in the
 * shared DefaultXmlResource. Every method works on the instance returned by
 * DefaultXmlResource.getInstance(), not on this object's inherited state. create saves only the
 * collection it changed, whereas update saves the whole resource. find copies matching entries
 * into a new, unregistered collection named Response.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

import java.util.Iterator;

public class PageXmlResource extends DefaultXmlResource {
  
  /*****************************************************************
   * DefaultXmlDataCollection에 DefaultXmlData를 생성한다.
   * 만일, 올바른 Collection Name이 아니면 Return Null
   *****************************************************************/
  public DefaultXmlData create(String strColName, String strKorName, String strPath, String strDesc) throws Exception  {
    DefaultXmlResource            resource   = DefaultXmlResource.getInstance();
    DefaultXmlData                data      = null;
    
    // When BusinessHelper.checkBusinessNull rejects the collection name, nothing is created or
    // saved and null is returned.
    if (!BusinessHelper.checkBusinessNull(strColName))
      return null;

    DefaultXmlDataCollection  defaultXmlDataCollection = resource.getDefaultXmlDataCollection(strColName);
    if (defaultXmlDataCollection == null) {
      defaultXmlDataCollection = new DefaultXmlDataCollection(strColName);
      resource.addDefaultXmlDataCollection(defaultXmlDataCollection);
    }
    
    data = new DefaultXmlData();
    data.set("PATH", strPath);
    data.set("KOR_NAME", strKorName);
    data.setDESC   (strDesc);
    
    defaultXmlDataCollection.addDefaultXmlData(data);
    
    // Only this collection is written back, not the whole resource.
    resource.save(defaultXmlDataCollection);
    
    return data;
  }

  /*****************************************************************
   * DefaultXmlData를 갱신한다.
   * 만일, DefaultXmlData가 존재하지 않으면 return null
   *****************************************************************/
  public DefaultXmlData update(String strName, String strKorName, String strPath, String strDesc) throws Exception {
    DefaultXmlResource                 resource  = DefaultXmlResource.getInstance();
    DefaultXmlData                data      = null;
    
    // The entry is looked up by name across the resource rather than inside a given collection. A
    // missing name returns null without saving anything.
    data = resource.search(strName);
    
    if (data == null) return data;
    
    data.set("PATH", strPath);
    data.set("KOR_NAME", strKorName);
    data.setDESC   (strDesc);
    
    resource.save();
    
    return data;
  }
  
  public DefaultXmlDataCollection find(String strCol, String strName) throws Exception {
    DefaultXmlResource     resource  = DefaultXmlResource.getInstance();
    DefaultXmlData         data      = null;
    DefaultXmlDataCollection dxdc    = null;

    // The result is a fresh collection that is never added to the resource, so changes to it are
    // not persisted. An unknown collection name yields it empty.
    DefaultXmlDataCollection collection = new DefaultXmlDataCollection("Response");
    
    dxdc = resource.getDefaultXmlDataCollection(strCol);
    if (dxdc == null) return collection;
    
    Iterator  subIt = dxdc.iterator();
    while (subIt.hasNext()) {
      data = (DefaultXmlData) subIt.next();
      // A substring test on the entry's whole toString text, not an exact name match, so text from
      // any part of that string can match. An empty strName matches every entry because
      // indexOf("") is 0.
      if (data.toString().indexOf(strName) >= 0) collection.addDefaultXmlData(data);
    }
    
    return collection;
  }
}
