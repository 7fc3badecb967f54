package zalratra.webx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import at.telviro.publishing.stubs.aserver.AServerStub;

import zalratra.adoxx.services.AServerStandIn;
import zalratra.adoxx.services.Credentials;
import zalratra.adoxx.services.IJsShellService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * A session logs in to the A-Server stand-in once (as the guest) and keeps its credentials.
 */
public class MultiSessionServiceProxyFactoryTest {


	@BeforeClass
	public static void setUp() throws Exception {
		AServerStandIn.start();
	}

	private static MockHttpServletRequest request(MockHttpSession session) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(session);
		return request;
	}

	@Test
	public void sessionLogsInOnceAndKeepsItsCredentials() throws Exception {
		// The factory is given no user, so each session logs in as the guest.
		MultiSessionServiceProxyFactory factory = new MultiSessionServiceProxyFactory("http://localhost:" + AServerStub.PORT);
		MockHttpSession session = new MockHttpSession();
		Credentials first = factory.createJsShellServiceProxy(request(session)).getCredentials();
		IJsShellService shell = factory.createJsShellServiceProxy(request(session));
		// A second proxy in the same session gets the same Credentials object, which is kept under
		// the session attribute ado.credentials.
		assertSame(first, shell.getCredentials());
		assertSame(first, session.getAttribute("ado.credentials"));
		assertEquals("Guest", first.getUser());
		assertEquals("{9a4a3cbf-3246-4b2a-9e9b-1458c825cc93}", shell.executeJs("repo.getRootGroupID()"));

		// A new session logs in again and gets a ticket of its own.
		Credentials other = factory.createJsShellServiceProxy(request(new MockHttpSession())).getCredentials();
		assertFalse(first.getTicket().equals(other.getTicket()));
	}
}
