/*
 * Starts one copy of the web application with auto-load on, a free port for the file server, and
 * seed rows for the XML mirror and the datasource table. It then checks three things the servlet
 * start brings up: the mirror between model files and the anaconda_xml table, pools built from
 * service rows together with the tenant database calls, and the file server. The steps in start()
 * must run in order. The port is found before WebTestServer appends it to the properties, and the
 * rows and tenant model files are written before web.start() so the start reads them. All tests
 * share the static server and the database at WebTestServer.DB_URL.
 */
package com.talreza.anaconda.front;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.saas.trinity.DBUtils;
import com.talreza.saas.trinity.SaaSSQLProcessImpl;
import com.talreza.trinity.spring.SpringBeanHelper;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import my.com.talreza.p2p.cm.TrinityFileTransferClient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The XML-to-DB mirror with auto-load and the Spring context, the SaaS databases, the
 * file server; all joined by the servlet start.
 */
class StartServicesTest {

	static WebTestServer web;
	static int fileServerPort;
	/**
	 * Path that the mirror row gives for MirrorView; the start writes that row's contents to it.
	 */
	static Path mirrored;
	/**
	 * Stored in the mirror row and expected back in the written file, character for character.
	 */
	static final String MIRROR_VIEW = "<xml id=\"view\"><MirrorView><mirrorView VIEW_LAYOUT=\"/example/list.jsp\"/></MirrorView></xml>";
	/**
	 * A second database on the same server, created by the tenant test itself.
	 */
	static final String TENANT = "jdbc:mariadb://127.0.0.1:3306/anaconda_tenant";

