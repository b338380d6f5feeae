/*
 * Reads the BI queue from the RequestQueue singleton and groups its String[] entries by their
 * second element into lists held in a local map.
 */
package com.talreza.anaconda.bi;

import com.talreza.anaconda.queue.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;

public class RealTimeRequestAnalizer {
	
    public String[] getMajorCustomerPattern() throws Exception {
    	String[] strData = null;
    	RequestQueue queue = RequestQueue.getInstance();
    	HashMap map = new HashMap();
    	Object[] object = queue.getBIQueue();
    	String[] biData = null;
    	for(int i=0;i < object.length;i++) {
    		biData = (String[])object[i];
    		// Entries with the same second element are appended in queue order, and a new key
    		// starts a one-element list.
    		if(map.containsKey(biData[1])) {
    			((ArrayList)map.get(biData[1])).add(biData);
    		} else {
    			ArrayList aData = new ArrayList();
    			aData.add(biData);
    			map.put(biData[1], aData);
    		}
    	}
    	return strData;
    }
}
