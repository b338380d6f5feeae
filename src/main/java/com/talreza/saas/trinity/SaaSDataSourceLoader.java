/*
 * Builds pooled JDBC data sources from the rows returned by a configured business collection and
 * registers each one in ObjectServiceLocator under its JNDI name. The collection is invoked once
 * with empty input. Each of its entries yields a nested collection of rows with JNDI, URL, ID,
 * PASSWORD, DRIVER, TOTAL and VALIDATE fields, which SaaSDataSourceManager turns into a cached
 * data source.
 */
package com.talreza.saas.trinity;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.mediator.ObjectServiceLocator;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaaSDataSourceLoader {
    static Logger logger = LoggerFactory.getLogger(SaaSDataSourceLoader.class);
    /**
     * Uses the service name configured in InitClass under ANACONDA_DB_SERVICE.
     */
    public void loadAnacondaDB()throws Exception{
        loadAnacondaDB(InitClass.getInstance().getPath(InitClass.ANACONDA_DB_SERVICE));
    }
    public void loadAnacondaDB(String svcName)throws Exception{
        BusinessCollection bc = BizLogicXmlResource.getInstance().getBusinessCollection(svcName);
        
        // Nothing is loaded when the collection is missing or empty, or when the invocation result
        // is null or reports false from isMBRtn.
        if(bc == null || bc.size() <1) return ;
        
        ReturnValue rv = BizLogicXmlResource.getInstance().invoke(new BusinessData(),bc);
        if(rv == null || !rv.isMBRtn()){
            return ;
        }
        for (int idx = 0; idx < bc.size(); idx++) {
            String name = bc.getBusinessData(idx).getBusinessName();
            // Each entry's results are looked up by that entry's business name and read as a
            // collection of rows.
            BusinessCollection result = (BusinessCollection) rv.getReturnObject(name);
            for (int i = 0; i < result.size(); i++) {
                BusinessData bd = result.getBusinessData(i);
                
                // TOTAL becomes the pool maximum and must parse as an int, otherwise a
                // NumberFormatException ends the whole load. A JNDI name that already has a pool
                // gets that existing pool back.
                DataSource source = SaaSDataSourceManager.getInstance().getDataSource(bd.getFieldValue("JNDI"),bd.getFieldValue("URL"),
                        bd.getFieldValue("ID"),bd.getFieldValue("PASSWORD"),bd.getFieldValue("DRIVER"),
                        Integer.parseInt(bd.getFieldValue("TOTAL")),bd.getFieldValue("VALIDATE"));
                
                // A failure to register a source in the locator is only logged, and loading
                // continues with the next row.
                try {
                    ObjectServiceLocator.getInstance().setCacheObject(  bd.getFieldValue("JNDI").trim(), source);
                }catch (Exception e) {
                    logger.error(e.toString());
                }
            }
            
        }
    }
}
