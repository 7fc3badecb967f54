package zalratra.adoxx.services;

import at.telviro.publishing.stubs.aserver.AServerStub;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Test setup: starts the A-Server stand-in once for the whole test run, unless one already listens
 * on its port.
 */
public class AServerStandIn {

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started && isFree(AServerStub.PORT)) {
			AServerStub.start(AServerStub.PORT);
		}
		// started is set even when the port was busy, so later calls do not probe the port again.
		started = true;
	}

	private static boolean isFree(int port) {
		try {
			// If binding succeeds, the port is free; the socket is closed again at once.
			new ServerSocket(port).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
