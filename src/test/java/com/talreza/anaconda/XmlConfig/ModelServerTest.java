/*
 * Starts one web test server over the example application after writing three model files: a
 * business registry, an action registry and a default rule. The business registry has a
 * rule-guarded SQL insert, a plain SQL insert and a POJO code step, and the action registry maps
 * the ruleAdd and codeSave commands to them. Tests then drive the server over HTTP and through the
 * registry singletons. They check board rows in responses, saved files, timestamped backups, and
 * that a saved action is only served after release. All tests share the server and the
 * anaconda_board table, which is emptied once before start.
 */
package com.talreza.anaconda.XmlConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.code.AnacondaCodeManager;
import com.talreza.anaconda.front.TestFrontController;
import com.talreza.anaconda.front.WebTestServer;
import com.talreza.anaconda.webeditor.file.FileManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Registry changes, rules and POJO steps on the running example application, behind the licence.
 */
class ModelServerTest {

	/**
	 * Created and started in start and stopped in stop; every test talks to this single instance.
	 */
	static WebTestServer web;
	/**
	 * Ends with a space so it can be spliced directly before SERVICE_NAME inside an element.
	 */
	static final String DS = "DATASOURCE=\"java:comp/env/jdbc/anaconda\" ";
	/**
	 * The field order, title then writer, must match the two placeholders of the INSERT statements
	 * that use it.
	 */
	static final String FIELDS = "<FIELD NAME=\"title\" TYPE=\"STRING\" VALUE=\"\"/><FIELD NAME=\"writer\" TYPE=\"STRING\" VALUE=\"\"/>";

