/*
 * Holds six String-to-String maps, named for CSS and JS paths, CSS and JS scripts, and HTML and
 * JSP sources. Because they are public instance fields declared here, AnacondaBasic's reflection
 * writes each non-empty one as a nested element, and parse and addMapTypeField fill them by field
 * name.
 */
package com.talreza.anaconda.code;

import java.util.HashMap;
import java.util.Map;

public class AnacondaCode extends AnacondaBasic{	

	/**
	 * Each map starts empty rather than null, so addMapTypeField and parse can add to it and
	 * toXString can check its size; a setter given null removes that guarantee.
	 */
	public Map<String, String> cssPath = new HashMap<String, String>();
	public Map<String, String> jsPath = new HashMap<String, String>();
	public Map<String, String> cssScript = new HashMap<String, String>();
	public Map<String, String> jsScript = new HashMap<String, String>();
	public Map<String, String> htmlSource = new HashMap<String, String>();
	public Map<String, String> jspSource = new HashMap<String, String>();	

	public String getName() {
		return name;
	}

	StringBuilder sb = new StringBuilder();
	public void setName(String name) {
		this.name = name;
	}

	public Map<String, String> getCssPath() {
		return cssPath;
	}

	public void setCssPath(Map<String, String> cssPath) {
		this.cssPath = cssPath;
	}

	public Map<String, String> getJsPath() {
		return jsPath;
	}

	public void setJsPath(Map<String, String> jsPath) {
		this.jsPath = jsPath;
	}

	public Map<String, String> getCssScript() {
		return cssScript;
	}

	public void setCssScript(Map<String, String> cssScript) {
		this.cssScript = cssScript;
	}

	public Map<String, String> getJsScript() {
		return jsScript;
	}

	public void setJsScript(Map<String, String> jsScript) {
		this.jsScript = jsScript;
	}

	public Map<String, String> getHtmlSource() {
		return htmlSource;
	}

	public void setHtmlSource(Map<String, String> htmlSource) {
		this.htmlSource = htmlSource;
	}

	public Map<String, String> getJspSource() {
		return jspSource;
	}

	public void setJspSource(Map<String, String> jspSource) {
		this.jspSource = jspSource;
	}

}
