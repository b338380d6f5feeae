/*
 * Extends IActionValidator without new methods, giving validators a separate marker type.
 */
package com.talreza.anaconda.action;

public interface IMultiActionValidator extends IActionValidator{
	
}
