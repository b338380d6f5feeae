/*
 * Renders a Throwable's stack trace as a String by printing it into a StringWriter. getException
 * stores that text in STACK, which toString returns, so toString yields null until getException
 * has run on this instance.
 */
package com.talreza.anaconda.Exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 에러 내용 View. 
 */
public class ExceptionAnalizer{
	String STACK = null;

	public String getStackTrace(Throwable t){
		StringWriter sw = null;
		PrintWriter pw = null;
		String strException = null;

		try{
			sw = new StringWriter();
			pw = new PrintWriter(sw, true);
			t.printStackTrace(pw);
			pw.flush();
			sw.flush();

			strException = sw.toString();
			sw.close();
			pw.close();
			sw = null; pw = null;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// After a normal run both writers were closed and nulled, so these closes only act if
			// printing threw partway.
			try{ if(sw != null){ sw.close(); } }catch(Exception e){}
			try{ if(pw != null){ pw.close(); } }catch(Exception e){}
		}
		return strException;
	}
	
	public String getException(Exception _ex){
		STACK = getStackTrace(_ex);
		return STACK;
	}
	
	public String toString(){
		return STACK;
	}
}
