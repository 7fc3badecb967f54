package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;

import at.telviro.publishing.gwt.client.modelgroup.GroupModelContainer;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;
import at.telviro.publishing.stubs.aserver.AServerStub;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The A-Server instance's model tree, read by the aserver_js scripts from the A-Server stand-in.
 */
public class AServerModelTreeTest {

	private static boolean startedStandIn;

	@BeforeClass
	public static void setUp() throws Exception {
		FileUtilSingleton.getInstance().setRealPath(new File("src/main/webapp").getAbsolutePath() + File.separator);
		try {
			new ServerSocket(AServerStub.PORT).close();
			AServerStub.start(AServerStub.PORT);
			startedStandIn = true;
		} catch (java.net.BindException e) {
			// the stand-in already runs
		}
	}

	@AfterClass
	public static void tearDown() {
		if (startedStandIn) {
			AServerStub.stop();
		}
	}

	@Test
	public void rootShowsGroupsAndModelsAndAGroupOpensToItsChildren() {
		ModelGroupRemoteServiceServlet servlet = new ModelGroupRemoteServiceServlet();

		GroupModelContainer root = servlet.getModelsAndGroups("aserver", "aserver", "root");
		assertEquals(Arrays.asList("Sales", "Human resources"), root.getModelgroupNames());
		assertEquals(Arrays.asList("{6480c4fd-f8cd-48f3-92c3-a8ee4f94c965}"), root.getModelIDs());
		assertEquals(Arrays.asList("Company map"), root.getModelNames());

		GroupModelContainer sales = servlet.getModelsAndGroups("aserver", "aserver", root.getModelgroupIDs().get(0));
		assertEquals(Arrays.asList("{4735c83d-51b0-4a0f-9ed3-6c9475c7bf52}"), sales.getModelgroupIDs());
		assertEquals(Arrays.asList("Archive"), sales.getModelgroupNames());
		assertEquals(Arrays.asList("Order handling"), sales.getModelNames());
	}
}
