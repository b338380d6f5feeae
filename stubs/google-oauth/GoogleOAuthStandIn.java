// Replaces Google sign-in for trinity/oauth/google/GoogleOAuth: the OAuth 2 consent, token and
// revoke endpoints of accounts.google.com and the Google+ profile (plus/v1/people/me) of
// www.googleapis.com. A plain stand-in, not an OAuth server: the consent page signs in the user
// named by login_hint (default "user") at once, a code is good for one token, and a token opens
// that user's profile until it is revoked.
//
// Run:  java stubs/google-oauth/GoogleOAuthStandIn.java <dir> [port, default 443]
// On first run it writes <dir>/google-standin.p12, a self-signed certificate for both host names
// (password "changeit"). The calling JVM needs
//   -Djavax.net.ssl.trustStore=<dir>/google-standin.p12 -Djavax.net.ssl.trustStorePassword=changeit
// and both host names mapped to 127.0.0.1 (-Djdk.net.hosts.file=... or /etc/hosts).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GoogleOAuthStandIn {

	static final char[] PASSWORD = "changeit".toCharArray();
	static final SecureRandom RANDOM = new SecureRandom();
	/** code -> {user, redirect_uri} */
	static final Map<String, String[]> CODES = new ConcurrentHashMap<>();
	/** access token -> user */
	static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		File ks = new File(args[0], "google-standin.p12");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		if (!ks.exists()) {
			int rc = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
					"-alias", "google", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=accounts.google.com",
					"-ext", "SAN=dns:accounts.google.com,dns:www.googleapis.com", "-storetype", "PKCS12",
					"-keystore", ks.getPath(), "-storepass", "changeit").inheritIO().start().waitFor();
			if (rc != 0) throw new IllegalStateException("keytool failed: " + rc);
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/o/oauth2/auth", GoogleOAuthStandIn::consent);
		server.createContext("/o/oauth2/token", GoogleOAuthStandIn::token);
		server.createContext("/o/oauth2/revoke", GoogleOAuthStandIn::revoke);
		server.createContext("/plus/v1/people/me", GoogleOAuthStandIn::profile);
		server.start();
		System.out.println("ready on port " + port);
	}

	/** Signs the user in and redirects to redirect_uri with a fresh code and the given state. */
	static void consent(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		String redirect = q.get("redirect_uri");
		if (redirect == null || q.get("client_id") == null) {
			send(ex, 400, "{\"error\":\"invalid_request\"}");
			return;
		}
		String code = newToken();
		CODES.put(code, new String[] { q.getOrDefault("login_hint", "user"), redirect });
		String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
				+ (q.get("state") == null ? "" : "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8));
		ex.getResponseHeaders().add("Location", location);
		send(ex, 302, "");
	}

	/** Trades a code (once, with the redirect_uri it was issued for) for an access token. */
	static void token(HttpExchange ex) throws IOException {
		Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String[] grant = form.get("code") == null ? null : CODES.remove(form.get("code"));
		if (grant == null || !grant[1].equals(form.get("redirect_uri"))) {
			send(ex, 400, "{\"error\":\"invalid_grant\"}");
			return;
		}
		String access = newToken();
		TOKENS.put(access, grant[0]);
		send(ex, 200, "{\"access_token\":\"" + access + "\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"refresh_token\":\""
				+ newToken() + "\"}");
	}

	static void revoke(HttpExchange ex) throws IOException {
		String token = params(ex.getRequestURI().getRawQuery()).get("token");
		boolean known = token != null && TOKENS.remove(token) != null;
		send(ex, known ? 200 : 400, known ? "" : "{\"error\":\"invalid_token\"}");
	}

	/** The profile of the user the bearer token was issued to. */
	static void profile(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String user = auth == null ? null : TOKENS.get(auth.replaceFirst("(?i)^(Bearer|OAuth) ", ""));
		if (user == null) {
			send(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
			return;
		}
		String id = Integer.toUnsignedString(user.hashCode());
		String name = user.replace("\\", "\\\\").replace("\"", "\\\"");
		send(ex, 200, "{\"kind\":\"plus#person\",\"id\":\"" + id + "\",\"displayName\":\"" + name + "\",\"name\":{\"givenName\":\""
				+ name + "\"},\"emails\":[{\"value\":\"" + name + "@example.com\",\"type\":\"account\"}],\"url\":\"https://plus.google.com/"
				+ id + "\"}");
	}

	static String newToken() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) {
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
		ex.close();
	}
}
