package com.talreza.anaconda.business;

/**
 * 
 * This tag interface is delegating request for BusinessData of servlet.
 *
 */
public interface IBusinessServletData
{
	/*
	 * servlet Service를 직접 호출하려면.. 이 Interface를 Implements
	 * 해야 함.
	 */
}
