/*
 * Drives a logged-in frame through a file search and download on one host. A file is placed in a
 * "peer" folder that the answering side shares. The search window opens, a search for "song" runs,
 * and the host's own answer is awaited. A second reply telegram is then injected over
 * ObjectTransfer. Picking the first row and clicking get must copy that file's text into P2PShare
 * under user.home.
 */
package my.com.talreza.p2p;

import static my.com.talreza.p2p.P2PTestSupport.await;
import static my.com.talreza.p2p.P2PTestSupport.click;

import java.awt.EventQueue;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSendFrameTest {

	@Test
	void searchShowsEveryPeersFilesAndDownloads(@TempDir Path home) throws Exception {
		SockServerFrame frame = P2PTestSupport.login(home);
		String me = InetAddress.getLocalHost().getHostAddress();
		// one host plays both peers: the answering side shares "peer", the downloads land in P2PShare
		Path peerShare = Files.createDirectories(home.resolve("peer"));
		Files.writeString(peerShare.resolve("song.mp3"), "la la la");
		frame.PSS.changeDownloadFolder(peerShare.toString());

		click(frame.m_JB2, 1, 1);
		await(() -> frame.FSF != null);
		FileSendFrame fsf = frame.FSF;
		fsf.m_TxtInput.setText("song");
		fsf.m_Chk.setState(true);
		click(fsf.m_Search, 1, 1);
		await(() -> fsf.m_RM.getRowCount() == 1);
		// a second peer's reply is added below the first
		Telegram reply = new Telegram();
		reply.CODE = P2PSockServer.MSG_CLA;
		reply.CNT = 1;
		reply.OBJ = new String[][] {{"song2.mp3", "3", "localhost"}};
		// The telegram goes to this host's own address on OSOCKET_PORT, the route a remote peer's
		// answer would take.
		new ObjectTransfer(reply, me, SockServerFrame.OSOCKET_PORT).transfer();
		// Checking that row 0 still holds song.mp3 shows the injected reply did not displace the
		// local answer.
		await(() -> fsf.m_RM.getRowCount() == 2 && "song.mp3".equals(fsf.m_RM.getValueAt(0, 0)));

		// invokeAndWait finishes the selection before the click, which is queued on the event
		// thread afterwards.
		EventQueue.invokeAndWait(() -> fsf.m_TB.setRowSelectionInterval(0, 0));
		click(fsf.m_Get, 1, 1);
		Path received = home.resolve("P2PShare").resolve("song.mp3");
		await(() -> "la la la".equals(P2PTestSupport.read(received)));
	}
}
