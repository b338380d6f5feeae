/*
 * Tests whether a rule factor name belongs to one of six categories by matching a lowercase prefix
 * such as "request." against the numeric category code.
 */
package com.talreza.anaconda.prms.util;

public class RuleFactorHelper {

	public static int request	= 0;
	public static int header	= 1;
	public static int session	= 2;
	public static int cookie	= 3;
	public static int service	= 4;
	public static int process	= 5;
	
	/**
	 * The name is lowercased before matching, so "Header.Accept" passes for header. A null name
	 * throws NullPointerException, and any code other than 0 to 5 returns false.
	 */
	public static boolean check(String ruleFactorName, int checkType) throws Exception {
		if(checkType == request) {
			return (ruleFactorName.toLowerCase().startsWith("request."));
		} else if(checkType == header) {
			return (ruleFactorName.toLowerCase().startsWith("header."));
		} else if(checkType == session) {
			return (ruleFactorName.toLowerCase().startsWith("session."));
		} else if(checkType == cookie) {
			return (ruleFactorName.toLowerCase().startsWith("cookie."));
		} else if(checkType == service) {
			return (ruleFactorName.toLowerCase().startsWith("service."));
		} else if(checkType == process) {
			return (ruleFactorName.toLowerCase().startsWith("process."));
		} else {
			return false;
		}
	}
}
