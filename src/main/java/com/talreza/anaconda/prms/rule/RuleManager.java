package com.talreza.anaconda.prms.rule;

import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

/**
 * Manages the rules stored in the AnacondaRule XML collection.
 */
public class RuleManager {
	/**
	 * Rule를 조회한다.
	 */
	public DefaultXmlDataCollection getList() throws Exception
	{
		DefaultXmlResource dxr = DefaultXmlResource.getInstance();
		// Can return null if no AnacondaRule collection exists. Only create adds it in that case;
		// read, get, update and delete then return an empty result.
		DefaultXmlDataCollection dxdc = dxr.getDefaultXmlDataCollection("AnacondaRule");
		
		return dxdc;
	}
	

	/**
	 * read
	 * @param key
	 * @return DefaultXmlDataCollection
	 * @throws Exception
	 */
	public DefaultXmlDataCollection read(String key) throws Exception
	{
		DefaultXmlResource dxr = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection dxdc = dxr.getDefaultXmlDataCollection("AnacondaRule");
		// Returns a new one-item collection shaped like getList's result, holding only the entry
		// for key.
		DefaultXmlDataCollection tmp = new DefaultXmlDataCollection("AnacondaRule");
		
		if(dxdc == null) return tmp;
		tmp.addDefaultXmlData(dxdc.getDefaultXmlData(key));
		
		return tmp;
	}
	
	/**
	 * get
	 * @param key
	 * @return DefaultXmlData
	 * @throws Exception
	 */
	public DefaultXmlData get(String key) throws Exception
	{
		DefaultXmlResource dxr = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection dxdc = dxr.getDefaultXmlDataCollection("AnacondaRule");
		
		return dxdc == null ? null : dxdc.getDefaultXmlData(key);
	}
	
	
	/**
	 * create Rule xml nodes
	 * @param from
	 * @param to
	 * @param factor_name
	 * @param alias
	 * @param rule_class
	 * @param rule_target
	 * @param rule_type
	 * @param rule_express
	 * @param rule_execute
	 * @param rule_desc
	 * @return DefaultXmlDataCollection
	 * @throws Exception
	 */
	public DefaultXmlDataCollection create(String from, String to, String factor_name, String alias, String rule_class, String rule_target, String rule_type,String rule_express,String rule_execute, String rule_desc) throws Exception
	{			
		// These keys must match the ones update sets and the getters RuleFactorExecutor relies on.
		DefaultXmlData dxd = new DefaultXmlData();
		dxd.set("from", from);
		dxd.set("to", to);
		dxd.set("RuleName", factor_name);
		dxd.set("RuleAlias", alias);
		dxd.set("RuleClass", rule_class);
		dxd.set("RuleTarget", rule_target);
		dxd.set("RuleType", rule_type);
		dxd.setTYPE("RULE");
		dxd.set("express", rule_express);
		dxd.set("execute", rule_execute);
		dxd.set("RuleDesc", rule_desc);
	
		DefaultXmlResource dxr = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection dxdc = dxr.getDefaultXmlDataCollection("AnacondaRule");
		
		if(dxdc == null)
		{
			dxdc = new DefaultXmlDataCollection("AnacondaRule");
			// Registered with the resource before adding and saving, so later
			// getDefaultXmlDataCollection calls find it.
			dxr.addDefaultXmlDataCollection(dxdc);
		}
		
		dxdc.addDefaultXmlData(dxd);
		
		dxr.save(dxdc);
		// The caller gets only the new entry, not the full stored collection.
		DefaultXmlDataCollection tmp = new DefaultXmlDataCollection("AnacondaRule");
		tmp.addDefaultXmlData(dxd);
		return tmp;
	}
	
	
	/**
	 * update Rule xml nodes
	 * @param key
	 * @param from
	 * @param to
	 * @param factor_name
	 * @param alias
	 * @param rule_class
	 * @param rule_target
	 * @param rule_type
	 * @param rule_express
	 * @param rule_execute
	 * @param rule_desc
	 * @return DefaultXmlDataCollection
	 */
	public DefaultXmlDataCollection update(String key, String from, String to, String factor_name, String alias, String rule_class, String rule_target, String rule_type,String rule_express,String rule_execute, String rule_desc) throws Exception
	{			
	
		DefaultXmlResource dxr = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection dxdc = dxr.getDefaultXmlDataCollection("AnacondaRule");
		// Edits the stored entry in place and then saves the whole collection. Every field is
		// overwritten, so callers must pass all values, not just the changed ones. An unknown key
		// is not checked here.
		if(dxdc == null) return new DefaultXmlDataCollection("AnacondaRule");
		DefaultXmlData dxd = dxdc.getDefaultXmlData(key);
	
		dxd.set("from", from);
		dxd.set("to", to);
		dxd.set("RuleName", factor_name);
		dxd.set("RuleType", rule_type);
		dxd.set("RuleAlias", alias);
		dxd.set("RuleClass", rule_class);
		dxd.set("RuleTarget", rule_target);
		dxd.setTYPE("RULE");
		dxd.set("express", rule_express);
		dxd.set("execute", rule_execute);
		dxd.set("RuleDesc", rule_desc);
		
		dxr.save(dxdc);
		DefaultXmlDataCollection tmp = new DefaultXmlDataCollection("AnacondaRule");
		tmp.addDefaultXmlData(dxd);
		return tmp;

	}
	
	
	/**
	 * delete Rule xml nodes
	 * @param key
	 * @throws Exception
	 */
	public void delete(String key) throws Exception
	{
		DefaultXmlResource dxr = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection dxdc = dxr.getDefaultXmlDataCollection("AnacondaRule");
		if(dxdc == null) return;
		dxdc.removeDefaultXmlData(key);
		// Saving right after removal persists the delete.
		dxr.save(dxdc);
	}
}
