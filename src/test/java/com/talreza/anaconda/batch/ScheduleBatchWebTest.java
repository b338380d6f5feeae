/*
 * Writes a schedule of two jobs whose services insert a title into schedule_item, starts the
 * server with the schedule init-param, and polls the table until the job flagged for today has
 * written. OffToday is flagged "N" only on the current weekday, and OnToday is flagged "Y" on
 * every day. The final check needs the table to hold only OnToday's "on" row.
 */
package com.talreza.anaconda.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.front.TestFrontController;
import com.talreza.anaconda.front.WebTestServer;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Calendar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The schedule batch, joined by the servlet's schedule init-param: every scheduled service runs in
 * its own thread, on the weekdays flagged "Y" only.
 */
class ScheduleBatchWebTest {

	/**
	 * Index d names the weekday whose Calendar.DAY_OF_WEEK is d + 1, Sunday being 1.
	 */
	static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturaday" };
	static WebTestServer web;

	static String schedule(String name, boolean today) {
		StringBuilder s = new StringBuilder("<" + name + " name=\"" + name + "\" serviceName=\"" + name + "\" interval_type=\"1\" mm=\"*\"");
		for (int d = 0; d < 7; d++) {
			// A day gets "N" only when today is false and it is the current weekday; on a
			// Wednesday (DAY_OF_WEEK 4), OffToday gets Wednesday="N" at d = 3 and "Y" on the other
			// six days.
			s.append(" " + DAYS[d] + "=\"" + (today || d + 1 != Calendar.getInstance().get(Calendar.DAY_OF_WEEK) ? "Y" : "N") + "\"");
		}
		return s + "/>";
	}

	static String insert(String title) {
		return "<ins TYPE=\"SQL\" DATASOURCE=\"java:comp/env/jdbc/anaconda\" SERVICE_NAME=\"INSERT INTO schedule_item (title) VALUES (?)\"><FIELD NAME=\"title\" TYPE=\"STRING\" VALUE=\"" + title + "\"/></ins>";
	}

	@BeforeAll
	@Timeout(120) // a job run inline would hold the servlet's start
	static void start() throws Exception {
		// Creates the table if needed and empties it, so titles sees only rows written by this
		// run.
		WebTestServer.runSql("CREATE TABLE IF NOT EXISTS schedule_item (title VARCHAR(50)); DELETE FROM schedule_item");
		web = new WebTestServer(TestFrontController.class.getName());
		// Set before start so the servlet starts the schedule batch when it initialises.
		web.initParams.put("schedule", "true");
		// the job off today comes first, the other one waits a second before it writes
		Files.createDirectories(web.root.resolve("WEB-INF/model/default"));
		Files.writeString(web.root.resolve("WEB-INF/model/default/schedule.xml"), "<xml><AnacondaScheduleBatch>" + schedule("OffToday", false) + schedule("OnToday", true)
				+ "</AnacondaScheduleBatch></xml>");
		Files.writeString(web.root.resolve("WEB-INF/model/biz/schedule.xml"), "<xml id=\"schedule\"><OffToday>" + insert("off") + "</OffToday><OnToday>"
				+ "<wait TYPE=\"SQL\" DATASOURCE=\"java:comp/env/jdbc/anaconda\" SERVICE_NAME=\"SELECT SLEEP(1) AS slept\"/>" + insert("on") + "</OnToday></xml>");
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	/**
	 * GROUP_CONCAT joins every title with commas; on an empty table it yields SQL NULL, which
	 * String.valueOf turns into "null", so the poll keeps waiting.
	 */
	static String titles() throws Exception {
		try (Connection con = DriverManager.getConnection(WebTestServer.DB_URL, "root", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT GROUP_CONCAT(title) FROM schedule_item")) {
			rs.next();
			return String.valueOf(rs.getString(1));
		}
	}

	@Test
	void scheduledServicesRunOnTheirFlaggedDaysOnly() throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// Polls every 100 ms for up to 30 seconds until a row containing "on" appears.
		while (!titles().contains("on")) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
		// An exact "on" means OffToday wrote nothing; with both rows the value would be "off,on".
		assertEquals("on", titles());
	}
}
