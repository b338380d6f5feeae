/*
 * Plays a game of omok against scripted messages sent to the local socket server. The test logs
 * in, sends an invitation and an opening black stone, then places five stones in a row by
 * clicking. After each stone it waits for that stone to come back as the opponent's move. Finally
 * it checks the winner and loser dialogs, and checks that closing the board disposes it.
 */
package my.com.talreza.game.omok;

import static my.com.talreza.p2p.P2PTestSupport.await;
import static my.com.talreza.p2p.P2PTestSupport.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import my.com.talreza.p2p.ObjectTransfer;
import my.com.talreza.p2p.P2PSockServer;
import my.com.talreza.p2p.P2PTestSupport;
import my.com.talreza.p2p.SockServerFrame;
import my.com.talreza.p2p.Telegram;

class OMOKPanelTest {

	@Test
	void invitedPlayerAlternatesMovesAndWins(@TempDir Path home) throws Exception {
		SockServerFrame frame = P2PTestSupport.login(home);
		String me = InetAddress.getLocalHost().getHostAddress();
		// the scripted opponent "localhost" invites and opens with a black stone
		send(P2PSockServer.MSG_MFR, null);
		await(() -> P2PTestSupport.game(frame) != null);
		OMOKFrame board = P2PTestSupport.game(frame);
		OMOKPanel panel = board.OP;
		// Once the opponent's opening stone arrives, the turn passes to this player.
		send(P2PSockServer.MSG_MFA, new MyPoint(panel.getX(1), panel.getY(1), Color.BLACK));
		await(() -> panel.IsMyTurn);

		// the fixed port 9904 brings each of our stones back as the opponent's move, so the turn
		// returns once the stone has gone out and arrived; the fifth in a row wins
		for (int i = 1; i <= 5; i++) {
			int stones = panel.YourList.size();
			// Each click moves one grid gap to the right at the same height, five pixels past the
			// gap, so the stones line up in a row.
			click(panel, i * panel.getGapX() + 5, 100);
			// The fifth click is not followed by this wait; the two result dialogs are awaited
			// instead.
			if (i < 5) await(() -> panel.YourList.size() > stones && panel.IsMyTurn);
		}
		await(() -> dialogs().size() == 2);
		Map<String, Object> shown = dialogs().stream().collect(Collectors.toMap(JDialog::getTitle,
				d -> ((JOptionPane) d.getContentPane().getComponent(0)).getMessage()));
		// Both dialogs name this machine's address, because the player's own stones come back to
		// it as the opponent's moves.
		assertEquals(Map.of("WINNER !!!", me + " is winner", "Loser !!!", me + " is Loser"), shown);
		EventQueue.invokeAndWait(() -> dialogs().forEach(JDialog::dispose));

		EventQueue.invokeAndWait(() -> board.dispatchEvent(new WindowEvent(board, WindowEvent.WINDOW_CLOSING)));
		assertFalse(board.isDisplayable());
	}

	/**
	 * Sends a Telegram marked as coming from localhost to this machine's object socket port.
	 */
	static void send(int code, MyPoint point) throws Exception {
		Telegram telegram = new Telegram();
		telegram.CODE = code;
		telegram.SIP = "localhost";
		telegram.OBJ = point;
		new ObjectTransfer(telegram, InetAddress.getLocalHost().getHostAddress(), SockServerFrame.OSOCKET_PORT).transfer();
	}

	/**
	 * Only JDialog windows that are still showing count, so dialogs already disposed are ignored.
	 */
	static java.util.List<JDialog> dialogs() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
				.map(w -> (JDialog) w).collect(Collectors.toList());
	}
}
