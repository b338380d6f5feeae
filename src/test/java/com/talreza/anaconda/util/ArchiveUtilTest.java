/*
 * Packs a file and a directory from a source root into a jar with ArchiveUtil, unpacks the jar
 * under another directory, and checks that both files come back with their relative paths and
 * contents.
 */
package com.talreza.anaconda.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveUtilTest {

	@TempDir
	Path tmp;

	@Test
	void jarThenUnjarRestoresTreeUnderNewRoot() throws Exception {
		Path src = Files.createDirectories(tmp.resolve("src/sub"));
		Files.writeString(src.resolve("b.txt"), "bee");
		Files.writeString(tmp.resolve("src/a.txt"), "ay");
		String jar = tmp.resolve("out/pack.jar").toString();

		ArchiveUtil util = new ArchiveUtil();
		// Entries are named relative to the third argument, and the jar's parent directory out
		// does not exist beforehand.
		util.jar(jar, new String[] { "a.txt", "sub" }, tmp.resolve("src").toString());
		util.unjar(jar, tmp.resolve("restored").toString());

		assertEquals("ay", Files.readString(tmp.resolve("restored/a.txt")));
		assertEquals("bee", Files.readString(tmp.resolve("restored/sub/b.txt")));
	}
}
