/*
 * Exercises the chat window after login. A raw connection on ESOCKET_PORT adds "localhost" to the
 * address list. A file preset in the dialog is attached once the dialog closes. Sending "hello" to
 * the host's own address must show the line in the content area and deliver the attached file into
 * P2PShare.
 */
package my.com.talreza.p2p;

import static my.com.talreza.p2p.P2PTestSupport.await;
import static my.com.talreza.p2p.P2PTestSupport.read;
import static my.com.talreza.p2p.P2PTestSupport.click;

import java.awt.EventQueue;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SockServerFrameTest {

	@Test
	void loggedInPeerChatsAndSendsAFile(@TempDir Path home) throws Exception {
		// the Java-drawn file dialog keeps the preset file when the test closes it
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		SockServerFrame frame = P2PTestSupport.login(home);
		String me = InetAddress.getLocalHost().getHostAddress();
		// a peer announcing itself on 9903 joins the list under its plain address
		try (Socket peer = new Socket(me, SockServerFrame.ESOCKET_PORT)) {
			// Closing the socket at the end of the try block ends the announcement after these
			// bytes.
			peer.getOutputStream().write("localhost".getBytes());
		}
		await(() -> Arrays.asList(frame.m_LstIP.getItems()).contains("localhost"));

		Files.writeString(home.resolve("note.txt"), "file body");
		frame.FG.setDirectory(home + File.separator);
		frame.FG.setFile("note.txt");
		click(frame.m_JBFile, 1, 1);
		await(frame.FG::isShowing);
		EventQueue.invokeLater(() -> frame.FG.setVisible(false));
		// The send below waits for FILEATTACH, so the message goes out with the file attached.
		await(() -> frame.FILEATTACH);

		frame.m_LstIP.select(Arrays.asList(frame.m_LstIP.getItems()).indexOf(me));
		frame.m_Input.setText("hello");
		click(frame.m_JBInput, 1, 1);
		Path received = home.resolve("P2PShare").resolve("note.txt");
		// A limit of -1 keeps a trailing empty part, so three parts means exactly two occurrences,
		// even when the text ends with the line.
		await(() -> frame.m_CONTENT.getText().split("\\[alice\\] hello", -1).length == 3);
		await(() -> "file body".equals(read(received)));
	}
}
