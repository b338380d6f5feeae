/*
 * Deploys a DES key list to a temporary file and starts the server with it and an sa account whose
 * password is DES-encoded with that key. Tests cover the join, login and logout flow and the
 * validator codes. They also check admin accounts kept by SAInfoXmlResource and DES and RSA field
 * round trips. All tests share the server and a member id made fresh from nanoTime.
 */
package com.talreza.anaconda.front;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.Auth.DefaultAuth;
import com.talreza.anaconda.XmlConfig.SAInfoXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.license.Des;
import com.talreza.anaconda.license.KeyDeploy;
import com.talreza.anaconda.security.RSAUtil;

import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sessions, accounts and validators, and field encryption, behind the licence check.
 */
class SessionSecurityTest {

	static WebTestServer web;
	static String keyFile;
	/**
	 * The last eight digits of nanoTime keep ids distinct between runs, so a first join is not
	 * answered with the duplicate code.
	 */
	static String id = "m" + System.nanoTime() % 100000000;

	@BeforeAll
	static void start() throws Exception {
		// The key file is deployed before the server settings are built, since SA_PASSWORD is
		// encoded with it.
		keyFile = Files.createTempFile("des", ".key").toString();
		new KeyDeploy().DeployKeyList("Anaconda", keyFile);
		web = new WebTestServer(TestFrontController.class.getName(), "INIT.KEY=" + keyFile, "SA_ID=sa",
				"SA_PASSWORD=" + new Des().getEncodeFromFile("sapass", keyFile)).start();
	}

	@AfterAll
	static void stop() throws Exception {
		web.stop();
	}

	/**
	 * Returns group 1 of the first match, failing with the whole body as the message when nothing
	 * matches.
	 */
	static String find(String regex, String body) {
		Matcher m = Pattern.compile(regex).matcher(body);
		assertTrue(m.find(), body);
		return m.group(1);
	}

	@Test
	void loginThenProtectedPageThenLogout() throws Exception {
		assertTrue(web.post("/main.do", "CMD=join&id=" + id + "&name=Kim&pw=secret&pw2=secret").body().contains("<h1>Members</h1>"));
		// A wrong password leaves the caller on the Members page.
		assertTrue(web.post("/main.do", "CMD=login&id=" + id + "&pw=wrong").body().contains("<h1>Members</h1>"));
		assertTrue(web.post("/main.do", "CMD=login&id=" + id + "&pw=secret").body().contains("Welcome Kim"));
		// The login carries over to the next request, and after logout mypage shows the Members
		// page again.
		assertTrue(web.get("/main.do?CMD=mypage").body().contains("Welcome Kim"));
		web.get("/main.do?CMD=logout");
		assertTrue(web.get("/main.do?CMD=mypage").body().contains("<h1>Members</h1>"));

		// an auth object restored from its XML answers from the restored data
		DefaultAuth auth = new DefaultAuth();
		auth.addAuthItem("member_id", id);
		auth.addRole("grade", "gold");
		DefaultAuth restored = new DefaultAuth();
		// Rebuilds an auth object from another one's XML; it reports authenticated and keeps the
		// role value.
		restored.setXmlData(auth.getXmlData());
		assertTrue(restored.isAuth());
		assertEquals("gold", restored.getRoleValue("grade"));
	}

	@Test
	void validatorsRefuseAndPass() throws Exception {
		// Different pw and pw2 give code 001; joining the same id a second time gives 002.
		assertEquals("001", find("id=\"code\">(\\d+)<", web.post("/main.do", "CMD=join&id=v" + id + "&name=A&pw=a&pw2=b").body()));
		web.post("/main.do", "CMD=join&id=v" + id + "&name=A&pw=a&pw2=a");
		assertEquals("002", find("id=\"code\">(\\d+)<", web.post("/main.do", "CMD=join&id=v" + id + "&name=A&pw=a&pw2=a").body()));
		// The 13-digit number passes its validator and the 6-digit one ends on the error page.
		assertTrue(web.get("/main.do?CMD=jumin&jumin_no=8001011234567").body().contains("Number accepted"));
		assertTrue(web.get("/main.do?CMD=jumin&jumin_no=800101").body().contains("<h1>Error</h1>"));
	}

	@Test
	void adminAccountsKeepDesPasswords() throws Exception {
		web.enter();
		SAInfoXmlResource accounts = new SAInfoXmlResource();
		accounts.create("admin1", "pw1", "1");
		// The stored PASSWORD differs from the plain one, yet a search with the plain password
		// finds the account.
		assertNotEquals("pw1", accounts.search("admin1").getData("PASSWORD"));
		assertEquals("admin1", ((BusinessCollection) accounts.search("admin1", "pw1")).getBusinessData(0).getFieldValue("member_id"));
		assertNull(accounts.search("admin1", "bad"));
		accounts.update("admin1", "pw2", "2");
		assertEquals("2", ((BusinessCollection) accounts.search("admin1", "pw2")).getBusinessData(0).getFieldValue("LEVEL"));
		// The sa account comes from the server settings and is marked SA "true".
		assertEquals("true", ((BusinessCollection) accounts.search("sa", "sapass")).getBusinessData(0).getFieldValue("SA"));
		// Creating or updating sa throws, while install with the sa credentials is accepted.
		assertThrows(Exception.class, () -> accounts.create("sa", "x", "0"));
		accounts.install("sa", "sapass", "0");
		assertThrows(Exception.class, () -> accounts.update("sa", "x", "0"));
		accounts.delete("admin1");
		assertNull(accounts.search("admin1"));
	}

	@Test
	void desAndRsaFieldsRoundTrip() throws Exception {
		String form = web.get("/main.do?CMD=secretForm").body();
		// The form carries the server's public key as Base64 X.509 bytes.
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(find("id=\"publicKey\">([^<]+)<", form))));
		String page = web.post("/main.do", "CMD=secretSave&owner=" + id + "&secret=open-sesame").body();
		// The DES-encrypted value is rendered as uppercase hex and posted back unchanged to
		// secretOpen.
		String des = find("class=\"des\">([0-9A-F]+)<", page);
		assertTrue(page.contains("class=\"plain\">open-sesame/open-sesame<"), page);

		// Encrypts with the server's public key as hex, so secretOpen must decrypt it with its
		// private key.
		String rsa = new RSAUtil().encryptToHex("from-client", publicKey);
		String xml = web.post("/main.do", "CMD=secretOpen&des=" + des + "&rsa=" + rsa).body();
		assertTrue(xml.contains("<![CDATA[open-sesame]]>") && xml.contains("<![CDATA[from-client]]>"), xml);

		BusinessData data = new BusinessData();
		data.setFieldValue("a", "1");
		BusinessData back = new BusinessData();
		// getQ(false) output fed to setQ rebuilds the field values.
		back.setQ(data.getQ(false));
		assertEquals("1", back.getFieldValue("a"));
	}
}
