/*
 * Starts one test web server for the class, with the interceptor, POJO and class directories set.
 * It then writes interceptor and POJO definitions, a page that builds them, and a business
 * collection and an action that use the results. The first test builds one interceptor and the
 * POJO, posts a form through the action and checks the stored row. The second builds the other
 * five interceptor kinds and loads each through the domain class loader. Both tests share the
 * server and its files.
 */
package com.talreza.anaconda.XmlConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.front.TestFrontController;
import com.talreza.anaconda.front.WebTestServer;
import com.talreza.anaconda.intercepter.ActionIntercepter;
import com.talreza.anaconda.intercepter.BusinessCollectionIntercepter;
import com.talreza.anaconda.intercepter.BusinessIntercepter;
import com.talreza.anaconda.saas.loader.AnacondaClassLoaderManager;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Interceptor and POJO sources from ICMD_PATH and SCMD_PATH, written from the INTERCEPTOR_TEMPLATE
 * templates under WEBINF_CLASS_PATH by a page, compiled with javac, then named in the model XML.
 */
class GeneratedSourceWebTest {

	/**
	 * Static, so one server serves both tests.
	 */
	static WebTestServer web;

	/**
	 * Builds one interceptor definition. The before code goes inside CDATA, so it needs no XML
	 * escaping, while the after code is the same for every kind. For example, type COND_BIZPROCESS
	 * gives INTERCEPTER_TYPE="INTERCEPTER_COND_BIZPROCESS".
	 */
	static String source(String name, String type, String before) {
		return "<" + name + " TYPE=\"INTERCEPTER\" SOURCE_PACKAGE=\"generated.source\" INTERCEPTER_TYPE=\"INTERCEPTER_" + type + "\"><SOURCE_INTERCEPTER_BEFORE><![CDATA[" + before
				+ "]]></SOURCE_INTERCEPTER_BEFORE><SOURCE_INTERCEPTER_AFTER><![CDATA[masterReturnValue.getNextPage();]]></SOURCE_INTERCEPTER_AFTER></" + name + ">";
	}

