/*
 * Manages view layout entries stored as DefaultXmlData records holding PATH, KOR_NAME, a
 * description and any number of element-to-page mappings. New entries go into a collection looked
 * up by name; edits locate an entry through the inherited search. When the collection or entry is
 * missing, each method returns null rather than throwing.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

/**
 * View Layout XML Resource Manager<br>
 * View layout logic manager<br>
 */
public class LayoutXmlResource extends DefaultXmlResource
{
	/**
	 * No duplicate check is made; a missing collection yields null and nothing is created.
	 */
	public DefaultXmlData create(String strColName, String strKorName, String strPath, String strDesc) throws Exception
	{
		DefaultXmlData data = null;
		DefaultXmlDataCollection defaultXmlDataCollection = this.getDefaultXmlDataCollection(strColName);
		if(defaultXmlDataCollection == null)
			return data;
		data = new DefaultXmlData();
		
		data.set("PATH", strPath);
		data.set("KOR_NAME", strKorName);
		data.setDESC(strDesc);
		defaultXmlDataCollection.addDefaultXmlData(data);
		
		return data;
	}

	public DefaultXmlData update(String strName, String strKorName, String strPath, String strDesc) throws Exception
	{
		DefaultXmlData data = null;
		data = search(strName);
		if(data == null)
			return data;
			
		// Replaces PATH, KOR_NAME and description together; other element keys are left as they
		// are.
		data.set("PATH", strPath);
		data.set("KOR_NAME", strKorName);
		data.setDESC(strDesc);
		
		return data;
	}

	public DefaultXmlData addElement(String strName, String strElementName, String strPageName) throws Exception
	{
		DefaultXmlData data = null;

		data = search(strName);
		if(data == null)
			return data;
		
		// Element names share the key space of PATH and KOR_NAME, so an element named PATH is
		// rejected once that key holds a value.
		if(data.get(strElementName) != null)
		{
			throw new AnacondaException(this, "Already exist Element Name");
		}
		
		data.set(strElementName, strPageName);
		
		return data;
	}
		
	public DefaultXmlData updateElement(String strName, String strElementName, String strPageName) throws Exception
	{
		DefaultXmlData data = null;

		data = search(strName);
		if(data == null)
			return data;
		
		// Replace-only counterpart to addElement: an unknown element name throws instead of being
		// added.
		if(data.get(strElementName) == null)
		{
			throw new AnacondaException(this, "Element Name does not Exist");
		}
		
		data.set(strElementName, strPageName);
		
		return data;
	}
}