	/**
	 * Binds each argument as a string parameter in order and returns the first column of the first
	 * row; callers pass COUNT queries, which always yield exactly one row.
	 */
	static int count(String sql, String... args) throws Exception {
		try (Connection con = DriverManager.getConnection(WebTestServer.DB_URL, "root", ""); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// Port 0 makes the OS pick a free port; the socket is closed at once so the servlet's file
		// server can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			fileServerPort = free.getLocalPort();
		}
		web = new WebTestServer(TestFrontController.class.getName(), "FILE_SERVER_PORT=" + fileServerPort);
		mirrored = web.root.resolve("WEB-INF/model/view/MirrorView.xml");
		// Deleting first keeps reruns from inserting duplicate rows. The second value of the
		// mirror row is the file path under this copy's root, which WebTestServer.stop matches
		// when it removes this copy's rows.
		WebTestServer.runSql("DELETE FROM anaconda_xml; DELETE FROM anaconda_db WHERE jndi = 'jdbc/tenant'; "
				+ "INSERT INTO anaconda_db VALUES ('jdbc/tenant', '" + WebTestServer.DB_URL + "', 'root', '', 'org.mariadb.jdbc.Driver', 2, 'select 1'); "
				+ "INSERT INTO anaconda_xml VALUES ('MirrorView', '" + mirrored + "', 'VCMD_PATH', 'VIEW', '" + MIRROR_VIEW + "')");
		// TenantCount runs its count on the jdbc/tenant datasource from the row above, with a
		// cache time of 0.
		Files.writeString(web.root.resolve("WEB-INF/model/biz/tenant.xml"), "<xml id=\"biz\"><TenantCount BIZ_COLLECTION_CACHE_TIME=\"0\">"
				+ "<tenantCount TYPE=\"SQL\" DATASOURCE=\"jdbc/tenant\" SERVICE_NAME=\"SELECT COUNT(*) AS boards FROM anaconda_board\"/></TenantCount></xml>");
		Files.writeString(web.root.resolve("WEB-INF/model/action/tenant.xml"), "<xml id=\"action\"><Tenant><tenantCount ACTION_COMMAND=\"tenantCount\" "
				+ "ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"TenantCount\"/></Tenant></xml>");
		// Init-params only reach the servlet if they are set before web.start() writes the
		// override descriptor.
		web.initParams.put("auto-load", "true");
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	@Test
	void modelsMirroredToTableAndAutoLoadRewritesFiles() throws Exception {
		assertNotNull(SpringBeanHelper.getBean("MobileFramework"));
		// The file holds exactly the row's contents, so auto-load wrote the row out to its path.
		assertEquals(MIRROR_VIEW, Files.readString(mirrored));
		BizLogicXmlResource.getInstance().release();
		assertTrue(web.get("/main.do?CMD=count").body().contains("<FIELD NAME=\"total\""));
		// Mirroring also runs the other way: the Example action model from the webapp copy is
		// stored as a row under ACMD_PATH.
		assertEquals(1, count("SELECT COUNT(*) FROM anaconda_xml WHERE xml_key = 'Example' AND xml_dir = 'ACMD_PATH' AND xml_contents LIKE '%ACTION_COMMAND=\"list\"%'"));
		// The next call runs outside any request, so it needs the web application's class loader
		// to look up java:comp/env names.
		web.enter();
		ViewXmlResource.getInstance().removeViewCollectionFile("MirrorView");
		// Removing the view collection file also deletes its mirror row.
		assertEquals(0, count("SELECT COUNT(*) FROM anaconda_xml WHERE xml_key = 'MirrorView'"));
	}

	@Test
	void poolsFromServiceRowsAndTenantDatabases() throws Exception {
		assertTrue(web.get("/main.do?CMD=tenantCount").body().contains("<FIELD NAME=\"boards\""));

		String[] login = { "tenant", TENANT, "root", "", "org.mariadb.jdbc.Driver" };
		SaaSSQLProcessImpl saas = new SaaSSQLProcessImpl();
		// "Y" reports success; IF NOT EXISTS lets reruns pass.
		assertEquals("Y", saas.createDataBaseInTrinity("root", WebTestServer.DB_URL, "root", "", login[4], 2, "select 1", "CREATE DATABASE IF NOT EXISTS anaconda_tenant"));
		// A SELECT given to createTableInTrinity answers "N", unlike the CREATE statement below.
		assertEquals("N", saas.createTableInTrinity(login[0], login[1], login[2], login[3], login[4], 2, "select 1", "SELECT 1"));
		assertEquals("Y", saas.createTableInTrinity(login[0], login[1], login[2], login[3], login[4], 2, "select 1", "CREATE TABLE IF NOT EXISTS tenant_note (note VARCHAR(50))"));
		assertEquals("Y", saas.execute(login[0], login[1], login[2], login[3], login[4], 2, "select 1", "INSERT INTO tenant_note VALUES ('hello')"));
		BusinessCollection tables = saas.getTableInfo(login[0], login[1], login[2], login[3], login[4], 2, "select 1");
		// Exactly one entry is expected, so anaconda_tenant may hold no table other than
		// tenant_note.
		assertEquals(1, tables.size());
		// The entries are keyed by table name, and the field named after the column holds that
		// column's name.
		assertEquals("note", tables.getBusinessData("tenant_note").getFieldValue("note"));
		assertEquals("Y", new DBUtils().testDataBase(TENANT, "root", "", login[4], 2));
		// The same URL with a wrong user answers "N" instead of throwing.
		assertEquals("N", new DBUtils().testDataBase(TENANT, "nobody", "x", login[4], 2));
	}

	@Test
	void fileServerOfTheStartReceivesUnderTheWebRoot() throws Exception {
		Path file = Files.writeString(Files.createTempFile("logo", ".txt"), "logo");
		new TrinityFileTransferClient().send("127.0.0.1", fileServerPort, "img", file.toString());
		Path received = web.root.resolve("img").resolve(file.getFileName());
		// Polls up to 100 times with 100 ms pauses, about 10 s in all. The file is received on the
		// server's side, so it may exist before it is complete, which is why the content is
		// checked as well as its existence.
		for (int i = 0; i < 100 && !(Files.exists(received) && "logo".equals(Files.readString(received))); i++) Thread.sleep(100);
		assertEquals("logo", Files.readString(received));
	}
}
