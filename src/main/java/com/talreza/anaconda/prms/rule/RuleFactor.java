/*
 * Holds one rule's settings in a DefaultXmlData under fixed keys, with each getter and setter pair
 * reading and writing the same key. The BusinessData the rule runs on is kept in a separate field.
 * Keys are case-sensitive text, such as RuleType next to lower-case from, so data placed in dxd
 * elsewhere must use the same spelling.
 */
package com.talreza.anaconda.prms.rule;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.value.DefaultXmlData;

/**
 * 규칙 객체 실 구현내용
 *
 */
public class RuleFactor implements RuleFactorInterface {

	private static final long serialVersionUID = 1L;
	// 실 룰 실행 비즈니스데이터 변수
     BusinessData businessData; 
     // 룰 정보 
     DefaultXmlData dxd;     
    /**
     * 생성자 
     */
	public RuleFactor() {	
		// The no-argument form starts from a new DefaultXmlData so setters can be called at once.
		dxd = new DefaultXmlData();
		 
	}
	public RuleFactor(DefaultXmlData pDXD) {			
		// Keeps the given object itself, so setters change the caller's DefaultXmlData; a null
		// argument makes every settings accessor throw NullPointerException.
		dxd = pDXD;	 
	}
	@Override
	public void setRuleFactorDesc(String pRuleFactorDesc) throws Exception {
		// The description goes through setDESC rather than a named key, unlike every other
		// property here.
		dxd.setDESC(pRuleFactorDesc);

	}

	@Override
	public String getRuleFactorDesc() throws Exception {
		return dxd.getDESC();
	}

	@Override
	public void setBusinessData(BusinessData pBD) throws Exception {
		 // businessData is not written into dxd, so it stays separate from the rule settings.
		 this.businessData = pBD;

	}

	@Override
	public BusinessData getBusinessData() throws Exception {
		return this.businessData;
	}

	@Override
	public void setRuleType(String pRuleType) throws Exception {
		dxd.set("RuleType", pRuleType);

	}

	@Override
	public String getRuleType() throws Exception {
		return dxd.getData("RuleType");
	}

	@Override
	public void setRuleClass(String pClassName) throws Exception {
		dxd.set("RuleClass", pClassName);
	}

	@Override
	public String getRuleClass() throws Exception {		
		return dxd.getData("RuleClass");
	}
	@Override
	public String getName() throws Exception {		
		return dxd.getData("RuleName");
	}

	@Override
	public void setName(String pName) throws Exception {
		dxd.set("RuleName", pName);		
	}	
	@Override
	public String getRuleAlias() throws Exception {
		return dxd.getData("RuleAlias");
	}
	@Override
	public void setRuleAlias(String pRuleAlias) throws Exception {
		dxd.set("RuleAlias", pRuleAlias);
	}
	@Override
	public String getRuleTarget() throws Exception {
		return dxd.getData("RuleTarget");
	}
	@Override
	public void setRuleTarget(String pTarget) throws Exception {
		dxd.set("RuleTarget", pTarget);
	}
	@Override
	public String getFrom() throws Exception {
		return dxd.getData("from");
	}
	@Override
	public String getTo() throws Exception {
		return dxd.getData("to");
	}
	@Override
	public void setFrom(String pFrom) throws Exception {
		dxd.set("from", pFrom);
	}
	@Override
	public void setTo(String pTo) throws Exception {
		dxd.set("to", pTo);
	}
	@Override
	public void setExecute(String pExecute) throws Exception {
		dxd.set("execute", pExecute);		
	}
	@Override
	public String getExecute() throws Exception {
		return dxd.getData("execute");
	}
	@Override
	public String getExpress() throws Exception {
		return dxd.getData("express");
	}
	@Override
	public void setExpress(String pExpress) throws Exception {
		dxd.set("express", pExpress);		
	}


}
