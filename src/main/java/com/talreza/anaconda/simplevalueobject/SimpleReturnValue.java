package com.talreza.anaconda.simplevalueobject;

/**
 * Result holder of the Simple* family (SimpleXmlAdapter, jstl tags): mBRtn tells whether mORtn
 * holds a result, mState carries the adapter's row state.
 */
public class SimpleReturnValue {

	public boolean mBRtn;

	public Object mORtn;

	public int mState;

	public SimpleReturnValue() {
		mBRtn = false;
	}
}
