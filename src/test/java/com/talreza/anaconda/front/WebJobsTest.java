/*
 * Drives the example application over HTTP in one WebTestServer copy, checking commands, views,
 * error pages, REST answers, filters, site pages, roles, upload and download, the include tags, an
 * SDLC interceptor and the concurrent-user limit. Before the start it appends MAX_USER=2,
 * MAX_USER_PAGE and UPLOAD_SIZE=1 to the properties, and adds an "unmapped" action model and its
 * query. After the start it empties anaconda_board. All tests share the server, its cookie-keeping
 * client and the board table, so rows from one test can be seen by another. For that reason the
 * assertions look for fragments rather than exact row counts.
 */
package com.talreza.anaconda.front;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.util.InitClass;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The request jobs of the example application, over real HTTP behind the licence check.
 */
class WebJobsTest {

	static WebTestServer web;

	@BeforeAll
	static void start() throws Exception {
		// UPLOAD_SIZE=1 is low enough that the 2 MiB body of the last test fails, and MAX_USER=2
		// is the exact number an ACTION forward needs.
		web = new WebTestServer(TestFrontController.class.getName(), "MAX_USER=2", "MAX_USER_PAGE=/busy.jsp", "UPLOAD_SIZE=1");
		// an Action-class action with a query of its own but no CMD_PATH mapping
		Files.writeString(web.root.resolve("WEB-INF/model/action/unmapped.xml"), "<xml id=\"unmapped\"><Unmapped><unmapped ACTION_COMMAND=\"unmapped\""
				+ " ACTION_CLASS=\"com.talreza.anaconda.action.XNAction\" ACTION_FORWARD=\"foundView\"/></Unmapped></xml>");
		// The key matches the command name. The leading newline keeps the entry from joining the
		// file's last line.
		Files.writeString(web.root.resolve("WEB-INF/conf/sql.properties"), "\nunmapped=SELECT id, title FROM anaconda_board WHERE title = ?\n", StandardOpenOption.APPEND);
		web.start();
		// Runs after the start, so every test begins from an empty board whatever example.sql or
		// the start put there.
		WebTestServer.runSql("DELETE FROM anaconda_board");
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	@Test
	void startFillsInitClass() {
		// The flag is "true" only after the servlet start has completed.
		assertEquals("true", InitClass.getInstance().getData(InitClass.IS_SERVLET_SUCCESS));
		// The command URL is built from the main.do mapping with the command as CMD.
		assertEquals("/main.do?CMD=list", InitClass.getInstance().getCommandUrl("list"));
		assertTrue(Files.isDirectory(java.nio.file.Paths.get(InitClass.getInstance().getPath(InitClass.XCMD))));
	}

	@Test
	void actionsViewsAndErrorPages() throws Exception {
		assertTrue(web.get("/main.do?CMD=list").body().contains("<h1>Board</h1>"));
		// An unknown command and the broken command both end on the error page.
		assertTrue(web.get("/main.do?CMD=nosuch").body().contains("<h1>Error</h1>"));
		assertTrue(web.get("/main.do?CMD=broken").body().contains("<h1>Error</h1>"));
		// NEXT=BACK answers with a page that calls history.back() instead of the list view.
		assertTrue(web.get("/main.do?CMD=list&NEXT=BACK").body().contains("history.back()"));
		// an Action class of its own, run by ActionLoader with the CMD_PATH and SQL_PATH mappings
		WebTestServer.runSql("INSERT INTO anaconda_board (title, writer) VALUES ('Found', 'Choi')");
		String found = web.get("/main.do?CMD=find&STRING_title=Found").body();
		assertTrue(found.contains("<td>Found</td>"), found);
		// without its own mapping, an action does not take the last command's chain
		found = web.get("/main.do?CMD=unmapped&STRING_title=Found").body();
		// The page is foundView's, but the row from the query is absent.
		assertTrue(found.contains("<h1>Found</h1>") && !found.contains("<td>Found</td>"), found);
	}

	@Test
	void insertWithBoundFieldsThenActionForwardToSelect() throws Exception {
		String body = web.post("/main.do", "CMD=add&title=Hello&writer=Kim").body();
		assertTrue(body.contains("<td>Hello</td><td>Kim</td>"), body);
		// a value is taken as the form sent it, plus and percent signs included
		body = web.post("/main.do", "CMD=add&title=C%2B%2B+100%2541&writer=Kim").body();
		assertTrue(body.contains("<td>C++ 100%41</td>"), body);

		HttpResponse<String> ajax = web.get("/main.do?CMD=count");
		assertTrue(ajax.body().contains("<FIELD NAME=\"total\""), ajax.body());
		// Spaces are removed and the value is lowercased before comparing, so "text/xml;
		// charset=EUC-KR" also passes.
		assertEquals("text/xml;charset=euc-kr", ajax.headers().firstValue("Content-Type").get().replace(" ", "").toLowerCase());
	}

	@Test
	void restAnswersJsonForSiteAndErrorWithout() throws Exception {
		WebTestServer.runSql("INSERT INTO anaconda_board (title, writer) VALUES ('Rest', 'Lee')");
		assertTrue(web.get("/rest/board?CMD=list").body().matches("\\{\"boardList\":\\[.*\"title\":\"Rest\".*\\]\\}"));
		assertEquals("{\"ERROR\":\"XtremeSite Does Not Exist\",\"Result\":\"Error\"}", web.get("127.0.0.1", "/rest/board?CMD=list").body());
	}

	@Test
	void filterForwardsMatchingRequestsInsideItsWindow() throws Exception {
		// Both a command and a plain JSP request are matched by the webapp's filter on the q
		// parameter, while "fine" passes through.
		assertTrue(web.get("/main.do?CMD=search&q=badword").body().contains("Blocked by filter"));
		assertTrue(web.get("/example/vip.jsp?q=badword").body().contains("Blocked by filter"));
		assertTrue(web.get("/main.do?CMD=search&q=fine").body().contains("<h1>Board</h1>"));
		// a filter open only around this minute, written on a 24-hour clock
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		long now = System.currentTimeMillis();
		// The window runs from 120000 ms before now to 120000 ms after, two minutes on each side.
		String window = "<xml id=\"f\"><NowFilter><now FILTER_FROM=\"" + f.format(now - 120000) + "\" FILTER_TO=\"" + f.format(now + 120000)
				+ "\" FILTER_PATTERN=\"rightnow\" FILTER_FORWARD=\"/example/blocked.jsp\" FILTER_TYPE=\"FILTER_PARAMETER\"/></NowFilter></xml>";
		Files.writeString(web.root.resolve("WEB-INF/model/filter/now.xml"), window);
		// The release makes the filter resource read the model files again, now.xml included.
		com.talreza.anaconda.XmlConfig.WebActionFilterXmlResource.getInstance().release();
		assertTrue(web.get("/main.do?CMD=search&q=rightnow").body().contains("Blocked by filter"));
	}

	@Test
	void sitePagesAndRoles() throws Exception {
		// Without CMD, and with CMD=home, the shop site gives the same board page.
		assertTrue(web.get("/shop/main.do").body().contains("<h1>Board</h1>"));
		assertTrue(web.get("/shop/main.do?CMD=home").body().contains("<h1>Board</h1>"));
		assertTrue(web.get("/shop/main.do?CMD=nosuch").body().contains("Shop page not found"));
		// The grade parameter decides whether the VIP page or the access-denied page is shown.
		assertTrue(web.get("/main.do?CMD=vip&grade=gold").body().contains("VIP page"));
		assertTrue(web.get("/main.do?CMD=vip&grade=silver").body().contains("Access denied"));
	}

	@Test
	void uploadThenDownload() throws Exception {
		String page = web.upload("/main.do", "note.txt", "uploaded body").body();
		// Takes the download link from the page returned by the upload.
		Matcher m = Pattern.compile("id=\"download\" href=\"([^\"]+)\"").matcher(page);
		assertTrue(m.find(), page);
		assertEquals("uploaded body", web.get(m.group(1)).body());
		// A PATH that climbs out with ../ returns an empty body instead of the properties file.
		assertEquals("", web.get("/download?PATH=../conf/anaconda.properties").body());
	}

	@Test
	void includerTagPutsLocalPagesIntoItsMarkers() throws Exception {
		// The domain is this server's own base URL, so the tag fetches its pages from the same
		// copy.
		String page = web.get("/example/include.jsp?domain=" + web.url("localhost", "")).body();
		assertTrue(page.contains("<h1>Frame</h1><p id=\"news\">Today's news</p>"), page);
		// a body that is not well-formed XML fails as a tag error in both tags
		for (String tag : new String[] { "include", "jbossInclude" }) {
			// The <part> element is never closed, which makes the tag body not well-formed.
			Files.writeString(web.root.resolve("bad-" + tag + ".jsp"), "<%@ taglib prefix=\"a\" uri=\"/WEB-INF/anaconda.tld\" %><a:" + tag + " domain=\""
					+ web.url("localhost", "") + "\" src=\"/example/frame.html\" parameter=\"\"><part name=\"news\"></a:" + tag + ">");
			page = web.get("/bad-" + tag + ".jsp").body();
			assertTrue(page.contains("JspTagException: Xml Converting Exception"), page);
		}
	}

	@Test
	void sdlcInterceptorSetsRequestAttributes() throws Exception {
		assertTrue(web.get("/main.do?CMD=project").body().contains("<p id=\"dfdx\">SDLC.project 10 4</p>"));
	}

	@Test
	void concurrentCountSurvivesFailedRequestAndAdmitsMaxUser() throws Exception {
		// a body over UPLOAD_SIZE fails while the request is being read
		web.upload("/main.do", "big.txt", "x".repeat(2 * 1024 * 1024));
		// an ACTION forward holds two requests at once, which MAX_USER=2 admits
		String body = web.post("/main.do", "CMD=add&title=Again&writer=Park").body();
		// The add still succeeds, so the failed upload released its place in the concurrent count.
		assertTrue(body.contains("<td>Again</td>"), body);
	}
}
