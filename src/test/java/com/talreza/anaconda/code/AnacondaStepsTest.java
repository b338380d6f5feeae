/*
 * Points the InitClass registry, backup and charset settings at a temporary directory, then
 * exercises entries kept in the default data registry. UI and code entries are created, listed,
 * updated, read and deleted through POJO business steps run by TrinityService. A hand-written
 * registry file is loaded and saved back. Rules go through RuleManager directly. Several reads
 * follow DefaultXmlResource.release, so values are checked after the registry singleton is dropped
 * and fetched again. All tests share the directory and that singleton.
 */
package com.talreza.anaconda.code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.prms.rule.RuleManager;
import com.talreza.anaconda.service.TrinityService;
import com.talreza.anaconda.ui.AnacondaUi;
import com.talreza.anaconda.ui.AnacondaUiManager;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules, codes and UI entries kept in the default data registry, driven as POJO business steps.
 */
class AnacondaStepsTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void paths() throws Exception {
		InitClass.getInstance().add(InitClass.DCMD, dir.resolve("default").toString());
		// The backup path is given with a trailing "/".
		InitClass.getInstance().add(InitClass.BACK_PATH, Files.createDirectories(dir.resolve("backup")) + "/");
		InitClass.getInstance().add(InitClass.REQUEST_CHARACTER, "UTF-8");
	}

	/**
	 * Fields come as name/value pairs: each name is declared on the step as a STRING with an empty
	 * default, and its value goes into the parameter data. For example, ("name", "button")
	 * declares name and passes "button". Fails with mDesc as the message when mBRtn is false, and
	 * returns mORtn.
	 */
	static Object step(Class<?> manager, String method, String... fields) throws Exception {
		BusinessData step = new BusinessData(method);
		step.setTYPE("POJO");
		step.setPOJO_CLASS(manager.getName());
		step.setSERVICE_NAME(method);
		BusinessData param = new BusinessData();
		for (int i = 0; i < fields.length; i += 2) {
			step.setFieldValue(fields[i], "STRING", "");
			param.setFieldValue(fields[i], fields[i + 1]);
		}
		var rv = new TrinityService().invoke(step, param);
		assertTrue(rv.mBRtn, String.valueOf(rv.mDesc));
		return rv.mORtn;
	}

	@Test
	void uiAndCodeEntriesThroughPojoSteps() throws Exception {
		step(AnacondaUiManager.class, "create", "name", "button", "width", "80");
		step(AnacondaCodeManager.class, "create", "name", "header");
		@SuppressWarnings("unchecked")
		List<DefaultXmlDataCollection> uis = (List<DefaultXmlDataCollection>) step(AnacondaUiManager.class, "list");
		// The fresh directory holds only the collection just created for the button.
		assertEquals(1, uis.size());
		String uiCol = uis.get(0).getDEFAULT_XML_DATA_COLLECTION_NAME();
		@SuppressWarnings("unchecked")
		String codeCol = ((List<DefaultXmlDataCollection>) step(AnacondaCodeManager.class, "list")).get(0).getDEFAULT_XML_DATA_COLLECTION_NAME();
		// Code entries are written to default/default under their collection name.
		assertTrue(Files.readString(dir.resolve("default/default/" + codeCol + ".xml")).contains("<header"));

		// The htmlSource value contains "]]>", which would end a CDATA section; its round trip is
		// checked after release.
		step(AnacondaUiManager.class, "update", "businessName", uiCol, "name", "button", "width", "120", "style", "bold", "htmlSource", "<b>]]></b>");
		DefaultXmlData read = (DefaultXmlData) step(AnacondaUiManager.class, "read", "businessName", uiCol, "name", "button");
		// This read happens before release, so the width comes from the registry object already in
		// memory.
		assertEquals("120", ((AnacondaUi) read.getFreeObject()).getWidth());
		DefaultXmlResource.getInstance().release();
		read = (DefaultXmlData) step(AnacondaUiManager.class, "read", "businessName", uiCol, "name", "button");
		// The style is kept as the ui_style data, and the entry's TYPE is AnacondaUI.
		assertEquals("bold", read.getData("ui_style"));
		assertEquals("AnacondaUI", read.getTYPE());
		assertEquals("120", ((AnacondaUi) read.getFreeObject()).getWidth());
		assertEquals(List.of("<b>]]></b>"), ((AnacondaUi) read.getFreeObject()).getHtmlSource());
		assertTrue(DefaultXmlResource.getInstance().getDefaultXmlDataCollection(codeCol).getDefaultXmlData("header").getFreeObject() instanceof AnacondaCode);

		step(AnacondaUiManager.class, "delete", "businessName", uiCol, "name", "button");
		// Reading a deleted entry returns null.
		assertNull(step(AnacondaUiManager.class, "read", "businessName", uiCol, "name", "button"));
	}

	@Test
	void loadedEntryIsBuiltByItsTypeAttributeAndSavedWithItsObject() throws Exception {
		// The file sits directly under default; the type attribute on the collection and on the
		// entry selects AnacondaCode, which is built from the CDATA body.
		Path file = Files.createDirectories(dir.resolve("default")).resolve("codes.xml");
		Files.writeString(file, "<xml id=\"d\"><Codes type=\"AnacondaCode\"><footer type=\"AnacondaCode\">"
				+ "<![CDATA[<footer id=\"footer\"><jsPath><main>/js/main.js</main></jsPath></footer>]]></footer></Codes></xml>");
		DefaultXmlResource res = DefaultXmlResource.getInstance();
		// Release and fetching the instance again make the registry pick up the file just written.
		res.release();
		res = DefaultXmlResource.getInstance();
		DefaultXmlDataCollection codes = res.getDefaultXmlDataCollection("Codes");
		assertEquals("/js/main.js", ((AnacondaCode) codes.getDefaultXmlData("footer").getFreeObject()).getJsPath().get("main"));
		// Saving, releasing and reading again shows the jsPath map written back with the object.
		res.save(codes);
		res.release();
		codes = DefaultXmlResource.getInstance().getDefaultXmlDataCollection("Codes");
		assertEquals("/js/main.js", ((AnacondaCode) codes.getDefaultXmlData("footer").getFreeObject()).getJsPath().get("main"));
	}

	@Test
	void rulesAreKeptInTheAnacondaRuleCollection() throws Exception {
		RuleManager rules = new RuleManager();
		// The key is the NAME of the first entry in the collection that create returns.
		String key = ((DefaultXmlData) rules.create("20000101000000", "29991231235959", "request.title", "t", "", "Hit", "string", "=", "RuleHit", "title rule")
				
				.getDefaultXmlDatas().next()).getNAME();
		rules.update(key, "20000101000000", "29991231235959", "request.title", "t", "", "Again", "string", "=", "RuleHit", "title rule");
		DefaultXmlResource.getInstance().release();
		// Read after release, the rule shows the updated target and keeps its description.
		assertEquals("Again", rules.get(key).getData("RuleTarget"));
		assertEquals("title rule", ((DefaultXmlData) rules.read(key).get(0)).getData("RuleDesc"));
		rules.delete(key);
		DefaultXmlResource.getInstance().release();
		assertNull(rules.get(key));
	}
}
