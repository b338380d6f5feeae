/*
 * Mines request sequences from the BI queue. Entries are grouped by element 1 into lists that
 * alternate element 0 and element 2, the lists are flattened to arrays, and every ordered pair of
 * groups is compared, a group with itself included. For each pair, every contiguous slice of the
 * first array is joined into a comma-separated key, and its occurrences are counted in the joined
 * text of the second array. Counts collect in the instance map returned by getResult, and the
 * first count recorded for a key is the one kept.
 */
package com.talreza.anaconda.bi;

import com.talreza.anaconda.queue.RequestQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Statistics {
    /**
     * Maps each slice key to its count as a String; every getModePlus call on this instance shares
     * it, and no method here clears it.
     */
    HashMap map = new HashMap();
    StringBuffer tab = new StringBuffer();
    StringBuffer sb = new StringBuffer();
    int depth = 0;
    
    public HashMap getResult() {
    	return map;
    }
    

    public void getCusotmerTrendInfo() throws Exception {
    	RequestQueue queue = RequestQueue.getInstance();
    	Object[] object = queue.getBIQueue();
    	queue.getBIQueue();
    	// This local map shadows the result field: it holds the grouped lists, while counts go to
    	// the field through getModePlus.
    	HashMap map = getObjectArrayToHashMap(object);
    	Set key = map.keySet();
    	Iterator it1 = key.iterator();
    	Iterator it2 = key.iterator();
    	
    	String[] strData1 = null;
    	String[] strData2 = null;
    	
    	while(it1.hasNext()) {
    		String strKey1 = (String)it1.next();
    		strData1 = getArrayListToString((ArrayList)map.get(strKey1));
    		// it2 restarts for each outer key, so n keys give n*n getModePlus calls.
    		it2 = key.iterator();
            
    		while(it2.hasNext()) {
        		String strKey2 = (String)it2.next();
        		strData2 = getArrayListToString((ArrayList)map.get(strKey2));
        		getModePlus(strData1,strData2);
    		}
    		
    	}
    }
    
    /**
     * Copies the list into an array in order; an element that is not a String throws
     * ClassCastException.
     */
    public String[] getArrayListToString(ArrayList a) {
    	String[] strData = new String[a.size()];
    	Iterator it = a.iterator();
    	int i=0;
    	while(it.hasNext()) {
    		String what = (String)it.next();
    		strData[i] = what;
    		i++;
    	}
    	return strData;
    }
    
    /**
     * For entries (t1,w,x) and (t2,w,y), key w maps to the list [t1, x, t2, y].
     */
    public HashMap getObjectArrayToHashMap(Object[] object) {
    	HashMap map = new HashMap();
    	ArrayList aData = new ArrayList();
    	for(int i=0;i < object.length;i++) {
    		String[] strData = (String[])object[i];
        	// Casting null succeeds, so this check can follow the cast; scanning stops at the
        	// first null slot and ignores the entries after it.
        	if(object[i] == null)
        		break;
    		String when = strData[0];
    		String who  = strData[1];
    		String what = strData[2];
    		if(map.containsKey(who)) {
    			ArrayList b = (ArrayList)map.get(who);
    			b.add(when);
    			b.add(what);
    		} else {
    			ArrayList b = new ArrayList();
    			b.add(when);
    			b.add(what);
    			map.put(who, b);
    		}
    	}
    	return map;
    }
    
    /**
     * Enumerates every slice oneData[i..j]; length n gives n*(n+1)/2 slices, for example 10 for
     * {"D","A","D","D"}.
     */
    public void getModePlus(String[] oneData,String[] twoData) {
    	String[] checkData = null;
        for(int i=0;i < oneData.length;i++) {
        	for(int j=i;j < oneData.length;j++) {
        		checkData = new String[j - i + 1];
        		System.arraycopy(oneData, i, checkData, 0, checkData.length);
        		
        		int count = getMode(checkData, twoData);
        		String key = getKey(checkData);
        		// Only the first count for a key is stored, so equal slices from other positions
        		// or later pairs never overwrite it.
        		if(!map.containsKey(key))
        		    map.put(key, count + "");
        	}
        }
    }
    
    /**
     * Joins with ", " by stripping the brackets from Arrays.toString, so {"A","D"} becomes "A, D".
     */
    public String getKey(String[] args) {
        return Arrays.toString(args).replace("[", "").replace("]", "");
    }
    
    /**
     * Counts non-overlapping hits of the joined slice in the joined target by cutting the text
     * past each hit; "A, D" is found once in "A, B, D, D, A, D, A". Matching is on text, not
     * element by element.
     */
    public int getMode(String[] oneData,String[] twoData) {
        String src   = getKey(oneData);
        String dest  = getKey(twoData);
        
        int iFind = 0, iStart = dest.indexOf(src);
        
        while(iStart >= 0) {
        	iFind++;
        	dest = dest.substring(iStart + src.length());
        	iStart = dest.indexOf(src);
        }
        return iFind;
    }
    
    /**
     * A later element replaces the mode only with a strictly higher count, so ties go to the
     * earliest element; an empty array returns the initial mode.
     */
    public String getMode(String[] aData) {
    	int max_compare_equal = 0;
    	String mode = "";
        for(int i=0;i < aData.length;i++) {
        	String select = aData[i];
        	int compare_equal = 0;
        	for(int j=0;j < aData.length;j++) {
            	String compare = aData[j];
            	if(select.equals(compare))
            		compare_equal++;
       		    if(max_compare_equal < compare_equal) {
       		    	max_compare_equal = compare_equal;
       		    	mode = select;
       		    }
        	}
        }
    	return mode;
    }
    public static void main(String[] args) {
    	
    	String[] strData  = {"D","A","D","D"};
    	String[] strData2 = {"A","A","A","D","A","D","A"};
    	String[] strData3 = {"A","B","D","D","A","D","A"};
    	
    	Statistics stat = new Statistics();
    	// Fills the result map from one sample pair; for example, slice "D" counts 3 and "D, D"
    	// counts 1 in strData3's text.
    	stat.getModePlus(strData,strData3);
    	
    	HashMap map = stat.getResult();
    	
    	Set keys = map.keySet();
    	Iterator it = keys.iterator();
    	while(it.hasNext()) {
    		String s = (String)it.next();
    	}
    }
}
