/*
 * Starts a server with the cache init-param and a cache queue limit of 10. CachedList caches the
 * result of a cache_item SELECT for 1500, and the cached action renders it. Two online batch jobs
 * query the same table with interval 200. One test checks that a stale list keeps being served
 * until the cache queue refreshes it. The other polls ThreadCacheMap until the jobs' stored
 * results reflect new rows.
 */
package com.talreza.anaconda.cache;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.front.TestFrontController;
import com.talreza.anaconda.front.WebTestServer;
import com.talreza.anaconda.queue.CacheQueue;
import com.talreza.anaconda.queue.ThreadQueueManager;
import com.talreza.anaconda.value.ReturnValue;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The result cache of BIZ_COLLECTION_CACHE_TIME and the online SQL batch, joined by the servlet's
 * cache init-param.
 */
class CacheBatchWebTest {

	static final String DS = "DATASOURCE=\"java:comp/env/jdbc/anaconda\"";
	static WebTestServer web;

	@BeforeAll
	static void start() throws Exception {
		// The auto-increment id lets ORDER BY id list rows in insertion order, and the table is
		// emptied for each run.
		WebTestServer.runSql("CREATE TABLE IF NOT EXISTS cache_item (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(50), writer VARCHAR(50)); DELETE FROM cache_item");
		// Passes the cache queue limit as an extra server setting alongside the front controller
		// class.
		web = new WebTestServer(TestFrontController.class.getName(), "MAX_CACHE_QUEUE=10");
		web.initParams.put("cache", "true");
		Files.writeString(web.root.resolve("WEB-INF/model/biz/cached.xml"), "<xml id=\"cached\"><CachedList BIZ_COLLECTION_CACHE_TIME=\"1500\"><boardList TYPE=\"SQL\" " + DS
				+ " SERVICE_NAME=\"SELECT id, title, writer FROM cache_item ORDER BY id\"/></CachedList></xml>");
		Files.writeString(web.root.resolve("WEB-INF/model/action/cached.xml"), "<xml id=\"cached\"><Cached><cached ACTION_COMMAND=\"cached\""
				+ " ACTION_CLASS=\"com.talreza.anaconda.action.XCAction\" ACTION_BIZ_SERVICE=\"CachedList\" ACTION_FORWARD=\"listView\"/></Cached></xml>");
		Files.createDirectories(web.root.resolve("WEB-INF/model/default"));
		Files.writeString(web.root.resolve("WEB-INF/model/default/online.xml"), "<xml><AnacondaOnlineBatch>" + job("cacheCount", "COUNT(*)") + job("cacheLast", "MAX(title)")
				+ "</AnacondaOnlineBatch></xml>");
		web.start();
	}

	/**
	 * Builds one online batch entry whose SQL travels as a FIELD named SQL; every job aliases its
	 * column as v so online reads any job the same way.
	 */
	static String job(String name, String column) {
		return "<" + name + " name=\"" + name + "\" interval=\"200\" jndi=\"java:comp/env/jdbc/anaconda\" type=\"SQL\"><sql><FIELD NAME=\"SQL\" TYPE=\"String\" VALUE=\"SELECT "
				+ column + " AS v FROM cache_item\"/></sql></" + name + ">";
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	/**
	 * Polls the condition every 100 ms and fails with "timed out" after 30 seconds.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}

	static String list() throws Exception {
		return web.get("/main.do?CMD=cached").body();
	}

	@Test
	void cachedResultIsServedUntilTheCacheQueueRefreshesIt() throws Exception {
		WebTestServer.runSql("INSERT INTO cache_item (title) VALUES ('one')");
		// The first request runs the query and fills the cache with the single row.
		assertTrue(list().contains("<td>one</td>"));
		WebTestServer.runSql("INSERT INTO cache_item (title) VALUES ('two')");
		// The second row is missing because the cached result from the previous request is served.
		assertFalse(list().contains("<td>two</td>"));
		// once the period is over the stale result is still served while its refresh waits in the queue
		await(() -> !((ReturnValue) BusinessCache.getInstance().getBusinessCache("CachedList")).isCachable());
		assertFalse(list().contains("<td>two</td>"));
		// The refresh queue is registered under the name "cache"; touching it on each poll drives
		// the waiting refresh until the new row shows.
		CacheQueue queue = (CacheQueue) ThreadQueueManager.getInstance().getThreadQueue("cache");
		await(() -> {
			queue.touchCache();
			return list().contains("<td>two</td>");
		});
	}

	/**
	 * Yields null until the job has stored its result, otherwise the v field of the first row.
	 */
	static Object online(String name) {
		Object rows = ThreadCacheMap.getInstance().get(name);
		return rows == null ? null : ((BusinessCollection) rows).getBusinessData(0).getFieldValue("v");
	}

	@Test
	void everyOnlineBatchJobKeepsItsQueryResultFresh() throws Exception {
		WebTestServer.runSql("INSERT INTO cache_item (title) VALUES ('zz-online')");
		// MAX(title) is used because "zz-online" sorts after one and two, and "zzz-online" after
		// "zz-online", so the newest insert wins whichever test ran first.
		await(() -> "zz-online".equals(online("cacheLast")));
		WebTestServer.runSql("INSERT INTO cache_item (title) VALUES ('zzz-online')");
		// Also requires cacheCount to have stored a value, so both jobs are seen running.
		await(() -> "zzz-online".equals(online("cacheLast")) && online("cacheCount") != null);
	}
}
