/*
 * Builds one directory holding one file and checks both tree forms that FilePathUtil returns. One
 * is a nested map with name, type and size; the other is a jsTree-style map whose nodes carry full
 * paths and whose root is opened.
 */
package com.talreza.trinity.factory.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilePathUtilTest {

	@TempDir
	Path root;

	@SuppressWarnings("unchecked")
	static Map<String, Object> onlyChild(Map<String, Object> node) {
		List<Object> children = (List<Object>) node.get("children");
		assertEquals(1, children.size());
		return (Map<String, Object>) children.get(0);
	}

	@Test
	@SuppressWarnings("unchecked")
	void treesNestEntriesAndReportFileSize() throws Exception {
		Files.createDirectory(root.resolve("sub"));
		Files.writeString(root.resolve("sub/a.txt"), "12345");
		FilePathUtil util = new FilePathUtil();

		Map<String, Object> file = onlyChild(onlyChild(util.getFileTreeJson(root.toString())));
		assertEquals("a.txt", file.get("name"));
		assertEquals("file", file.get("type"));
		// The size is the byte length as a long: 5 for the five ASCII digits written above.
		assertEquals(5L, file.get("size"));

		Map<String, Object> jsRoot = (Map<String, Object>) ((List<Object>) ((Map<String, Object>) util.getJSTree(root.toString()).get("core")).get("data")).get(0);
		assertEquals(root.resolve("sub/a.txt").toString(), onlyChild(onlyChild(jsRoot)).get("text"));
		assertEquals(Boolean.TRUE, ((Map<String, Object>) jsRoot.get("state")).get("opened"));
	}
}
