package com.talreza.anaconda.business;

/**
 * 
 * This class is for Webservice Interface
 *
 */
public interface IWebService
{
	/*
	 * When you want to call webservice.... you must use this interface...
	 */

	public static final String EndPointUrl = "";

}
