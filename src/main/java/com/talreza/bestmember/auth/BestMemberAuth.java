/*
 * Auth object for a BusinessData, with all behaviour inherited from DefaultAuth.
 */
package com.talreza.bestmember.auth;

import com.talreza.anaconda.Auth.DefaultAuth;
import com.talreza.anaconda.business.BusinessData;

public class BestMemberAuth extends DefaultAuth {

	public BestMemberAuth(BusinessData bd) {
		super(bd);
	}

}
