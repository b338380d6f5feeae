/*
 * Forwards each log message unchanged to ExceptionCenter.log and adds nothing of its own.
 */
package com.talreza.anaconda.log;

import com.talreza.anaconda.Exception.ExceptionCenter;

public class Logger
{
	public static void log(String msg)
	{
		ExceptionCenter.log(msg);
	}
}
