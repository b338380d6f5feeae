package com.talreza.bestmember.err.monitor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.util.InitClass;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ErrorMonitorTest {

	@TempDir
	Path logs;

	@Test
	void tailsLastLinesOfErrorLog() throws Exception {
		InitClass.getInstance().add(InitClass.ERR_LOG, logs.toString() + "/");
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 301; i++) {
			sb.append("line ").append(i).append('\n');
		}
		// getFile gives the log path derived from the ERR_LOG just registered, so that add must
		// come first.
		Files.writeString(InitClass.getInstance().getFile().toPath(), sb);
		String tail = new ErrorMonitor().getCurrentErrorLog();
		assertTrue(tail.startsWith("line 2\n") && tail.endsWith("line 301\n"), tail);
	}
}
