/*
 * Writes a key file with KeyDeploy from one seed, then checks that Des turns a mixed Korean and
 * ASCII string into uppercase hex whose length is a multiple of 16 and decodes it back. A key file
 * from a different seed must give a different cipher for the same text.
 */
package com.talreza.anaconda.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesTest {

	@Test
	void keyFileFromKeyDeployEncodesAndDecodes(@TempDir Path dir) {
		String keyFile = dir.resolve("des.key").toString();
		new KeyDeploy().DeployKeyList("Master12", keyFile);
		assertEquals(16 * 48, new File(keyFile).length());

		Des des = new Des();
		String cipher = des.getEncodeFromFile("비밀 password!", keyFile);
		assertTrue(cipher.matches("[0-9A-F]+"), cipher);
		// Sixteen hex digits make one 8-byte DES block.
		assertEquals(0, cipher.length() % 16);
		assertEquals("비밀 password!", des.getDecodeFromFile(cipher, keyFile));

		String otherKey = dir.resolve("other.key").toString();
		new KeyDeploy().DeployKeyList("Other123", otherKey);
		assertNotEquals(cipher, des.getEncodeFromFile("비밀 password!", otherKey));
	}
}
