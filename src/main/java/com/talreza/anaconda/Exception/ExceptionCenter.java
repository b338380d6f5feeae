/*
 * Central logging helper in which every debug path ends in _debug at SLF4J debug level, and most
 * entry points first require InitClass's DEBUG setting to equal "true". Messages are prefixed with
 * the caller's simple class name and the "domain" setting. Only debug(String, boolean) with
 * addQueue true also offers the text to RequestQueue's debug queue. The catchException variants
 * turn stack traces into text through ExceptionAnalizer and return "" when debugging is off.
 */
package com.talreza.anaconda.Exception;

import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.queue.RequestQueue;
import com.talreza.anaconda.util.InitClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug 와 Exception Logging 을 위한 Class 
 */
public class ExceptionCenter {
	static Logger logger = LoggerFactory.getLogger(ExceptionCenter.class);
	
	public ExceptionCenter(){}
	
	/**
	 * Always passes addQueue true, so whether anything is logged depends only on DEBUG.
	 */
	public static void debug(Object object,String _e){
		debug(object,_e,true);
	}
	/**
	 * Logs at error level whatever DEBUG says, using the fully qualified class name; a null object
	 * throws NullPointerException.
	 */
	public static void error(Object object,String _e){
		logger.error(object.getClass().getName()+ " - " +_e);
	}
	/**
	 * Here addQueue only gates logging: debug(String) passes false on, so nothing reaches the
	 * queue. Example: class Foo with domain d turns "x" into "[d] [Foo] x".
	 */
	public static void debug(Object object,String _e,boolean addQueue){
		if(InitClass.getInstance().getPath(InitClass.DEBUG)!=null && InitClass.getInstance().getPath(InitClass.DEBUG).equals("true") && addQueue){
			if(object!=null) ExceptionCenter.debug("["+object.getClass().getSimpleName()+"] "+_e); 
			else ExceptionCenter.debug("[DEBUG] "+_e);
		}
	}
	
	/**
	 * Adds the domain prefix and never queues; failures while reading settings are printed to
	 * stderr, not rethrown.
	 */
	public static void debug(String _e){
		try{
			debug("["+InitClass.getInstance().getPath("domain")+"] "+_e,false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Always logs; only with addQueue true is the text also offered to the debug queue, and push
	 * failures are printed rather than thrown.
	 */
	public static void debug(String _e,boolean addQueue){
		// Base log info
		_debug(_e);
		
		// @Queue Using BI_queue
		if(addQueue){
			try{
				addQueue(_e,true);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Pushes only when queue is true, MAX_BI_QUEUE passes BusinessHelper.checkBusinessNull and is
	 * not "0", and RequestQueue is not stopped.
	 */
	private static void addQueue(String _e,boolean queue) throws Exception{
		if(queue && BusinessHelper.checkBusinessNull(InitClass.getInstance().getPath(InitClass.MAX_BI_QUEUE))){
			if(!"0".equals(InitClass.getInstance().getPath(InitClass.MAX_BI_QUEUE))){
				if(!RequestQueue.isSTOP()){
					RequestQueue.getInstance().pushDebugQueue(_e);
				}
			}
		}
	}
	
	/**
	 * Prints the trace to stderr every time. When DEBUG is "true" it also logs the exception text
	 * plus full trace and returns the trace; otherwise it returns "".
	 */
	public static String catchException(Exception _e){
		String strReturn = "";
		_e.printStackTrace();
		if(InitClass.getInstance().getPath(InitClass.DEBUG)!=null && InitClass.getInstance().getPath(InitClass.DEBUG).equals("true")){
			ExceptionAnalizer ea = new ExceptionAnalizer();
			ea.getException(_e);
			strReturn = ea.toString();
			_debug("["+InitClass.getInstance().getPath("domain")+"] "+_e.toString() + "\r\n" + strReturn);
		}
		return strReturn;
	}
	
	/**
	 * Places s inside a hidden div, then adds a script that shows it absolutely positioned at
	 * 200px, 200px and defines fnCloseException to hide it again.
	 */
	public static String getExceptionInHtML(String s){
		StringBuffer sb = new StringBuffer();
		sb.append		("<div id='exception' class='exception' style='display:none'>");
		sb.append		("<span><a href='javascript:fnCloseException()'>close</a></span>");
		sb.append 		(s);
		sb.append 		("</div>");
		sb.append 		("\n");
		sb.append 		("<script>");
		sb.append 		("var ex = document.getElementById('exception');");
		sb.append 		("ex.style.display = 'inline';");
		sb.append 		("ex.style.position = 'absolute';");
		sb.append 		("ex.style.left = '200px';");
		sb.append 		("ex.style.top = '200px';");
		sb.append 		("function fnCloseException(){");
		sb.append			("var ex = document.getElementById('exception');");
		sb.append 			("var ex = document.getElementById('exception');");
		sb.append              ("ex.style.display = 'none'");
		sb.append		 ("}");
		sb.append		("</script>");
		
		return sb.toString();
	}
	
	/**
	 * Sends the exception message and trace text to the error queue unless RequestQueue is
	 * stopped; push failures go to stderr.
	 */
	private static void putError(Exception _e,String strReturn){
		if(!RequestQueue.isSTOP()){
			try{
				RequestQueue q = RequestQueue.getInstance();
				q.pushErrorQueue(_e.getMessage(),strReturn);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Unlike catchException(Exception), this ignores object, prints and logs nothing, and only
	 * returns the trace when DEBUG is "true".
	 */
	public static String catchException(Object object,Exception _e){
		String strReturn = "";
		if(InitClass.getInstance().getPath(InitClass.DEBUG)!=null && InitClass.getInstance().getPath(InitClass.DEBUG).equals("true")){
			ExceptionAnalizer ea = new ExceptionAnalizer();
			ea.getException(_e);
			// ------- error stack
			strReturn = ea.toString();
		}
		return strReturn;
	}
	
	/**
	 * Logs with the domain prefix only when DEBUG is "true" and never queues; log and tun(String)
	 * behave the same way.
	 */
	public static void catchException(String _e){
		if(InitClass.getInstance().getPath(InitClass.DEBUG)!=null && InitClass.getInstance().getPath(InitClass.DEBUG).equals("true")){
			_debug("["+InitClass.getInstance().getPath("domain")+"] "+_e);
		}
	}
	
	public static void log(String _e){
		if(InitClass.getInstance().getPath(InitClass.DEBUG)!=null && InitClass.getInstance().getPath(InitClass.DEBUG).equals("true")){
			_debug("["+InitClass.getInstance().getPath("domain")+"] "+_e);
		}
	}
	
	public static void tun(String _e){
		if(InitClass.getInstance().getPath(InitClass.DEBUG)!=null && InitClass.getInstance().getPath(InitClass.DEBUG).equals("true")){
			_debug("["+InitClass.getInstance().getPath("domain")+"] "+_e);
		}
	}
	
	public static void tun(Object object){
	}
	
	/**
	 * True unless RequestQueue reports it is stopped.
	 */
	public static boolean init(){
		if(RequestQueue.isSTOP()) return false;
		else return true;
	}
	
	/**
	 * Whether the text actually appears also depends on the SLF4J logger's configured level.
	 */
	public static void _debug(String s){
		logger.debug(s);
	}
}
