/*
 * Base type for commands whose single execute call produces a ReturnValue.
 */
package com.talreza.anaconda.command;

import com.talreza.anaconda.value.ReturnValue;

public abstract class ActionCommand
{
	public abstract ReturnValue execute() ;
	
}
