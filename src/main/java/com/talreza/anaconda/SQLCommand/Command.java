/*
 * Declares a command life cycle: a pre-step, an execute with or without an argument that returns a
 * ReturnValue, and a post-step.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.Exception.CommandExecuteException;
import com.talreza.anaconda.value.ReturnValue;

public interface Command {
    public void preExecute() ;
    public ReturnValue execute() throws CommandExecuteException;
    public ReturnValue execute(Object pObj) throws CommandExecuteException;
    public void postExecute();
}
