/*
 * Queues trace records as string arrays and writes each one when the queue is drained. Each record
 * fills a BusinessData with bi.* fields and runs the business collection named by a configured
 * service name. The constructor reads that name from InitClass once and passes kind 1 to the
 * parent queue, and pop and flush share one drain loop.
 */
package com.talreza.anaconda.queue;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessLogicExecutor;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

public class TraceDBThreadQueue extends NearRealTimeThreadQueue{
	
    /**
     * Key passed to BizLogicXmlResource.getBusinessCollection; filled from InitClass in the
     * constructor.
     */
    public String strDBServiceName = "";
    	
    public String getStrDBServiceName() {
        return strDBServiceName;
    }

    public void setStrDBServiceName(String strDBServiceName) {
        this.strDBServiceName = strDBServiceName;
    }

    public TraceDBThreadQueue(String name, int in_nCacheSize){
	    		  
		super( 1, name, in_nCacheSize, 60000);
	    setStrDBServiceName(InitClass.getInstance().getPath(InitClass.BI_DBQUEUE_SERVICE_NAME));     
	}
	
	public synchronized void pop() throws Exception{
	   
	    flush();
	}
	
	/**
	 * Drains until peek sees an empty queue; because the method is synchronized, a second drain
	 * waits instead of interleaving with this one.
	 */
	public synchronized void flush() throws Exception{
				    				   		
	    while(peek() != null){
			process( poll() );
		}				
	}	
	
    /**
     * Each argument maps to one bi.* field, and the collection is looked up on every call, so a
     * changed service name takes effect on the next record.
     */
    private ReturnValue insert_bi_info(String who, String when, String what, String before, String user_id, String where, String how, String from, String duration) throws Exception{
        
        ReturnValue rv = new ReturnValue();
        BusinessLogicExecutor ble = BusinessLogicExecutor.getInstance();
        BusinessData bd;
        bd = new BusinessData();

        bd.setFieldValue("bi.who",who);
        bd.setFieldValue("bi.when",when);
        bd.setFieldValue("bi.what",what);
        bd.setFieldValue("bi.before", before);
        bd.setFieldValue("bi.user_id",user_id);
        bd.setFieldValue("bi.where",where);
        bd.setFieldValue("bi.how",how);
        bd.setFieldValue("bi.from", from); 
        bd.setFieldValue("bi.duration",duration);

        BusinessCollection businessCollection = BizLogicXmlResource.getInstance().getBusinessCollection(getStrDBServiceName());

        rv = ble.invoke(bd,businessCollection);
        return rv;
	}	
	
	@Override
	public void process(final Object object) throws Exception{
		
		// Record layout: index 0 goes to bi.when and index 1 to bi.who, then indices 2 to 8 in
		// order. An array shorter than 9 throws ArrayIndexOutOfBoundsException, and a non-array
		// object fails the cast.
		String[] strLog = (String[])object;
		
	    if ( strLog != null ) {
	        insert_bi_info(strLog[1],strLog[0],strLog[2],strLog[3],strLog[4],strLog[5],strLog[6],strLog[7],strLog[8]);
	    }
	    			
		// Runs after every record, a null one included.
		checkQueue();
	}
	    
}
