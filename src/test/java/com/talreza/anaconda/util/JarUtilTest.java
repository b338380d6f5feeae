/*
 * Covers JarUtil with absolute source paths in four cases: a list of files, a single file, a
 * target without the jar extension, and a directory given as the single source. Entry names come
 * out relative to the root argument, so unpacking elsewhere rebuilds sub/b.txt under the new
 * directory.
 */
package com.talreza.anaconda.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarUtilTest {

	@TempDir
	Path tmp;

	@Test
	void jarThenUnjarRestoresFilesNamedRelativeToEntry() throws Exception {
		Path src = Files.createDirectories(tmp.resolve("src/sub"));
		Files.writeString(src.resolve("b.txt"), "bee");
		Files.writeString(tmp.resolve("src/a.txt"), "ay");
		String root = tmp.resolve("src").toString();
		String jar = tmp.resolve("out/pack.jar").toString();

		JarUtil util = new JarUtil();
		// The path that does not exist does not stop the other two files from being packed and
		// restored.
		util.jar(root, new String[] { root + "/a.txt", root + "/sub/b.txt", root + "/missing" }, jar);
		util.unjar(jar, tmp.resolve("restored").toString());
		assertEquals("ay", Files.readString(tmp.resolve("restored/a.txt")));
		assertEquals("bee", Files.readString(tmp.resolve("restored/sub/b.txt")));

		util.jar(root, root + "/a.txt", tmp.resolve("one.jar").toString());
		util.unjar(tmp.resolve("one.jar").toString(), tmp.resolve("one").toString());
		assertEquals("ay", Files.readString(tmp.resolve("one/a.txt")));

		// A target ending in .zip instead of .jar is rejected with an exception.
		assertThrows(Exception.class, () -> util.jar(root, root + "/a.txt", tmp.resolve("one.zip").toString()));
		// a directory is no single source
		assertEquals("No File Type Exception",
				assertThrows(Exception.class, () -> util.jar(root, root + "/sub", tmp.resolve("dir/sub.jar").toString())).getMessage());
	}
}
