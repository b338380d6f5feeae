/*
 * Base for create, read, update, delete and list of configuration objects stored in the
 * DefaultXmlResource singleton, grouped into collections. Each operation first builds the object
 * from request data through the subclass's mapField. It then finds a collection by the request's
 * businessName and an entry within it by the object's name. Subclasses supply the update and
 * generate hooks and checkMe, which decides which collections list returns. Changes persist only
 * through saving the whole collection.
 */
package com.talreza.anaconda.code;

import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AnacondaBasicManager {
	abstract public Object bind(Object object, BusinessData businessData);
	abstract public void update(Object object, DefaultXmlData defaultXmlData);
	abstract public void generate(Object object, DefaultXmlData defaultXmlData);
	abstract public Object mapField(BusinessData businessData) throws IllegalArgumentException, IllegalAccessException;
	abstract public boolean checkMe(DefaultXmlDataCollection defaultXmlDataCollection);

	/**
	 * A null business name sends generateAnacondaBasicToXml down its branch for a name that
	 * checkNull rejects.
	 */
	public void create(BusinessData businessData) throws Exception{
		Object obj = bindAnacondaBasic(businessData);
		generateAnacondaBasicToXml(obj, null);
	}

	public void update(BusinessData businessData) throws Exception{
		Object obj = bindAnacondaBasic(businessData);
		updateAnacondaToXml(obj, businessData.getFieldValue("businessName"));
	}

	public void delete(BusinessData businessData) throws Exception{
		Object obj = bindAnacondaBasic(businessData);
		deleteAnacondaToXml(obj, businessData.getFieldValue("businessName"));
	}

	public DefaultXmlData read(BusinessData businessData) throws Exception{
		Object obj = bindAnacondaBasic(businessData);
		return readAnaconda(obj, businessData.getFieldValue("businessName"));
	}

	/**
	 * Reads nothing from businessData; every collection in the resource is tested with checkMe, in
	 * the resource's iteration order.
	 */
	public List<DefaultXmlDataCollection> list(BusinessData businessData) throws Exception{
		List<DefaultXmlDataCollection> list = new ArrayList<DefaultXmlDataCollection>();
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		Iterator<DefaultXmlDataCollection> it = res.getDefaultXmlDataCollection();
		while(it.hasNext()){
			DefaultXmlDataCollection dxdc = it.next();
			if(checkMe(dxdc))
			list.add(dxdc);
		}
		return list;
	}

	/**
	 * Gives null when checkNull rejects the business name or no collection has that name;
	 * otherwise it gives whatever entry the collection holds under the object's name.
	 */
	public DefaultXmlData readAnaconda(Object object, String businessName) throws Exception{
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection col = null;

		if(BusinessHelper.checkNull(businessName)){
			col = res.getDefaultXmlDataCollection(businessName);
			if(col == null)
				return null;
		}else
			return null;
		DefaultXmlData dxd = col.getDefaultXmlData(((AnacondaBasic)object).getName());
		return dxd;
	}

	public void deleteAnacondaToXml(Object object, String businessName) throws Exception{
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection col = null;

		if(BusinessHelper.checkNull(businessName)){
			col = res.getDefaultXmlDataCollection(businessName);
		}else
			return;
		// A name passing checkNull but matching no collection leaves col null, so nothing is
		// removed.
		if(col == null)
			return;
		col.removeDefaultXmlData(((AnacondaBasic)object).getName());
		res.save(col);
	}

	public void updateAnacondaToXml(Object object, String businessName) throws Exception{
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection col = null;

		if(BusinessHelper.checkNull(businessName)){
			col = res.getDefaultXmlDataCollection(businessName);
		}else
			return;
		if(col == null)
			return;
		DefaultXmlData dxd = col.getDefaultXmlData(((AnacondaBasic)object).getName());
		if(dxd == null){
			System.out.println("--------- Sorry ---------");
			System.out.println("No DefaultXmlData!!!! ["+((AnacondaBasic)object).getName()+"]");
			System.out.println("--------- Sorry ---------");
			return;
		}
		System.out.println("--------- Update Info ---------");
		System.out.println(((AnacondaBasic)object).toXString());
		System.out.println("--------- Update Info ---------");
		// The subclass hook adjusts the entry after its name is reset, and the bound object
		// replaces the stored one; only the final save makes these changes persist.
		dxd.setNAME(((AnacondaBasic)object).getName());
		update(object, dxd);
		dxd.setFreeObject(object);
		res.save(col);
	}

	public Object bindAnacondaBasic(BusinessData businessData) throws IllegalArgumentException, IllegalAccessException{
		return mapField(businessData);
	}

	/**
	 * When checkNull rejects the business name, a new collection keyed by AutoSeq's default
	 * sequence is registered; otherwise the named collection is looked up. Either way the
	 * collection takes the object's type, which checkMe later matches.
	 */
	public void generateAnacondaBasicToXml(Object object, String businessName) throws Exception{
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection col = null;
		if(!BusinessHelper.checkNull(businessName)){
			col = new DefaultXmlDataCollection(new AutoSeq().getDefaultSeq());
			res.addDefaultXmlDataCollection(col);
		}else
			col = res.getDefaultXmlDataCollection(businessName);
		col.setTYPE(((AnacondaBasic)object).getType());
		DefaultXmlData dxd = new DefaultXmlData();
		dxd.setNAME(((AnacondaBasic)object).getName());
		// The entry's type tells the loader which object to rebuild.
		dxd.setTYPE(((AnacondaBasic)object).getType());
		// Runs after the name and type are set, so a subclass hook can change them before the
		// entry is added and saved.
		generate(object, dxd);
		dxd.setFreeObject(object);
		col.addDefaultXmlData(dxd);
		res.save(col);
	}
}
