package com.seldatia.www.LBRS_wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.telviro.publishing.stubs.lbrsws.LBRSWSStandIn;

import java.net.ServerSocket;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The proxy at its default endpoint, the LBRS web service stand-in.
 */
public class LBRSWSPortTypeProxyTest {

	private static boolean startedStandIn;

	@BeforeClass
	public static void setUp() throws Exception {
		try {
			new ServerSocket(LBRSWSStandIn.PORT).close();
			LBRSWSStandIn.start();
			startedStandIn = true;
		} catch (java.net.BindException e) {
			// the stand-in already runs
		}
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (startedStandIn) {
			LBRSWSStandIn.stop();
		}
	}

	@Test
	public void executeAnswersTheResultVariableAndMonitorTheServerState() throws Exception {
		LBRSWSPortTypeProxy proxy = new LBRSWSPortTypeProxy();
		IntHolder errorCode = new IntHolder();
		StringHolder result = new StringHolder();
		// resultVar "basename" names the script variable whose value comes back in result.
		proxy.execute("1000", "1000", "5", "Admin", "ADOXXDB", "CC \"Core\" GET_MODEL_BASENAME modelid:102\n", "basename", errorCode, result);
		assertEquals(0, errorCode.value);
		assertEquals("Prüfung der Rechnung", result.value);
		assertTrue(proxy.monitor("Admin").startsWith("LBRS running"));
	}
}
