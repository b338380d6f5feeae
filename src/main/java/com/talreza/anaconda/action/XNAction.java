/*
 * Runs a business call after copying every request parameter whose name starts with STRING, INT or
 * DOUBLE into a fresh BusinessData, then passes that data with the command parameter's value to
 * BusinessDelegator.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessDelegator;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.util.Enumeration;

/**
 * Java Action 액션
 * <p>
 * JavaBeans을 비지니스 로직으로 사용하여 액션을 실행한다.
 * STRING, INT, DOUBLE 로 시작하는 요청 파라미터를 전부 비지니스 데이타 필드로 Mapping시킨다.
 */
public class XNAction extends XCAction {
	/**
	 * Java Bean Action run
	 * <p>
	 *
	 * @param helper
	 *            RequestHelper
	 * @return ReturnValue
	 */
	protected ReturnValue act(Object helper) throws Exception {
		RequestHelper request = (RequestHelper) helper;
		ReturnValue rv = new ReturnValue();
		BusinessData bData = new BusinessData();
		BusinessHelper bh = new BusinessHelper();
		BusinessDelegator iDelegator = new BusinessDelegator();
		String strBizName = request.getValue(InitClass.getRequestCmdParameter());
		String strNodeName = "", strNodeType = "", strNodeValue = "";
		int iSEQ=0;

		// Prefixes are tested in the order STRING, INT, DOUBLE, and only matching names advance
		// iSEQ in enumeration order. For example, the parameters STRING_NAME, page and INT_AGE
		// give sequences 1 and 2, and page is skipped. Any name that begins with INT, such as
		// INTRO, becomes an INT field.
		Enumeration em = request.getReq().getParameterNames();
		while (em.hasMoreElements()) {
			strNodeName = (String) em.nextElement();
			if (strNodeName.startsWith("STRING")) {
				++iSEQ;
				strNodeType = "STRING";
			} else if (strNodeName.startsWith("INT")) {
				++iSEQ;
				strNodeType = "INT";
			} else if (strNodeName.startsWith("DOUBLE")) {
				++iSEQ;
				strNodeType = "DOUBLE";
			} else {
				strNodeType = "";
			}
			if (!strNodeType.equals("")) {
				bData.addField(strNodeName, strNodeType, request
						.getValue(strNodeName), iSEQ);
			}
		}
		rv = iDelegator.invokeBusinessLogic(bData, request
				.getValue(InitClass.getRequestCmdParameter()));
		return rv;
	}
}
