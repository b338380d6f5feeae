/*
 * Holds one POJO source definition (name, type, package, source text) and renders it back as the
 * XML element shape that POJOSourceLogic parses.
 */
package com.talreza.anaconda.emergency.source;

public class POJOSource {
	
	String TYPE = "POJO";
	String NAME;
	String PACKAGE;
	String SOURCE;		/** 해당 pojo 소스 */
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String t) {
		TYPE = t;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String name) {
		NAME = name;
	}
	public String getPACKAGE() {
		return PACKAGE;
	}
	public void setPACKAGE(String body) {
		PACKAGE = body;
	}
	public String getSOURCE() {
		return SOURCE;
	}
	public void setSOURCE(String anotherBody) {
		SOURCE = anotherBody;
	}

	@Override
	public String toString(){
		// With NAME A, TYPE POJO, PACKAGE p and SOURCE x this yields A TYPE="POJO"
		// SOURCE_PACKAGE="p" wrapping SOURCE_POJO_SOURCE around CDATA x; unset fields print as
		// null.
		return 	"<"+getNAME()+" " + 
				"TYPE" + "=\"" + getTYPE() +"\" "+ 
				"SOURCE_PACKAGE" + "=\"" + getPACKAGE() +"\">"+ 
					"<"+"SOURCE_POJO_SOURCE" + ">"+
					"<![CDATA["+ getSOURCE() + "]]>"+
					"</"+"SOURCE_POJO_SOURCE"+">"+
				"</"+getNAME()+">";
	}
	
	
}
