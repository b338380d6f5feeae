/*
 * Merges the named-object map of one ReturnValue into another.
 */
package com.talreza.anaconda.value;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.util.Iterator;

public class ReturnValueHelper {

	/**
	 * Only when sub reports success and has a map, this copies each non-null key into master,
	 * overwriting master's entries and keeping null values. The code, description and pages are
	 * not merged. Keys must be Strings, or the cast throws.
	 */
	public void mergeReturnValue(ReturnValue master, ReturnValue sub) {

		if (sub.mBRtn) {
			String strKey = null;

			if (sub.mOBJMAP == null)
				return;

			for (Iterator iterator = sub.mOBJMAP.keySet().iterator(); iterator
					.hasNext();) {
				strKey = (String) iterator.next();


				ExceptionCenter.debug(this, " ******* BC TYPE Key ====> "
						+ strKey);

				if (strKey == null)
					continue;

				master.addReturnObject(strKey, sub.getReturnObject(strKey));

				if (sub.getReturnObject(strKey) == null) {

					ExceptionCenter.debug(this,
							" ******* BC TYPE MERGE ==> Key : " + strKey
									+ " / Value : NULL");

				} else {
					ExceptionCenter.debug(this,
							" ******* BC TYPE MERGE ==> Key : " + strKey
									+ " / Value : "
									+ sub.getReturnObject(strKey).toString());

				}
			}

		}

	}

}
