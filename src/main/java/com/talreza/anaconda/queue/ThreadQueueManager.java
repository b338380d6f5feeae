/*
 * Keeps one shared registry of queue objects and hands them out by name, creating a queue of the
 * requested kind the first time a name is asked for. The single instance and its list live in
 * static fields filled by the static initializer, and getInstance rebuilds them only if that
 * initializer left the instance null. Lookups, additions and stop requests are synchronized on the
 * instance and walk the list in insertion order. Lookups match on getName, and a targeted stop
 * matches on getQueueType. Stopping only sets a queue's stop flag and removes nothing from the
 * list.
 */
package com.talreza.anaconda.queue;

import java.util.ArrayList;
import java.util.Iterator;

public class ThreadQueueManager{
	
	private static ThreadQueueManager threadManager = null;
	/**
	 * Raw list that can hold any object, so every walk skips entries that are not
	 * NearRealTimeThreadQueue.
	 */
	private static ArrayList  threadArray = null;
	
	/**
	 * Starts true and is set false only when getInstance has to rebuild the singleton; isStop()
	 * reports this flag, while stopThread sets flags on the queues instead.
	 */
	static boolean isStop = true;	
	
	static {
		
		// If construction throws, the instance is left null so that getInstance builds it on its
		// next call.
		try {
			threadManager = new ThreadQueueManager();		
			threadArray = new ArrayList(); 
		} catch(Exception e) {
			threadManager = null;
		}
	}
	
	 public synchronized static ThreadQueueManager getInstance() throws Exception {
	 	
	 	if( threadManager == null ) {
	 		
	 		threadManager = new ThreadQueueManager(); 
		    threadArray = new ArrayList();
		    isStop = false;
		    
	 	}	 			
	 	return threadManager;
	 }
	 
	 /**
	  * Returns the first queue whose getName equals in_connect, or null, and never creates one;
	  * in_connect must be non-null because equals is called on it.
	  */
	 public synchronized NearRealTimeThreadQueue getThreadQueue(String in_connect){	 		
	 	
	 	Iterator itr = threadArray.iterator();
	    Object object = null;
	 	NearRealTimeThreadQueue command;		    
	 	
	 	while( itr.hasNext() == true ) {
	 		
	 		object = itr.next();
	 		if( object instanceof NearRealTimeThreadQueue ){
	 		    command = (NearRealTimeThreadQueue)object;	 		    
	 		    if( in_connect.equals(command.getName()) ) {
	 		        return command;		    
	 		    }
	 		}	 		
	 	}
	 	return null;
	 }
	 
	 /**
	  * An existing queue with this name is returned first, so in_kind and iCacheSize are ignored
	  * once a name is registered; asking for "audit" with kind 1 and then kind 2 returns the same
	  * trace queue both times.
	  */
	 public synchronized NearRealTimeThreadQueue getThreadQueue(String in_connect, int in_kind, int iCacheSize){	 		
	 	
	 	Iterator itr = threadArray.iterator();
	    Object object = null;
	 	NearRealTimeThreadQueue command;	
	 	NearRealTimeThreadQueue thread = null;
                        
	 	while( itr.hasNext() == true ) {
	 		
	 		object = itr.next();
	 		if( object instanceof NearRealTimeThreadQueue ){
	 		    command = (NearRealTimeThreadQueue)object;	 		    
	 		    if( in_connect.equals(command.getName()) ) {
	 		        return command;		    
	 		    }
	 		}	 		
	 	}
	 	
	 	// queue kinds: 1 trace, 2 memory, 3 cache, 4 error, 6 report, 7 debug, 8 monitor
		switch ( in_kind ){
		case 1: 
		    threadArray.add( thread = new  TraceDBThreadQueue( in_connect, iCacheSize ) ); 
		    break;
		case 2:	
		    threadArray.add( thread = new  MemoryThreadQueue( in_connect, iCacheSize ) );		    
		    break;
		case 3:	
		    threadArray.add( thread = new  CacheQueue( in_connect, iCacheSize ) );		    
		    break;								
        case 4: 
            threadArray.add( thread = new  ErrorThreadQueue( in_connect, iCacheSize ) );
            break;
		case 6: 
		    threadArray.add( thread = new  ReportThreadQueue( in_connect, iCacheSize ) );
		    break;
		case 7: 
		    threadArray.add( thread = new  DebugThreadQueue( in_connect, iCacheSize ) );
		    break;		    
		case 8: 
		    threadArray.add( thread = new  MonitorThreadQueue( in_connect, iCacheSize ) );
		    break;  
		// Any other kind, such as 5, adds nothing and the method returns null.
		default:
		    break;
		}		    		    		    				
	 	return thread;
	 }	 	 
	 
	 /**
	  * Adds without checking names, so a later queue with a name already in the list is never
	  * found by getThreadQueue, which returns the earlier one.
	  */
	 public synchronized void add(Object object){
	   
	    threadArray.add(object);         			      
	 }

	 /**
	  * Sets the flag only on the first queue whose getQueueType equals in_connect and then
	  * returns, so later queues of the same type keep their flags unchanged.
	  */
	 public synchronized void stopThread(String in_connect) throws InterruptedException{
	    	
		// The null check covers a static initializer that failed before creating the list.
		if(threadArray == null || threadArray.size() == 0    )
			return;
		
        Iterator e = threadArray.iterator();
        Object object = null;
        NearRealTimeThreadQueue command;
	    
        while( e.hasNext() == true ){           	
        	object = e.next();
        	if( object instanceof NearRealTimeThreadQueue ){
        	    command = (NearRealTimeThreadQueue)object;
        	    
        	    if( in_connect.equals(command.getQueueType()) ) {        	        
        	        command.setStop(true);
        	        return;
        	    }
        	}        	
        }
	 }
	 
	    public boolean isStop(){
        return isStop;
     } 
	    
	 /**
	  * Flags every queue in the list; when each one actually ends is left to the queue itself.
	  */
	 public synchronized void stopThread() throws InterruptedException{
	    	
		if(threadArray == null || threadArray.size() == 0    )
			return;
		
        Iterator e = threadArray.iterator();
        Object object = null;             
        NearRealTimeThreadQueue command;	    
        
        while( e.hasNext() == true ){            	
         	object = e.next();
         	if( object instanceof NearRealTimeThreadQueue ){
         	    command = (NearRealTimeThreadQueue)object;         	    
         	    command.setStop(true); 
         	}    
        }
	 }	    	 
		 		 
}
