/*
 * Checked exception that holds its cause in mExceptionCause instead of Exception's cause field, so
 * getCause returns null. printStackTrace prints "An Exception has been caused by :" and the
 * cause's trace, or nothing at all without a cause. Unlike MyException, constructing it logs
 * nothing.
 */
package com.talreza.anaconda.Exception;

public class SimpleMyException extends Exception {
	private static final long serialVersionUID = 8480929919306688209L;
    Throwable mExceptionCause = null;
    public SimpleMyException(String pException){
        super(pException);
    }
    public SimpleMyException(String pExceptionMsg, Throwable pException){
        super(pExceptionMsg);
        mExceptionCause= pException;
    }
    public void printStackTrace(){
        if(mExceptionCause!=null){
            System.err.println("An Exception has been caused by :");
            mExceptionCause.printStackTrace();
        }
    }

       public void preException(){}
       public void postException(){}
}
