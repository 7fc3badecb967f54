/*
 * Checks the model tree the servlet returns for the "lbrs" instance. The root holds two groups and
 * one model, the first group holds models only, the second is empty, and an unknown instance is
 * refused. setUp starts the LBRS server once through StandIns.
 */
package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.client.modelgroup.GroupModelContainer;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The LBRS instance's model tree, read by ADOScript from the LBRS web service stand-in.
 */
public class LBRSModelTreeTest {

	@BeforeClass
	public static void setUp() throws Exception {
		StandIns.lbrs();
	}

	@Test
	public void rootShowsGroupsAndModelsAndAGroupOpensToItsChildren() {
		ModelGroupRemoteServiceServlet servlet = new ModelGroupRemoteServiceServlet();

		GroupModelContainer root = servlet.getModelsAndGroups("lbrs", "LBRS", "root");
		assertEquals(Arrays.asList("Processes", "Archive"), root.getModelgroupNames());
		assertEquals(Arrays.asList("103"), root.getModelIDs());
		assertEquals(Arrays.asList("Company map"), root.getModelNames());

		// Group IDs come from the root's answer, index 0 being "Processes" and index 1 "Archive".
		GroupModelContainer processes = servlet.getModelsAndGroups("lbrs", "lbrs", root.getModelgroupIDs().get(0));
		assertTrue(processes.getModelgroupIDs().isEmpty());
		// The non-ASCII name checks that the text arrives from the LBRS server unchanged.
		assertEquals(Arrays.asList("Order handling", "Prüfung der Rechnung"), processes.getModelNames());

		GroupModelContainer archive = servlet.getModelsAndGroups("lbrs", "lbrs", root.getModelgroupIDs().get(1));
		assertTrue(archive.getModelgroupIDs().isEmpty());
		assertTrue(archive.getModelIDs().isEmpty());
	}

	@Test
	public void unknownInstanceIsRefusedAfterAKnownOne() {
		ModelGroupRemoteServiceServlet servlet = new ModelGroupRemoteServiceServlet();
		// A known instance is served first, so the refusal is checked after a valid call.
		servlet.getModelsAndGroups("lbrs", "lbrs", "root");
		try {
			servlet.getModelsAndGroups("lbrs", "nope", "root");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
