/*
 * Starts the real FrontController with no licence files and checks that the success flag and XCMD
 * path stay empty and the list command does not render the board.
 */
package com.talreza.anaconda.front;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.talreza.anaconda.util.InitClass;

import org.junit.jupiter.api.Test;

class LicenceRefusalTest {

	@Test
	void startWithoutLicenceFilesLoadsNothing() throws Exception {
		WebTestServer web = new WebTestServer(FrontController.class.getName()).start();
		try {
			assertEquals("", InitClass.getInstance().getData(InitClass.IS_SERVLET_SUCCESS));
			assertEquals("", InitClass.getInstance().getPath(InitClass.XCMD));
			assertFalse(web.get("/main.do?CMD=list").body().contains("<h1>Board</h1>"));
		} finally {
			// Stopped in finally so the server is shut down even when an assertion fails.
			web.stop();
		}
	}
}
