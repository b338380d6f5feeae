/*
 * Renders a collection of BusinessData elements as XML by concatenating each element's own
 * toXString output in iteration order and wrapping it in an element named by the collection's
 * business name. toXString and toString return the same text.
 */
package com.talreza.anaconda.business;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Collection of business records, rendered as XML wrapped in the business name.
 *
 */
public class BusinessRecordCollection extends BusinessCollection
{
     static Logger logger = LoggerFactory.getLogger(BusinessRecordCollection.class);

	public BusinessRecordCollection()
	{
		super();
	}

	public String toXString()
	{
		StringBuffer sBuf = new StringBuffer();
		StringBuilder stmp = new StringBuilder();
		stmp.append("\n");
		Iterator oIter = iterator();
		BusinessData objTmp = null;

		// Every element must be a BusinessData or the cast throws ClassCastException; an empty
		// collection named "R" yields "<R ></R>".
		while (oIter.hasNext()) {
			objTmp = (BusinessData) oIter.next();
			sBuf.append(objTmp.toXString());
			stmp.append(objTmp.toXString());
			stmp.append("\n");
		}

		return "<" + getBusinessName() + " >" + sBuf.toString() + "</" + getBusinessName() + ">";
    }
    
    	public String toString()
	{
		StringBuffer sBuf = new StringBuffer();
		StringBuilder stmp = new StringBuilder();
		Iterator oIter = iterator();
		BusinessData objTmp = null;

		while (oIter.hasNext()) {
			objTmp = (BusinessData) oIter.next();
			sBuf.append(objTmp.toXString());
			stmp.append(objTmp.toXString());
			stmp.append("\n");
		}

		return "<" + getBusinessName() + " >" + sBuf.toString() + "</" + getBusinessName() + ">";
	}


}
