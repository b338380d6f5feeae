/*
 * Contract for a row-numbered value whose insert, update and delete flags can be read, set and
 * reset together.
 */
package com.talreza.anaconda.value;

public interface ValueObjectIntf {
	public void setRow(long pRow);

	public long getRow();

	public boolean getInsertFlag();

	public boolean getUpdateFlag();

	public boolean getDeleteFlag();

	public void setInsertFlag(boolean l_oFlag);

	public void setUpdateFlag(boolean l_oFlag);

	public void setDeleteFlag(boolean l_oFlag);

	public void setResetFlag();
}
