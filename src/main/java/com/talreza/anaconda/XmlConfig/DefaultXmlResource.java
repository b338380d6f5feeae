/*
 * Wraps one shared DefaultXmlDataLogic cache of named DefaultXmlDataCollection groups behind a
 * single instance made in the static initializer. getInstance creates the cache lazily and release
 * clears it; every other method reads the static cache, so getInstance has to be called first. On
 * top of the plain delegating getters and save calls, it adds searches that walk each collection's
 * items, and string builders that wrap request and response text in a fixed XML envelope with
 * result code 0000. Filtered results from the AnacondaUI collection come back in a new collection
 * named ajax_default.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;
import com.talreza.anaconda.value.DefaultXmlDataLogic;
import com.talreza.anaconda.view.ViewCollection;

import java.util.Iterator;

public class DefaultXmlResource
{
	private static DefaultXmlResource xmlResource = null;;    
	private static DefaultXmlDataLogic mCache = null;

	static 
	{
        try 
        {
        	xmlResource = new DefaultXmlResource();
        } 
        catch (Exception e) 
        {
        	xmlResource = null;
        }     
    } 

    public synchronized static DefaultXmlResource getInstance()
    throws Exception 
    {
        // The class lock keeps concurrent first calls from creating two caches; after release a
        // new cache is built here.
        if (mCache==null) 
        {
        	mCache = new DefaultXmlDataLogic();
        }

        return xmlResource;
    }
    
 
    

	public void addDefaultXmlDataCollection(DefaultXmlDataCollection defaultXmlDataCollection) throws XmlProcessingException
	{
		mCache.addDefaultXmlDataCollection(defaultXmlDataCollection);
	}


	/**
	 * DefaultXmlDataCollection 객체 반환
	 */
	public DefaultXmlDataCollection getDefaultXmlDataCollection(String strBizName)
	{
		return mCache.getDefaultXmlDataCollection(strBizName);
	}
	
	/**
	 * 주어진 이름에 해당하는 DefaultXmlDataCollection 객체 반환
	 */
	public DefaultXmlDataCollection getDefaultXmlDataCollection(String strBizName, boolean isCreate) throws Exception
	{
		return mCache.getDefaultXmlDataCollection(strBizName, isCreate);
	}


	/**
	 * Not synchronized, unlike getInstance and save; it only drops the reference, so getInstance
	 * must run again before any other method.
	 */
	public void release()
	{
		mCache = null;
	}


	public Iterator getDefaultXmlDataCollection() 
	{
		return mCache.getDefaultXmlDataCollection();
	}
	
	/**
	 * 전체 DefaultXmlDataLogic 정보를 XML 문서로 반환
	 */
	public String toDefaultXmlDataLogicXml()
	{
		return mCache.toXml();
	}

	
	/**
	 * xml 문서에 반영
	 */
	public synchronized void save() throws Exception 
	{
		mCache.save();
	}
	
	/**
	 * 특정 collection만 xml 문서에 반영
	 * @param defaultXmlDataCollection
	 */
	public synchronized void save(DefaultXmlDataCollection defaultXmlDataCollection) throws Exception
	{
		mCache.save(defaultXmlDataCollection);
	}

	/**
	 * DefaultXmlDataCollection 파일 삭제
	 * @param defaultXmlDataCollectionName
	 * @throws XmlProcessingException
	 * @throws Exception
	 */
	public void removeDefaultXmlDataCollectionFile(String defaultXmlDataCollectionName) throws XmlProcessingException, Exception
	{
		mCache.removeDefaultXmlDataCollectionFile(defaultXmlDataCollectionName);
	}


	/**
	 * 특정 항목 검색
	 * @param name
	 */
	public DefaultXmlData search(String name) throws Exception
	{
		// Scans every collection in cache order and returns the first item whose NAME equals name.
		// Before returning, it stamps the item with the name of the collection it came from.
		Iterator it = getDefaultXmlDataCollection();
		
		DefaultXmlDataCollection defaultXmlDataCollection = null;
		
		DefaultXmlData defaultXmlData = null;
		
		while (it.hasNext())
		{
			defaultXmlDataCollection = (DefaultXmlDataCollection)it.next();
			
			Iterator subIt = defaultXmlDataCollection.iterator();
			
			while (subIt.hasNext())
			{
				defaultXmlData = (DefaultXmlData)subIt.next();
				
				if ( defaultXmlData.getNAME() != null && defaultXmlData.getNAME().equals(name) )
				{
					String strCollectionName = defaultXmlDataCollection.getDEFAULT_XML_DATA_COLLECTION_NAME();
					defaultXmlData.setCOLLECTION_NAME(strCollectionName);
					return defaultXmlData;
				}
				else
				{
					// Reset on each mismatch, so a scan with no hit returns null rather than the
					// last item examined; with no collections, or only empty ones, it also stays
					// null.
					defaultXmlData = null;
				}
			}
		}
		return defaultXmlData;
	}
	
	/**
	 * 특정 항목 제거
	 * @param name
	 */
	public void remove(String name) throws Exception
	{
		// Removes every matching item in every collection, not just the first. It goes through the
		// iterator so the collection is not changed behind the loop, and the change stays in
		// memory until save runs.
		Iterator it = getDefaultXmlDataCollection();
		
		DefaultXmlDataCollection defaultXmlDataCollection = null;
		
		DefaultXmlData defaultXmlData = null;
		
		while (it.hasNext())
		{
			defaultXmlDataCollection = (DefaultXmlDataCollection)it.next();
			
			Iterator subIt = defaultXmlDataCollection.iterator();
			
			while (subIt.hasNext())
			{
				defaultXmlData = (DefaultXmlData)subIt.next();
				
				if ( defaultXmlData.getNAME() != null && defaultXmlData.getNAME().equals(name) )
				{
					subIt.remove();
				}
			}
		}
	}


	
	/**
	 * 카테고리 검색 (없으면 마지막 collection 반환)
	 * @param name
	 */
	public DefaultXmlDataCollection searchCollection(String name) throws Exception
	{
		Iterator it = getDefaultXmlDataCollection();
		
		DefaultXmlDataCollection defaultXmlDataCollection = null;
		
		while (it.hasNext())
		{
			defaultXmlDataCollection = (DefaultXmlDataCollection)it.next();
			
			if ( defaultXmlDataCollection.getDEFAULT_XML_DATA_COLLECTION_NAME().equals(name) )
			{
				return defaultXmlDataCollection;
			}
		}
		// With no match, the variable still holds the last collection visited, so that collection
		// is returned; null only when there are no collections at all.
		return defaultXmlDataCollection;
	}
	
	
	/**
	 * AnacondaUI collection 내에서 검색
	 * @param strCollectionName
	 * @param name
	 */
	public DefaultXmlDataCollection search(String strCollectionName, String name) throws Exception
	{
		DefaultXmlDataCollection result = new DefaultXmlDataCollection("ajax_default");
		// Items are always taken from the AnacondaUI collection; if it is absent, the empty
		// ajax_default result comes back.
		DefaultXmlDataCollection defaultXmlDataCollection = this.getDefaultXmlDataCollection("AnacondaUI");
		
		if (defaultXmlDataCollection ==null)
			return result;
		
		Iterator subIt = defaultXmlDataCollection.iterator();
		DefaultXmlData dxd;
		 
		while (subIt.hasNext())
		{
			dxd = (DefaultXmlData)subIt.next();
			
			// When BusinessHelper.checkBusinessNull(name) is true, an item is kept if name occurs
			// anywhere in its NAME or in its name or value data; for example, name "btn" keeps an
			// item whose NAME is "save_btn". When it is false, every item is kept.
			if (BusinessHelper.checkBusinessNull(name))
			{
				if ( dxd.getNAME().indexOf(name) >=0 || dxd.getData("name").indexOf(name) >= 0 || dxd.getData("value").indexOf(name) >=0)
				{
					result.addDefaultXmlData(dxd);
				}
			}
			else
			{
				result.addDefaultXmlData(dxd);
			}
		}
		return result;
	}


	/**
	 * UI 관련 정보만 검색 (참조용, 판넬) Object (UI)
	 * @param name
	 * @throws Exception
	 */
	public DefaultXmlDataCollection searchUI(String name) throws Exception
	{
		DefaultXmlDataCollection defaultXmlDataCollection = this.getDefaultXmlDataCollection("AnacondaUI");
				
		DefaultXmlDataCollection result = new DefaultXmlDataCollection("ajax_default");
		
		if (defaultXmlDataCollection ==null)
			return result;
			
		Iterator subIt = defaultXmlDataCollection.iterator();
		DefaultXmlData dxd;
		 
		while (subIt.hasNext())
		{
			dxd = (DefaultXmlData)subIt.next();
			
			// Only items whose value_type data is ref or panel are considered, and the same
			// substring filter as in search applies to them.
			if (dxd.getData("value_type").equals("ref") || dxd.getData("value_type").equals("panel"))
			{
				if (BusinessHelper.checkBusinessNull(name))
				{
					if ( dxd.getNAME().indexOf(name) >=0 || dxd.getData("name").indexOf(name) >= 0 || dxd.getData("value").indexOf(name) >=0)
					{
						result.addDefaultXmlData(dxd);
					}
				}
				else
				{
					result.addDefaultXmlData(dxd);
				}
			}
		}
		return result;
	}
	
	


	/**
	 * simple xml data
	 */
	public String simpleXmlData(String strElement, String strData)
	{
		// For example, ("msg", "ok") gives the euc-kr prolog followed by <msg>ok</msg>, with both
		// arguments inserted as given.
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + "<" + strElement + ">" + strData + "</" + strElement + ">"; 		
	}
	
	/**
	 * anaconda 통신시 사용하는 xml data
	 */
	public String xmlData(BusinessData businessData, DefaultXmlDataCollection dxdc)
	{
		// The request part comes from businessData.toAJAXRequestString() and the response part
		// from dxdc.toString(), both inside result with code 0000, so the output equals
		// httpXmlData's.
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + "<result><code>0000</code>" + "<Request>" + requestXmlData(businessData) + "</Request>" + "<Response>" + httpResponseXmlData(dxdc) + "</Response>" + "</result>" ; 
	}
	
	
	
	/**
	 * http 통신시 사용하는 xml data
	 */
	public String httpXmlData(BusinessData businessData, DefaultXmlDataCollection dxdc)
	{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + "<result><code>0000</code>" + "<Request>" + httpRequestXmlData(businessData) + "</Request>" + "<Response>" + httpResponseXmlData(dxdc) + "</Response>" + "</result>" ; 
	}
	
	
	/**
	 * http 통신시 사용하는 xml data
	 */
	public String httpXmlDataOverAll(BusinessData businessData, Object object)
	{
		String strResponse = "";
		
		// Picks the response text by runtime type, using toString() for each of the four known
		// collection kinds. Any other non-null object reaches the last branch, where the cast to
		// DefaultXmlDataCollection throws ClassCastException.
		if (object instanceof DefaultXmlDataCollection)
		{
			strResponse = httpResponseXmlData((DefaultXmlDataCollection)object);
		}
		else if (object instanceof ViewCollection)
		{
			strResponse = ((ViewCollection)object).toString();
		}
		else if (object instanceof BusinessCollection)
		{
			strResponse = ((BusinessCollection)object).toString();
		}
		else if (object instanceof WebActionCollection)
		{
			strResponse = ((WebActionCollection)object).toString();
		}
		else
		{
			strResponse = httpResponseXmlData((DefaultXmlDataCollection)object);
		}
		
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + "<result><code>0000</code>" + "<Request>" + httpRequestXmlData(businessData) + "</Request>" + "<Response>" +  strResponse + "</Response>" + "</result>" ; 
	}
	
	
	
	
	/**
	 * xml request data
	 */
	public String requestXmlData(BusinessData businessData)
	{
		String strData = businessData.toAJAXRequestString();
		return strData;
	}
	
	
	/**
	 * xml request data
	 */
	public String httpRequestXmlData(BusinessData businessData)
	{
		String strData = businessData.toAJAXRequestString();
		return strData;
	}
	
	/**
	 * xml response data
	 */
	public String httpResponseXmlData(DefaultXmlDataCollection dxdc)
	{
		// A null dxdc throws NullPointerException here, which also ends xmlData and httpXmlData.
		return dxdc.toString();
	}
}
