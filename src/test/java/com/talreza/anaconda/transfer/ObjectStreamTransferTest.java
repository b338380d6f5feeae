/*
 * Exercises ObjectStreamTransfer and StreamUtil over local sockets. A peer thread accepts two
 * connections: it answers the first with a reply built from what it received, and it records the
 * object sent one-way on the second. Further peers check that transfer reports failure in three
 * cases: no answer arrives, the answer is of a refused class, or nothing listens on the port.
 */
package com.talreza.anaconda.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.jstl.util.StreamUtil;
import com.talreza.anaconda.value.ReturnValue;

import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectStreamTransferTest {

	@Test
	void objectGoesOutAndAnswerComesBackThroughStreamUtil() throws Exception {
		List<Object> received = new ArrayList<>();
		// Port 0 lets the system pick a free port, which is read back with getLocalPort.
		try (ServerSocket server = new ServerSocket(0)) {
			Thread peer = new Thread(() -> {
				try {
					for (int i = 0; i < 2; i++) {
						// give reads the last received object, so the reply pong:ping depends on
						// receive running before give in each exchange.
						StreamUtil.exchangeObject(server.accept(), new ObjectExchanger() {
							public void receive(Object obj) {
								received.add(obj);
							}

							public Object give() {
								return "pong:" + received.get(received.size() - 1);
							}
						}, true);
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			peer.start();
			ReturnValue rv = new ObjectStreamTransfer().transfer("127.0.0.1", server.getLocalPort(), "ping");
			assertTrue(rv.mBRtn);
			assertEquals("pong:ping", rv.mORtn);
			// The second accept serves this one-way send, and the test reads no reply from it.
			StreamUtil.sendObject("127.0.0.1", server.getLocalPort(), 7);
			// The wait is bounded so a stuck peer cannot hang the test. The list is read on this
			// thread only after the join.
			peer.join(5000);
			assertEquals(List.of("ping", 7), received);
		}
		// a peer that opens its stream and closes it without an answer
		try (ServerSocket silent = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket peer = silent.accept()) {
					// Only the object stream header is written, so the client can open its input
					// stream but then meets end of stream.
					new ObjectOutputStream(peer.getOutputStream()).flush();
				} catch (Exception e) {
				}
			}).start();
			assertFalse(new ObjectStreamTransfer().transfer("127.0.0.1", silent.getLocalPort(), "x").mBRtn);
		}
		// an answer of a class outside the message types is refused
		try (ServerSocket other = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket peer = other.accept()) {
					StreamUtil.exchangeObject(peer, new ObjectExchanger() {
						public void receive(Object obj) {
						}

						public Object give() {
							return new java.io.File("answer.txt");
						}
					}, false);
				} catch (Exception e) {
				}
			}).start();
			assertFalse(new ObjectStreamTransfer().transfer("127.0.0.1", other.getLocalPort(), "x").mBRtn);
		}
		// Binding and then closing a socket leaves a port that most likely has no listener, so the
		// connection is refused.
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		assertFalse(new ObjectStreamTransfer().transfer("127.0.0.1", closed, "x").mBRtn);
	}
}
