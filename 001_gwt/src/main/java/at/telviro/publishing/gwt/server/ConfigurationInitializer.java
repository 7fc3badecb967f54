package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.server.aserver.AServerConfigurationSingleton;
import at.telviro.publishing.gwt.server.aserver.AServerJSReaderSingleton;
import at.telviro.publishing.gwt.server.lbrsws.LBRSWSConfigurationSingleton;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Loads the Servlet configuration at start time 
 * 
 */
public class ConfigurationInitializer extends HttpServlet
{
	private static final long serialVersionUID = -3020994443305667095L;

	@Override
	public void init(ServletConfig conf) throws ServletException
	{
		// GenericServlet keeps the config in super.init, so this must run first for
		// getServletConfig() to work.
		super.init(conf);

		// Set the application's real path for file access.
		FileUtilSingleton filePath = FileUtilSingleton.getInstance();
		// getRealPath returns null when the container cannot map "/" to a directory.
		filePath.setRealPath(conf.getServletContext().getRealPath("/"));
		
		// Initialize the LBRS and A-Server configuration singletons
		LBRSWSConfigurationSingleton.getInstance();
		// These calls only create each singleton now, at startup.
		AServerConfigurationSingleton.getInstance();
		AServerJSReaderSingleton.getInstance();
		
		// Set host, port and context from the servlet init parameters
		HostConfig hostconfig = HostConfig.getInstance();

		// A missing init parameter is passed on as null.
		hostconfig.setHost(conf.getInitParameter("host"));
		hostconfig.setPort(conf.getInitParameter("port"));
		hostconfig.setContext(conf.getInitParameter("context"));
	}
}
