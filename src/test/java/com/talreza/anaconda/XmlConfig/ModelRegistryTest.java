/*
 * Drives each XML model registry through create, save, reload, update, copy, search and remove
 * against a temporary web root. Before any test runs, paths points every model kind at a
 * subdirectory of that root. All tests share the root and the registry singletons. A fresh load is
 * forced by release followed by getInstance, so any value seen afterwards came back from disk.
 * saved and deleted check the files that a save or a removal leaves behind.
 */
package com.talreza.anaconda.XmlConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.context.WebContextImpl;
import com.talreza.anaconda.filter.WebActionFilterCollection;
import com.talreza.anaconda.role.Role;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.view.ViewCollection;
import com.talreza.anaconda.xtreme.layout.XtremeLayoutManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Create, save (with the backup in BACK_PATH), fresh load, update, copy, search and remove through
 * each model registry, on model directories laid out as in the example web application.
 */
class ModelRegistryTest {

	@TempDir
	static Path root;
	static Path model, backup;

	@BeforeAll
	static void paths() throws Exception {
		model = root.resolve("WEB-INF/model");
		// The backup directory sits inside the model tree and exists before any save.
		backup = Files.createDirectories(model.resolve("backup"));
		InitClass ic = InitClass.getInstance();
		// Pairs of an InitClass key and a model subdirectory name.
		String[][] dirs = { { InitClass.ACMD, "action" }, { InitClass.VCMD, "view" }, { InitClass.XCMD, "biz" },
				{ InitClass.FCMD, "filter" }, { InitClass.TCMD, "context" }, { InitClass.RCMD, "role" },
				{ InitClass.DCMD, "default" }, { InitClass.BTCMD, "tree" } };
		for (String[] d : dirs) ic.add(d[0], model.resolve(d[1]).toString());
		ic.add(InitClass.BACK_PATH, backup + "/");
		ic.add(InitClass.WEB_ROOT, root.toString());
		ic.add(InitClass.REQUEST_CHARACTER, "UTF-8");
	}

	/** The saved file under dir/default and, when saved twice, its earlier copy in BACK_PATH. */
	static String saved(String dir, String name, String tail) throws Exception {
		// The registries under test write a collection to <dir>/default/<name>.xml.
		Path file = model.resolve(dir + "/default/" + name + ".xml");
		assertTrue(Files.exists(file), file.toString());
		if (tail != null) {
			try (var s = Files.list(backup)) {
				// Backups are named <name>.xml.<14 digits>.<tail>, and only a second save of the
				// same file leaves one. The tail goes into the pattern as it is.
				assertTrue(s.anyMatch(p -> p.getFileName().toString().matches(name + "\\.xml\\.\\d{14}\\." + tail)), tail);
			}
		}
		// Returns the text so callers can check content or compare two readings.
		return Files.readString(file);
	}

	static boolean deleted(String name) throws Exception {
		try (var s = Files.list(backup)) {
			// A removed file leaves a backup ending in .deleted, with any number of digits before
			// it.
			return s.anyMatch(p -> p.getFileName().toString().matches(name + "\\.xml\\.\\d+\\.deleted"));
		}
	}

