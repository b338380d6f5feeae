/*
 * Checks the shapes of generated keys and sequences with regular expressions.
 */
package com.talreza.anaconda.XmlConfig;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AutoSeqTest {

	@Test
	void keysCarryPrefixTimestampAndRandomBlock() {
		String key = AutoSeq.genKey("TR");
		assertTrue(key.matches("TR_\\d{17}_\\d{1,10}"), key);
		String seq = AutoSeq.getSeq("ID_");
		// For ID_ the pattern is the prefix, then 1, then 0 or 1, then 22 more digits.
		assertTrue(seq.matches("ID_1[01]\\d{9}\\d{13}"), seq);
	}
}
