/*
 * Holds one name/value pair in the inherited NAME and VALUE fields and renders it as single-quoted
 * XML text: toString gives attribute text, which XAttributeHelper joins with spaces inside one
 * element, while toXString gives a self-closing FIELD element.
 */
package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.value.PairValue;

/**
 * XML Pair Value<br>
 * XML 변환 클래스의 명확한 설계를 위해 사용되는 클래스로써, 각각의 요소를 별도의 인터페이스로 구현한다.
 */
public class XMLPairValue extends PairValue implements XData {

	public XMLPairValue() {
	}
	public XMLPairValue(String strName, String strValue) {
		super(strName, strValue);
	}
	public void set(String strName, String strValue) {
		this.NAME = strName;
		this.VALUE= strValue;
	}
	/**
	 * The name is fixed to FIELD, so for value v toStringSimple then returns FIELD='v'.
	 */
	public void set(String strValue) {
		this.NAME = "FIELD";
		this.VALUE= strValue;
	}	
	public String toStringSimple() {
		return NAME+"='"+VALUE+"'";
	}
	public String toXStringSimple() {
		return "<FIELD "+NAME+"='"+VALUE+"' />";		
	}
    @Override
    public String toString() {
    		return "NAME='"+NAME+"' VALUE='"+VALUE+"' TYPE='STRING'";
    }
	@Override
	public String toXString() {
		return "<FIELD NAME='"+NAME+"' VALUE='"+VALUE+"' TYPE='STRING' />";
	}
}
