// Stands in for the LBRS web service: the operations of its SOAP port LBRSWS, which Axis calls
// (LBRSWSStandIn). execute runs an ADOScript on the stand-in's model server (ModelServer) with
// variables of its own and answers the variable named by resultVar. All calls share the one
// model server, one call at a time.
package at.telviro.publishing.stubs.lbrsws;

import java.util.HashMap;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

public class LBRSWSService {

	private static final ModelServer modelServer = new ModelServer(ModelRepository.load("/lbrs-models.xml"));

	public void execute(String waittime, String executetime, String retries, String usertype, String parameter,
			String body, String resultVar, IntHolder errorCode, StringHolder result) {
		synchronized (modelServer) {
			HashMap<String, String> variables = new HashMap<String, String>();
			errorCode.value = modelServer.execute(body, variables);
			String value = resultVar == null ? null : variables.get(resultVar);
			result.value = value == null ? "" : value;
		}
	}

	public String monitor(String user) {
		synchronized (modelServer) {
			return modelServer.status(user);
		}
	}

	public String restartLBRS(String user) {
		synchronized (modelServer) {
			modelServer.restart(true);
			return "LBRS restarted by " + user + ": " + modelServer.status(user);
		}
	}

	public String shutdownLBRS(String user) {
		synchronized (modelServer) {
			modelServer.restart(false);
			return "LBRS shut down by " + user + ": " + modelServer.status(user);
		}
	}

	public String changeConfiguration(String file) {
		synchronized (modelServer) {
			String previous = modelServer.configuration;
			modelServer.configuration = file;
			return "configuration " + previous + " changed to " + file;
		}
	}
}
