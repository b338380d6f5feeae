/*
 * Runs an action's configured business service and its optional validator. act looks up the
 * BusinessCollection named by the action's BIZ_SERVICE in the BizLogicXmlResource singleton. When
 * the collection has a rule, act runs it through RuleFactorExecutor, then invokes the collection
 * with the request's BusinessData. pre_execute applies the action's VALIDATION_CLASS, if one is
 * set, to the same data.
 */
package com.talreza.anaconda.action;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.front.ChainAction;
import com.talreza.anaconda.front.IValidator;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.prms.rule.RuleFactor;
import com.talreza.anaconda.prms.rule.RuleFactorExecutor;
import com.talreza.anaconda.prms.rule.RuleManager;
import com.talreza.anaconda.value.ReturnValue;

/**
 * 자바 액션 부모클래스
 * <p>
 * 자바클래스를 액션으로 실행한다
 */
public class XCAction extends ChainAction {
	/**
	 * 액션맵핑Run.
	 *
	 * @param webAction
	 *            WebAction Definition
	 * @param bData
	 *            BusinessData
	 * @return ReturnValue
	 */
	@Override
	protected ReturnValue act(WebAction webAction, BusinessData bData)
			throws Exception {
		ReturnValue rv = new ReturnValue();
		if (BusinessHelper.checkBusinessNull(webAction.getBIZ_SERVICE())) {
			BizLogicXmlResource mInstance = BizLogicXmlResource.getInstance();
			BusinessCollection bColl = mInstance.getBusinessCollection(webAction.getBIZ_SERVICE());
			// An unknown service name is logged and turned into an exception instead of a null
			// result.
			if (bColl == null) {
				ExceptionCenter.debug(this, "###### XCAction Invoke Error ######");
				ExceptionCenter.debug(this,	"BusinessLogic(XCAction) Is NULL (NullPointerException) ->" + webAction.getBIZ_SERVICE());
				ExceptionCenter.debug(this, "###### XCAction Invoke Error ######");
				throw new Exception("BusinessLogic(XCAction) Null Excception");
			}
			
			// The rule runs on the same BusinessData before the business logic, so any exception
			// it throws stops the call before invoke.
			if(BusinessHelper.checkBusinessNull(bColl.getAnacondaRule())){
				ExceptionCenter.debug(this, "======= CHECK Anaconda Rule START ======");				
				RuleManager rm = new RuleManager();
				RuleFactor rf = new RuleFactor(rm.get(bColl.getAnacondaRule()));				
				rf.setBusinessData(bData);
				RuleFactorExecutor.execute(rf);				
				ExceptionCenter.debug(this, "====== CHECK Anaconda Rule END ======");
			}
			rv = mInstance.invoke(bData, bColl);
		} else {
			// With no service configured, the action succeeds with code 100 without calling any
			// business logic.
			rv.mBRtn = true;
			rv.Code = 100;
		}
		return rv;
	}

	/**
	 * 액션 맵핑 Run pre:전처리작업
	 *
	 * @param webAction
	 *            액션 정의
	 * @param bData
	 *            비지니스 데이타
	 * @return 액션실행결과
	 */
	@Override
	public ReturnValue pre_execute(WebAction webAction, BusinessData bData)
			throws Exception {
		BusinessHelper bh = new BusinessHelper();
		ReturnValue rv = new ReturnValue();

		// validation bean을 액션별로 가진다.
		if (BusinessHelper.checkBusinessNull(webAction.getVALIDATION_CLASS())) {
			ExceptionCenter.debug(this, "VALIDATION CHECK CLASS = " + webAction.getVALIDATION_CLASS());

			SingleClassInstance singleInstance = SingleClassInstance
					.getInstance();
			// The validator is fetched by class name from SingleClassInstance and must implement
			// IValidator; otherwise the cast throws ClassCastException.
			IValidator iValidator = (IValidator) singleInstance
					.getClassObject(webAction.getVALIDATION_CLASS());
			rv = iValidator.validator(bData);
			// On failure the validator's own next page is kept, while code, count and description
			// are overwritten with -1, 0 and Validation Error.
			if (!rv.mBRtn) {
				ExceptionCenter.debug(this, "VALIDATION CHECK FALSE");
				ExceptionCenter.debug(this, "NEXT PAGE IS " + rv.getNextPage());
				rv.Code = -1;
				rv.Count = 0;
				rv.setMDesc("Validation Error");
			} else {
				ExceptionCenter.debug(this, "VALIDATION CHECK TRUE");
			}
		} else {
			// An action with no validator configured counts as passing.
			rv.mBRtn = true;
		}
		return rv;
	}
}
