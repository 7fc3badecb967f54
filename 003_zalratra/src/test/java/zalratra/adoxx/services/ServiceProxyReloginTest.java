package zalratra.adoxx.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.telviro.publishing.stubs.aserver.AServerStub;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A call whose ticket the A-Server no longer knows gets HTTP 401; a proxy made by a factory logs in
 * again and repeats the call, a proxy without one passes the 401 on.
 */
public class ServiceProxyReloginTest {

	private static final String URL = "http://localhost:" + AServerStub.PORT;
	private static final String ROOT_GROUP = "{9a4a3cbf-3246-4b2a-9e9b-1458c825cc93}";

	@BeforeClass
	public static void setUp() throws Exception {
		AServerStandIn.start();
	}

	private static void endTicket(Credentials creds) throws Exception {
		PlatformServiceProxy platform = new PlatformServiceProxy(URL);
		// These credentials hold only the ticket, with no password, so the logout ends that ticket
		// on the server.
		platform.setCredentials(new Credentials(creds.getUser(), null, creds.getTicket(), "Standard"));
		platform.logout();
	}

	@Test
	public void factoryProxyLogsInAgainAfter401() throws Exception {
		BasicServiceProxyFactory factory = new BasicServiceProxyFactory("webuser", "webpass", URL);
		Credentials creds = factory.getCreds();
		IJsShellService shell = factory.createJsShellServiceProxy(creds);
		String oldTicket = creds.getTicket();
		// The ticket is ended while the shell still holds creds.
		endTicket(creds);

		assertEquals(ROOT_GROUP, shell.executeJs("repo.getRootGroupID()"));
		// The login after the 401 put a new ticket into the same creds object.
		assertFalse(oldTicket.equals(creds.getTicket()));
	}

	@Test
	public void proxyWithoutFactoryPasses401On() throws Exception {
		Credentials creds = new BasicServiceProxyFactory("webuser", "webpass", URL).getCreds();
		endTicket(creds);
		// Made without a factory, this proxy cannot log in again.
		JsShellServiceProxy shell = new JsShellServiceProxy(URL);
		shell.setCredentials(creds);
		try {
			shell.executeJs("repo.getRootGroupID()");
			fail("an unknown ticket must be refused");
		} catch (java.rmi.RemoteException e) {
			// The 401 status shows at the start of the message.
			assertTrue(e.getMessage(), e.getMessage().startsWith("(401)"));
		}
	}
}
