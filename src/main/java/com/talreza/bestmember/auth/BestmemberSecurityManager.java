/*
 * Encrypts and decrypts strings with one of two schemes chosen by the auth level. At level 2 it
 * uses RSA with hex output, taking keys from the object passed to setKey. At any other level it
 * uses DES with the key file that InitClass resolves, and ignores the key field.
 */
package com.talreza.bestmember.auth;

import com.talreza.anaconda.Auth.ICrypt;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.license.Des;
import com.talreza.anaconda.security.RSAUtil;
import com.talreza.anaconda.util.InitClass;

import java.security.PrivateKey;
import java.security.PublicKey;

public class BestmemberSecurityManager implements ICrypt {

	/**
	 * Defaults to 1, so the DES path is used until setAuthLevel(2) is called.
	 */
	int level = 1;
	/**
	 * For level 2 this must be an Object[] with the PublicKey at index 0 and the PrivateKey at
	 * index 1.
	 */
	Object key = null;

	@Override
	public String decode(String strEncText) {

		InitClass initClass = InitClass.getInstance();

		String strData = null;

		if (this.level == 2) {

			RSAUtil rsa = new RSAUtil();

			Object[] keys = (Object[]) key;

			try {
				ExceptionCenter.debug(this, "LEVEL=PW_AES_LEVEL");
				ExceptionCenter.debug(this, "strEncText=" + strEncText);
				ExceptionCenter.debug(this, "PrivateKey=" + keys);
				// On any RSA failure the trace is printed and null is returned.
				strData = rsa.decryptToHex(strEncText, (PrivateKey) keys[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Des des = new Des();
			strData = des.getDecodeFromFile(strEncText, initClass.getPath(InitClass.KEY));
		}

		return strData;
	}

	@Override
	public String encode(String strDecText) {

		InitClass initClass = InitClass.getInstance();

		String strData = null;

		if (this.level == 2) {

			RSAUtil rsa = new RSAUtil();

			Object[] keys = (Object[]) key;

			try {
				strData = rsa.encryptToHex(strDecText, (PublicKey) keys[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Des des = new Des();
			strData = des.getEncodeFromFile(strDecText, initClass.getPath(InitClass.KEY));
		}

		return strData;
	}

	@Override
	public boolean setAuthLevel(int level) {
		this.level = level;
		// Reports false for every level passed in, even though the level is stored.
		return false;
	}

	@Override
	public void setKey(Object key) {
		this.key = key;
	}

}
