/*
 * A subtype of IActionValidator that adds no methods, only a distinct type.
 */
package com.talreza.anaconda.action;

public interface IChainActionValidator extends IActionValidator{

}
