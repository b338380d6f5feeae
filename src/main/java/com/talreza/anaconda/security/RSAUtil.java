/*
 * Wraps the JDK RSA cipher: encryption returns lower-case hex, and decryption takes that hex back
 * to text.
 */
package com.talreza.anaconda.security;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA encryption of short texts with the JDK cipher; the cipher text travels as hex.
 */
public class RSAUtil {

	public RSAUtil() {
	}

	public String encryptToHex(String strPlain, PublicKey publicKey) throws Exception {
		// The bare "RSA" name takes the provider's default mode and padding, so the UTF-8 text
		// must fit in one block of the key size.
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] data = cipher.doFinal(strPlain.getBytes(StandardCharsets.UTF_8));
		StringBuffer sBuf = new StringBuffer();
		for (byte b : data) {
			sBuf.append(String.format("%02x", b & 0xff));
		}
		return sBuf.toString();
	}

	public String decryptToHex(String strHex, PrivateKey privateKey) throws Exception {
		byte[] data = new byte[strHex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Each byte comes from two hex digits; a trailing odd digit is ignored.
			data[i] = (byte) Integer.parseInt(strHex.substring(i * 2, i * 2 + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
