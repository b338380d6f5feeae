package my.com.talreza.p2p;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import my.com.talreza.game.omok.OMOKFrame;

/**
 * Shared steps of the desktop tests: a logged-in SockServerFrame whose multicast announcement
 * stays on this host, clicks delivered on the event thread, and polling with a generous timeout.
 */
public class P2PTestSupport {

	/** Logs in as "alice" with ${user.home} at home; the frame finds its own address by multicast. */
	public static SockServerFrame login(Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		String me = InetAddress.getLocalHost().getHostAddress();
		SockServerFrame frame = new SockServerFrame();
		// TTL 0 on the loopback interface and a group of the test's own: nothing leaves the host
		NetworkInterface lo = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
		frame.GroupSock = InetAddress.getByName("239.255.98.1");
		frame.Msock = new MulticastSocket(SockServerFrame.MSOCKET_PORT);
		frame.Msock.setTimeToLive(0);
		frame.Msock.setNetworkInterface(lo);
		frame.Msock.joinGroup(new InetSocketAddress(frame.GroupSock, 0), lo);
		frame.setVisible(true);
		frame.LP_input_id.setText("alice");
		click(frame.LP_button, 1, 1);
		await(() -> Arrays.asList(frame.m_LstIP.getItems()).contains(me));
		return frame;
	}

	/** The omok game the frame runs, once P2PSockServer has handed it over; null before. */
	public static OMOKFrame game(SockServerFrame frame) {
		return frame.OF;
	}

	public static void click(Component c, int x, int y) {
		EventQueue.invokeLater(() -> c.dispatchEvent(
				new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false)));
	}

	/** The file's text, or null while it cannot be read. */
	public static String read(Path p) {
		try { return Files.readString(p); } catch (Exception e) { return null; }
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean(); Thread.sleep(50)) {
			if (System.nanoTime() > end) fail("timed out");
		}
	}
}
