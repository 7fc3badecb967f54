// Stands in for the LBRS web service: serves its SOAP port LBRSWS at
// http://localhost:8080/LBRSWS/services/LBRSWS (Axis in an embedded Jetty), answered by LBRSWSService.
package at.telviro.publishing.stubs.lbrsws;

import java.net.InetSocketAddress;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class LBRSWSStandIn {

	public static final int PORT = 8080;

	private static Server server;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("LBRS web service stand-in at http://localhost:" + PORT + "/LBRSWS/services/LBRSWS");
		server.join();
	}

	/**
	 * Starts the service on localhost:8080, unless it already runs in this JVM.
	 */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		AxisServer engine = new AxisServer(new FileProvider(
				LBRSWSStandIn.class.getResourceAsStream("/lbrsws-server-config.wsdd")));
		// AxisServlet takes an engine from the context attribute "AxisEngine" named after the servlet
		engine.setName("AxisServlet");
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		context.setContextPath("/LBRSWS");
		context.setAttribute("AxisEngine", engine);
		context.addServlet(new ServletHolder("AxisServlet", new AxisServlet()), "/services/*");
		Server newServer = new Server(new InetSocketAddress("localhost", PORT));
		newServer.setHandler(context);
		newServer.start();
		server = newServer;
	}

	public static synchronized void stop() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
