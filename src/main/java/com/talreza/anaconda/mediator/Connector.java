/*
 * Declares how a caller gets and releases database connections or generic connection objects. It
 * inherits the ServiceName constants, and ServiceLocator is the implementation shown here.
 */
package com.talreza.anaconda.mediator;

import com.talreza.anaconda.Exception.DataAccessException;

import java.sql.Connection;

public interface Connector extends ServiceName{
	
	public Connection getDBConnection(String strSql) throws DataAccessException;
	
	public Object getConnection(Object obj) throws DataAccessException;
	
	public Connection getDBConnection() throws DataAccessException;
	
	public Object getConnection() throws DataAccessException;
	
	public void close() throws DataAccessException;
	
	public void close(Connection dbCon) throws DataAccessException;
	

}
