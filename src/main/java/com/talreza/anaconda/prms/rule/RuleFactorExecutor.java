/*
 * Evaluates one rule factor. Inside the rule's from–to window it resolves a value for the factor
 * name from the request, session, header, cookie, a service call or the name itself. It compares
 * that value with the rule target according to the rule type and operator. When the comparison
 * holds, it runs the business collection named by the rule's execute setting. The resolved value
 * is returned either way, and null is returned when from or to fails
 * BusinessHelper.checkBusinessNull or the window test in checkDate.
 */
package com.talreza.anaconda.prms.rule;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessLogicExecutor;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.prms.util.RuleFactorHelper;
import com.talreza.anaconda.prms.util.ServiceRuler;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.value.ReturnValue;

import java.sql.Timestamp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleFactorExecutor {
	
	/**
	 * type and express are later compared with equals, so both must be non-null once a value has
	 * been resolved, or a NullPointerException is thrown.
	 */
	public static String execute(RuleFactorInterface rule) throws Exception{
		String result = null;
		ReturnValue returnValue = null;
		String ruleFactorName = rule.getName();
		String ruleTarget = rule.getRuleTarget();
		String type = rule.getRuleType();
		String express = rule.getExpress();
		BusinessLogicExecutor logic = null;
		boolean ruleResult = false;
		
		ExceptionCenter.debug("---------------- RuleFactorExecutor ------------------------");
		ExceptionCenter.debug("From : "+rule.getFrom());
		ExceptionCenter.debug("To : "+rule.getTo());
		ExceptionCenter.debug("Current : "+DateUtil.getDate());
		ExceptionCenter.debug("---------------- RuleFactorExecutor ------------------------");
		
		if(BusinessHelper.checkBusinessNull(rule.getFrom()) && BusinessHelper.checkBusinessNull(rule.getTo()))
		{
			if(checkDate(rule.getFrom(),rule.getTo()))
			{
				ExceptionCenter.debug("[Rule Debugging]Current Time is between From and To");
				// Prefix checks run in this order and the first match wins.
				if(RuleFactorHelper.check(ruleFactorName,RuleFactorHelper.request))
				{
					ExceptionCenter.debug("[Rule Debugging]Rule Factor Name Type is Request = "+ruleFactorName.substring("request.".length()));
					// Among the field lookups, only request names lose their prefix:
					// "request.userId" drops its first 8 characters and reads the field "userId",
					// while session, header and cookie names are looked up in full.
					result = rule.getBusinessData().getFieldValue(ruleFactorName.substring("request.".length()));
				}
				else if(RuleFactorHelper.check(ruleFactorName,RuleFactorHelper.session))
				{
					ExceptionCenter.debug("[Rule Debugging]Rule Factor Name Type is Session");
					result = rule.getBusinessData().getFieldValue(ruleFactorName);
				}
				else if(RuleFactorHelper.check(ruleFactorName,RuleFactorHelper.header))
				{
					ExceptionCenter.debug("[Rule Debugging]Rule Factor Name Type is Header");
					result = rule.getBusinessData().getFieldValue(ruleFactorName);
				}
				else if(RuleFactorHelper.check(ruleFactorName,RuleFactorHelper.cookie))
				{
					ExceptionCenter.debug("[Rule Debugging]Rule Factor Name Type is Cookie");
					result = rule.getBusinessData().getFieldValue(ruleFactorName);
				}
				else if(RuleFactorHelper.check(ruleFactorName,RuleFactorHelper.service))
				{
					ExceptionCenter.debug("[Rule Debugging]Rule Factor Name Type is Service");
					SingleClassInstance sci = SingleClassInstance.getInstance();
					
					logic = new BusinessLogicExecutor();
					// The text after "service." names the business collection to run. The class
					// named by getRuleClass is then instantiated and cast straight to
					// ServiceRuler, which turns the call's ReturnValue into the factor value.
					returnValue = logic.invoke(rule.getBusinessData(), BizLogicXmlResource.getInstance().getBusinessCollection(ruleFactorName.substring("service.".length())));
					ServiceRuler sr = (ServiceRuler)sci.getNewObject(rule.getRuleClass());
					result = sr.getRuleData(returnValue);
				}
				else
				{
					ExceptionCenter.debug("[Rule Debugging]Rule Factor Name Type is nothing else");
					// With no recognised prefix the name itself is the value, so a literal can be
					// compared against the target.
					result = ruleFactorName;
				}
				
				ExceptionCenter.debug("[Rule Debugging]=========================================");
				ExceptionCenter.debug("[Rule Debugging]RuleTarget="+ruleTarget);
				ExceptionCenter.debug("[Rule Debugging]ruleFactorName="+ruleFactorName);
				ExceptionCenter.debug("[Rule Debugging]result="+result);
				ExceptionCenter.debug("[Rule Debugging]=========================================");
				// When checkBusinessNull rejects the value, ruleResult stays false and nothing is
				// executed, but the value is still returned.
				if(BusinessHelper.checkBusinessNull(result)){
					if(type.equals("string"))
					{
						ExceptionCenter.debug("[Rule Debugging]Rule Value Type is String");
						if(!express.equals("reg")){
							ExceptionCenter.debug("[Rule Debugging]Rule Value Compare is Not REG EXP ");
							if(express.equals("<")){
								// The target is the left operand, so each operator reads as
								// "result op target": for "<" with target "b" and result "a", the
								// compareTo result is positive and the rule holds. The order is
								// lexicographic, so "10" counts as less than "9".
								if(ruleTarget.compareTo(result) <= 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("<=")){
								if(ruleTarget.compareTo(result) < 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals(">")){
								if(ruleTarget.compareTo(result) >= 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals(">=")){
								if(ruleTarget.compareTo(result) > 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("=")){
								if(ruleTarget.compareTo(result) != 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("!=")){
								if(ruleTarget.compareTo(result) == 0)ruleResult = false;
								else ruleResult = true;
							}else{
								// Any operator other than these six makes the rule fail rather
								// than throw.
								ruleResult = false;
							}
						}else{
							ExceptionCenter.debug("[Rule Debugging]Rule Value Compare is REG EXP ");
							Pattern pattern = Pattern.compile(ruleTarget, Pattern.CASE_INSENSITIVE); //Pattern.CASE_INSENSITIVE 로 대소문자 구별없게 한다.
							Matcher matcher = null;
							matcher = pattern.matcher(result);
							// find() accepts a match anywhere in the value, so a full match needs
							// ^ and $ in the target, and an invalid pattern throws
							// PatternSyntaxException out of execute.
							if(!matcher.find()) ruleResult = false;
							else ruleResult = true;
						}
					}else if(type.equals("int") || type.equals("numeric"))
					{
						if(!express.equals("reg")){
							// "numeric" is handled exactly like "int", so decimals or values
							// outside the int range throw NumberFormatException. With "<", target
							// 5 and result 3, the test 5 <= 3 is false, so the rule holds.
							int srcInt = Integer.parseInt(result);
							int ruleTargetInt = Integer.parseInt(ruleTarget); 
							if(express.equals("<")){
								if(ruleTargetInt <= srcInt)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("<=")){
								if(ruleTargetInt < srcInt)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals(">")){
								if(ruleTargetInt >= srcInt)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals(">=")){
								if(ruleTargetInt > srcInt)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("=")){
								if(ruleTargetInt != srcInt)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("!=")){
								if(ruleTargetInt == srcInt)ruleResult = false;
								else ruleResult = true;
							}else{
								ruleResult = false;
							}
						}else{ //정규표현식일경우..
							Pattern pattern = Pattern.compile(ruleTarget, Pattern.CASE_INSENSITIVE); //Pattern.CASE_INSENSITIVE 로 대소문자 구별없게 한다.
							Matcher matcher = null;
							matcher = pattern.matcher(result);
							if(!matcher.find()) ruleResult = false;
							else ruleResult = true;
						}
					}else if(type.equals("date"))
					{
						if(!express.equals("reg")){
							// Both the value and the target must be in the yyyy-mm-dd hh:mm:ss[.f]
							// form, or Timestamp.valueOf throws IllegalArgumentException.
							Timestamp srcStamp = Timestamp.valueOf(result);
							Timestamp ruleTargetStamp = Timestamp.valueOf(ruleTarget);
							
							if(express.equals("<")){
								if(ruleTargetStamp.compareTo(srcStamp) <= 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("<=")){
								if(ruleTargetStamp.compareTo(srcStamp) < 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals(">")){
								if(ruleTargetStamp.compareTo(srcStamp) >= 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals(">=")){
								if(ruleTargetStamp.compareTo(srcStamp) > 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("=")){
								if(ruleTargetStamp.compareTo(srcStamp) != 0)ruleResult = false;
								else ruleResult = true;
							}else if(express.equals("!=")){
								if(ruleTargetStamp.compareTo(srcStamp) == 0)ruleResult = false;
								else ruleResult = true;
							}else{
								ruleResult = false;
							}
						}else{
							Pattern pattern = Pattern.compile(ruleTarget, Pattern.CASE_INSENSITIVE); //Pattern.CASE_INSENSITIVE 로 대소문자 구별없게 한다.
							Matcher matcher = null;
							matcher = pattern.matcher(result);
							if(!matcher.find()) ruleResult = false;
							else ruleResult = true;
						}
					}else if(type.equals("reg"))
					{
						Pattern pattern = Pattern.compile(ruleTarget, Pattern.CASE_INSENSITIVE); //Pattern.CASE_INSENSITIVE 로 대소문자 구별없게 한다.
						Matcher matcher = null;
						matcher = pattern.matcher(result);
						if(!matcher.find()) ruleResult = false;
						else ruleResult = true;
					}
					
					// A type outside string, int, numeric, date and reg leaves ruleResult false
					// here.
					if(ruleResult){
						ExceptionCenter.debug("[Rule Debugging]Rule Result is True ");
						logic = new BusinessLogicExecutor();
						// The collection's ReturnValue is discarded, so callers cannot tell from
						// the return value whether the rule matched.
						returnValue = logic.invoke(rule.getBusinessData(), BizLogicXmlResource.getInstance().getBusinessCollection(rule.getExecute()));
					}
				}
			}
		}else return result;
		
		return result;
	}
	
	/**
	 * The three values are parsed as longs and compared inclusively, so from and to must be digit
	 * strings in the layout DateUtil.getDate produces. With from 100, to 200 and today 200, the
	 * window holds; non-numeric input throws NumberFormatException.
	 */
	private static boolean checkDate(String from, String to){
		String today = DateUtil.getDate();
		if(Long.parseLong(today) >= Long.parseLong(from) && Long.parseLong(today) <= Long.parseLong(to))
			return true;
		else return false;
	}
}
