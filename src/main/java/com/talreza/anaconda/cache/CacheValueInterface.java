/*
 * Contract that BusinessCache casts stored values to when reading them.
 */
package com.talreza.anaconda.cache;

public interface CacheValueInterface {
	boolean isCachable();
	void touchCache(long objCache);
}
