/*
 * Checks the map verifyUserID returns for a page URL: one entry whose key gives the outcome, or,
 * for a known user, the keys 1, 11 and 99. setUp starts the portal user service once.
 */
package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;

import at.telviro.publishing.gwt.server.util.Crypter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The verifier's outcomes against the Liferay user service stand-in (user 10434 is "jdoe" there).
 */
public class UserVerifierRemoteServiceServletTest {

	private static final String PAGE = "http://localhost:8888/publisher/index.html";
	private static UserVerifierRemoteServiceServlet servlet;

	@BeforeClass
	public static void setUp() throws Exception {
		StandIns.liferay();
		servlet = new UserVerifierRemoteServiceServlet();
	}

	@Test
	public void knownUserGetsIdEncryptedIdAndScreenName() throws Exception {
		String encrypted = Crypter.getInstance().encrypt("10434");
		Map<Integer, String> expected = new HashMap<Integer, String>();
		expected.put(1, "10434");
		// Key 11 holds the encrypted ID again, Base64-encoded from its bytes; PdfPublishingTest
		// passes this same form as userID.
		expected.put(11, Base64.encodeBase64String(encrypted.getBytes()));
		expected.put(99, "jdoe");
		assertEquals(expected, servlet.verifyUserID(PAGE + "?id=" + encrypted));
	}

	@Test
	public void idInTheHostIsNotTheIdParameter() throws Exception {
		String encrypted = Crypter.getInstance().encrypt("10434");
		// The host name contains "id", so taking the first "id" in the URL would miss the query
		// parameter.
		assertEquals("jdoe", servlet.verifyUserID("http://ideas.example.com/publisher/index.html?id=" + encrypted).get(99));
	}

	@Test
	public void userUnknownToThePortalIsKey2() throws Exception {
		String url = PAGE + "?id=" + Crypter.getInstance().encrypt("777");
		// The ID decrypts, but the user service does not know user 777; the value is then "0".
		assertEquals(single(2, "0"), servlet.verifyUserID(url));
	}

	@Test
	public void undecryptableIdIsKey3() {
		assertEquals(single(3, "0"), servlet.verifyUserID(PAGE + "?id=notAnEncryptedId"));
	}

	@Test
	public void pageWithoutIdIsKey0() {
		// Without an id parameter the value is the empty string, not "0".
		assertEquals(single(0, ""), servlet.verifyUserID(PAGE));
	}

	private static Map<Integer, String> single(int key, String value) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(key, value);
		return map;
	}
}
