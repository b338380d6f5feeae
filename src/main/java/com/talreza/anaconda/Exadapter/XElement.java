package com.talreza.anaconda.Exadapter;

/**
 * XElement Interface<br>
 * XML 클래스를 모델링하기 위한 Interface<br>
 */
public interface XElement {
	/**
	 * Field 를 XElement String 으로 변환.
	 */
    public String toElement(String strElement);
}
