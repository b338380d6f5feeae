/*
 * Writes business collections and actions whose attributes name interceptor classes and BeanShell
 * before and after scripts, starts one server, and posts commands that insert into
 * interceptor_item. Each test then reads the stored writer to see which script ran. The aop, coll
 * and action helpers build the model XML, and the table is created and emptied before the server
 * starts. Each assertion uses its own title, so rows from earlier posts don't affect later ones.
 * The last test calls a POJOIntercepter directly, with no server.
 */
package com.talreza.anaconda.intercepter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.front.TestFrontController;
import com.talreza.anaconda.front.WebTestServer;
import com.talreza.anaconda.value.ReturnValue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * BeanShell before and after scripts on business steps, collections and web actions, named in the
 * model XML and run through the servlet.
 */
class InterceptorWebTest {

	/**
	 * Package prefix that aop puts in front of each interceptor class name.
	 */
	static final String P = "com.talreza.anaconda.intercepter.";
	/**
	 * Opens with the step's attributes and closes its start tag itself, so coll can append the
	 * closing tag right after it; both fields are filled from the request.
	 */
	static final String INSERT = "TYPE=\"SQL\" DATASOURCE=\"java:comp/env/jdbc/anaconda\" SERVICE_NAME=\"INSERT INTO interceptor_item (title, writer) VALUES (?, ?)\"><FIELD NAME=\"title\" TYPE=\"STRING\" VALUE=\"\"/><FIELD NAME=\"writer\" TYPE=\"STRING\" VALUE=\"\"/>";
	/**
	 * The scripts sit inside XML attributes, so their quotes are written as &quot;.
	 */
	static final String VIP = "LocalReturnValue.setNextPage(&quot;/example/vip.jsp&quot;);";
	/**
	 * False only when the posted title is "skip".
	 */
	static final String KEEP = "!request.getFieldValue(&quot;title&quot;).equals(&quot;skip&quot;)";

	static WebTestServer web;

	static String writer(String who) {
		return "request.setFieldValue(&quot;writer&quot;, &quot;" + who + "&quot;);";
	}

	/**
	 * The names of the interceptor, before and after attributes, in the same order for business
	 * models and for action models.
	 */
	static final String[] BIZ = { "aop_intercepter", "aop_point_method", "aop_point_class" };
	static final String[] ACT = { "ACTION_AOP_INTERCEPTER", "ACTION_AOP_POINTMETHOD", "ACTION_AOP_POINTCLASS" };

	/**
	 * For example, aop(BIZ, "X", "b", "a") yields `
	 * aop_intercepter="com.talreza.anaconda.intercepter.X" aop_point_method="b"
	 * aop_point_class="a"`.
	 */
	static String aop(String[] attr, String icpt, String before, String after) {
		return " " + attr[0] + "=\"" + P + icpt + "\" " + attr[1] + "=\"" + before + "\" " + attr[2] + "=\"" + after + "\"";
	}

	/** A collection with one insert step; the interceptor sits on the step or on the collection. */
	static String coll(String name, String stepAop, String collAop) {
		return "<" + name + " BIZ_COLLECTION_CACHE_TIME=\"0\"" + collAop + "><ins" + stepAop + " " + INSERT + "</ins></" + name + ">";
	}

	static String action(String cmd, String biz, String aop) {
		// Forwards to listView, whose page shows "<h1>Board</h1>" unless an after script picks
		// another page.
		return "<" + cmd + " ACTION_COMMAND=\"" + cmd + "\" ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"" + biz + "\" ACTION_FORWARD=\"listView\"" + aop + "/>";
	}

