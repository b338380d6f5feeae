/*
 * Supplies the service ids and JNDI names that ServiceLocator maps; both name constants hold the
 * same string.
 */
package com.talreza.anaconda.mediator;

public interface ServiceName {

	public static final String MYSQL_JNDI = "java:/com/env/jdbc/MySqlDS";
	public static final String DBCONNECT_JNDI = "java:/com/env/jdbc/MySqlDS";

	public static final int DBCONNECT = 1;

	public static final int MYSQLCONNECT = 2;

}
