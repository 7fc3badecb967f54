package at.telviro.publishing.gwt.server.lbrsws;

import static org.junit.Assert.assertTrue;

import at.telviro.publishing.gwt.server.util.FileUtilSingleton;
import at.telviro.publishing.stubs.lbrsws.LBRSWSStandIn;

import com.seldatia.www.LBRS_wsdl.LBRSWSPortTypeProxy;

import java.io.File;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LBRSWSScriptExecutor runs a script on the configured LBRS instance (the stand-in).
 */
public class LBRSWSScriptExecutorTest {

	private static boolean startedStandIn;

	@BeforeClass
	public static void setUp() throws Exception {
		FileUtilSingleton.getInstance().setRealPath(new File("src/main/webapp").getAbsolutePath() + File.separator);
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
	public void scriptRunsOnTheLbrsInstance() throws Exception {
		LBRSWSPortTypeProxy lbrs = new LBRSWSPortTypeProxy();
		lbrs.restartLBRS("Admin");
		new LBRSWSScriptExecutor().executeScript("CC \"Core\" LOAD_MODEL modelid:103\n", LBRSWSConfigurationSingleton.getInstance());
		assertTrue(lbrs.monitor("Admin").contains("loaded models [103]"));
	}
}
