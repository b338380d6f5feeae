/*
 * Carries the outcome of a business call: a result object with a success flag, an error code,
 * exception and description, a map of named objects, navigation targets and cache timing. Callers
 * fill it through the constructors, setReturnData or setErrorData, and addReturnObject, and
 * ReturnValueHelper copies the named objects from one instance to another. touchCache writes the
 * two cache-time fields and isCachable reads them.
 */
package com.talreza.anaconda.value;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.cache.CacheValueInterface;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class ReturnValue
implements BlankField, Serializable, CacheValueInterface {

	public static int ERROR = -1;

	public String mBuf;

	public int mState;

	public Object mORtn;

	public Object mNext;

	public HashMap mOBJMAP;

	public int URL_STATUS;

	public boolean mBRtn;

	public String mDesc;

	public Object Rtn;

	public int Code;

	public Exception Ex;

	public int Count;

	private String NextPage;

	public String DispatchPage;

	public Object getObject() {
		return mORtn;
	}

	public void setObject(Object object) {
		mORtn = object;
	}

	public String getDispatchPage() {
		return DispatchPage;
	}

	public void setDispatchPage(String dispatchPage) {
		DispatchPage = dispatchPage;
	}

	public HashMap getmOBJMAP() {
		return mOBJMAP;
	}

	public void setmOBJMAP(HashMap mOBJMAP) {
		this.mOBJMAP = mOBJMAP;
	}

	public boolean isMBRtn() {
		return mBRtn;
	}

	public void setMBRtn(boolean rtn) {
		mBRtn = rtn;
	}

	public int getURL_STATUS() {
		return URL_STATUS;
	}

	public void setURL_STATUS(int url_status) {
		URL_STATUS = url_status;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public Exception getEx() {
		return Ex;
	}

	public void setEx(Exception ex) {
		Ex = ex;
	}

	public String getNextPage() {
		return NextPage;
	}

	public void setNextPage(String nextPage) {
		ExceptionCenter.debug(this, "[setNextPage] " + nextPage);

		NextPage = nextPage;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * mBRtn starts false here, while the one-argument constructor sets it true.
	 */
	public ReturnValue() {

		mBRtn = false;
		NextPage = null;
		URL_STATUS = 0;

	}

	public ReturnValue(Object pObj) {

		mORtn = pObj;
		mBRtn = true;
		NextPage = null;
		URL_STATUS = 0;

	}

	public ReturnValue(Object pObj, boolean pRtn) {
		mORtn = pObj;
		mBRtn = pRtn;
		NextPage = null;
		URL_STATUS = 0;
	}

	/**
	 * A BusinessCollection result is rendered through its Xml(), and with no result the method
	 * returns null rather than the text "null".
	 */
	public String toString() {
		if (mORtn instanceof BusinessCollection) {
			return ((BusinessCollection) mORtn).Xml();
		} else {
			return mORtn == null ? null : mORtn.toString();
		}

	}

	/**
	 * Sets NextPage first, which logs it, and then fills the remaining fields.
	 */
	public void setReturnData(int code, String next_page, String ex, String desc) {
		setNextPage(next_page);
		setReturnData(code, ex, desc);
	}

	/**
	 * Builds a new Exception from the ex text every time, and its message may be null.
	 */
	public void setReturnData(int code, String ex, String desc) {
		Code = code;
		Ex = new Exception(ex);
		mDesc = desc;
	}

	/**
	 * Code becomes ERROR, and the same text fills both the exception message and the description.
	 */
	public void setErrorData(String desc) {
		Code = ERROR;
		Ex = new Exception(desc);
		mDesc = desc;
	}

	/**
	 * Creates the map on first use, and a repeated key replaces the earlier object.
	 */
	public void addReturnObject(String strKey, Object object) {

		if (mOBJMAP == null)
			mOBJMAP = new HashMap();

		if (!mOBJMAP.containsKey(strKey)) {
			mOBJMAP.put(strKey, object);
		} else {
			mOBJMAP.put(strKey, object);
		}

	}

	public Object getReturnObject(String strKey) {

		if (mOBJMAP == null)
			return null;

		return mOBJMAP.get(strKey);
	}

	boolean BizProcessChanged = false;

	int SkipCount = 0;

	public int getSkipCount() {
		return SkipCount;
	}

	/**
	 * Any count, even zero, raises BizProcessChanged, and only setBizProcessChanged lowers it
	 * again.
	 */
	public void setSkipCount(int skipCount) {
		SkipCount = skipCount;
		setBizProcessChanged(true);
	}

	public boolean isBizProcessChanged() {
		return BizProcessChanged;
	}

	/**
	 * Without a map this returns the shared immutable empty set; otherwise it returns the live key
	 * view of mOBJMAP.
	 */
	public Set getKeyObjects() {

		if (mOBJMAP == null)
			return Collections.EMPTY_SET;

		return mOBJMAP.keySet();
	}

	public void setBizProcessChanged(boolean bizProcessChanged) {
		BizProcessChanged = bizProcessChanged;
	}

	public String getMDesc() {
		return mDesc;
	}

	public void setMDesc(String desc) {
		mDesc = desc;
	}

	private long CACHE_TIME;

	private long CACHE_START_TIME;

	public long getCACHE_START_TIME() {
		return CACHE_START_TIME;
	}

	public void setCACHE_START_TIME(long cache_start_time) {
		CACHE_START_TIME = cache_start_time;
	}

	public long getCACHE_TIME() {
		return CACHE_TIME;
	}

	public void setCACHE_TIME(long cache_time) {

		CACHE_TIME = cache_time;

	}

	/**
	 * True while fewer than CACHE_TIME ms have passed since CACHE_START_TIME. For example,
	 * touchCache(5000) at 1000 ms stays true through 5999 ms and turns false at 6000 ms. If
	 * touchCache was never called, both fields are 0, so the result is false.
	 */
	public boolean isCachable() {

		if ((System.currentTimeMillis() - this.getCACHE_START_TIME()) >= this
				.getCACHE_TIME()
				)
			return false;

		return true;

	}

	public void touchCache(long time) {

		this.setCACHE_START_TIME(System.currentTimeMillis());
		this.setCACHE_TIME(time);
	}

}
