/*
 * Runs TrinityService steps, defined in a business-logic XML file, against a MariaDB database on
 * the local default port. Setup writes the XML and points the XCMD path at it. It also caches a
 * data source under the DS name so SQL steps can find it, and loads the TrinityTest collection
 * once. The SQL test runs its steps in order: create the table, clear the row, insert, select,
 * define a procedure and call it, then select again with an id that has no row.
 */
package com.talreza.anaconda.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.mediator.ObjectServiceLocator;
import com.talreza.anaconda.ui.AnacondaUi;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.saas.trinity.SaaSDataSourceManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrinityServiceTest {

	/**
	 * Each SQL step names this in its DATASOURCE attribute, and the data source is cached under
	 * it.
	 */
	static final String DS = "jdbc/trinityTest";

	@TempDir
	static Path dir;

	static BusinessCollection steps;

	@BeforeAll
	static void load() throws Exception {
		// Each child element is one step. TYPE picks how the step runs, and SERVICE_NAME holds the
		// SQL text or the method name. Each FIELD with an empty VALUE is a parameter that the test
		// fills from the call's BusinessData, in the order of the question marks.
		Files.writeString(dir.resolve("trinity.xml"), "<LOGIC><TrinityTest BIZ_COLLECTION_CACHE_TIME=\"0\">"
				+ "<ddl TYPE=\"SQL\" DATASOURCE=\"" + DS + "\" SERVICE_NAME=\"CREATE TABLE IF NOT EXISTS trinity_item (id varchar(20), name varchar(50))\"></ddl>"
				+ "<clean TYPE=\"SQL\" DATASOURCE=\"" + DS + "\" SERVICE_NAME=\"DELETE FROM trinity_item WHERE id = ?\"><FIELD NAME=\"id\" TYPE=\"STRING\" VALUE=\"\"/></clean>"
				+ "<add TYPE=\"SQL\" DATASOURCE=\"" + DS + "\" SERVICE_NAME=\"INSERT INTO trinity_item (id, name) VALUES (?, ?)\">"
				+ "<FIELD NAME=\"id\" TYPE=\"STRING\" VALUE=\"\"/><FIELD NAME=\"name\" TYPE=\"STRING\" VALUE=\"\"/></add>"
				+ "<find TYPE=\"SQL\" DATASOURCE=\"" + DS + "\" SERVICE_NAME=\"SELECT name FROM trinity_item WHERE id = ?\"><FIELD NAME=\"id\" TYPE=\"STRING\" VALUE=\"\"/></find>"
				+ "<proc TYPE=\"SQL\" DATASOURCE=\"" + DS + "\" SERVICE_NAME=\"CREATE PROCEDURE IF NOT EXISTS trinity_find (IN pid varchar(20)) SELECT name FROM trinity_item WHERE id = pid\"></proc>"
				+ "<exec TYPE=\"SQL_EXEC_SEL\" DATASOURCE=\"" + DS + "\" SERVICE_NAME=\"EXEC trinity_find ?\"><FIELD NAME=\"id\" TYPE=\"STRING\" VALUE=\"\"/></exec>"
				+ "<ui TYPE=\"POJO\" POJO_CLASS=\"com.talreza.anaconda.ui.AnacondaUiManager\" SERVICE_NAME=\"mapField\"><FIELD NAME=\"name\" TYPE=\"STRING\" VALUE=\"\"/></ui>"
				+ "</TrinityTest></LOGIC>");
		InitClass.getInstance().add(InitClass.XCMD, dir.toString());
		// The data source is cached in the locator under DS, so SQL steps resolve their DATASOURCE
		// to this connection.
		ObjectServiceLocator.getInstance().setCacheObject(DS, SaaSDataSourceManager.getInstance().getDataSource(DS,
				"jdbc:mariadb://127.0.0.1:3306/test", "root", "", "org.mariadb.jdbc.Driver", 2, "select 1"));
		// This runs only after the XCMD path and the data source are registered, so the collection
		// comes from the file written above.
		steps = BizLogicXmlResource.getInstance().getBusinessCollection("TrinityTest");
	}

	/**
	 * Builds call parameters. A null name still sets the field, for steps that bind only id.
	 */
	static BusinessData param(String id, String name) {
		BusinessData param = new BusinessData();
		param.setFieldValue("id", id);
		param.setFieldValue("name", name);
		return param;
	}

	@Test
	void sqlStepsBindFieldsAndQueryMariaDb() throws Exception {
		TrinityService service = new TrinityService();
		service.invokeDirectly(steps.getBusinessData("ddl"), null);
		// The table has no key, so deleting t1 first keeps repeated runs from leaving two rows
		// that would break the size check of 1.
		service.invokeDirectly(steps.getBusinessData("clean"), param("t1", null));
		assertTrue(service.invokeDirectly(steps.getBusinessData("add"), param("t1", "Kim")).mBRtn);

		ReturnValue found = service.invokeDirectly(steps.getBusinessData("find"), param("t1", null));
		BusinessCollection rows = (BusinessCollection) found.mORtn;
		assertEquals(1, rows.size());
		assertEquals("Kim", rows.getBusinessData(0).getFieldValue("name"));

		// a stored procedure named with EXEC is called with the bound field
		service.invokeDirectly(steps.getBusinessData("proc"), null);
		// The SQL_EXEC_SEL type runs the EXEC text with the bound id. Its rows are checked through
		// the ReturnValue's string form.
		ReturnValue called = service.invokeDirectly(steps.getBusinessData("exec"), param("t1", null));
		assertTrue(called.mBRtn);
		assertTrue(called.toString().contains("Kim"), called.toString());

		// the definition keeps its empty field, so the next call binds its own value
		rows = (BusinessCollection) service.invokeDirectly(steps.getBusinessData("find"), param("none", null)).mORtn;
		// An id with no row gives an empty collection, not null.
		assertEquals(0, rows.size());
	}

	@Test
	void pojoStepCallsServiceMethodWithBoundStep() throws Exception {
		// The POJO step calls mapField on AnacondaUiManager, and the bound name field becomes the
		// name of the returned AnacondaUi.
		ReturnValue rv = new TrinityService().invokeDirectly(steps.getBusinessData("ui"), param("x", "button"));
		assertTrue(rv.mBRtn);
		assertEquals("button", ((AnacondaUi) rv.mORtn).getName());
	}

	@Test
	void unknownTypeFails() throws Exception {
		BusinessData step = new BusinessData("odd");
		// For the EJB type, invoke reports failure through mBRtn rather than throwing.
		step.setTYPE("EJB");
		assertFalse(new TrinityService().invoke(step, (BusinessData) null).mBRtn);
	}
}
