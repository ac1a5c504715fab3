package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketControllerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static class Controller extends SocketController {
		int connections;

		@Override
		protected void onConnected() {
			connections++;
		}
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	private Controller listening(int port) throws Exception {
		Controller controller = new Controller();
		controller.settings = new PlayerSettings(folder.getRoot().getPath(), port);
		return controller;
	}

	@Test
	public void theProbesOkConnectsOnceRefreshHasAskedForIt() throws Exception {
		final Controller controller = listening(freePort());
		Thread waiting = new Thread(controller::waitForConnection);
		waiting.start();
		Thread.sleep(500);
		// The probe, made by the controller's server thread, sends "OK" once refresh also asked.
		controller.refresh();
		waiting.join(10000);

		assertTrue(controller.isConnected());
		assertEquals(1, controller.connections);
	}

	@Test
	public void anyOtherLineLeavesTheControllerUnconnected() throws Exception {
		int port = freePort();
		final Controller controller = listening(port);
		Thread waiting = new Thread(controller::waitForConnection);
		waiting.start();
		Socket socket = null;
		while (socket == null) {
			try {
				socket = new Socket("127.0.0.1", port);
			} catch (ConnectException notYetListening) {
				Thread.sleep(50);
			}
		}
		PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
		out.println("KO");
		out.close();
		socket.close();
		waiting.join(10000);

		assertFalse(waiting.isAlive());
		assertFalse(controller.isConnected());
		assertEquals(0, controller.connections);
	}
}
