/*
 * Runs a LOAD_MODEL script for model 103 through LBRSWSScriptExecutor on a restarted LBRS server
 * and checks that the server's monitor report lists that model as loaded.
 */
package at.telviro.publishing.gwt.server.lbrsws;

import static org.junit.Assert.assertTrue;

import at.telviro.publishing.gwt.server.StandIns;

import com.seldatia.www.LBRS_wsdl.LBRSWSPortTypeProxy;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LBRSWSScriptExecutor runs a script on the configured LBRS instance (the stand-in).
 */
public class LBRSWSScriptExecutorTest {


	@BeforeClass
	public static void setUp() throws Exception {
		StandIns.lbrs();
	}

	@Test
	public void scriptRunsOnTheLbrsInstance() throws Exception {
		LBRSWSPortTypeProxy lbrs = new LBRSWSPortTypeProxy();
		// Restarted first, so the monitor report read afterwards follows a restart.
		lbrs.restartLBRS("Admin");
		new LBRSWSScriptExecutor().executeScript("CC \"Core\" LOAD_MODEL modelid:103\n", LBRSWSConfigurationSingleton.getInstance());
		assertTrue(lbrs.monitor("Admin").contains("loaded models [103]"));
	}
}
