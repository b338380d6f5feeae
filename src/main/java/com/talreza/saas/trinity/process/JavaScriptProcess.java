/*
 * Runs a script body on a JavaScript ScriptEngine, with the request and result maps exposed as
 * script variables. The engine is made once in the constructor and reused, so variables put by one
 * execute call stay visible to later calls unless overwritten. execute wraps the body in a
 * function, binds the maps by variable name and then by prefix or per key, and evaluates. It
 * returns the script's value or the exception's text.
 */
package com.talreza.saas.trinity.process;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessHelper;

import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class JavaScriptProcess {
	
	ScriptEngineManager manager;
	ScriptEngine engine;
    String requestPrefix;
    String resultPrefix;
    String requestVariableName = "request";
    String resultVariableName = "result";
	
    
    public JavaScriptProcess() {
    	manager = new ScriptEngineManager();
    	// execute needs a JVM that provides an engine named "javascript"; otherwise
    	// getEngineByName yields null and the first put throws.
    	engine = manager.getEngineByName("javascript");
	}
    
    
    
	public String getRequestVariableName() {
		return requestVariableName;
	}
	public void setRequestVariableName(String requestVariableName) {
		this.requestVariableName = requestVariableName;
	}



	public String getResultVariableName() {
		return resultVariableName;
	}



	public void setResultVariableName(String resultVariableName) {
		this.resultVariableName = resultVariableName;
	}



	public String getRequestPrefix() {
		return requestPrefix;
	}



	public void setRequestPrefix(String requestPrefix) {
		this.requestPrefix = requestPrefix;
	}



	public String getResultPrefix() {
		return resultPrefix;
	}



	public void setResultPrefix(String resultPrefix) {
		this.resultPrefix = resultPrefix;
	}

	
	public Object execute(Map<String,Object> parameter,Map<String,Object> result,String script) throws Exception {
		Object object = null;
		script = BusinessHelper.revertBR(BusinessHelper.revert(script));
        ExceptionCenter.debug("----- execute javascript -----");
        ExceptionCenter.debug(script);
        ExceptionCenter.debug("----- execute javascript -----");
        StringBuilder sb = new StringBuilder();
        
        // Wrapping the body in runScript lets it use return, and eval yields the value of the
        // runScript() call; for example, a body "return 1+1;" gives 2.
        sb.append("function runScript(){\n");
        sb.append(script+"\n");
        sb.append("}\n");
        sb.append("runScript();");
       
        script = sb.toString();
        

        
        // variable parameter result put
        	if(this.getRequestVariableName()!=null) {
        		// With the default names the script sees the whole maps as request and result;
        		// setting a name to null skips that binding.
        		engine.put(this.getRequestVariableName(), parameter);
        	}
        	
        	if(this.getResultVariableName()!=null) {
        		engine.put(this.getResultVariableName(), result);	
        	}
        	
        // prefix parameter result put
        	if(parameter!=null && parameter.size()>0 && requestPrefix!=null) {
        		// With a prefix set, a non-empty map is bound once under the prefix name; for
        		// example, prefix "req" exposes req.
        		engine.put(requestPrefix, parameter);
        	} else if(parameter!=null && parameter.size()>0) {
        		for(String k : parameter.keySet()) {
        			// Reached only when the prefix is null, so each key becomes its own variable:
        			// {a=1,b=2} exposes a and b. The prefixed form of the ternary is never taken
        			// here.
        			engine.put(requestPrefix==null?k:requestPrefix+"."+k, parameter.get(k));
        		}
        	}
        	
        	
        	if(result!=null && result.size()>0 && resultPrefix!=null) {
        		// Result keys follow the same rule. They are put after the request bindings, so a
        		// key equal to an earlier variable name replaces it.
        		engine.put(resultPrefix, result);
        	} else if(result!=null && result.size()>0) {
        		for(String k : result.keySet()) {
        			engine.put(resultPrefix==null?k:resultPrefix+"."+k, result.get(k));
        		}
        	}
        
        
        try{
        	// Script errors come back as the exception's text rather than being thrown, so callers
        	// must tell a result from an error string themselves.
        	object = engine.eval(script);
        }catch(Exception e){
        	object = e.toString();
        }

		return object;
	}
	
}
