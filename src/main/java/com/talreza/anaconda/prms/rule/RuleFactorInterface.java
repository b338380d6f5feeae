/*
 * Declares the accessors for one rule factor's settings: name, alias, description, class, target,
 * type, operator, execute target, from–to window and the BusinessData its values are read from.
 * Every method may throw Exception.
 */
package com.talreza.anaconda.prms.rule;

import com.talreza.anaconda.business.BusinessData;

public interface RuleFactorInterface {
	void setBusinessData(BusinessData businessData) throws Exception;
	BusinessData getBusinessData() throws Exception;
	String getRuleTarget() throws Exception;
	void setRuleTarget(String ruleTarget) throws Exception;
	void setRuleType(String ruleType) throws Exception;
	String getRuleType() throws Exception;
	void setRuleClass(String ruleClass) throws Exception;
	String getRuleClass()throws Exception;
	void setRuleFactorDesc(String ruleFactorDesc)throws Exception;
	String getRuleFactorDesc()throws Exception;
	String getName()throws Exception;
	void setName(String name)throws Exception;
	String getRuleAlias()throws Exception;
	void setRuleAlias(String ruleAlias)throws Exception;
	
	/**
	 * From and to are strings, and RuleFactorExecutor parses both as longs when it checks the
	 * active window.
	 */
	String getFrom() throws Exception;
	String getTo() throws Exception;
	
	void setFrom(String param) throws Exception;
	void setTo(String param) throws Exception;	
	
	void setExecute(String execute)throws Exception;
	String getExecute()throws Exception;
	
	String getExpress()throws Exception;
	void setExpress(String express)throws Exception;
}
