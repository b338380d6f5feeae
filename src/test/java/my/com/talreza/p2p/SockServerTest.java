package my.com.talreza.p2p;

import static my.com.talreza.p2p.P2PTestSupport.await;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SockServerTest {

	@Test
	void standaloneReceiverSavesTheFileInP2PShare(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		SockServer.main(new String[0]);
		Path file = Files.writeString(home.resolve("report.txt"), "standalone");
		new FileTransfer(file.toFile(), InetAddress.getLoopbackAddress().getHostAddress(), 9901).transfer();
		Path received = home.resolve("P2PShare").resolve("report.txt");
		await(() -> "standalone".equals(P2PTestSupport.read(received)));
	}
}