	@Test
	void actionsRoundTrip() throws Exception {
		WebActionXmlResource res = WebActionXmlResource.getInstance();
		// The name holds a quote and an ampersand, which must survive saving and reloading; this
		// is checked after the reload.
		res.createAction("Shop", "Shop \"board\" & more", "shopList", "List", "shopList", "the list");
		// The fifteen-argument form gives forward listView, action class XCAction and business
		// service ShopBiz.
		res.createAction("Shop", "shopAdd", "shopAdd", "N", "", "", "listView", "com.talreza.anaconda.action.XCAction", "", "", "", "ShopBiz", "", "", "");
		res.save(res.getWebActionCollection("Shop"));
		// The second save finds the first file and so leaves a backup with WEB_TAIL.
		res.save(res.getWebActionCollection("Shop"));
		assertTrue(saved("action", "Shop", InitClass.WEB_TAIL).contains("ACTION_COMMAND=\"shopAdd\""));

		// an indented file, as written by hand, loads with the collection's quoted name
		Path shop = model.resolve("action/default/Shop.xml");
		// Puts a line break and indentation between every pair of adjacent tags.
		Files.writeString(shop, Files.readString(shop).replace("><", ">\n  <"));
		res.release();
		res = WebActionXmlResource.getInstance();
		// The cache is keyed by the command with a leading slash.
		assertEquals("ShopBiz", res.getCache("/shopAdd").getBIZ_SERVICE());
		assertEquals("Shop \"board\" & more", res.getWebActionCollection("Shop").getWEBACTION_KOR_NAME());
		// Moves the forward of shopAdd from listView to addView.
		res.updateAction("Shop", "Shop board", "shopAdd", "Add", "shopAdd", "N", "", "", "addView", "com.talreza.anaconda.action.XCAction", "", "", "", "ShopBiz", "", "", "", "N", "ACTION");
		assertEquals("addView", res.searchWebAction("Shop", "shopAdd").getFORWARD());
		// The copy gets getKOR_NAME with "copy of " in front.
		assertEquals("copy of Add", res.copyWebActionByCommand("Shop", "shopAdd").getKOR_NAME());
		Iterator<?> found = res.searchWebActionLikeCommand("shop");
		// The iterator yields collections rather than actions, and only Shop matches.
		assertEquals(2, ((WebActionCollection) found.next()).size());
		assertFalse(found.hasNext());

		// two actions with one command, then another: all of the command go, the other stays
		res.createAction("Shop", "", "dup", "N", "", "", "", "", "", "", "", "", "", "", "");
		res.createAction("Shop", "", "dup", "N", "", "", "", "", "", "", "", "", "", "", "");
		// The two-argument form removes every dup in Shop; the one-argument form below does the
		// same across collections.
		res.removeWebAction("Shop", "dup");
		res.createAction("Shop", "", "dup", "N", "", "", "", "", "", "", "", "", "", "", "");
		res.createAction("Shop", "", "dup", "N", "", "", "", "", "", "", "", "", "", "", "");
		res.removeWebAction("dup");
		assertNull(res.searchWebAction("dup"));
		assertEquals(3, res.getWebActionCollection("Shop").size());

		// an action without a name makes no well-formed file: the saved one stays as it was
		String before = saved("action", "Shop", null);
		res.createAction("Shop", "", "noName", "N", "", "", "", "", "", "", "", "", "", "", "");
		res.save(res.getWebActionCollection("Shop"));
		assertEquals(before, saved("action", "Shop", null));

		res.removeWebActionCollection("Shop");
		// Removing from memory and removing the file are separate calls; the file removal leaves
		// the .deleted backup.
		res.removeWebActionCollectionFile("Shop");
		assertNull(res.getWebActionCollection("Shop"));
		assertTrue(deleted("Shop"));
	}

	@Test
	void viewsRoundTrip() throws Exception {
		ViewXmlResource res = ViewXmlResource.getInstance();
		res.createView("ShopView", "Shop views", "listView", "List", "/shop/list.jsp", "", "", "", "", "", "list", "FORWARD");
		res.createView("ShopView", "Shop views", "addView", "Add", "/shop/add.jsp", "", "", "", "", "", "add", "FORWARD");
		res.save(res.getViewCollection("ShopView"));
		res.save(res.getViewCollection("ShopView"));
		saved("view", "ShopView", InitClass.VIEW_TAIL);

		res.release();
		res = ViewXmlResource.getInstance();
		// searchView finds a view by its forward name alone, in any collection.
		assertEquals("/shop/add.jsp", res.searchView("addView").getLAYOUT());
		res.updateView("ShopView", "Shop views", "addView", "Add", "/shop/add2.jsp", "", "", "", "", "", "add");
		// search matches text within the named attribute. add2 hits only the updated layout, and
		// empty text hits both views.
		ViewCollection hits = res.search("VIEW_LAYOUT", "add2");
		assertEquals(1, hits.size());
		assertEquals("addView", hits.getView("addView").getFORWARD_NAME());
		assertEquals(2, res.search("VIEW_LAYOUT", "").size());
		assertEquals("copy of Add", res.copyView("ShopView", "addView").getFORWARD_KOR_NAME());
		// removeView also needs only the forward name.
		res.removeView("addView");
		assertNull(res.searchView("addView"));
		res.removeViewCollectionFile("ShopView");
		assertTrue(deleted("ShopView"));
	}

