package com.talreza.anaconda.Exadapter;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.value.Attribute;

import java.util.Iterator;

/**
 * XAttribute Helper<br>
 * XAttribute 클래스를 도와주는 클래스<br>
 */
public class XAttributeHelper extends Attribute implements XData, XElement {

	private static final long serialVersionUID = -4486215300331228024L;
	/**
	 * StrName 와 StrValue를 이용하여 Vector에 add 한다.
	 * @param strName
	 * @param strValue
	 */
	public void add(String strName, String strValue) {
		this.setData(new XMLPairValue(strName, strValue));
	}
	/**
	 * Vector 에 add 된 Field 를 출력한다.
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuffer sBuf = new StringBuffer();
		try {
			XMLPairValue xPV = null;
			// Every entry must be an XMLPairValue. A ClassCastException or other failure is
			// logged, and the text built so far is returned.
			for(Iterator iterator = this.iterator();iterator.hasNext();) {
				xPV = (XMLPairValue) iterator.next();
				sBuf.append(xPV.toString() + " ");
			} 		
		} catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
		return sBuf.toString();
	}
	/**
	 * Vector ToString
	 * @return String
	 */
	public String getStringData() {
		StringBuffer sBuf = new StringBuffer();
		try {
			XMLPairValue xPV = null;
			for(Iterator iterator = this.iterator();iterator.hasNext();) {
				xPV = (XMLPairValue) iterator.next();
				// Each pair is followed by a space, so the result ends with one.
				sBuf.append(xPV.toString() + " ");
			} 		
		} catch(Exception e) {
			ExceptionCenter.catchException(e);	
		}
		return sBuf.toString();
	}
	/**
	 * @return String
	 */
	@Override
	public String toXString() {
		return wrap("FIELD", getStringData());
	}
	/**
	 * strWrap, strValue를 이용하여 string 타입의 XML 을 반환하는 함수  
	 * @param strWrap
	 * @param strValue
	 * @return String
	 */
	public String wrap(String strWrap, String strValue) {
		// Example: wrap("FIELD", "NAME='a' VALUE='b' TYPE='STRING' ") gives <FIELD NAME='a'
		// VALUE='b' TYPE='STRING'  />.
		return "<"+strWrap+" "+strValue+" />";
	}
	/**
	 * strElement를 이용하여 string 타입의 XML 을 반환하는 함수  
	 * @param strElement
	 * @return String
	 */
	@Override
	public String toElement(String strElement) {
		return wrap(strElement,getStringData());
	}
}
