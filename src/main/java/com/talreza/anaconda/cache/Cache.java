/*
 * A single lookup that returns a ReturnValue for a key or throws NoPropertyException.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.value.ReturnValue;

public interface Cache {
	public ReturnValue getCache(Object pObj) throws NoPropertyException;
}
