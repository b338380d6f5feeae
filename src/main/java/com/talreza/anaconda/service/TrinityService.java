package com.talreza.anaconda.service;

import com.talreza.anaconda.SQLCommand.DataAccessCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.saas.loader.AnacondaClassLoaderManager;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.BlankField;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.saas.trinity.process.JavaScriptProcess;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Step executor: binds a business step's fields from the parameter data, then runs it by its TYPE
 * (SQL and the SQL_EXEC_* variants through DataAccessCenter, POJO by reflection, JAVASCRIPT through
 * JavaScriptProcess).
 */
public class TrinityService {

	static Logger logger = LoggerFactory.getLogger(TrinityService.class);

	public static final String JAVASCRIPT = "JAVASCRIPT";

	public TrinityService() {
	}

	/**
	 * Binds the fields of this step in place, so the step must be the caller's own copy (as
	 * BusinessDelegator makes one for each run).
	 */
	public ReturnValue invoke(BusinessData businessData, BusinessData businessParamData) throws Exception {
		if (businessParamData != null) {
			new BusinessHelper().bindBusinessData(businessData, businessParamData);
		}
		return execute(businessData);
	}

	public ReturnValue invoke(BusinessData businessData, String strService) throws Exception {
		businessData.setSERVICE_NAME(strService);
		return execute(businessData);
	}

	public ReturnValue invoke(BusinessData businessData) throws Exception {
		return execute(businessData);
	}

	/**
	 * Runs a step as it is defined (for example one held by BizLogicXmlResource). With parameter
	 * data the binding goes to a copy, so the definition keeps its empty fields for the next call.
	 */
	public ReturnValue invokeDirectly(BusinessData businessData, BusinessData businessParamData) throws Exception {
		if (businessParamData != null) {
			BusinessHelper helper = new BusinessHelper();
			businessData = helper.getBusinessLogicData(businessData.Xml());
			helper.bindBusinessData(businessData, businessParamData);
		}
		return execute(businessData);
	}

	public Object invoke(Object object, String strMethod, Class[] paramTypes, Object[] params) throws Exception {
		return object.getClass().getMethod(strMethod, paramTypes).invoke(object, params);
	}

	private ReturnValue execute(BusinessData businessData) throws Exception {
		String strType = businessData.getTYPE();
		logger.debug("Trinity service [{}] type : {}", businessData.getBusinessName(), strType);

		if (strType.equals("SQL") || strType.equals(BlankField.SQL_EXEC_SEL)
				|| strType.equals(BlankField.SQL_EXEC_UPD) || strType.equals(BlankField.SQL_EXEC_DYN)) {
			DataAccessCenter dataAccessCenter = null;
			try {
				if (BusinessHelper.checkNull(businessData.getDATA_DATASOURCE())) {
					dataAccessCenter = new DataAccessCenter(businessData.getDATA_DATASOURCE(), businessData);
				} else {
					dataAccessCenter = new DataAccessCenter(businessData);
				}
				if (strType.equals("SQL")) {
					return dataAccessCenter.invoke(businessData, businessData.getSQL(), Boolean.TRUE);
				}
				return dataAccessCenter.invoke(businessData, businessData.getSQL(), Boolean.TRUE, strType);
			} finally {
				if (dataAccessCenter != null) {
					dataAccessCenter.clear();
				}
			}
		} else if (strType.equals(BlankField.POJO)) {
			Object object = AnacondaClassLoaderManager.getInstance().newInstance(InitClass.getInstance().getData("domain"), businessData.getPOJO_CLASS());
			Method method = object.getClass().getMethod(businessData.getSERVICE_NAME(), BusinessData.class);
			Object result = method.invoke(object, businessData);
			if (result instanceof ReturnValue) {
				return (ReturnValue) result;
			}
			return new ReturnValue(result);
		} else if (strType.equals(JAVASCRIPT)) {
			JavaScriptProcess process = new JavaScriptProcess();
			Object result = process.execute(businessData.toMap(), new HashMap<String, Object>(), businessData.getScript());
			return new ReturnValue(result == null ? "" : String.valueOf(result));
		}

		ReturnValue returnValue = new ReturnValue();
		returnValue.setErrorData("Unknown business type : " + strType);
		return returnValue;
	}
}
