/*
 * Checks that generate returns exactly nine ASCII letters and that main prints one such value.
 * System.out is swapped for a buffer and restored in finally, even if main throws.
 */
package com.talreza.bestmember.pw;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PasswordMakerTest {

	@Test
	void generatesNineLettersAndMainPrintsOne() {
		assertTrue(new PasswordMaker().generate().matches("[A-Za-z]{9}"));
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			PasswordMaker.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().trim().matches("[A-Za-z]{9}"), buf.toString());
	}
}
