package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.telviro.publishing.gwt.client.modelgroup.GroupModelContainer;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;
import at.telviro.publishing.stubs.lbrsws.LBRSWSStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The LBRS instance's model tree, read by ADOScript from the LBRS web service stand-in.
 */
public class LBRSModelTreeTest {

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
	public void rootShowsGroupsAndModelsAndAGroupOpensToItsChildren() {
		ModelGroupRemoteServiceServlet servlet = new ModelGroupRemoteServiceServlet();

		GroupModelContainer root = servlet.getModelsAndGroups("lbrs", "LBRS", "root");
		assertEquals(Arrays.asList("Processes", "Archive"), root.getModelgroupNames());
		assertEquals(Arrays.asList("103"), root.getModelIDs());
		assertEquals(Arrays.asList("Company map"), root.getModelNames());

		GroupModelContainer processes = servlet.getModelsAndGroups("lbrs", "lbrs", root.getModelgroupIDs().get(0));
		assertTrue(processes.getModelgroupIDs().isEmpty());
		assertEquals(Arrays.asList("Order handling", "Prüfung der Rechnung"), processes.getModelNames());

		GroupModelContainer archive = servlet.getModelsAndGroups("lbrs", "lbrs", root.getModelgroupIDs().get(1));
		assertTrue(archive.getModelgroupIDs().isEmpty());
		assertTrue(archive.getModelIDs().isEmpty());
	}

	@Test
	public void groupIdThatWouldAddToTheScriptGetsNothing() {
		GroupModelContainer container = new ModelGroupRemoteServiceServlet().getModelsAndGroups("lbrs", "lbrs", "2 getversionids");
		assertTrue(container.getModelgroupIDs().isEmpty());
		assertTrue(container.getModelIDs().isEmpty());
	}
}
