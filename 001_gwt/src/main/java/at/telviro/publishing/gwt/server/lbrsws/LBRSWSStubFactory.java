package at.telviro.publishing.gwt.server.lbrsws;

import at.telviro.publishing.gwt.server.lbrsws.exceptions.InvalidLBRSWSNameException;

import com.seldatia.www.LBRS_wsdl.LBRSWSLocator;
import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.axis.AxisFault;

/* factory class to return Binding Stubs
 * 
 * usage: new LBRSWSStubFactory().getBindingStub(lbrswsID) to get SemfisLBRSWSSoapBindingStub for lbrswsID (e.g. ADO1).
 * all relevant information is read from conf/server.config.xml
 */

public class LBRSWSStubFactory {

	private SemfisLBRSWSSoapBindingStub bindingStubProduct;

	private String adoWSLocation;
	private String adoWSDatabase;
	private String adoWSUserType;

	/**
	 * Returns SemfisLBRSWSSoapBindingStub for a specific LBR server
	 * 
	 * @param adoWSId
	 *            ID of the LBR service as defined in conf/server.config.xml
	 * @return binding stub for the LBR service
	 * @throws IllegalArgumentException if the ID is unknown
	 * @throws IllegalStateException if no stub can be built for it
	 */
	public synchronized SemfisLBRSWSSoapBindingStub getBindingStub(String adoWSId) {

		// The stub is built from fields set by this call; synchronized, as callers share the
		// factory between requests.
		processADOwsID(adoWSId);

		try {
			bindingStubProduct = new SemfisLBRSWSSoapBindingStub(new URL(
					adoWSLocation), new LBRSWSLocator(), adoWSUserType,
					adoWSDatabase);
		} catch (AxisFault e) {
			throw new IllegalStateException("no stub for LBRS " + adoWSId, e);
		} catch (MalformedURLException e) {
			throw new IllegalStateException("no stub for LBRS " + adoWSId, e);
		}
		return bindingStubProduct;
	}

	/**
	 * Sets for a specific LBRSWS ID location (String adoWSLocation), database
	 * (String adoWSDatabase) and user (String adoWSUserType)
	 * 
	 * @param adoWSId
	 *            ID of the LBR service as defined in conf/server.config.xml
	 */
	private void processADOwsID(String adoWSId) {

		LBRSWSConfigurationSingleton currentConfig = LBRSWSConfigurationSingleton
				.getInstance();

		try {
			this.adoWSLocation = currentConfig.getAddress(adoWSId);
			this.adoWSDatabase = currentConfig.getDatabase(adoWSId);
			this.adoWSUserType = currentConfig.getUser(adoWSId);
		} catch (InvalidLBRSWSNameException e) {
			throw new IllegalArgumentException("unknown LBRS instance " + adoWSId, e);
		}
	}
}
