package at.telviro.publishing.gwt.server.lbrsws.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.server.StandIns;
import at.telviro.publishing.gwt.server.lbrsws.LBRSWSStubFactory;

import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * StaticADOScriptUtil against the LBRS stand-in: object 10102 "Check order" (class Activity, id 12)
 * of model 101 has the attributes Description (id 121) and Execution time (id 122).
 */
public class StaticADOScriptUtilTest {

	private static SemfisLBRSWSSoapBindingStub stub;

	@BeforeClass
	public static void setUp() throws Exception {
		StandIns.lbrs();
		stub = new LBRSWSStubFactory().getBindingStub("lbrs");
	}

	@Test
	public void loadedModelGivesAttributeValuesByNameAndById() {
		assertEquals("1", StaticADOScriptUtil.loadModel(stub, "101"));
		assertEquals("Check the items and the customer data.", StaticADOScriptUtil.getAttributeValueByAttrName(stub, "10102", "12", "Description"));
		// By id, 122 is Execution time, so the same object and class give its value without the
		// attribute name.
		assertEquals("00:15", StaticADOScriptUtil.getAttributeValueByAttrID(stub, "10102", "12", "122"));
		StaticADOScriptUtil.discardModel(stub, "101");
	}

	@Test
	public void modelTheServerDoesNotHaveIsNotSaved() {
		try {
			StaticADOScriptUtil.saveModel(stub, "999");
			fail();
		} catch (IllegalStateException e) {
		}
	}
}