	@Test
	void businessCollectionsRoundTrip() throws Exception {
		BizLogicXmlResource res = BizLogicXmlResource.getInstance();
		res.createBusinessData("ShopBiz", "Shop logic", "shopFind", "Find", "SQL", "jdbc/shop", "", "", "", "", "", "", "", "", "", "SELECT 1");
		// The returned step is the one the registry holds, so the changes below are saved with the
		// collection and read back after the reload.
		BusinessData step = res.searchBusinessData("shopFind");
		step.setSERVICE_NAME("SELECT title FROM board WHERE id = ?");
		// Adds a STRING field id with an empty value, for the ? in the SQL.
		step.setFieldValue("id", "STRING", "");
		res.save(res.getBusinessCollection("ShopBiz"));
		res.save(res.getBusinessCollection("ShopBiz"));
		saved("biz", "ShopBiz", InitClass.BIZ_TAIL);

		res.release();
		res = BizLogicXmlResource.getInstance();
		assertEquals("SELECT title FROM board WHERE id = ?", res.searchBusinessData("shopFind").getSERVICE_NAME());
		// Moves the step to data source jdbc/shop2, which is read back through getDATA_DATASOURCE.
		res.updateBusinessData("ShopBiz", "Shop logic", "shopFind", "Find it", "", "SQL", "jdbc/shop2", "", "", "", "", "", "", "", "", "", "");
		assertEquals("jdbc/shop2", res.searchBusinessDataEqualsServiceName("ShopBiz", "shopFind").getDATA_DATASOURCE());
		// Copying a whole collection puts "copy of " in front of the step's getSERVICE_KOR_NAME.
		BusinessCollection copy = res.copyBusinessCollection("ShopBiz");
		assertEquals("copy of Find it", copy.getBusinessData(0).getSERVICE_KOR_NAME());
		// Finds the collection that holds a step, by the step's service name.
		assertEquals("ShopBiz", res.searchBusinessCollectionNameByServiceName("shopFind"));
		res.removeBusinessCollection("ShopBiz");
		res.removeBusinessCollectionFile("ShopBiz");
		assertNull(res.getBusinessCollection("ShopBiz"));
		assertTrue(deleted("ShopBiz"));
	}

	@Test
	void filtersContextsAndRolesRoundTrip() throws Exception {
		WebActionFilterXmlResource filters = WebActionFilterXmlResource.getInstance();
		filters.create("ShopFilter", "Shop filters", "spam", "Spam", "20000101000000", "29991231235959", "spam", "/blocked.jsp", "FILTER_PARAMETER");
		filters.save(filters.getWebActionFilterCollection("ShopFilter"));
		filters.save(filters.getWebActionFilterCollection("ShopFilter"));
		saved("filter", "ShopFilter", InitClass.FILTER_TAIL);
		filters.release();
		filters = WebActionFilterXmlResource.getInstance();
		WebActionFilterCollection fc = filters.getWebActionFilterCollection("ShopFilter");
		assertEquals("/blocked.jsp", fc.getFilter("spam").getFilter_forward());
		filters.update("ShopFilter", "Shop filters", "spam", "Spam", "20000101000000", "29991231235959", "spam", "/other.jsp", "FILTER_PARAMETER");
		// fc was fetched before the update yet shows the new forward, so update changes the held
		// filter in place.
		assertEquals("/other.jsp", fc.getFilter("spam").getFilter_forward());
		// remove takes only the filter name, and the filter also disappears from fc.
		filters.remove("spam");
		assertNull(fc.getFilter("spam"));

		WebContextXmlResource contexts = WebContextXmlResource.getInstance();
		WebContextImpl ctx = new WebContextImpl();
		ctx.setSite_code("shop");
		// This DOMAIN entry is what getSite_domain returns after the reload.
		ctx.put("DOMAIN", "shop.example");
		ctx.addWAC("Shop");
		contexts.createWebContextCollection("ShopCtx", "Shop contexts").addWebContext(ctx);
		contexts.save(contexts.getWebContextCollection("ShopCtx"));
		contexts.save(contexts.getWebContextCollection("ShopCtx"));
		saved("context", "ShopCtx", InitClass.CTX_TAIL);
		contexts.release();
		contexts = WebContextXmlResource.getInstance();
		// searchWebContext finds a context by its site code, with or without the collection name.
		assertEquals("shop.example", contexts.searchWebContext("shop").getSite_domain());
		assertEquals("Shop", contexts.searchWebContext("ShopCtx", "shop").getWac_list().get(0));
		contexts.removeWebContext("shop");
		assertNull(contexts.searchWebContext("shop"));

		WebRoleXmlResource roles = WebRoleXmlResource.getInstance();
		roles.createRole("ShopRole", "", "gold", "gold", "/denied.jsp", "=", "grade", "string", "");
		roles.save(roles.getRoleCollection("ShopRole"));
		roles.save(roles.getRoleCollection("ShopRole"));
		saved("role", "ShopRole", InitClass.ROLE_TAIL);
		// updateRole returns the changed role.
		assertEquals("/vip.jsp", roles.updateRole("ShopRole", "", "gold", "gold", "/vip.jsp", "=", "grade", "string", "").getROLE_URL());
		roles.createRole("ShopRole", "", "dup", "x", "", "=", "", "string", "");
		roles.createRole("ShopRole", "", "dup", "y", "", "=", "", "string", "");
		roles.createRole("ShopRole", "", "silver", "s", "", "=", "", "string", "");
		// An empty collection name removes both dup roles.
		roles.removeRole("", "dup");
		// gold, the updated gold (roles are indexed only on load) and silver
		assertEquals(3, roles.getRoleCollection("ShopRole").size());
		roles.release();
		// a fresh load reads the saved role back (its name is not written: see the report)
		assertEquals("grade", ((Role) WebRoleXmlResource.getInstance().getRoleCollection("ShopRole").get(0)).getROLE_FIELD_NAME());
	}

