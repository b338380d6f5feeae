/*
 * Generates a nine-letter password from upper- and lower-case ASCII letters using SecureRandom;
 * main prints one.
 */
package com.talreza.bestmember.pw;

import java.security.SecureRandom;

public class PasswordMaker {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 패스워드를 만드는 프로그램
	 */
	public String generate() {

		String tmp = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < 9; i++) {
			// The random double times 51 is rounded to an index from 0 to 51; for example, 0.5
			// gives 25.5, which rounds to 26, selecting 'a'.
			double one = Math.round(RANDOM.nextDouble() * (tmp.length() - 1));
			sb.append(tmp.substring((int) one, (int) one + 1));
		}

		return sb.toString();
	}

	public static void main(String[] args) {
		PasswordMaker maker = new PasswordMaker();
		System.out.println(maker.generate());
	}
}
