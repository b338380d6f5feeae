/*
 * Runs the menu and setup applets inside AppletHost and checks the links they open and the
 * registration they post. The static block maps the registration host to this machine before any
 * lookup. The setup test listens on loopback port 80 itself, reads the raw POST byte by byte until
 * the form body arrives, and answers with a result line.
 */
package my.com.talreza.game.menu;

import static my.com.talreza.p2p.P2PTestSupport.await;
import static my.com.talreza.p2p.P2PTestSupport.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Label;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AppletHostTest {

	static {
		// the registration host named by oFrame resolves to this machine, in this test JVM only
		try {
			Path hosts = Files.createTempFile("hosts", ".txt");
			Files.writeString(hosts, "127.0.0.1 www.registry.example\n");
			System.setProperty("jdk.net.hosts.file", hosts.toString());
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Test
	void menuItemsOpenTheirLinks() throws Exception {
		AppletHost host = new AppletHost(new AppMenu(), null);
		// The applet is the frame's first component, and its children are the menu items in the
		// same order as pages.
		Component[] items = ((AppMenu) host.frame.getComponent(0)).getComponents();
		String[] pages = {"StartAll.asp", "Setup.asp", "Explain.asp"};
		for (int i = 0; i < pages.length; i++) {
			click(items[i], 1, 1);
			String page = pages[i];
			// The host reports each opened page in its status label, with a (body) suffix.
			await(() -> host.status.getText().endsWith("/Install/" + page + " (body)"));
		}
	}

	@Test
	void setupListsSitesAndPostsTheRegistration() throws Exception {
		try (ServerSocket http = new ServerSocket(80, 1, InetAddress.getLoopbackAddress())) {
			// Sites are separated by :: and fields by =, and the surrounding spaces are dropped.
			// That gives six labels, three for each of the two sites.
			AppletHost host = new AppletHost(new AppSetup(), " shop=SH=상점::www.shop.example:8080=WW=웹 ");
			oFrame site = ((AppSetup) host.frame.getComponent(0)).frame;
			assertEquals(List.of("shop", "SH", "상점", "www.shop.example:8080", "WW", "웹"),
					Arrays.stream(site.p.getComponents()).map(c -> ((Label) c).getText()).collect(Collectors.toList()));

			site.tf1.setText("shop");
			site.tf2.setText("SH");
			site.tf3.setText("상점");
			click(site.bt1, 1, 1);
			// The form body lists the three text fields in reverse order, with the non-ASCII value
			// encoded in EUC-KR.
			String body = "a3=" + URLEncoder.encode("상점", "euc-kr") + "&a2=SH&a1=shop";
			try (Socket s = http.accept()) {
				s.setSoTimeout(30000);
				InputStream in = s.getInputStream();
				ByteArrayOutputStream request = new ByteArrayOutputStream();
				// Reading stops once the headers end and the expected body follows. A different
				// body never matches, so the read ends with fail or the socket timeout.
				for (int b; !request.toString("ISO-8859-1").endsWith("\r\n\r\n" + body); request.write(b)) {
					if ((b = in.read()) < 0) fail("request ended early: " + request);
				}
				// The request line is expected to end in a bare newline, unlike the CRLF pair
				// before the body.
				assertTrue(request.toString("ISO-8859-1").startsWith("POST /Join/New/Install/Register.asp HTTP/1.1\n"));
				s.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\nresult=OK".getBytes());
			}
			await(() -> host.status.getText().endsWith("/Install/Setup.asp (body)"));
			assertEquals("상태: 작업 완료.", site.l_status.getText());

			// opening the site window again gives a new frame whose button posts once
			AppSetup applet = (AppSetup) host.frame.getComponent(0);
			// Reopening replaces the frame: the new button has a single mouse listener, and the
			// old window is no longer displayable.
			applet.siteOpen();
			assertEquals(1, applet.frame.bt1.getMouseListeners().length);
			assertFalse(site.isDisplayable());
		}
		// the frame's own main opens with its sample site
		oFrame.main(new String[0]);
	}
}
