package at.telviro.publishing.gwt.server.lbrsws.util;

import static org.junit.Assert.assertEquals;

import at.telviro.publishing.gwt.server.lbrsws.LBRSWSStubFactory;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;
import at.telviro.publishing.stubs.lbrsws.LBRSWSStandIn;

import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

import java.io.File;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * StaticADOScriptUtil against the LBRS stand-in: object 10102 "Check order" (class Activity, id 12)
 * of model 101 has the attributes Description (id 121) and Execution time (id 122).
 */
public class StaticADOScriptUtilTest {

	private static boolean startedStandIn;
	private static SemfisLBRSWSSoapBindingStub stub;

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
		stub = new LBRSWSStubFactory().getBindingStub("lbrs");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (startedStandIn) {
			LBRSWSStandIn.stop();
		}
	}

	@Test
	public void loadedModelGivesAttributeValuesByNameAndById() {
		assertEquals("1", StaticADOScriptUtil.loadModel(stub, "101"));
		assertEquals("Check the items and the customer data.", StaticADOScriptUtil.getAttributeValueByAttrName(stub, "10102", "12", "Description"));
		assertEquals("00:15", StaticADOScriptUtil.getAttributeValueByAttrID(stub, "10102", "12", "122"));
		StaticADOScriptUtil.discardModel(stub, "101");
	}

	@Test
	public void unknownAttributeGivesNoValue() {
		assertEquals("", StaticADOScriptUtil.getAttributeValueByAttrName(stub, "10102", "12", "Colour"));
	}
}
