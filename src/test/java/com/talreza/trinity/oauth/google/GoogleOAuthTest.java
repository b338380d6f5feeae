/*
 * Drives GoogleOAuth through a full sign-in against a local process started from source, with the
 * Google host names resolved to this machine. Setup runs in a fixed order: hosts file, child
 * process, wait for its ready line, then trust store properties naming a file in the temp
 * directory handed to the process. The test then follows the authorization URL, reads the code
 * from the redirect, and exchanges it for a profile and token before logging out.
 */
package com.talreza.trinity.oauth.google;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs against stubs/google-oauth/GoogleOAuthStandIn, with the Google host names mapped to it. */
class GoogleOAuthTest {

	@TempDir
	static Path dir;

	static Process standIn;

	@BeforeAll
	static void start() throws Exception {
		Path hosts = dir.resolve("hosts");
		Files.writeString(hosts, "127.0.0.1 accounts.google.com\n127.0.0.1 www.googleapis.com\n");
		System.setProperty("jdk.net.hosts.file", hosts.toString());
		standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/google-oauth/GoogleOAuthStandIn.java", dir.toString(), "443").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
		// Blocks until the process prints a line starting with ready, echoing any earlier output.
		for (String line = out.readLine(); !line.startsWith("ready"); line = out.readLine()) {
			System.out.println(line);
		}
		// These are set only after ready, because the trust store file sits in the directory
		// handed to the process.
		System.setProperty("javax.net.ssl.trustStore", dir.resolve("google-standin.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	@AfterAll
	static void stop() {
		standIn.destroy();
	}

	@Test
	void signInFromBeansThroughConsentTokenProfileAndLogout() throws Exception {
		String url = new GoogleOAuth().getAuthURL();
		assertTrue(url.startsWith("https://accounts.google.com/o/oauth2/auth?client_id=YOUR_GOOGLE_CLIENT_ID"), url);

		HttpURLConnection consent = (HttpURLConnection) new URL(url + "&login_hint=kim").openConnection();
		// Redirects are not followed, so the Location header that carries the callback code can be
		// read.
		consent.setInstanceFollowRedirects(false);
		String location = consent.getHeaderField("Location");
		assertTrue(location.startsWith("http://localhost:8080/google/callback?code="), location);

		Map<String, Object> profile = new GoogleOAuth().getAuthProfile(location.substring(location.indexOf("code=") + 5));
		assertEquals("0000", profile.get("CODE"));
		assertEquals("kim", profile.get("display_name"));
		new GoogleOAuth().logout((String) profile.get("token"));
	}
}
