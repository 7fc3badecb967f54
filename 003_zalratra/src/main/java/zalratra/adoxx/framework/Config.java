package zalratra.adoxx.framework;

/**
 * Constants with configuration keys.
 */
public interface Config
{
	/**
	 * ADOxx Server URL
	 */
	public static final String KEY_SERVER_URL = "server.url";
	
	/**
	 * Server Control URL
	 */
	public static final String KEY_SERVER_CONTROL_URL = "server.control_url";

	/**
	 * User name for technical webtier login.  
	 */
	public static final String KEY_WEBTIERUSER_LOGIN = "user.webtier.login";

	/**
	 * Password for technical webtier login.  
	 */
	public static final String KEY_WEBTIERUSER_PASSWORD = "user.webtier.password";
	
	/**
	 * Guest account used by BasicServiceProxyFactory when a request carries no authentication
	 * type.
	 */
	public static final String KEY_GUESTUSER_LOGIN = "user.guest.login";
	
	public static final String KEY_GUESTUSER_PASSWORD = "user.guest.password"; 
	
	public static final String KEY_URL_RESOURCES = "url.resources";
}
