/*
 * Runs a JAVASCRIPT step whose SERVICE_NAME is the script body. It checks that the call's field a
 * is visible both as a script variable and through request.get.
 */
package com.talreza.saas.trinity.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.service.TrinityService;
import com.talreza.anaconda.util.InitClass;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaScriptProcessTest {

	@TempDir
	static Path dir;

	@Test
	void scriptStepRunsOnNashornWithStepFields() throws Exception {
		Files.writeString(dir.resolve("js.xml"), "<LOGIC><JsTest BIZ_COLLECTION_CACHE_TIME=\"0\">"
				+ "<greet TYPE=\"JAVASCRIPT\" SERVICE_NAME=\"return 'hi ' + a + '/' + request.get('a');\"><FIELD NAME=\"a\" TYPE=\"STRING\" VALUE=\"\"/></greet>"
				+ "</JsTest></LOGIC>");
		// The collection is looked up only after XCMD points at the directory that holds js.xml.
		InitClass.getInstance().add(InitClass.XCMD, dir.toString());
		BusinessData param = new BusinessData();
		param.setFieldValue("a", "kim");
		BusinessData step = BizLogicXmlResource.getInstance().getBusinessCollection("JsTest").getBusinessData("greet");
		// The result hi kim/kim shows the same value reached both ways.
		assertEquals("hi kim/kim", new TrinityService().invokeDirectly(step, param).mORtn);
	}
}
