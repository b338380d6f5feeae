/*
 * Validates a request in two steps and stops at the first failure: the two password fields must
 * match, and no member found by the submitted id may already exist. Each failure fills the forward
 * link, messages, title and a history.back return link, then returns false.
 */
package com.talreza.sdlc.validation;

import com.talreza.anaconda.action.validation.CommonValidation;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;

public class EnterValidator extends CommonValidation{
	
	@Override
	public boolean check(BusinessData businessData) throws Exception{
		BusinessCollection vo 	= null;
		
		// This check runs before the lookup, so a mismatch never reaches checkBusiness; a null pw
		// makes equals throw NullPointerException, which leaves through the throws clause.
		if(!businessData.getFieldValue("pw").equals(businessData.getFieldValue("pw2"))){
			setForward_link("/Anaconda.do?CMD=CMD_SEQ_109583443351381315154000");
			setAlert_message("\ufffd\ufffd\u0439\ufffd\u0223\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\ufffd\u03f4\ufffd.");
			setCode("001");
			setMessage("\ufffd\ufffd\u0439\ufffd\u0223\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\ufffd\u03f4\ufffd.");
			setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\u0439\ufffd\u0223) \ufffd\ufffd\ufffd\ufffd");
			setReturn_link("javascript:history.back();");
			setReturn_message("\ufffd\ufffd\ufffd\u01b0\ufffd\ufffd\ufffd");
			return false;
		}
		
		
		BusinessData param = new BusinessData();
		param.setFieldValue("id",businessData.getFieldValue("id"));
		// Only the id is copied into the query data. Any returned row, even a single one, counts
		// as a match and yields code "002", while a null or empty result lets the check pass.
		vo = checkBusiness("checkTrinityMember",param);
		
		if(vo!= null && vo.size()>0){
			setForward_link("/Anaconda.do?CMD=CMD_SEQ_109583443351381315154000");
			setAlert_message("\ufffd\u0339\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03fc\u033d\ufffd\ufffd\u03f4\ufffd. \ufffd\u0678\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\ufffd\u03f4\ufffd.");
			setCode("002");
			setMessage("\ufffd\u0339\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03fc\u033d\ufffd\ufffd\u03f4\ufffd. \ufffd\u0678\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\ufffd\u03f4\ufffd.");
			setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");
			setReturn_link("javascript:history.back();");
			setReturn_message("\ufffd\ufffd\ufffd\u01b0\ufffd\ufffd\ufffd");
			return false;
		}

		return true;
	}	
}
