package com.talreza.anaconda.business;

import com.talreza.anaconda.front.RequestHelper;

/**
 * 
 * Business data backed by a servlet request helper.
 *
 */
public class BusinessServletData extends BusinessData implements IBusinessServletData
{
	/**
	 * Stays null when the no-argument constructor is used.
	 */
	RequestHelper requestHelper = null;

	/**
	 * Constructor for BusinessServletData.
	 */
	public BusinessServletData()
	{
		super();
	}

	/**
	 * Constructor for BusinessServletData.
	 */
	public BusinessServletData(RequestHelper req )
	{
		super();
		// The helper is stored as given; null is accepted.
		this.requestHelper = req;
	}

}
