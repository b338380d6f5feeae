package com.talreza.anaconda.business;

/**
 * 
 * This interface looks up business data and collections by name.
 *
 */
public interface IBusinessHelper
{
	/**
	 * Lookups by name; any failure is reported as an exception.
	 */
	public BusinessData getBusinessData(String strName) throws Exception;
	public BusinessCollection getBusinessCollection(String strName) throws Exception;
}