	@BeforeAll
	static void start() throws Exception {
		WebTestServer.runSql("CREATE TABLE IF NOT EXISTS interceptor_item (title VARCHAR(50), writer VARCHAR(50)); DELETE FROM interceptor_item");
		web = new WebTestServer(TestFrontController.class.getName());
		Files.writeString(web.root.resolve("WEB-INF/model/biz/aop.xml"), "<xml id=\"aop\">"
				+ coll("AopStep", aop(BIZ, "SimpleBusinessIntercepter", writer("step"), VIP), "")
				+ coll("SmartStep", aop(BIZ, "SmartBusinessIntercepter", "This.getBusinessParameter().setFieldValue(&quot;writer&quot;, &quot;smart&quot;); true", ""), "")
				+ coll("AopColl", "", aop(BIZ, "SimpleBusinessCollectionIntercepter", writer("collection"), VIP))
				+ coll("CondStep", aop(BIZ, "ConditionalBusinessIntercepter", KEEP, ""), "")
				+ coll("CondColl", "", aop(BIZ, "ConditionalBusinessCollectionIntercepter", KEEP, ""))
				+ coll("SwitchColl", "", aop(BIZ, "SwitchBusinessCollectionIntercepter", KEEP, "")) + coll("Ins", "", "")
				+ coll("Registry", "", aop(BIZ, "SimpleBusinessCollectionIntercepter", "", "LocalReturnValue.setNextPage(&quot;registry-after&quot;);")).replace("aop_intercepter", "COLLECTION_INTERCEPTER")
				+ "</xml>");
		Files.writeString(web.root.resolve("WEB-INF/model/action/aop.xml"), "<xml id=\"aop\"><Aop>"
				+ action("aopStep", "AopStep", "") + action("smartStep", "SmartStep", "") + action("aopColl", "AopColl", "")
				+ action("aopAct", "Ins", aop(ACT, "SimpleActionIntercepter", writer("action"), "result.setNextPage(&quot;/example/vip.jsp&quot;);"))
				+ action("condStep", "CondStep", "") + action("condColl", "CondColl", "") + action("switchColl", "SwitchColl", "")
				+ action("condAct", "Ins", aop(ACT, "ConditionalActionIntercepter", KEEP, ""))
				+ "</Aop></xml>");
		// a page running a collection through the registry, which takes COLLECTION_INTERCEPTER
		Files.writeString(web.root.resolve("registry.jsp"), "<%@ page contentType=\"text/plain\" import=\"com.talreza.anaconda.XmlConfig.BizLogicXmlResource\" %><%"
				+ " BizLogicXmlResource r = BizLogicXmlResource.getInstance(); out.print(r.invoke(r.getBusinessCollection(\"Registry\")).getNextPage()); %>");
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	static String writerOf(String title) throws Exception {
		try (Connection con = DriverManager.getConnection(WebTestServer.DB_URL, "root", "");
				PreparedStatement ps = con.prepareStatement("SELECT writer FROM interceptor_item WHERE title = ?")) {
			ps.setString(1, title);
			ResultSet rs = ps.executeQuery();
			// Returns null when no row has that title.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static String post(String cmd, String title) throws Exception {
		// The form always sends writer=form, so a stored "form" means no script changed the
		// writer.
		return web.post("/main.do", "CMD=" + cmd + "&title=" + title + "&writer=form").body();
	}

	@Test
	void beforeScriptsFeedTheStepAndAfterScriptsChooseThePage() throws Exception {
		assertTrue(post("aopStep", "t-step").contains("VIP page"));
		assertEquals("step", writerOf("t-step"));
		assertTrue(post("smartStep", "t-smart").contains("<h1>Board</h1>"));
		assertEquals("smart", writerOf("t-smart"));
		assertTrue(post("aopColl", "t-collection").contains("VIP page"));
		assertEquals("collection", writerOf("t-collection"));
		assertTrue(post("aopAct", "t-action").contains("VIP page"));
		assertEquals("action", writerOf("t-action"));
		assertEquals("registry-after", web.get("/registry.jsp").body().trim());
	}

	@Test
	void falseConditionSkipsStepCollectionAndAction() throws Exception {
		// All four commands post the title "skip", so each null check also shows that no earlier
		// round stored it.
		for (String cmd : new String[] { "condStep", "condColl", "switchColl", "condAct" }) {
			post(cmd, "skip");
			assertNull(writerOf("skip"), cmd);
			// Any other title passes the condition, keeps the listView forward and stores the
			// form's writer.
			assertTrue(post(cmd, cmd).contains("<h1>Board</h1>"), cmd);
			assertEquals("form", writerOf(cmd), cmd);
		}
	}

	@Test
	void pojoHooksReceiveTheTargetObject() throws Exception {
		List<Object> seen = new ArrayList<>();
		// Records the object each hook receives and returns it wrapped in a ReturnValue.
		POJOIntercepter pojo = new POJOIntercepter() {
			public ReturnValue initialize(String strClass, String strMethod, Object[] objParam) {
				return null;
			}

			public ReturnValue invokeBeforeMethod(Object[] objParams, Object object) {
				seen.add(object);
				return new ReturnValue(object);
			}

			public ReturnValue invokeAfterMethod(Object[] objParams, Object object) {
				seen.add(object);
				return new ReturnValue(object);
			}
		};
		StringBuilder target = new StringBuilder("abc");
		// invoke calls setLength(1) on the target, so "abc" becomes "a".
		pojo.init(target, "setLength", new Object[] { 1 });
		assertTrue(pojo.invoke().mBRtn);
		assertEquals("a", target.toString());
		// Both hooks were handed the target object itself, before and after the call.
		assertEquals(List.of(target, target), seen);
	}
}
