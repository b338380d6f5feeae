/*
 * Base value object that tracks a row number and which single pending change, insert, update or
 * delete, applies to it.
 */
package com.talreza.anaconda.value;

import java.io.Serializable;

public class ValueObject implements Serializable, ValueObjectIntf, BlankField {

	private static final long serialVersionUID = -6230854098728789530L;

	private boolean insertFlag = false;

	private boolean updateFlag = false;

	private boolean deleteFlag = false;

	/**
	 * Row number, which stays 0 until setRow is called.
	 */
	private long Row = 0;

	private int _hashCode = 0;

	private StringBuffer _toStringValue = null;

	public void setRow(long pRow) {
		Row = pRow;
	}

	public long getRow() {
		return Row;
	}

	public boolean getInsertFlag() {
		return insertFlag;
	}

	public boolean getUpdateFlag() {
		return updateFlag;
	}

	public boolean getDeleteFlag() {
		return deleteFlag;
	}

	/**
	 * Each flag setter clears the other two, so at most one flag is true at a time. Passing false
	 * leaves none set, the same result as setResetFlag.
	 */
	public void setInsertFlag(boolean l_oFlag) {
		insertFlag = l_oFlag;
		updateFlag = false;
		deleteFlag = false;
	}

	public void setUpdateFlag(boolean l_oFlag) {
		updateFlag = l_oFlag;
		insertFlag = false;
		deleteFlag = false;
	}

	public void setDeleteFlag(boolean l_oFlag) {
		deleteFlag = l_oFlag;
		insertFlag = false;
		updateFlag = false;
	}

	public void setResetFlag() {
		deleteFlag = false;
		insertFlag = false;
		updateFlag = false;
	}

	public int hashCode() {
		return _hashCode;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ValueObject))
			return false;

		ValueObject pk = (ValueObject) obj;
		boolean eq = true;

		if (obj == null) {
			eq = false;
		}

		return eq;
	}

	/**
	 * Builds the text once on the first call and reuses the cached buffer afterwards; the result
	 * is always "[.]".
	 */
	public String toString() {
		if (_toStringValue == null) {
			_toStringValue = new StringBuffer("[.");
			_toStringValue.append(']');
		}
		return _toStringValue.toString();
	}

}
