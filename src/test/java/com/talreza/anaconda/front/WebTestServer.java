/*
 * Builds the web application for each test class. The constructor copies the webapp into a temp
 * directory, appends properties, runs example.sql against DB_URL and prepares a Jetty server on
 * 127.0.0.1. start() writes an override descriptor and starts the server. The HTTP helpers then
 * send every request through one shared client, and stop() stops the server, deletes this copy's
 * mirror rows and removes the directory. Model files and initParams must be written between the
 * constructor and start(). Each instance has its own root, but every instance uses the same
 * database.
 */
package com.talreza.anaconda.front;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Serves a copy of src/main/webapp on an embedded Jetty at 127.0.0.1, with the servlet
 * "anaconda" replaced by the given class (TestFrontController behind the licence check), extra
 * lines appended to its anaconda.properties and the init-params set in initParams.
 */
public class WebTestServer {

	/**
	 * Every connection made by these helpers uses user root with an empty password.
	 */
	public static final String DB_URL = "jdbc:mariadb://127.0.0.1:3306/test";

	public final Path root;
	public final Server server;
	/**
	 * A LinkedHashMap keeps the init-params in the order they were put into the descriptor.
	 */
	public final Map<String, String> initParams = new LinkedHashMap<>();
	private final String servletClass;
	/**
	 * The cookie manager keeps session cookies between calls, so one session lasts across a test
	 * class's requests.
	 */
	public final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	public WebTestServer(String servletClass, String... extraProperties) throws Exception {
		root = Files.createTempDirectory("anaconda-web");
		Path source = Paths.get("src/main/webapp");
		try (Stream<Path> files = Files.walk(source)) {
			// Files.walk visits a directory before its contents, so each target directory exists
			// before files are copied into it.
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = root.resolve(source.relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(target);
				else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// The leading newline keeps the first extra line from joining the file's last line; with
		// no extra properties only two newlines are added.
		Files.writeString(root.resolve("WEB-INF/conf/anaconda.properties"),
				"\n" + String.join("\n", extraProperties) + "\n", java.nio.file.StandardOpenOption.APPEND);
		this.servletClass = servletClass;
		// The SQL is rerun for each instance, so each test class starts from the script's schema
		// and data.
		runSql(Files.readString(source.resolve("WEB-INF/sql/example.sql")));
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// No port is set, so the port is picked when the server starts and is read back in url().
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
	}

	/** Starts the copy; model files and init-params may be added to it before. */
	public WebTestServer start() throws Exception {
		StringBuilder params = new StringBuilder();
		// Keys and values go into the XML as they are, with no escaping, so they must not contain
		// "<" or "&".
		initParams.forEach((k, v) -> params.append("<init-param><param-name>" + k + "</param-name><param-value>" + v + "</param-value></init-param>"));
		Path override = root.resolve("override-web.xml");
		Files.writeString(override, "<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"4.0\">"
				+ "<servlet><servlet-name>anaconda</servlet-name><servlet-class>" + servletClass
				+ "</servlet-class>" + params + "</servlet></web-app>");
		WebAppContext context = new WebAppContext(root.toString(), "/");
		// The override descriptor is applied after web.xml, so only the servlet-class of
		// "anaconda" and the listed init-params change.
		context.setOverrideDescriptor(override.toString());
		// Classes load from the test classpath first, so the singletons the tests call, such as
		// InitClass, are the same ones the application uses.
		context.setParentLoaderPriority(true);
		// The Env and Plus configurations give the application its java:comp/env JNDI environment,
		// which the datasources and enter() rely on.
		context.setConfigurationClasses(new String[] {
				"org.eclipse.jetty.webapp.WebInfConfiguration",
				"org.eclipse.jetty.webapp.WebXmlConfiguration",
				"org.eclipse.jetty.webapp.MetaInfConfiguration",
				"org.eclipse.jetty.webapp.FragmentConfiguration",
				"org.eclipse.jetty.plus.webapp.EnvConfiguration",
				"org.eclipse.jetty.plus.webapp.PlusConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration",
				"org.eclipse.jetty.webapp.JettyWebXmlConfiguration" });
		// Limits the container jars scanned at start to the apache-jsp ones.
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
		server.setHandler(context);
		server.start();
		return this;
	}

	/** Lets the calling thread use the web application's JNDI names (java:comp/env), as a request does. */
	public void enter() {
		// The cast relies on start() having set the WebAppContext as the handler, so this must
		// only be called after start().
		Thread.currentThread().setContextClassLoader(((WebAppContext) server.getHandler()).getClassLoader());
	}

	public static void runSql(String sql) throws Exception {
		try (Connection con = DriverManager.getConnection(DB_URL, "root", ""); Statement st = con.createStatement()) {
			// Splits on every semicolon, so no statement may contain one inside a literal; blank
			// pieces, such as the one after a trailing semicolon, are skipped.
			for (String s : sql.split(";")) {
				if (!s.isBlank()) st.execute(s);
			}
		}
	}

	public String url(String host, String path) {
		// Reads the port actually bound by the first connector, which is only known after start().
		return "http://" + host + ":" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	public HttpResponse<String> get(String path) throws IOException, InterruptedException {
		// Uses localhost, which the site and REST lookups treat differently from 127.0.0.1.
		return get("localhost", path);
	}

	public HttpResponse<String> get(String host, String path) throws IOException, InterruptedException {
		return client.send(HttpRequest.newBuilder(URI.create(url(host, path))).build(), HttpResponse.BodyHandlers.ofString());
	}

	public HttpResponse<String> post(String path, String form) throws IOException, InterruptedException {
		return client.send(HttpRequest.newBuilder(URI.create(url("localhost", path)))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
	}

	public HttpResponse<String> upload(String path, String fileName, String content) throws IOException, InterruptedException {
		String boundary = "anacondaBoundary";
		// Sends a CMD=upload field first, then the file part; the content must not contain the
		// fixed boundary string.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"CMD\"\r\n\r\nupload\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
		return client.send(HttpRequest.newBuilder(URI.create(url("localhost", path)))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
	}

	public void stop() throws Exception {
		server.stop();
		// the mirror rows that this copy's saves made
		try (Connection con = DriverManager.getConnection(DB_URL, "root", "");
				PreparedStatement st = con.prepareStatement("DELETE FROM anaconda_xml WHERE xml_kind LIKE ?")) {
			// The prefix match selects rows whose stored path lies under this copy's root.
			st.setString(1, root + "/%");
			st.executeUpdate();
		}
		// The directory is deleted only after the server has stopped.
		org.apache.commons.io.FileUtils.deleteDirectory(root.toFile());
	}
}
