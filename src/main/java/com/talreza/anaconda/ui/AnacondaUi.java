/*
 * Holds the presentation settings of a UI element as plain strings and string lists: size, colour,
 * font, background, inline style, CSS class, stylesheet and script paths, inline CSS and JS, and
 * HTML and JSP source. Every value is stored exactly as given, with a getter and setter for each.
 * The XML wrapping and parsing that main relies on come from AnacondaBasic. main builds an element
 * named TEST holding two JSP entries, prints its XML, parses that XML back into a second instance
 * and prints it again as a round-trip check.
 */
package com.talreza.anaconda.ui;

import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.code.AnacondaBasic;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AnacondaUi extends AnacondaBasic {
	public String          width;
	public String          height;
	public String          color;
	public String          font;
	public String          background;
	public String          fontSize;
	public String 			style;
	public String 			cssClass;
	/**
	 * The list fields start empty, not null, so callers can add through the getters right away.
	 * The list setters replace the list object itself rather than copying into it.
	 */
	public List<String>    cssPath 		= new ArrayList<>();
	public List<String>    jsPath 			= new ArrayList<>();
	public List<String>    cssScript 		= new ArrayList<>();
	public List<String>    jsScript 		= new ArrayList<>();
	public List<String>    htmlSource 		= new ArrayList<>();
	public List<String>    jspSource 		= new ArrayList<>();
	
	/**
	 * clear() swaps this buffer for a new empty one. No other code in this class reads or writes
	 * it.
	 */
	StringBuilder sb = new StringBuilder();
	
	public void clear() {
		sb = new StringBuilder();
	}
	
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getFont() {
		return font;
	}
	public void setFont(String font) {
		this.font = font;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getFontSize() {
		return fontSize;
	}
	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}
	public List<String> getCssPath() {
		return cssPath;
	}
	public void setCssPath(List<String> cssPath) {
		this.cssPath = cssPath;
	}
	public List<String> getJsPath() {
		return jsPath;
	}
	public void setJsPath(List<String> jsPath) {
		this.jsPath = jsPath;
	}
	public List<String> getCssScript() {
		return cssScript;
	}
	public void setCssScript(List<String> cssScript) {
		this.cssScript = cssScript;
	}
	public List<String> getJsScript() {
		return jsScript;
	}
	public void setJsScript(List<String> jsScript) {
		this.jsScript = jsScript;
	}
	public List<String> getHtmlSource() {
		return htmlSource;
	}
	public void setHtmlSource(List<String> htmlSource) {
		this.htmlSource = htmlSource;
	}
	public List<String> getJspSource() {
		return jspSource;
	}
	public void setJspSource(List<String> jspSource) {
		this.jspSource = jspSource;
	}
	
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getCssClass() {
		return cssClass;
	}
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}
	public static void main(String[] args) {
		AnacondaUi ui = new AnacondaUi();
		ui.setName("TEST");
		ui.getJspSource().add("<heml>ajsdflkasdf</sdjflksdjf>jasdlkfjasdklfoiweri92#$@%#@$^$@#%^5436j");
		ui.getJspSource().add("<heml>ajsdflkasdf</sdjflksdjf>jasdlkfjasdklfoiweri92#$@%#@$^$@#%^5436j");
		try {		
			System.out.println(ui.xmlWrap());
			String xx = ui.xmlWrap();
			// Finds the elements tagged with the name set on ui. The first match is parsed into
			// ui2, so the second print can be compared with the first.
			Document doc = XmlParser.parse(xx);
			NodeList nodeList = doc.getElementsByTagName("TEST"); 
			
			AnacondaUi ui2= new AnacondaUi();
			ui.parse((Element)nodeList.item(0), ui2);
			
			System.out.println(ui2.xmlWrap());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
