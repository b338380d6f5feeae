/*
 * Holds one shared BusinessLogic model in the static field mCache and exposes it through a
 * singleton that searches, creates, updates, copies, removes, saves and runs business collections
 * and the business data entries inside them. Callers get the instance through
 * getInstance(fileName, name), which builds and loads the model on first use; every instance
 * method then reads mCache directly, so a getInstance call must come before any other call and
 * again after release(). The create methods look up by name first and add only when nothing is
 * found. invoke consults BusinessCache whenever a collection has a nonzero cache time.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.MyException;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessItem;
import com.talreza.anaconda.business.BusinessLogic;
import com.talreza.anaconda.business.BusinessLogicExecutor;
import com.talreza.anaconda.business.BusinessThread;
import com.talreza.anaconda.cache.BusinessCache;
import com.talreza.anaconda.value.ReturnValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BizLogicXmlResource {
	
	static Logger logger = LoggerFactory.getLogger(BizLogicXmlResource.class);
	
	/**
	 * Singleton built once by the static block; both getInstance methods return this same
	 * reference, or null if construction failed.
	 */
	private static BizLogicXmlResource xmlResource = null;
	/**
	 * The shared model. Null means "not built or not loaded yet", which is the signal
	 * getInstance(fileName, name) uses to decide whether to load.
	 */
	private static BusinessLogic mCache = null;
	/**
	 * Set once by the first getInstance(fileName, name) call and never reset, so release()
	 * followed by a reload reads the same file.
	 */
	private static java.io.File file = null;
	
	static {
		// The constructor declares MyException, so a failure is caught here and leaves xmlResource
		// null rather than failing class loading.
		try {
			xmlResource = new BizLogicXmlResource();
		} catch (Exception e) {
			xmlResource = null;
		}
	}
	
	/**
	 * Creates an empty model when none exists but gives it no file or name and never calls load().
	 * Because mCache is then non-null, a later getInstance(fileName, name) skips loading entirely,
	 * so this overload must not run first if the file contents are wanted.
	 */
	public static synchronized BizLogicXmlResource getInstance() throws XmlProcessingException,java.io.FileNotFoundException,Exception {
		if(mCache == null) {
			mCache = new BusinessLogic();
		}
		return xmlResource;
	}
	
	/**
	 * The file is fixed by the first call that reaches here, and later strFileName values are
	 * ignored. The name and file are applied, and load() runs, only while mCache is null, that is,
	 * on first use, after a failed load, or after release().
	 */
	public static synchronized BizLogicXmlResource getInstance(String strFileName,String strBizLogicName) throws Exception {
		if(file == null) {
			// This re-enters the class monitor that the static synchronized method already holds,
			// so it adds no further exclusion.
			synchronized(BizLogicXmlResource.class) {
				file = new File(strFileName);
			}
		}
		
		// If load() throws, mCache is put back to null so the next call tries again instead of
		// keeping a half-loaded model; the cause is wrapped in a plain Exception.
		try {
			if(mCache == null) {
				mCache = new BusinessLogic();
				mCache.setBusinessName(strBizLogicName);
				mCache.setBusinessLogicFile(file);
				mCache.load();
			}
		} catch (Exception e) {
			mCache = null;
			throw new Exception(e);
		}
		
		return xmlResource;
	}
	
	/**
	 * Private, so the static block is the only place an instance is made.
	 */
	private BizLogicXmlResource() throws MyException {
	}
	
	/**
	 * Iterator over every collection in the model; the scanning methods below walk it in whatever
	 * order BusinessLogic yields.
	 */
	public Iterator getBusinessCollection() {
		return mCache.getBusinessCollection();
	}
	
	public int size() {
		return mCache.size();
	}
	
	public void addBusinessCollection(BusinessCollection businessCollection) throws XmlProcessingException {
		mCache.addBusinessCollection(businessCollection);
	}
	
	public BusinessCollection getBusinessCollection(String strBizName) {
		return mCache.getBusinessCollection(strBizName);
	}
	
	/**
	 * Linear scan returning the first collection whose reference key passes
	 * BusinessHelper.checkBusinessNull and equals strRefKey. Returns null when nothing matches; a
	 * null strRefKey never matches because equals is called on the stored key.
	 */
	public BusinessCollection getBusinessCollectionByReferenceKey(String strRefKey) {
		
		Iterator it = getBusinessCollection();
		BusinessCollection businessCollection = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			if(BusinessHelper.checkBusinessNull(businessCollection.getReferenceKey())) {
				if(businessCollection.getReferenceKey().equals(strRefKey)) return businessCollection;
			}
		}
		
		return null;
	}
	
	/**
	 * Delegates the lookup that also takes a BusinessData to the model; how the data affects the
	 * result is decided there.
	 */
	public BusinessCollection getBusinessCollection(BusinessData BData,String strBizName) throws Exception {
		return mCache.getBusinessCollection(BData,strBizName);
	}
	
	public BusinessCollection bindBusinessCollection(BusinessData BData,BusinessCollection businessCollection) throws Exception {
		return businessCollection.bindBusinessData(BData);
	}
	
	/**
	 * Get-or-create: an existing collection is returned unchanged, otherwise a new empty one is
	 * registered and returned, so the result is never null.
	 */
	public BusinessCollection createBusinessCollection(String strName) throws XmlProcessingException  {
		BusinessCollection businessCollection = getBusinessCollection(strName);
		if(businessCollection == null) {
			businessCollection = new BusinessCollection(strName);
			addBusinessCollection(businessCollection);
		}		
		return businessCollection;
	}
	//Business Collection Intercepter
	public BusinessCollection createBusinessCollection(String strName,String strIntercepter) throws XmlProcessingException  {
		BusinessCollection businessCollection = getBusinessCollection(strName);
		if(businessCollection == null) {
			businessCollection = new BusinessCollection(strName);
			businessCollection.setCOLLECTION_INTERCEPTER(strIntercepter);
			addBusinessCollection(businessCollection);
		}		
		return businessCollection;
	}
	//Business Collection Intercepter and Business Collection Korean name
	public BusinessCollection createBusinessCollection(String strName,String strKorName,String strIntercepter) throws XmlProcessingException  {
		BusinessCollection businessCollection = getBusinessCollection(strName);
		if(businessCollection == null) {
			businessCollection = new BusinessCollection(strName);
			businessCollection.setCOLLECTION_INTERCEPTER(strIntercepter);
			businessCollection.setBIZ_COLLECTION_KOR_NAME(strKorName);
			addBusinessCollection(businessCollection);
		}		
		return businessCollection;
	}
	
	/**
	 * Returns the entry from the first collection, in iteration order, that contains strName; if
	 * two collections hold the same name, the later one is never reached. Null when no collection
	 * has it.
	 */
	public BusinessData searchBusinessData(String strName) {
		Iterator it = getBusinessCollection();
		BusinessCollection businessCollection = null;
		BusinessData businessData = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			businessData = businessCollection.getBusinessData(strName);
			if(businessData != null) break;
			businessData = null;
		}
		
		return businessData;
	}
	
	/**
	 * Same scan as searchBusinessData but returns the owning collection's name, or null when no
	 * collection holds strName.
	 */
	public String searchBusinessCollectionNameByServiceName(String strName) {
		Iterator it = getBusinessCollection();
		BusinessCollection businessCollection = null;
		BusinessData businessData = null;
		String strColName = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			businessData = businessCollection.getBusinessData(strName);
			if(businessData!=null) { 
				strColName = businessCollection.getBusinessName(); 
				break; 
			}
			businessData = null;
		}
		
		return strColName;
	}
	
	/**
	 * Exact lookup inside one named collection; null if either the collection or the entry is
	 * missing. The create and update methods use it as their duplicate check.
	 */
	public BusinessData searchBusinessDataEqualsServiceName(String strColName, String strServiceName) {
		
		BusinessCollection businessCollection = getBusinessCollection(strColName);
		BusinessData businessData = null;
		if(businessCollection != null) {
			businessData = businessCollection.getBusinessData(strServiceName);
		}
		
		return businessData;
		
	}
	
	/**
	 * Substring match on each entry's business name. For every source collection with at least one
	 * hit it builds a new BusinessCollection carrying the source name and holding only the
	 * matches; collections with no hit are left out. Example: "Ord" matches "OrderSave" since
	 * indexOf returns 0, and an empty strName matches every entry whose name is non-null.
	 */
	public Iterator searchBusinessDataLikeName(String strName) {
		
		Iterator it = getBusinessCollection();
		Iterator iterator = null;
		ArrayList arrData = new ArrayList();
		BusinessCollection businessCollection = null;
		BusinessCollection returnBusinessCollection = null;
		BusinessData businessData = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			returnBusinessCollection = new BusinessCollection(businessCollection.getBusinessName());
			iterator = businessCollection.iterator();
			while(iterator.hasNext()) {
				businessData = (BusinessData)iterator.next();
				if(businessData.getBusinessName() != null)
					if(businessData.getBusinessName().indexOf(strName) >= 0)
						returnBusinessCollection.addBusinessData(businessData);
			}
			// Only non-empty result collections are returned, so an empty iterator means no match
			// anywhere.
			if(returnBusinessCollection.size() > 0)	arrData.add(returnBusinessCollection);
		}
		
		return arrData.iterator();
	}
	
	/**
	 * Substring match on collection names; unlike the data searches it returns the model's own
	 * collection objects, not new wrappers.
	 */
	public Iterator searchBusinessCollectionLikeName(String strName) {
		
		Iterator it = getBusinessCollection();
		ArrayList arrData = new ArrayList();
		BusinessCollection businessCollection = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			if(businessCollection.getBusinessName() != null)
				if(businessCollection.getBusinessName().indexOf(strName) >= 0)
					arrData.add(businessCollection);
		}
		
		return arrData.iterator();
		
	}
	
	/**
	 * Same grouping as searchBusinessDataLikeName, but matches against SERVICE_NAME instead of the
	 * business name.
	 */
	public Iterator searchBusinessDataLikeServiceName(String strName) {
		
		Iterator it = getBusinessCollection();
		Iterator iterator = null;
		ArrayList arrData = new ArrayList();
		BusinessCollection businessCollection = null;
		BusinessCollection returnBusinessCollection = null;
		BusinessData businessData = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			returnBusinessCollection = new BusinessCollection(businessCollection.getBusinessName());
			iterator = businessCollection.iterator();
			while(iterator.hasNext()) {
				businessData = (BusinessData)iterator.next();
				if(businessData.getSERVICE_NAME() != null)
					if(businessData.getSERVICE_NAME().indexOf(strName) >= 0)
						returnBusinessCollection.addBusinessData(businessData);
			}
			if(returnBusinessCollection.size() > 0)	arrData.add(returnBusinessCollection);
		}
		
		return arrData.iterator();
	}
	
	/**
	 * Stops at the first collection whose removeBusinessData reports true, so a same-named entry
	 * in a later collection stays in place.
	 */
	public void removeBusinessData(String strName) {
		Iterator it = getBusinessCollection();
		BusinessCollection businessCollection = null;
		BusinessData businessData = null;
		
		while(it.hasNext()) {
			businessCollection = (BusinessCollection)it.next();
			if(businessCollection.removeBusinessData(strName)) break;
		}
	}
	
	/**
	 * Builds and attaches a new item only when both the collection and the data entry exist;
	 * otherwise nothing is created and null is returned.
	 */
	public BusinessItem createBusinessItem(String businessColName,String businessDatName,String name,String type,String value) {
		
		BusinessItem businessItem = null;
		BusinessData businessData = null;
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection != null) {
			businessData = businessCollection.getBusinessData(businessDatName);
			if(businessData != null) {
				businessItem = new BusinessItem(name,type,value);
				businessData.addField(businessItem);
			}
		}
		
		return businessItem;
		
	}
	
	/**
	 * Returns the item passed in whether or not it was attached, so a non-null result does not
	 * show that the collection and entry were found.
	 */
	public BusinessItem createBusinessItem(String businessColName,String businessDatName,BusinessItem businessItem) {
		
		BusinessData businessData = null;
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection != null) {
			businessData = businessCollection.getBusinessData(businessDatName);
			if(businessData != null) {
				businessData.addField(businessItem);
			}
		}
		
		return businessItem;
		
	}
	
	/**
	 * Get-or-create for both levels: the collection is created if missing, and if an entry with
	 * this name already exists in it, that entry is returned as is and every other argument is
	 * ignored.
	 */
	public BusinessData createBusinessData(String businessColName,String name,String data_type,String data_source,String data_url,String data_factory,String data_jnpinterface,String data_jndiname,String data_ejbcreatemethod,String aop_intercepter,String aop_point_class,String aop_point_method,String pojo_class,String service) throws XmlProcessingException {
		
		BusinessData businessData = null;
		
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		// createBusinessCollection always returns a collection, so the null check that follows
		// always passes.
		if(businessCollection == null) businessCollection = createBusinessCollection(businessColName);
		
		if(businessCollection != null) {
			businessData = searchBusinessDataEqualsServiceName(businessColName,name);
			if(businessData == null) {
				businessData = new BusinessData();
				businessData.setAOP_INTERCEPTER(aop_intercepter);
				businessData.setAOP_POINT_CLASS(aop_point_class);
				businessData.setAOP_POINT_METHOD(aop_point_method);
				businessData.setBusinessName(name);
				businessData.setDATA_DATASOURCE(data_source);
				businessData.setEJBCreateMethod(data_ejbcreatemethod);
				businessData.setFACTORY(data_factory);
				businessData.setJNDINAME(data_jndiname);
				businessData.setJNPINTERFACE(data_jnpinterface);
				businessData.setPOJO_CLASS(pojo_class);
				businessData.setSERVICE(service);
				businessData.setTYPE(data_type);
				businessData.setURL(data_url);
				businessCollection.addBusinessData(businessData);
			}
		}
		
		return businessData;
		
	}
	
	/**
	 * The collection's Korean name is overwritten on every call, even when the entry already
	 * exists; the entry's own Korean name is set only when the entry is new.
	 */
	public BusinessData createBusinessData(String businessColName,String businessColKorName,String name,String kor_name,String data_type,String data_source,String data_url,String data_factory,String data_jnpinterface,String data_jndiname,String data_ejbcreatemethod,String aop_intercepter,String aop_point_class,String aop_point_method,String pojo_class,String service) throws XmlProcessingException {
		
		BusinessData businessData = null;
		
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection == null) businessCollection = createBusinessCollection(businessColName);
		
		if(businessCollection != null) {
			businessCollection.setBIZ_COLLECTION_KOR_NAME(businessColKorName);
			businessData = searchBusinessDataEqualsServiceName(businessColName,name);
			if(businessData == null) {
				businessData = new BusinessData();
				businessData.setSERVICE_KOR_NAME(kor_name);
				businessData.setAOP_INTERCEPTER(aop_intercepter);
				businessData.setAOP_POINT_CLASS(aop_point_class);
				businessData.setAOP_POINT_METHOD(aop_point_method);
				businessData.setBusinessName(name);
				businessData.setDATA_DATASOURCE(data_source);
				businessData.setEJBCreateMethod(data_ejbcreatemethod);
				businessData.setFACTORY(data_factory);
				businessData.setJNDINAME(data_jndiname);
				businessData.setJNPINTERFACE(data_jnpinterface);
				businessData.setPOJO_CLASS(pojo_class);
				businessData.setSERVICE(service);
				businessData.setTYPE(data_type);
				businessData.setURL(data_url);
				businessCollection.addBusinessData(businessData);
			}
		}
		
		return businessData;
		
	}
	
	/**
	 * Upsert by name: a new entry is built when none exists, otherwise every listed field of the
	 * existing entry is overwritten, including with null arguments, so callers must pass the full
	 * set of values.
	 */
	public BusinessData updateBusinessData(String businessColName,String name,String data_service,String data_type,String data_source,String data_url,String data_factory,String data_jnpinterface,String data_jndiname,String data_ejbcreatemethod,String aop_intercepter,String aop_point_class,String aop_point_method,String pojo_class,String service) throws XmlProcessingException {
		
		BusinessData businessData = null;
		
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection == null) businessCollection = createBusinessCollection(businessColName);
		
		if(businessCollection != null) {
			businessData = searchBusinessDataEqualsServiceName(businessColName,name);
			if(businessData == null) {
				businessData = new BusinessData();
				businessData.setAOP_INTERCEPTER(aop_intercepter);
				businessData.setAOP_POINT_CLASS(aop_point_class);
				businessData.setAOP_POINT_METHOD(aop_point_method);
				businessData.setBusinessName(name);
				businessData.setDATA_DATASOURCE(data_source);
				businessData.setEJBCreateMethod(data_ejbcreatemethod);
				businessData.setFACTORY(data_factory);
				businessData.setJNDINAME(data_jndiname);
				businessData.setJNPINTERFACE(data_jnpinterface);
				businessData.setPOJO_CLASS(pojo_class);
				businessData.setSERVICE(service);
				businessData.setTYPE(data_type);
				businessData.setURL(data_url);
				businessCollection.addBusinessData(businessData);
			} else {
				businessData.setAOP_INTERCEPTER(aop_intercepter);
				businessData.setAOP_POINT_CLASS(aop_point_class);
				businessData.setAOP_POINT_METHOD(aop_point_method);
				businessData.setBusinessName(name);
				businessData.setDATA_DATASOURCE(data_source);
				businessData.setEJBCreateMethod(data_ejbcreatemethod);
				businessData.setFACTORY(data_factory);
				businessData.setJNDINAME(data_jndiname);
				businessData.setJNPINTERFACE(data_jnpinterface);
				businessData.setPOJO_CLASS(pojo_class);
				businessData.setSERVICE(service);
				businessData.setTYPE(data_type);
				businessData.setURL(data_url);
			}
		}
		
		return businessData;
		
	}
	
	/**
	 * Same upsert as the overload above, and it also rewrites the collection's Korean name and the
	 * entry's Korean name on both the create and update paths.
	 */
	public BusinessData updateBusinessData(String businessColName,String businessColKorName,String name,String kor_name,String data_service,String data_type,String data_source,String data_url,String data_factory,String data_jnpinterface,String data_jndiname,String data_ejbcreatemethod,String aop_intercepter,String aop_point_class,String aop_point_method,String pojo_class,String service) throws XmlProcessingException {
		
		BusinessData businessData = null;
		
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection == null) businessCollection = createBusinessCollection(businessColName);
		
		if(businessCollection != null) {
			businessCollection.setBIZ_COLLECTION_KOR_NAME(businessColKorName);
			businessData = searchBusinessDataEqualsServiceName(businessColName,name);
			if(businessData == null) {
				businessData = new BusinessData();
				businessData.setSERVICE_KOR_NAME(kor_name);
				businessData.setAOP_INTERCEPTER(aop_intercepter);
				businessData.setAOP_POINT_CLASS(aop_point_class);
				businessData.setAOP_POINT_METHOD(aop_point_method);
				businessData.setBusinessName(name);
				businessData.setDATA_DATASOURCE(data_source);
				businessData.setEJBCreateMethod(data_ejbcreatemethod);
				businessData.setFACTORY(data_factory);
				businessData.setJNDINAME(data_jndiname);
				businessData.setJNPINTERFACE(data_jnpinterface);
				businessData.setPOJO_CLASS(pojo_class);
				businessData.setSERVICE(service);
				businessData.setTYPE(data_type);
				businessData.setURL(data_url);
				businessCollection.addBusinessData(businessData);
			} else {
				businessData.setSERVICE_KOR_NAME(kor_name);
				businessData.setAOP_INTERCEPTER(aop_intercepter);
				businessData.setAOP_POINT_CLASS(aop_point_class);
				businessData.setAOP_POINT_METHOD(aop_point_method);
				businessData.setBusinessName(name);
				businessData.setDATA_DATASOURCE(data_source);
				businessData.setEJBCreateMethod(data_ejbcreatemethod);
				businessData.setFACTORY(data_factory);
				businessData.setJNDINAME(data_jndiname);
				businessData.setJNPINTERFACE(data_jnpinterface);
				businessData.setPOJO_CLASS(pojo_class);
				businessData.setSERVICE(service);
				businessData.setTYPE(data_type);
				businessData.setURL(data_url);
			}
		}
		
		return businessData;
		
	}
	
	/**
	 * The duplicate check uses the passed object's business name. When a same-named entry exists,
	 * the passed object is returned but not stored, so the result may not be the object the
	 * collection holds.
	 */
	public BusinessData createBusinessData(String businessColName,BusinessData businessData) throws XmlProcessingException {
		
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection == null) businessCollection = createBusinessCollection(businessColName);
		
		if(businessCollection != null) {
			BusinessData tmpData = businessCollection.getBusinessData(businessData.getBusinessName());
			if(tmpData==null) {
				businessCollection.addBusinessData(businessData);
			}
		}
		
		return businessData;
		
	}
	
	/**
	 * Sets the collection's Korean name on every call, then adds the passed entry only if its name
	 * is not already present.
	 */
	public BusinessData createBusinessData(String businessColName,String businessColKorName,BusinessData businessData) throws XmlProcessingException {
		
		BusinessCollection businessCollection = getBusinessCollection(businessColName);
		if(businessCollection == null) businessCollection = createBusinessCollection(businessColName);
		
		if(businessCollection != null) {
			businessCollection.setBIZ_COLLECTION_KOR_NAME(businessColKorName);
			BusinessData tmpData = businessCollection.getBusinessData(businessData.getBusinessName());
			if(tmpData==null) {
				businessCollection.addBusinessData(businessData);
			}
		}
		
		return businessData;
		
	}
	
	/**
	 * Logic Element 복사 기능
	 * (ロジック要素コピー機能)
	*/
	public BusinessData copyBusinessData(String strCollectionName,String businessName) throws Exception {
		// Copies one entry within its collection. If the collection is missing, an empty one is
		// created and left registered even though the lookup that follows then returns null.
		BusinessData sourceBusinessData, businessData;
		BusinessCollection businessCollection;
		businessData = new BusinessData();
		businessCollection = getBusinessCollection(strCollectionName);
		if(businessCollection == null) {
			businessCollection = createBusinessCollection(strCollectionName);
			logger.debug("CopyBusinessData : " + strCollectionName + " does not exit , so Created...");
		}
		sourceBusinessData = businessCollection.getBusinessData(businessName);
		if(sourceBusinessData == null) {
			logger.debug("CopyBusinessData : " + businessName + " does not exit , so return false");
			return null;
		}
		BusinessHelper helper = new BusinessHelper();
		AutoSeq autoseq = new AutoSeq();
		// Serializing the source to XML and parsing it back through BusinessHelper gives a copy
		// built from the source's XML form rather than the source object itself.
		businessData = helper.getBusinessLogicData(sourceBusinessData.Xml());
		logger.debug("Copied Business Data name is "+businessData.getBusinessName());
		// The copy is renamed from AutoSeq before it is added, so it does not share the source's
		// name inside the same collection; the Korean name gets a "copy of " prefix.
		businessData.setBusinessName(autoseq.getBProcessSeq());
		businessData.setSERVICE_KOR_NAME("copy of "+sourceBusinessData.getSERVICE_KOR_NAME());
		businessCollection.addBusinessData(businessData);
		return businessData;
	}
	
	/**
	 * Logic Collection 안의 Logic Element들을 모두 복사 기능
	 * (ロジックコレクションの中のロジック要素を全てコピーする機能)
	*/
	public BusinessCollection copyBusinessCollection(String strCollectionName) throws Exception {
		// Copies a whole collection through the same XML round trip. The source must exist,
		// because its Xml() is called without a null check. The copy gets a new collection name
		// from AutoSeq, each entry in it gets a new process name and a prefixed Korean name, and
		// then it is registered in the model.
		BusinessCollection sourceBusinessCollection, businessCollection;
		sourceBusinessCollection = getBusinessCollection(strCollectionName);
		BusinessHelper helper = new BusinessHelper();
		businessCollection = helper.getBusinessCollection(sourceBusinessCollection.Xml());
		AutoSeq autoseq = new AutoSeq();
		BusinessData businessData;
		businessCollection.setBIZ_COLLECTION_KOR_NAME("copy of "+sourceBusinessCollection.getBIZ_COLLECTION_KOR_NAME());
		businessCollection.setBusinessName(autoseq.getBCollectionSeq());
		Iterator it = businessCollection.iterator();
		while(it.hasNext()) {
			businessData = (BusinessData)it.next();
			businessData.setBusinessName(autoseq.getBProcessSeq());
			businessData.setSERVICE_KOR_NAME("copy of "+businessData.getSERVICE_KOR_NAME());
		}
		addBusinessCollection(businessCollection);
		return businessCollection;
	}
	
	/**
	 * Logic File 제거
	 * (ロジックファイル削除)
	*/
	public void removeBusinessCollectionFile(String strCollectionName) throws XmlProcessingException,Exception {
		// Delegates removal of the collection's backing file to the model; whether the in-memory
		// collection also goes is decided there.
		mCache.removeBusinessCollectionFile(strCollectionName);
	}
	
	/**
	 * Logic Collection 제거기능
	 * (ロジックコレクション除去機能)
	*/
	public void removeBusinessCollection(String strCollectionName) {
		mCache.removeBusinessCollection(strCollectionName);
	}
	
	public String toBizLogicXml() {
		return mCache.Xml();
	}
	
	/**
	 * Only save, save(collection) and release synchronize on the instance; the create, update and
	 * remove methods do not.
	 */
	public synchronized void save() throws Exception {
		mCache.save();
	}
	
	public synchronized void save(BusinessCollection businessCollection) throws Exception {
		mCache.save(businessCollection);
	}
	
	/**
	 * Drops the model so the next getInstance(fileName, name) reloads from the file fixed earlier.
	 * Every other instance method depends on mCache, so none may run until that reload.
	 */
	public synchronized void release() {
		mCache = null;
	}
	
	/**
	 * Runs the collection straight through the executor with no cache lookup or cache update.
	 */
	public ReturnValue invoke(BusinessCollection businessCollection) throws Exception {
		BusinessLogicExecutor executor = BusinessLogicExecutor.getInstance();
		ReturnValue rv = executor.invoke(businessCollection);
		return rv;
	}
	
	/**
	 * Cached run: when the collection's cache time is nonzero, a stored ReturnValue is returned
	 * instead of executing, and a background refresh may be queued. Otherwise the executor runs
	 * the logic, and successful results are stored.
	 */
	public ReturnValue invoke(BusinessData businessData,BusinessCollection businessCollection) throws Exception {
		
		Object objCache = null;
		ReturnValue rv = null;
		// A null collection is rejected up front because its name and cache time are read below.
		if(businessCollection == null) {			
			logger.debug("#### BusinessLogic Invoke Error #####");
			logger.debug("BusinessLogic Is NULL (NullPointerException) ");
			logger.debug("#### BusinessLogic Invoke Error ####");
			throw new Exception("BusinessLogic Null Excception");
		}
		BusinessCache businessCache = BusinessCache.getInstance();
		BusinessLogicExecutor executor = BusinessLogicExecutor.getInstance();
		
		logger.debug("Executing...."+businessCollection.getBusinessName());
		
		if(businessCollection.getCACHE_TIME()!=0) {
			logger.debug("Need Cache " + businessCollection.getBusinessName());
			objCache = businessCache.getBusinessCache(businessCollection.getBusinessName());
			if(objCache!=null) {
				logger.debug("Cache value exist " + businessCollection.getBusinessName());
				// The stored value is returned even when it is no longer cachable, so callers get
				// the old result while a refresh, if any, runs through the queue.
				rv = (ReturnValue)objCache;
				logger.debug("[Status] "+businessCollection.getBusinessName()+"/"+businessCache.getBusinessStatus(businessCollection.getBusinessName()));
				logger.debug("[Current Time] "+System.currentTimeMillis());
				logger.debug("[Cache Start Time] "+rv.getCACHE_START_TIME());
				logger.debug("[Cache Period] "+rv.getCACHE_TIME());
				
				// expired cache is refreshed only when no refresh is already running; the result keeps
				// its expired period so the queued thread does run the logic
				if(!rv.isCachable()
						&& businessCache.getBusinessStatus(businessCollection.getBusinessName())!=null
						&& !businessCache.getBusinessStatus(businessCollection.getBusinessName()).equals(BusinessCache.RUNNING)) {
					// RUNNING is set before queueing so that concurrent callers see it and do not
					// queue a second refresh. A null status also prevents queueing.
					businessCache.setBusinessStatus(businessCollection.getBusinessName(),BusinessCache.RUNNING);
					businessCache.delegateQueue(businessCollection.getBusinessName(),new BusinessThread(businessData,businessCollection));
				}
				return rv;
			}
		}
		
		logger.debug("Really Executed " + businessCollection.getBusinessName());
		rv = executor.invoke(businessData,businessCollection);
		
		// Only results with mBRtn true are cached, so a failed run is not stored and the next call
		// executes again.
		if(rv.mBRtn && businessCollection.getCACHE_TIME()!=0) {
			touchCache(businessData,businessCollection,rv,businessCache);
		}
		
		return rv;
		
	}
	
	/**
	 * Stamps the result with the collection's cache time, stores it with a BusinessThread that can
	 * rerun the same logic, and marks the status DONE. Example: once DONE is stored and the value
	 * later stops being cachable, the next invoke sees DONE, which is not RUNNING, and queues one
	 * refresh.
	 */
	private void touchCache(BusinessData businessData,BusinessCollection businessCollection,ReturnValue rv,BusinessCache businessCache) throws Exception {
		logger.debug("Cache was touched "+businessCollection.getBusinessName());
		BusinessThread thread = new BusinessThread(businessData,businessCollection);
		rv.touchCache(businessCollection.getCACHE_TIME());
		businessCache.setBusinessCache(businessCollection.getBusinessName(),rv,thread);
		businessCache.setBusinessStatus(businessCollection.getBusinessName(),businessCache.DONE);
	}
	
}
