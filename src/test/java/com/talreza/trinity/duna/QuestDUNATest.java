/*
 * Posts text with QuestDUNA.say to a local HTTP server, then checks the form body that was sent
 * and the HTML built from the JSON reply.
 */
package com.talreza.trinity.duna;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class QuestDUNATest {

	@Test
	void postsQuestAndRendersAnswersEscaped() throws Exception {
		String[] posted = new String[1];
		HttpServer duna = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		duna.createContext("/duna", ex -> {
			posted[0] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Contents arrive percent-encoded, so a%3Cb comes out HTML-escaped as a&lt;b. An
			// SP_MSG_IMAGE entry becomes an img tag inside a scrolling div.
			byte[] body = ("{\"contents_list\":[{\"contents\":\"a%3Cb\",\"SP_MSG_TYPE\":\"SP_MSG_JUST_CHAT\"},"
					+ "{\"contents\":\"http://img/x.png\",\"SP_MSG_TYPE\":\"SP_MSG_IMAGE\"}]}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		duna.start();
		try {
			String html = new QuestDUNA().say("hello", "http://127.0.0.1:" + duna.getAddress().getPort() + "/duna");
			assertEquals("contents=hello", posted[0]);
			assertEquals("<div>a&lt;b</div>\n<div style='min-height:100px;over-flow:scroll'><img src='http://img/x.png'></div>\n", html);
		} finally {
			duna.stop(0);
		}
	}
}
