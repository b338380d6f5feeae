/*
 * Checks that OpenApiCaller turns RSS items into BusinessCollection rows. The two feed host names
 * are pointed at a local HTTP server on port 80, and each reply echoes the request path as the
 * first item's title. The hosts file and its system property are set before any lookup, the server
 * runs for the whole class, and the test then reads the news feed and the analysis feed through
 * it.
 */
package com.talreza.anaconda.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.talreza.anaconda.business.BusinessCollection;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenApiCallerTest {

	@TempDir
	static Path dir;

	static HttpServer feed;

	/** The feed hosts named in the code resolve to a local stand-in feed on port 80. */
	@BeforeAll
	static void start() throws Exception {
		Path hosts = dir.resolve("hosts");
		Files.writeString(hosts, "127.0.0.1 www.inews24.com\n127.0.0.1 www.itfind.or.kr\n");
		// This must be set before the first name lookup in this JVM, because the JDK reads the
		// hosts-file property when it builds its resolver.
		System.setProperty("jdk.net.hosts.file", hosts.toString());
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		feed.createContext("/", ex -> {
			String path = ex.getRequestURI().toString();
			// Each response holds two items: the first carries the request path and a link, and
			// the second has only a title. The size check of 2 counts both, and the path title
			// shows which URL was fetched.
			byte[] body = ("<rss><channel><title>feed</title><item><title>" + path + "</title><link>http://x/1</link></item>"
					+ "<item><title>second</title></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		feed.start();
	}

	@AfterAll
	static void stop() {
		feed.stop(0);
	}

	@Test
	void rssItemsBecomeRows() throws Exception {
		BusinessCollection news = new OpenApiCaller().getITNews(2);
		assertEquals(2, news.size());
		// Argument 2 selects the economy news feed, which shows up here through the echoed path.
		assertEquals("/rss/news_economy.xml", news.getBusinessData(0).getFieldValue("title"));
		assertEquals("http://x/1", news.getBusinessData(0).getFieldValue("link"));

		BusinessCollection find = new OpenApiCaller().getITFindOpenAPI(3, "7");
		// The second argument ends up as the rssType query value on the analysis feed URL.
		assertEquals("/itfind/rss/analysis.htm?rssType=7", find.getBusinessData(0).getFieldValue("title"));
	}
}
