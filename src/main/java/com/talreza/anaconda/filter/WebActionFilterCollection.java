/*
 * A named group of WebActionFilter entries kept through the inherited add, iterator and remove
 * methods, with lookup and removal by filter name. toString nests each filter's element, in
 * insertion order, inside a parent element named after the collection. getBusinessName and
 * setBusinessName read and write the same field as the FILTERCOLLECTION_NAME accessors, so
 * renaming through either pair renames both.
 */
package com.talreza.anaconda.filter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

public class WebActionFilterCollection extends BusinessXmlData {
  String FILTERCOLLECTION_NAME = "";
  String FILTERCOLLECTION_KOR_NAME = "";
  
    public WebActionFilterCollection(String strName) {
      setFILTERCOLLECTION_NAME(strName);
  }

    public void addFilter(WebActionFilter filter) {
      add(filter);
    }

    /**
     * Linear scan that returns the first filter whose name matches, or null when none does. The
     * filter variable is reset after each miss so it doesn't leak the last entry. Each stored
     * filter needs a non-null name, because equals is called on it.
     */
    public WebActionFilter getFilter(String strFilterName) {

      WebActionFilter filter = null;
      Iterator iterator = iterator();
       while(iterator.hasNext()) {
         filter = (WebActionFilter)iterator.next();
         if(filter.getFilter_name().equals(strFilterName)){
           break;
         }
         filter = null;
       }
      return filter;
    }


    public Iterator getFilters() {
      return iterator();
    }

    
  /**
   * Filters are rendered into the body first, then wrapped. A collection "A" holding filter "F"
   * gives <A FILTERCOLLECTION_KOR_NAME="..."><F .../></A>. An empty collection still gets an open
   * and a close tag. If iteration fails, ExceptionCenter gets the error and whatever body was
   * built is still wrapped.
   */
  public String toString() {

    StringBuffer sBuf = new StringBuffer();

    try {
      Iterator oIter = iterator();
      WebActionFilter filter = null;
      while(oIter.hasNext()){
        filter = (WebActionFilter)oIter.next();
        sBuf.append(filter.toString());
      }
    }
    catch(Exception e) {
      ExceptionCenter.catchException(e);
    }

    StringBuilder sBufTail = new StringBuilder();
    sBufTail.append("<").append(getFILTERCOLLECTION_NAME()).append(" ");
    sBufTail.append("FILTERCOLLECTION_KOR_NAME").append("=\"").append(BusinessHelper.convert(FILTERCOLLECTION_KOR_NAME)).append("\">");

    sBufTail.append(sBuf.toString()).append("</").append(getFILTERCOLLECTION_NAME()).append(">");
    return sBufTail.toString();
  }

  /**
   * Prefixes an XML declaration naming euc-kr as the encoding to the inherited wrapSystemID
   * output.
   */
  public String toXml(String strWrap){
      return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
    }

  public String getFILTERCOLLECTION_NAME() {
    return FILTERCOLLECTION_NAME;
  }

  public void setFILTERCOLLECTION_NAME(String viewcollection_name) {
    this.FILTERCOLLECTION_NAME = viewcollection_name;
  }
  
  public String getFILTERCOLLECTION_KOR_NAME() {
        return FILTERCOLLECTION_KOR_NAME;
      }

    public void setFILTERCOLLECTION_KOR_NAME(String filtercollection_kor_name) {
      this.FILTERCOLLECTION_KOR_NAME = filtercollection_kor_name;
    }

    /**
     * Records the index of the first filter whose name equals filterName, then removes by that
     * index after the scan. It returns false and changes nothing when no name matches. filterName
     * must not be null, but stored filters with null names are tolerated here.
     */
    public boolean removeFilter(String filterName)
    {
      boolean isOK = false;
      int i = 0;
      WebActionFilter webActionFilter = null;
      int intPosition = -1;
      Iterator iterator = iterator();
      while(iterator.hasNext()) {

        webActionFilter = (WebActionFilter)iterator.next();
        if(filterName.equals(webActionFilter.getFilter_name())){
          intPosition = i;
          isOK = true;
          break;
        }
        i++;
      }
      if(intPosition != -1) {
        remove(intPosition);
      }
      return isOK;
    }

	@Override
	public String getBusinessName() {
		return FILTERCOLLECTION_NAME;
	}

	@Override
	public void setBusinessName(String strName) {
		FILTERCOLLECTION_NAME = strName;
	}

	/**
	 * Delegates to toString, so both produce the same markup.
	 */
	@Override
	public String toXString() {
		
		return toString();
	}
}
