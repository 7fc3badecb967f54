/*
 * Stand-in for the Liferay portal's user service (Portal_UserService, SOAP over Axis 1.4) at
 * http://localhost:8093/api/axis/Portal_UserService. It answers getUserById for the users in its own
 * data file users.properties and faults for an unknown id. As the portal would hand the program its
 * users, "--print-urls <webroot>" prints each user's URL of the program with the id encrypted by the
 * program's own Crypter and <webroot>/WEB-INF/secure.properties (the program's classes must be on the
 * class path for that).
 */
package at.telviro.publishing.stubs.liferay;

import com.liferay.client.soap.portal.model.UserSoap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class PortalUserServiceStandIn {

	public static final int PORT = 8093;
	private static final String PROGRAM_URL = "http://localhost:8888/publisher/index.html?id=";

	private static Server server;

	/**
	 * The service operation Axis calls: the portal's user with this id, or a fault.
	 */
	public UserSoap getUserById(long userId) throws RemoteException {
		String[] fields = users().get(userId);
		if (fields == null) {
			throw new RemoteException("No user exists with the id " + userId);
		}
		// Only these five fields are set. The portal's own UserSoap carries the rest of the user
		// too, such as companyId, and those stay unset here.
		UserSoap user = new UserSoap();
		user.setUserId(userId);
		user.setScreenName(fields[0]);
		user.setFirstName(fields[1]);
		user.setLastName(fields[2]);
		user.setEmailAddress(fields[3]);
		return user;
	}

	/**
	 * userId -> screenName, firstName, lastName, emailAddress, from users.properties
	 */
	private static Map<Long, String[]> users() {
		Properties props = new Properties();
		try {
			props.load(PortalUserServiceStandIn.class.getResourceAsStream("users.properties"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Map<Long, String[]> users = new TreeMap<Long, String[]>();
		for (String id : props.stringPropertyNames()) {
			users.put(Long.valueOf(id), props.getProperty(id).split(","));
		}
		return users;
	}

	public static synchronized void start() throws Exception {
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/api");
		// AxisServlet takes the engine stored under "AxisEngine" when it bears the servlet's name
		AxisServer engine = new AxisServer(new FileProvider(
				PortalUserServiceStandIn.class.getResourceAsStream("server-config.wsdd")));
		engine.setName("AxisServlet");
		context.setAttribute("AxisEngine", engine);
		context.addServlet(new ServletHolder("AxisServlet", AxisServlet.class), "/axis/*");
		server = new Server(new InetSocketAddress("localhost", PORT));
		server.setHandler(context);
		server.start();
	}

	public static synchronized void stop() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * Prints each user's URL of the program, the id encrypted by the program's Crypter (called by
	 * reflection: the program is a war, so its classes are only added to the class path at run time).
	 */
	static void printUrls(String webroot) throws Exception {
		Class<?> fileUtilClass = Class.forName("at.telviro.publishing.gwt.server.util.FileUtilSingleton");
		Object fileUtil = fileUtilClass.getMethod("getInstance").invoke(null);
		fileUtilClass.getMethod("setRealPath", String.class).invoke(fileUtil,
				new File(webroot).getAbsolutePath() + File.separator);
		Class<?> crypterClass = Class.forName("at.telviro.publishing.gwt.server.util.Crypter");
		Object crypter = crypterClass.getMethod("getInstance").invoke(null);
		Method encrypt = crypterClass.getMethod("encrypt", String.class);
		for (Map.Entry<Long, String[]> user : users().entrySet()) {
			System.out.println("Portal user '" + user.getValue()[0] + "': " + PROGRAM_URL
					+ encrypt.invoke(crypter, String.valueOf(user.getKey())));
		}
	}

	/**
	 * Starts the stand-in, or with "--print-urls <webroot>" only prints the users' URLs.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 2 && "--print-urls".equals(args[0])) {
			printUrls(args[1]);
			return;
		}
		start();
		System.out.println("Liferay user service stand-in on http://localhost:" + PORT + "/api/axis/Portal_UserService");
		server.join();
	}
}
