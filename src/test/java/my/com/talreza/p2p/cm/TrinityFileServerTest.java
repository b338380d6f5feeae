/*
 * Starts a TrinityFileServer on a free port with a temp web root. It uploads logo.txt into the
 * "img" folder through the client and waits for it at webroot/img/logo.txt. Then it stops the
 * server and waits until no live thread is running ThreadServer code.
 */
package my.com.talreza.p2p.cm;

import static my.com.talreza.p2p.P2PTestSupport.await;
import static my.com.talreza.p2p.P2PTestSupport.read;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrinityFileServerTest {

	@Test
	void uploadLandsUnderTheWebRootAndStopEndsTheServer(@TempDir Path dir) throws Exception {
		Path webRoot = Files.createDirectories(dir.resolve("webroot"));
		int port;
		// Binding port 0 lets the OS pick a free port; closing the socket releases it for the
		// server.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		TrinityFileServer server = new TrinityFileServer();
		server.setRootFilePath(webRoot.toString());
		server.startServer(port);

		Path file = Files.writeString(dir.resolve("logo.txt"), "logo");
		new TrinityFileTransferClient().send(InetAddress.getLoopbackAddress().getHostAddress(), port, "img", file.toString());
		Path received = webRoot.resolve("img").resolve("logo.txt");
		await(() -> "logo".equals(read(received)));

		server.ThreadServer_Stop();
		// Each thread's stack is scanned, so the wait ends only once every ThreadServer frame is
		// gone.
		await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals("my.com.talreza.p2p.ThreadServer"))));
	}
}
