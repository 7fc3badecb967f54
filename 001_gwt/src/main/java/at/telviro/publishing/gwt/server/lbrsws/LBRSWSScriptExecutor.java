package at.telviro.publishing.gwt.server.lbrsws;

import com.seldatia.www.LBRS_wsdl.SemfisConstructorException;
import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeMap;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * this class instantiates binding stubs for all lbrsws instances found in
 * server.config.xml and executes an given String as ASC
 * 
 * @see LBRSWSConfigurationSingleton
 */
public class LBRSWSScriptExecutor {

	private LBRSWSStubFactory stubFactory = new LBRSWSStubFactory();
	private SemfisLBRSWSSoapBindingStub currentStub;

	/**
	 * this method executes a String as ASC on all ADOxx LBR-Server instances
	 * found in server.config.xml as instanceType = lbrs.
	 * 
	 * @param script
	 *            - the ASC as String
	 * @param config
	 *            - holds the configuration read from server.config.xml
	 */
	public void executeScript(String script, LBRSWSConfigurationSingleton config) {

		StringHolder result = new StringHolder();
		// An empty result variable means no value is read back; the script runs only for its side
		// effects.
		String resultVar = "";

		IntHolder errorCode = new IntHolder();

		TreeMap<String, LBRSWSConfigurationHolder> map = config
				.getConfigurationTreeMap();

		// Instances are run in reverse key order; an error on one is printed and the loop goes on
		// to the rest.
		NavigableSet<String> keyset = map.descendingKeySet();

		Iterator<String> setIterator = keyset.iterator();

		while (setIterator.hasNext()) {
			String adowsid = setIterator.next();

			// Lowercasing here means a config ID with capitals never matches its own entry; the
			// factory refuses it, which ends the loop.
			currentStub = stubFactory.getBindingStub(adowsid.toLowerCase());
			try {
				currentStub
						.executeADOWS(script, resultVar, errorCode, result);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (SemfisConstructorException e) {
				e.printStackTrace();
			}
		}
	}
}