	@BeforeAll
	static void start() throws Exception {
		web = new WebTestServer(TestFrontController.class.getName());
		// Empties the board so the row counts in the rule test start from zero.
		WebTestServer.runSql("DELETE FROM anaconda_board");
		Path model = web.root.resolve("WEB-INF/model");
		Files.createDirectories(model.resolve("backup"));
		// RuleAdd names titleRule, so after its insert the rule can run RuleHit, which inserts the
		// same fields again. CodeSave calls create on AnacondaCodeManager with a single name
		// field.
		Files.writeString(model.resolve("biz/modelServer.xml"), "<xml id=\"biz\"><RuleAdd BIZ_COLLECTION_CACHE_TIME=\"0\" AnacondaRule=\"titleRule\">"
				+ "<ruleAdd TYPE=\"SQL\" " + DS + "SERVICE_NAME=\"INSERT INTO anaconda_board (title, writer) VALUES (?, ?)\">" + FIELDS + "</ruleAdd></RuleAdd>"
				+ "<RuleHit BIZ_COLLECTION_CACHE_TIME=\"0\"><ruleHit TYPE=\"SQL\" " + DS + "SERVICE_NAME=\"INSERT INTO anaconda_board (title, writer) VALUES (?, ?)\">" + FIELDS + "</ruleHit></RuleHit>"
				+ "<CodeSave BIZ_COLLECTION_CACHE_TIME=\"0\"><codeSave TYPE=\"POJO\" POJO_CLASS=\"" + AnacondaCodeManager.class.getName()
				+ "\" SERVICE_NAME=\"create\"><FIELD NAME=\"name\" TYPE=\"STRING\" VALUE=\"\"/></codeSave></CodeSave></xml>");
		// ruleAdd forwards to the list action, so its response renders the board table that rows
		// counts in.
		Files.writeString(model.resolve("action/modelServer.xml"), "<xml id=\"action\"><ModelServer>"
				+ "<ruleAdd ACTION_COMMAND=\"ruleAdd\" ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"RuleAdd\" ACTION_FORWARD=\"list\" ACTION_FORWARD_TYPE=\"ACTION\"/>"
				+ "<codeSave ACTION_COMMAND=\"codeSave\" ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"CodeSave\"/></ModelServer></xml>");
		Files.createDirectories(model.resolve("default"));
		// The rule compares request.title with Ruled using "=" and runs RuleHit on a match, within
		// a window written as 14-digit timestamps.
		Files.writeString(model.resolve("default/rule.xml"), "<xml id=\"default\"><AnacondaRule><titleRule from=\"20000101000000\" to=\"29991231235959\" "
				+ "RuleName=\"request.title\" RuleTarget=\"Ruled\" RuleType=\"string\" express=\"=\" execute=\"RuleHit\"/></AnacondaRule></xml>");
		// All model files are written before this call so they exist when the server starts.
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	/**
	 * Counts cells by splitting on the exact cell text; the limit -1 keeps trailing empty parts,
	 * so "<td>A</td>x<td>A</td>" splits into 3 parts and gives 2.
	 */
	static int rows(String body, String title) {
		return body.split("<td>" + title + "</td>", -1).length - 1;
	}

	@Test
	void ruleOfTheBusinessCollectionRunsItsServiceOnAMatch() throws Exception {
		// Ruled matches titleRule, so RuleAdd's insert and RuleHit's insert give two rows; Plain
		// matches nothing and gives one.
		assertEquals(2, rows(web.post("/main.do", "CMD=ruleAdd&title=Ruled&writer=Kim").body(), "Ruled"));
		assertEquals(1, rows(web.post("/main.do", "CMD=ruleAdd&title=Plain&writer=Kim").body(), "Plain"));
	}

	@Test
	void savedActionIsServedAfterRelease() throws Exception {
		WebActionXmlResource res = WebActionXmlResource.getInstance();
		// Adds the latest command to collection Example, backed by the BoardList service and
		// forwarding to listView.
		res.createAction("Example", "latest", "latest", "N", "", "", "listView", "com.talreza.anaconda.action.XCAction", "", "", "", "BoardList", "", "", "");
		res.save(res.getWebActionCollection("Example"));
		// save writes the collection file and a backup named Example.xml followed by a 14-digit
		// stamp and .WEB.
		assertTrue(Files.readString(web.root.resolve("WEB-INF/model/action/Example.xml")).contains("ACTION_COMMAND=\"latest\""));
		try (var s = Files.list(web.root.resolve("WEB-INF/model/backup"))) {
			assertTrue(s.anyMatch(p -> p.getFileName().toString().matches("Example\\.xml\\.\\d{14}\\.WEB")));
		}
		// The saved action is not yet served, so the error page comes back; after release it is,
		// and the existing list command still answers.
		assertTrue(web.get("/main.do?CMD=latest").body().contains("<h1>Error</h1>"));
		res.release();
		assertTrue(web.get("/main.do?CMD=latest").body().contains("<h1>Board</h1>"));
		assertTrue(web.get("/main.do?CMD=list").body().contains("<h1>Board</h1>"));
	}

	@Test
	void savingOneBusinessCollectionKeepsTheOthersServed() throws Exception {
		BizLogicXmlResource res = BizLogicXmlResource.getInstance();
		// Saves one collection unchanged and releases, then checks that list and count, both still
		// registered, keep answering.
		res.save(res.getBusinessCollection("BoardList"));
		res.release();
		assertTrue(web.get("/main.do?CMD=list").body().contains("<h1>Board</h1>"));
		assertTrue(web.get("/main.do?CMD=count").body().contains("<FIELD NAME=\"total\""));
	}

	@Test
	void pojoStepSavesACodeAndTheEditorSavesAPage() throws Exception {
		// codeSave runs the POJO step, which should leave a file containing a banner element
		// somewhere under default/default.
		web.post("/main.do", "CMD=codeSave&name=banner");
		try (var s = Files.walk(web.root.resolve("WEB-INF/model/default/default"))) {
			assertTrue(s.filter(Files::isRegularFile).anyMatch(p -> {
				try { return Files.readString(p).contains("<banner"); } catch (Exception e) { return false; }
			}));
		}

		FileManager files = new FileManager();
		// The saved page is served as JSP, so the expression 6 * 7 renders as 42.
		files.saveJSPFile("/example/note.jsp", "<%= 6 * 7 %>");
		assertEquals("42", web.get("/example/note.jsp").body().trim());
		files.saveJSPFile("/example/note.jsp", "<%= 6 * 8 %>");
		// getJSPFile returns the source of the second save, and overwriting leaves a backup ending
		// in a 14-digit stamp and .JSP.
		assertEquals("<%= 6 * 8 %>", files.getJSPFile("/example/note.jsp").trim());
		try (var s = Files.list(web.root.resolve("WEB-INF/model/backup"))) {
			assertTrue(s.anyMatch(p -> p.getFileName().toString().matches("note\\.jsp\\.\\d{14}\\.JSP")));
		}
		// A path climbing out with ".." is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> files.getJSPFile("/../conf/x.jsp"));
		files.removeJSPFile("/example/note.jsp");
		// After removal the page reads back as an empty string rather than failing.
		assertEquals("", files.getJSPFile("/example/note.jsp"));
	}
}
