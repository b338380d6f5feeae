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
class W10GeneratedSourceWebTest {

	static WebTestServer web;

	static String source(String name, String type, String before) {
		return "<" + name + " TYPE=\"INTERCEPTER\" SOURCE_PACKAGE=\"w10.gen\" INTERCEPTER_TYPE=\"INTERCEPTER_" + type + "\"><SOURCE_INTERCEPTER_BEFORE><![CDATA[" + before
				+ "]]></SOURCE_INTERCEPTER_BEFORE><SOURCE_INTERCEPTER_AFTER><![CDATA[masterReturnValue.getNextPage();]]></SOURCE_INTERCEPTER_AFTER></" + name + ">";
	}

	@BeforeAll
	static void start() throws Exception {
		WebTestServer.runSql("CREATE TABLE IF NOT EXISTS w10_generated (title VARCHAR(50), writer VARCHAR(50)); DELETE FROM w10_generated");
		web = new WebTestServer(TestFrontController.class.getName(), "ICMD_PATH=WEB-INF/model/intercepter", "SCMD_PATH=WEB-INF/model/pojo",
				"WEBINF_CLASS_PATH=WEB-INF/classes/", "INTERCEPTOR_TEMPLATE=/WEB-INF/template/");
		Files.createDirectories(web.root.resolve("WEB-INF/model/intercepter"));
		Files.writeString(web.root.resolve("WEB-INF/model/intercepter/w10.xml"), "<xml><W10Gen>"
				+ source("W10Simple", "SIMPLE_BIZPROCESS", "import java.util.Locale;\nbusinessParamData.setFieldValue(\"writer\", \"generated\".toUpperCase(Locale.ROOT));")
				+ source("W10Cond", "COND_BIZPROCESS", "condition = businessParamData != null;")
				+ source("W10SimpleAct", "SIMPLE_ACTION", "requestHelper.getReq();")
				+ source("W10CondAct", "COND_ACTION", "condition = businessData != null;")
				+ source("W10SimpleColl", "SIMPLE_BUSINESS_COLLECTION", "businessCollection.getBusinessName();")
				+ source("W10CondColl", "COND_BUSINESS_COLLECTION", "condition = getBusinessData() != null;") + "</W10Gen></xml>");
		Files.createDirectories(web.root.resolve("WEB-INF/model/pojo"));
		Files.writeString(web.root.resolve("WEB-INF/model/pojo/w10.xml"), "<xml><W10Pojo><W10Pojo TYPE=\"POJO\" SOURCE_PACKAGE=\"w10.gen\"><SOURCE_POJO_SOURCE><![CDATA["
				+ "package w10.gen; import com.talreza.anaconda.business.BusinessData; import com.talreza.anaconda.value.ReturnValue;"
				+ " public class W10Pojo { public ReturnValue page(BusinessData step) { ReturnValue rv = new ReturnValue(\"\"); rv.setNextPage(\"/example/vip.jsp\"); return rv; } }"
				+ "]]></SOURCE_POJO_SOURCE></W10Pojo></W10Pojo></xml>");
		// the page that builds a source through the registries
		Files.writeString(web.root.resolve("w10build.jsp"), "<%@ page contentType=\"text/plain; charset=UTF-8\" import=\"com.talreza.anaconda.XmlConfig.*\" %><%"
				+ " for (String n : request.getParameterValues(\"i\")) out.print(IntercepterSourceXmlResource.getInstance().build(\"W10Gen\", n));"
				+ " if (request.getParameter(\"pojo\") != null) out.print(POJOSourceXmlResource.getInstance().build(\"W10Pojo\", \"W10Pojo\")); %>");
		Files.writeString(web.root.resolve("WEB-INF/model/biz/w10gen.xml"), "<xml id=\"gen\"><W10GenAdd BIZ_COLLECTION_CACHE_TIME=\"0\"><ins TYPE=\"SQL\""
				+ " DATASOURCE=\"java:comp/env/jdbc/anaconda\" SERVICE_NAME=\"INSERT INTO w10_generated (title, writer) VALUES (?, ?)\" aop_intercepter=\"w10.gen.W10Simple\">"
				+ "<FIELD NAME=\"title\" TYPE=\"STRING\" VALUE=\"\"/><FIELD NAME=\"writer\" TYPE=\"STRING\" VALUE=\"\"/></ins>"
				+ "<page TYPE=\"POJO\" POJO_CLASS=\"w10.gen.W10Pojo\" SERVICE_NAME=\"page\"/></W10GenAdd></xml>");
		Files.writeString(web.root.resolve("WEB-INF/model/action/w10gen.xml"), "<xml id=\"gen\"><W10Gen><genAdd ACTION_COMMAND=\"genAdd\""
				+ " ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"W10GenAdd\" ACTION_FORWARD=\"listView\"/></W10Gen></xml>");
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	@Test
	void generatedInterceptorAndPojoRunInAStep() throws Exception {
		assertEquals("", web.get("/w10build.jsp?i=W10Simple&pojo=y").body().trim());
		assertTrue(Files.isRegularFile(web.root.resolve("WEB-INF/classes/w10/gen/W10Simple.class")));
		assertTrue(web.post("/main.do", "CMD=genAdd&title=gen&writer=form").body().contains("VIP page"));
		try (Connection con = DriverManager.getConnection(WebTestServer.DB_URL, "root", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT writer FROM w10_generated")) {
			assertTrue(rs.next());
			assertEquals("GENERATED", rs.getString(1));
		}
	}

	@Test
	void everyTemplateGivesAnInterceptorOfItsKind() throws Exception {
		assertEquals("", web.get("/w10build.jsp?i=W10Cond&i=W10SimpleAct&i=W10CondAct&i=W10SimpleColl&i=W10CondColl").body().trim());
		ClassLoader loader = AnacondaClassLoaderManager.getInstance().getLoader("");
		assertTrue(BusinessIntercepter.class.isAssignableFrom(loader.loadClass("w10.gen.W10Cond")));
		assertTrue(ActionIntercepter.class.isAssignableFrom(loader.loadClass("w10.gen.W10SimpleAct")));
		assertTrue(ActionIntercepter.class.isAssignableFrom(loader.loadClass("w10.gen.W10CondAct")));
		assertTrue(BusinessCollectionIntercepter.class.isAssignableFrom(loader.loadClass("w10.gen.W10SimpleColl")));
		assertTrue(BusinessCollectionIntercepter.class.isAssignableFrom(loader.loadClass("w10.gen.W10CondColl")));
	}
}
