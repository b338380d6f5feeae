/*
 * Looks up a DataSource by JNDI name, using a context built from the given factory class, provider
 * URL and URL package prefixes.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBUtil {
	public static DataSource getDataSource(String strDataSource, String strFactory,String strInterface, String strURL)
			throws SQLException {
		DataSource dsObj = null;
		Context context = null;
		try {
			Hashtable dataTable = new Hashtable();
			dataTable.put("java.naming.factory.initial", strFactory);
			dataTable.put("java.naming.provider.url", strURL);
			dataTable.put("java.naming.rmi.security.manager", "yes");
			dataTable.put("java.naming.factory.url.pkgs", strInterface);
			context = new InitialContext(dataTable);
			// The context is closed in finally whether or not the lookup succeeds; a naming
			// failure is reported and rethrown as SQLException with the same message.
			dsObj = (DataSource) context.lookup(strDataSource);

		} catch (NamingException ne) {
			ExceptionCenter.catchException(ne);
			throw new SQLException(ne.getMessage());
		} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException ignored) {
				}
			}
		}
		return dsObj;
	}
}