	@BeforeAll
	static void start() throws Exception {
		// The table is emptied, so the row read at the end of the first test is the one its post
		// inserted.
		WebTestServer.runSql("CREATE TABLE IF NOT EXISTS generated_item (title VARCHAR(50), writer VARCHAR(50)); DELETE FROM generated_item");
		web = new WebTestServer(TestFrontController.class.getName(), "ICMD_PATH=WEB-INF/model/intercepter", "SCMD_PATH=WEB-INF/model/pojo",
				"WEBINF_CLASS_PATH=WEB-INF/classes/", "INTERCEPTOR_TEMPLATE=/WEB-INF/template/");
		Files.createDirectories(web.root.resolve("WEB-INF/model/intercepter"));
		// Six definitions, one for each template kind, all in the collection Generated. Each
		// before snippet refers to a variable or method of its own kind, and GeneratedSimple sets
		// writer to GENERATED.
		Files.writeString(web.root.resolve("WEB-INF/model/intercepter/generated.xml"), "<xml><Generated>"
				+ source("GeneratedSimple", "SIMPLE_BIZPROCESS", "import java.util.Locale;\nbusinessParamData.setFieldValue(\"writer\", \"generated\".toUpperCase(Locale.ROOT));")
				+ source("GeneratedCond", "COND_BIZPROCESS", "condition = businessParamData != null;")
				+ source("GeneratedSimpleAct", "SIMPLE_ACTION", "requestHelper.getReq();")
				+ source("GeneratedCondAct", "COND_ACTION", "condition = businessData != null;")
				+ source("GeneratedSimpleColl", "SIMPLE_BUSINESS_COLLECTION", "businessCollection.getBusinessName();")
				+ source("GeneratedCondColl", "COND_BUSINESS_COLLECTION", "condition = getBusinessData() != null;") + "</Generated></xml>");
		Files.createDirectories(web.root.resolve("WEB-INF/model/pojo"));
		// A complete class in the package that SOURCE_PACKAGE names; its page method sets the next
		// page to /example/vip.jsp.
		Files.writeString(web.root.resolve("WEB-INF/model/pojo/generated.xml"), "<xml><GeneratedPojo><GeneratedPojo TYPE=\"POJO\" SOURCE_PACKAGE=\"generated.source\"><SOURCE_POJO_SOURCE><![CDATA["
				+ "package generated.source; import com.talreza.anaconda.business.BusinessData; import com.talreza.anaconda.value.ReturnValue;"
				+ " public class GeneratedPojo { public ReturnValue page(BusinessData step) { ReturnValue rv = new ReturnValue(\"\"); rv.setNextPage(\"/example/vip.jsp\"); return rv; } }"
				+ "]]></SOURCE_POJO_SOURCE></GeneratedPojo></GeneratedPojo></xml>");
		// the page that builds a source through the registries
		Files.writeString(web.root.resolve("build.jsp"), "<%@ page contentType=\"text/plain; charset=UTF-8\" import=\"com.talreza.anaconda.XmlConfig.*\" %><%"
				+ " for (String n : request.getParameterValues(\"i\")) out.print(IntercepterSourceXmlResource.getInstance().build(\"Generated\", n));"
				+ " if (request.getParameter(\"pojo\") != null) out.print(POJOSourceXmlResource.getInstance().build(\"GeneratedPojo\", \"GeneratedPojo\")); %>");
		// The ins step has two ? marks and two fields, title and writer, and names the generated
		// interceptor by its full class name. The page step then calls the POJO method page.
		Files.writeString(web.root.resolve("WEB-INF/model/biz/generated.xml"), "<xml id=\"gen\"><GeneratedAdd BIZ_COLLECTION_CACHE_TIME=\"0\"><ins TYPE=\"SQL\""
				+ " DATASOURCE=\"java:comp/env/jdbc/anaconda\" SERVICE_NAME=\"INSERT INTO generated_item (title, writer) VALUES (?, ?)\" aop_intercepter=\"generated.source.GeneratedSimple\">"
				+ "<FIELD NAME=\"title\" TYPE=\"STRING\" VALUE=\"\"/><FIELD NAME=\"writer\" TYPE=\"STRING\" VALUE=\"\"/></ins>"
				+ "<page TYPE=\"POJO\" POJO_CLASS=\"generated.source.GeneratedPojo\" SERVICE_NAME=\"page\"/></GeneratedAdd></xml>");
		// Posting CMD=genAdd runs GeneratedAdd through XCAction.
		Files.writeString(web.root.resolve("WEB-INF/model/action/generated.xml"), "<xml id=\"gen\"><Generated><genAdd ACTION_COMMAND=\"genAdd\""
				+ " ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"GeneratedAdd\" ACTION_FORWARD=\"listView\"/></Generated></xml>");
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	@Test
	void generatedInterceptorAndPojoRunInAStep() throws Exception {
		// An empty body means every build call returned an empty string.
		assertEquals("", web.get("/build.jsp?i=GeneratedSimple&pojo=y").body().trim());
		// The class file lands under WEB-INF/classes, in the folders of SOURCE_PACKAGE.
		assertTrue(Files.isRegularFile(web.root.resolve("WEB-INF/classes/generated/source/GeneratedSimple.class")));
		// The form sends writer=form, and the step's next page is the one the POJO sets.
		assertTrue(web.post("/main.do", "CMD=genAdd&title=gen&writer=form").body().contains("VIP page"));
		try (Connection con = DriverManager.getConnection(WebTestServer.DB_URL, "root", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT writer FROM generated_item")) {
			assertTrue(rs.next());
			// The before code of the interceptor replaced the value the form sent.
			assertEquals("GENERATED", rs.getString(1));
		}
	}

	@Test
	void everyTemplateGivesAnInterceptorOfItsKind() throws Exception {
		assertEquals("", web.get("/build.jsp?i=GeneratedCond&i=GeneratedSimpleAct&i=GeneratedCondAct&i=GeneratedSimpleColl&i=GeneratedCondColl").body().trim());
		ClassLoader loader = AnacondaClassLoaderManager.getInstance().getLoader("");
		// Each kind must extend the base class of its template. The BIZPROCESS kinds extend
		// BusinessIntercepter, the ACTION kinds ActionIntercepter, and the COLLECTION kinds
		// BusinessCollectionIntercepter.
		assertTrue(BusinessIntercepter.class.isAssignableFrom(loader.loadClass("generated.source.GeneratedCond")));
		assertTrue(ActionIntercepter.class.isAssignableFrom(loader.loadClass("generated.source.GeneratedSimpleAct")));
		assertTrue(ActionIntercepter.class.isAssignableFrom(loader.loadClass("generated.source.GeneratedCondAct")));
		assertTrue(BusinessCollectionIntercepter.class.isAssignableFrom(loader.loadClass("generated.source.GeneratedSimpleColl")));
		assertTrue(BusinessCollectionIntercepter.class.isAssignableFrom(loader.loadClass("generated.source.GeneratedCondColl")));
	}
}
