/*
 * Provisions a service with RESTManager under a temporary web root. It then checks the cached
 * action, the site file, an edited step, a model backup, a second site made by SaaSDataManager,
 * and the service's removal. The BeforeAll method points every model directory that InitClass is
 * given at folders below that root, so the XML files checked here are read from the temp
 * directory.
 */
package com.talreza.saas.trinity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.util.ModelUtil;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A service provisioned in one call (business collection, action collection, action, site), edited,
 * copied out with its model files, then removed.
 */
class ProvisioningTest {

	@TempDir
	static Path root;

	@BeforeAll
	static void paths() throws Exception {
		InitClass ic = InitClass.getInstance();
		Path model = root.resolve("WEB-INF/model");
		ic.add(InitClass.ACMD, model.resolve("action").toString());
		ic.add(InitClass.XCMD, model.resolve("biz").toString());
		ic.add(InitClass.VCMD, model.resolve("view").toString());
		ic.add(InitClass.XTREME_DIR, model.resolve("xtreme").toString());
		ic.add(InitClass.XTREME_ROLE_DIR, model.resolve("role").toString());
		// Of all these paths, only the backup directory is created here and given a trailing
		// separator.
		ic.add(InitClass.BACK_PATH, Files.createDirectories(model.resolve("backup")) + "/");
		ic.add(InitClass.WEB_ROOT, root.toString());
		ic.add(InitClass.REQUEST_CHARACTER, "UTF-8");
	}

	@Test
	void provisionEditBackUpAndRemoveAService() throws Exception {
		RESTManager rest = new RESTManager();
		// The parallel arrays pair the step name kimFind with the type find. The action path
		// kimList is then found in the cache as /kimList.
		rest.createTrinityService("kim", "kimList", "KimBiz", "Kim logic", "0", "0", new String[] { "kimFind" }, new String[] { "find" });
		XtremeSite site = XtremeSiteManager.getInstance().getSite(RESTManager.domain, "kim");
		// The site's first action collection key names the action XML that the backup is expected
		// to copy.
		String wac = (String) site.getWacList().keySet().iterator().next();
		assertEquals("KimBiz", WebActionXmlResource.getInstance().getCache("/kimList").getBIZ_SERVICE());
		assertTrue(Files.exists(root.resolve("WEB-INF/model/xtreme/default/" + site.getSiteId() + ".xml")));

		rest.modifyPOJOBusinessProcess("kim", "KimBiz", "kimFind", "POJO", "com.talreza.anaconda.ui.AnacondaUiManager", "mapField",
				new String[] { "name" }, new String[] { "STRING" }, new String[] { "" });
		assertEquals("mapField", rest.getTrinityBusinessProcess("KimBiz", "kimFind").getSERVICE_NAME());

		ModelUtil backup = new ModelUtil();
		// A null destination returns a failure message rather than throwing, and so does an
		// unknown domain below.
		assertEquals("Parameter is Null, Fail", backup.backUpModel(RESTManager.domain, "kim", null));
		assertEquals("fail , Xtreme site does not exist...", backup.backUpModel("nowhere.example", "kim", "x"));
		Path dest = root.resolve("copy");
		assertEquals("Success", backup.backUpModel(RESTManager.domain, "kim", dest.toString()));
		Path copiedBiz = dest.resolve("WEB-INF/model/biz/default/KimBiz.xml"), copiedWac = dest.resolve("WEB-INF/model/action/default/" + wac + ".xml");
		// Polls up to 100 times at 50 ms, about five seconds, because the copied files may appear
		// only after backUpModel returns.
		for (int i = 0; i < 100 && !(Files.exists(copiedBiz) && Files.exists(copiedWac)); i++) Thread.sleep(50);
		assertTrue(Files.readString(copiedBiz).contains("mapField"));
		assertTrue(Files.readString(copiedWac).contains("kimList"));

		// SaaSDataManager creates a separate site, looked up by the domain lee.example and the
		// value lee@x, and its action collection records lee as owner.
		new SaaSDataManager().createOrRemoveSite("lee", "lee@x", "lee.example", "", "", "1", "/nf.jsp", "/err.jsp");
		XtremeSite lee = XtremeSiteManager.getInstance().getSite("lee.example", "lee@x");
		assertTrue(WebActionXmlResource.getInstance().getWebActionCollection((String) lee.getWacList().keySet().iterator().next()).hasOwner("lee"));

		// Deleting the service removes it from RESTManager and from the business-logic cache
		// alike.
		rest.deleteTrinityService("KimBiz");
		assertNull(rest.getTrinityService("KimBiz"));
		assertNull(BizLogicXmlResource.getInstance().getBusinessCollection("KimBiz"));
	}
}
