/*
 * Starts the standalone receiver through main and checks that it stores files under
 * user.home/P2PShare on port 9901. The first file arrives through FileTransfer. The second arrives
 * as a hand-built stream: a zero-padded 500-byte name header, then the body.
 */
package my.com.talreza.p2p;

import static my.com.talreza.p2p.P2PTestSupport.await;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SockServerTest {

	@Test
	void standaloneReceiverSavesTheFileInP2PShare(@TempDir Path home) throws Exception {
		// user.home is set before main so P2PShare resolves inside the temp directory.
		System.setProperty("user.home", home.toString());
		SockServer.main(new String[0]);
		Path file = Files.writeString(home.resolve("report.txt"), "standalone");
		new FileTransfer(file.toFile(), InetAddress.getLoopbackAddress().getHostAddress(), 9901).transfer();
		Path received = home.resolve("P2PShare").resolve("report.txt");
		await(() -> "standalone".equals(P2PTestSupport.read(received)));

		// a sender whose 500-byte name header arrives in two parts
		try (Socket s = new Socket(InetAddress.getLoopbackAddress(), 9901)) {
			OutputStream out = s.getOutputStream();
			byte[] header = Arrays.copyOf("slow.txt".getBytes(), 500);
			// The header goes out as 200 then 300 bytes with a 300 ms pause, so the file is saved
			// only if the receiver keeps reading until all 500 arrive.
			out.write(header, 0, 200);
			out.flush();
			Thread.sleep(300);
			out.write(header, 200, 300);
			out.write("slow".getBytes());
		}
		await(() -> "slow".equals(P2PTestSupport.read(home.resolve("P2PShare").resolve("slow.txt"))));
	}
}
