package com.talreza.anaconda.business;

/**
 * 
 * This interface is for data that can be rendered as XML.
 *
 */
public interface IBusinessXmlData
{
	/**
	 * Redeclares Object.toString, so every class already satisfies this interface.
	 */
	public String toString();
}