	@Test
	void defaultDataPagesLayoutsAndTrees() throws Exception {
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		PageXmlResource pages = new PageXmlResource();
		// PageXmlResource is created directly, and its entries are then found through
		// DefaultXmlResource. Later calls refer to them by getNAME.
		DefaultXmlData home = pages.create("Pages", "Home", "/home.jsp", "front page");
		pages.create("Pages", "About", "/about.jsp", "about us");
		DefaultXmlData last = pages.create("Pages", "Last", "/last.jsp", "last");
		pages.update(home.getNAME(), "Home", "/index.jsp", "the front page");
		// No save is called, yet the file and a backup both exist, so create and update write the
		// file themselves.
		saved("default", "Pages", InitClass.DEFAULT_XML_DATA_TAIL);
		int count = 0;
		// Counts how often the Pages collection appears; three creates must still give a single
		// collection.
		for (Iterator<?> it = res.getDefaultXmlDataCollection(); it.hasNext();) if (it.next() == res.getDefaultXmlDataCollection("Pages")) count++;
		assertEquals(1, count);

		res.release();
		res = DefaultXmlResource.getInstance();
		DefaultXmlData loaded = res.search(home.getNAME());
		// The page path is kept under the data key PATH.
		assertEquals("/index.jsp", loaded.getData("PATH"));
		assertEquals("the front page", loaded.getDESC());
		// find searches within one collection; about matches one page.
		assertEquals(1, pages.find("Pages", "about").size());

		LayoutXmlResource layouts = new LayoutXmlResource();
		DefaultXmlData layout = layouts.create("Pages", "Main", "/main.jsp", "main layout");
		layouts.addElement(layout.getNAME(), "body", "Home");
		// A slot can be added only once, and only a slot that was added can be updated.
		assertThrows(Exception.class, () -> layouts.addElement(layout.getNAME(), "body", "About"));
		assertThrows(Exception.class, () -> layouts.updateElement(layout.getNAME(), "left", "About"));
		assertEquals("About", layouts.updateElement(layout.getNAME(), "body", "About").getData("body"));
		// a site layout that is updated is looked up with its new pages
		XtremeLayoutManager siteLayouts = XtremeLayoutManager.getInstance();
		siteLayouts.create("/layout.jsp", "/home.jsp", "/top.jsp", "/foot.jsp", "", "", "pages");
		siteLayouts.update("/layout.jsp", "/about.jsp", "/top.jsp", "/foot.jsp", "", "", "pages");
		// getLayout, given the last argument of create, returns the layout with the updated body.
		assertEquals("/about.jsp", siteLayouts.getLayout("pages").getBody());

		res.remove(loaded.getNAME());
		assertNull(res.search(loaded.getNAME()));
		// Removing one entry leaves the others in place.
		assertNotNull(res.search(last.getNAME()));
		res.removeDefaultXmlDataCollectionFile("Pages");
		assertTrue(deleted("Pages"));

		BizTreeXmlResource trees = BizTreeXmlResource.getInstance();
		// none as the parent makes a top-level tree; Users goes under Admin.
		trees.createBusinessTree("none", node("Menu"), new BusinessData());
		trees.createBusinessTree("none", node("Admin"), new BusinessData());
		trees.createBusinessTree("Admin", node("Users"), new BusinessData());
		// size counts only top-level trees.
		assertEquals(2, trees.size());
		trees.save(trees.getBusinessTree("Admin"));
		trees.save(trees.getBusinessTree("Admin"));
		saved("tree", "Admin", InitClass.BIZ_TREE_TAIL);
		// searchBusinessTree also finds a nested node.
		assertEquals("Users", trees.searchBusinessTree("Users").getNodeName());
		trees.release();
		trees = BizTreeXmlResource.getInstance();
		assertNotNull(trees.getBusinessTree("Admin"));
		// Removing a tree also removes its file, leaving the .deleted backup.
		trees.removeBusinessTree("Admin");
		assertTrue(deleted("Admin"));
	}

	static BusinessData node(String name) {
		// A tree node is a step whose name and getSERVICE_KOR_NAME are the same.
		BusinessData bd = new BusinessData(name);
		bd.setSERVICE_KOR_NAME(name);
		return bd;
	}
}
