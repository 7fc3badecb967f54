package zalratra.adoxx.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbstractServiceProxyTest {

	@Test
	public void nonAsciiTextSurvivesTheWireEncoding() throws Exception {
		JsShellServiceProxy proxy = new JsShellServiceProxy();
		String wire = proxy.inParam("Prüfung");
		// inParam turns the UTF-8 bytes into one char per byte, so ü becomes Ã¼; outParam undoes
		// this. ASCII and null pass unchanged.
		assertEquals("PrÃ¼fung", wire);
		assertEquals("Prüfung", proxy.outParam(wire));
		assertEquals("plain", proxy.inParam("plain"));
		assertEquals(null, proxy.inParam(null));
	}
}
