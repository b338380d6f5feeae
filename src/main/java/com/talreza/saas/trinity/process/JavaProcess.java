/*
 * Returns null from execute, whatever parameter map, result map or script it receives.
 */
package com.talreza.saas.trinity.process;

import java.util.Map;

public class JavaProcess {

	public Object execute(Map<String,Object> parameter,Map<String,Object> result,String script) throws Exception {
		Object object = null;
		return object;
	}
	
}
