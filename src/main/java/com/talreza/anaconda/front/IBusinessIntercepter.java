/*
 * Declares before and after hooks that each take an entity.
 */
package com.talreza.anaconda.front;

public interface IBusinessIntercepter {
	public void before(Object entity);
	public void after(Object entity);
}
