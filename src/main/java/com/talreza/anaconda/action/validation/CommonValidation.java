/*
 * Base for validators whose subclass supplies check: validator turns a false result into a
 * ReturnValue that carries a one-row "ERROR" collection built from the message and link properties
 * and points the next page at forward_link. The string fields are plain bean properties, so they
 * must be set before validator runs. checkBusiness lets a check run a named entry of the fixed
 * "CommonValidation" business collection through TrinityService and get its result collection
 * back.
 */
package com.talreza.anaconda.action.validation;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.front.IValidator;
import com.talreza.anaconda.service.TrinityService;
import com.talreza.anaconda.value.ReturnValue;

public abstract class CommonValidation implements IValidator {

	/**
	 * Default error page; validator passes it to setNextPage unless setForward_link replaced it.
	 */
	String forward_link = "/jsp/common/default-error.jsp";
	
	String title;
	
	String code;
	
	String message;
	
	String return_link;
	
	String return_message;
	
	String alert_message;
	
	String redirect_link;
	
	public String getForward_link() {
		return forward_link;
	}

	public void setForward_link(String forwardLink) {
		forward_link = forwardLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReturn_link() {
		return return_link;
	}

	public void setReturn_link(String returnLink) {
		return_link = returnLink;
	}

	public String getReturn_message() {
		return return_message;
	}

	public void setReturn_message(String returnMessage) {
		return_message = returnMessage;
	}

	public String getAlert_message() {
		return alert_message;
	}

	public void setAlert_message(String alertMessage) {
		alert_message = alertMessage;
	}

	public String getRedirect_link() {
		return redirect_link;
	}

	public void setRedirect_link(String redirectLink) {
		redirect_link = redirectLink;
	}

	/**
	 * Returns true when the data passes; validator calls it once and builds the error payload only
	 * on false.
	 */
	public abstract boolean check(BusinessData businessData) throws Exception;
	
	public BusinessCollection checkBusiness(String serviceName, BusinessData param)
	throws Exception{
		
		// The collection name is fixed, so serviceName selects only the business data entry inside
		// "CommonValidation".
		String bcName = "CommonValidation";
		String bdName = serviceName;
		
		BizLogicXmlResource biz = BizLogicXmlResource.getInstance();
		BusinessCollection svc = biz.getBusinessCollection(bcName);
		
		TrinityService trinity = new TrinityService();
		
		BusinessData process = svc.getBusinessData(bdName);
		
		ReturnValue rv = trinity.invokeDirectly(process, param);
		
		// A failed invocation yields null rather than an exception, so callers must test for null.
		if(!rv.mBRtn){
			return null;
		}
		
		// The cast throws ClassCastException if the service returned some other object type.
		BusinessCollection bc = (BusinessCollection)rv.mORtn;
		return bc;
	}
	
	/* (non-Javadoc)
	 * @see com.talreza.anaconda.front.IValidator#validator(com.talreza.anaconda.business.BusinessData)
	 */
	public ReturnValue validator(BusinessData businessData) throws Exception {
	
		// mBRtn takes check's result directly, so a passing check returns a ReturnValue with
		// nothing else set.
		ReturnValue returnValue = new ReturnValue();
		
		returnValue.mBRtn = check(businessData);
		
		if(!returnValue.mBRtn){
			
			// Each property is copied into the single row under a key spelled like the field,
			// which is how the error page reads it.
			BusinessData bd = new BusinessData();
			BusinessCollection bc = new BusinessCollection("ERROR");
			
			bc.addBusinessData(bd);
			
			bd.setFieldValue("title", getTitle());
			bd.setFieldValue("code", getCode());
			bd.setFieldValue("message", getMessage());
			bd.setFieldValue("redirect_link", getRedirect_link());
			bd.setFieldValue("return_link", getReturn_link());
			bd.setFieldValue("return_message", getReturn_message());
			bd.setFieldValue("alert_message", getAlert_message());
			
			returnValue.addReturnObject("ERROR", bc);
			// Routing to forward_link together with the "ERROR" object lets the error page show
			// the row.
			returnValue.setNextPage(getForward_link());
			
			// The description names the concrete subclass, for example "com.x.AgeValidation :
			// VALIDATION ERROR (NULL)".
			returnValue.setMDesc(getClass().getName() + " : " + "VALIDATION ERROR" + " (NULL)");
		}
		
		return returnValue;
	}

}
