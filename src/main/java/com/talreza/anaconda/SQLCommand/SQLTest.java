/*
 * Runs a SQL string against the named data source through a new DataAccessCenter. The SQL passes
 * through BusinessHelper.revert first, with an empty BusinessData and true.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.value.ReturnValue;

public class SQLTest {
	public SQLTest(){
		
	}
	public ReturnValue execSQL(String SQL,String DATASOURCE)throws Exception{
		ReturnValue rv;
		DataAccessCenter dataAccessCenter = new DataAccessCenter(DATASOURCE,null);
		rv=dataAccessCenter.invoke(new BusinessData(),BusinessHelper.revert(SQL),new Boolean(true));
		return rv;
	}
}
