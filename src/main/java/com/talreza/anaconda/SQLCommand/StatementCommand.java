/*
 * Extends the command life cycle with SQL work: setting the statement text or loading it by key,
 * binding positional parameters, supplying the connection, running updates, and holding page size,
 * page and whole-result settings.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.Exception.CommandExecuteException;
import com.talreza.anaconda.value.ReturnValue;

import java.sql.Connection;

public interface StatementCommand extends Command {
	ReturnValue getCommand();

	void makeCommand(Object pSql);

	void addParameter(Object pSql);

	void addParameter(int pSql);
	

	void setConnection(Connection pCon);

	void setCommandResourceName(String pResource);
	
	
	void setCommand(Object pObj) throws CommandExecuteException;
	
	ReturnValue executeUpdate() throws CommandExecuteException;
	ReturnValue executeUpdate(Object pObj) throws CommandExecuteException;
	
	void setPageSize(int pSize) throws CommandExecuteException;

	void setPage(int pPage) throws CommandExecuteException;

	void setType(boolean pAll) throws CommandExecuteException;
	void setConfig(int pSize, int pPage, boolean pAll) throws CommandExecuteException;
}
