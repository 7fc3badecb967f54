/*
 * Checks the model tree the servlet returns for the "aserver" instance. The root lists two groups
 * and one model, opening the first group lists its subgroup and its model, and an unknown instance
 * ID is refused. Each test uses a fresh servlet after setUp has started the A-Server through
 * StandIns.
 */
package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.client.modelgroup.GroupModelContainer;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The A-Server instance's model tree, read by the aserver_js scripts from the A-Server stand-in.
 */
public class AServerModelTreeTest {


	@BeforeClass
	public static void setUp() throws Exception {
		// Starts the A-Server only once per run, so later test classes reuse the one already
		// listening.
		StandIns.aserver();
	}

	@Test
	public void rootShowsGroupsAndModelsAndAGroupOpensToItsChildren() {
		ModelGroupRemoteServiceServlet servlet = new ModelGroupRemoteServiceServlet();

		GroupModelContainer root = servlet.getModelsAndGroups("aserver", "aserver", "root");
		assertEquals(Arrays.asList("Sales", "Human resources"), root.getModelgroupNames());
		assertEquals(Arrays.asList("{6480c4fd-f8cd-48f3-92c3-a8ee4f94c965}"), root.getModelIDs());
		assertEquals(Arrays.asList("Company map"), root.getModelNames());

		// The group ID is taken from the root's answer rather than written in, so the test follows
		// whatever ID the server gives "Sales".
		GroupModelContainer sales = servlet.getModelsAndGroups("aserver", "aserver", root.getModelgroupIDs().get(0));
		assertEquals(Arrays.asList("{4735c83d-51b0-4a0f-9ed3-6c9475c7bf52}"), sales.getModelgroupIDs());
		assertEquals(Arrays.asList("Archive"), sales.getModelgroupNames());
		assertEquals(Arrays.asList("Order handling"), sales.getModelNames());
	}

	@Test
	public void unknownInstanceIsRefusedAfterAKnownOne() {
		ModelGroupRemoteServiceServlet servlet = new ModelGroupRemoteServiceServlet();
		// A known instance is queried first, so the refusal is checked on a servlet that has
		// already served a valid one.
		servlet.getModelsAndGroups("aserver", "aserver", "root");
		try {
			servlet.getModelsAndGroups("aserver", "nope", "root");
			fail();
		} catch (IllegalStateException e) {
		}
	}
}
