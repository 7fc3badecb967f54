package at.telviro.publishing.gwt.server.aserver;

import at.telviro.publishing.gwt.server.aserver.exceptions.RepositoryError;

import zalratra.adoxx.services.BasicServiceProxyFactory;
import zalratra.adoxx.services.Credentials;
import zalratra.adoxx.services.JsShellServiceProxy;
import zalratra.adoxx.services.PublishingServiceProxy;

import javax.xml.rpc.ServiceException;

/**
 * Serverside implementation of the handler service for the execution of JavaScripts on
 * an A-Server repository. It uses web service proxies to communicate with the A-Server
 * and returns the results to the caller.
 * 
 *
 */
public class AServerExec implements AServerExecService
{
	private static final long serialVersionUID = 3775737666253700215L;
	
	private JsShellServiceProxy shellServiceProxy;
	private PublishingServiceProxy pubServiceProxy;
	private String serveraddress;
	private String username;
	private String password;
	
	public AServerExec(String server, String user, String pass) throws ServiceException
    {
    	serveraddress = server;
    	username = user;
    	password = pass;
    	
    	// The proxies are created once here and reused for every call on this instance.
    	BasicServiceProxyFactory bspf = 
    		new BasicServiceProxyFactory(username, password, serveraddress);
    	Credentials creds = bspf.getCreds();
    	shellServiceProxy = (JsShellServiceProxy) bspf.createJsShellServiceProxy(creds);
    	pubServiceProxy = (PublishingServiceProxy) bspf.createPublishingServiceProxy(creds);
    }
	
	/**
	 * Executes a given script inside the A-Server and returns the results as String.
	 */
	@Override
	public String executeJs(String sScript) throws RepositoryError
	{
		try
		{
			return shellServiceProxy.executeJs( sScript );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new RepositoryError("Failed to process script\n\n" + sScript + "\n\n", e);
		}
	}
	
	/**
	 * The id is passed through unchanged; callers supply it already in the form the service
	 * expects, such as wrapped in braces.
	 */
	@Override
	public byte[] getModelSVG(String id, String lang) throws RepositoryError
	{
		try
		{
            return pubServiceProxy.getModelSVG(id, lang);
        }
		catch (Exception e)
		{
        	e.printStackTrace();
        	throw new RepositoryError("Can't load SVG with id " + id, e);
        }
	}
}
