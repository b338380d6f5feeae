/*
 * Abstract base for the package's checked exceptions that logs every message through
 * ExceptionCenter.debug(String) on construction. The cause is kept in mExceptionCause rather than
 * passed to Exception, so getCause stays null. printStackTrace prints a header and the cause's
 * trace, and prints nothing at all when no cause was given.
 */
package com.talreza.anaconda.Exception;

public abstract class MyException extends Exception {
    Throwable mExceptionCause = null;
    public MyException(String pException){
        super(pException);
        ExceptionCenter.debug(pException);
    }
    public MyException(String pExceptionMsg, Throwable pException){
        super(pExceptionMsg);
        mExceptionCause= pException;
        ExceptionCenter.debug(pExceptionMsg);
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
