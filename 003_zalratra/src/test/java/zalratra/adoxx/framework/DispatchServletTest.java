package zalratra.adoxx.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import zalratra.adoxx.services.AServerStandIn;

import javax.servlet.ServletException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * DispatchServlet in the web program of src/test/webapp (handler ScriptHandler, stylesheets/error.xsl)
 * with the A-Server stand-in.
 */
public class DispatchServletTest {

	/**
	 * The login as Guest is posted without an action, so the servlet passes it on to the server.
	 */
	private static final String LOGIN = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<soapenv:Body><ns1:StandardLogin xmlns:ns1=\"urn:adoxx-platform\"><username>Guest</username>"
			+ "<password>password</password></ns1:StandardLogin></soapenv:Body></soapenv:Envelope>";
	private static MockServletContext context;
	private static DispatchServlet servlet;

	@BeforeClass
	public static void setUp() throws Exception {
		AServerStandIn.start();
		context = new MockServletContext("src/test/webapp", new FileSystemResourceLoader());
		servlet = new DispatchServlet();
		servlet.init(new MockServletConfig(context));
	}

	private static MockHttpServletResponse runScript(String action, String script) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/adoxx" + action);
		// The action is read from the path info, which the mock request does not derive from its
		// URI.
		request.setPathInfo(action);
		request.addParameter("js", script);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doGet(request, response);
		return response;
	}

	private static MockHttpServletResponse postLogin(String query) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", "/adoxx");
		request.setContentType("text/xml; charset=utf-8");
		request.setContent(LOGIN.getBytes("UTF-8"));
		if (query != null) {
			request.setQueryString(query);
			request.addParameter(query.substring(0, query.indexOf('=')), query.substring(query.indexOf('=') + 1));
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doPost(request, response);
		return response;
	}

	@Test
	public void actionRunsItsHandler() throws Exception {
		MockHttpServletResponse response = runScript("/script", "repo.getGroupName(repo.getRootGroupID())");
		assertEquals("<result>Models</result>", response.getContentAsString());
	}

	@Test
	public void unknownActionRunsNoHandlerAndFails() throws Exception {
		try {
			runScript("/unknown", "repo.getRootGroupID()");
			fail();
		} catch (ServletException e) {
			// The handler's message arrives as the cause of the ServletException.
			assertEquals("Handler not found for action: unknown", e.getCause().getMessage());
		}
	}

	@Test
	public void requestWithoutActionIsPassedToTheServer() throws Exception {
		MockHttpServletResponse response = postLogin(null);
		assertEquals(200, response.getStatus());
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("<StandardLoginReturn"));
	}

	@Test
	public void serverurlParameterChangesTheServerForItsSessionOnly() throws Exception {
		MockHttpServletResponse response = postLogin("serverurl=http://localhost:54321/platform");
		// The context keeps its own server URL; only the request's session is pointed at the given
		// URL.
		assertEquals("http://localhost:54321", context.getAttribute(Config.KEY_SERVER_URL));
		assertTrue(response.getContentAsString().contains("<StandardLoginReturn"));
	}

	@Test
	public void adoxxFaultBecomesErrorPageWithMessageAndCode() throws Exception {
		String page = runScript("/script", "repo.getModel('{none}')").getContentAsString();
		assertTrue(page, page.contains("Message: Model not found: {none}"));
		// The error page shows the ADOxx fault code as well as the message.
		assertTrue(page, page.contains("Code: 0x8448138F"));
	}
}
