package at.telviro.publishing.gwt.server;

/**
 * Holds host, port and context of the running program, set once by ConfigurationInitializer
 * and read where the program builds URLs to itself (PDF servlet and stylesheet).
 */
public class HostConfig {

	/* singleton */
	private static HostConfig myHostConfig = new HostConfig();

	/* fields */
	private String host;
	private String port;
	private String context;

	private HostConfig() {
		// do nothing
	}

	/**
	 * getInstance
	 * @return unique instance
	 */
	public static HostConfig getInstance() {
		// Created eagerly with the class; host, port and context stay null until
		// ConfigurationInitializer or a test sets them.
		return myHostConfig;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
