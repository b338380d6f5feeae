/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.talreza.trinity.plus.flow;

public interface ConditionFlow {
}
