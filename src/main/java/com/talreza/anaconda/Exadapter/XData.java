package com.talreza.anaconda.Exadapter;

/**
 * XData Interface<br>
 * XML 변환 관련 클래스를 모델링하기 위한 Interface<br>
 */
public interface XData {
	/**
	 * Field 를 XML 타입으로 변환.
	 */
	public String toXString();
}
