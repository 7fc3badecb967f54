package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.server.util.FileUtilSingleton;
import at.telviro.publishing.stubs.aserver.AServerStub;
import at.telviro.publishing.stubs.lbrsws.LBRSWSStandIn;
import at.telviro.publishing.stubs.liferay.PortalUserServiceStandIn;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

/**
 * Test setup: points the real path at the web root, as ConfigurationInitializer does, and starts
 * the stand-ins a test needs once for the whole test run, unless one already listens on its port.
 */
public class StandIns {

	/**
	 * Per JVM; once set, later calls do not probe the port again.
	 */
	private static boolean lbrs, aserver, liferay;

	public static synchronized void lbrs() throws Exception {
		webRoot();
		if (!lbrs && isFree(LBRSWSStandIn.PORT)) {
			LBRSWSStandIn.start();
		}
		lbrs = true;
	}

	public static synchronized void aserver() throws Exception {
		webRoot();
		if (!aserver && isFree(AServerStub.PORT)) {
			AServerStub.start(AServerStub.PORT);
		}
		aserver = true;
	}

	public static synchronized void liferay() throws Exception {
		webRoot();
		if (!liferay && isFree(PortalUserServiceStandIn.PORT)) {
			PortalUserServiceStandIn.start();
		}
		liferay = true;
	}

	public static void webRoot() {
		// Resolved against the working directory, so tests must run from 001_gwt.
		FileUtilSingleton.getInstance().setRealPath(new File("src/main/webapp").getAbsolutePath() + File.separator);
	}

	private static boolean isFree(int port) {
		try {
			new ServerSocket(port).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
