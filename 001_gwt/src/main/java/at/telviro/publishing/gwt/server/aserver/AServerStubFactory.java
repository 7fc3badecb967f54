package at.telviro.publishing.gwt.server.aserver;

import at.telviro.publishing.gwt.server.aserver.exceptions.InvalidAServerInstanceIDException;

import javax.xml.rpc.ServiceException;

public class AServerStubFactory
{
	private AServerExec aServerStub;
	
	private String server;
	private String username;
	private String password;
	
	/**
	 * Creates a stub for the given instance and returns it for later usage.
	 * @param instanceID - ID of the A-Server instance specified in the configuration file
	 * @return stub for the given repository, which implements the service for executing JavaScript files
	 * @throws ServiceException when unable to create the stub
	 */
	public synchronized AServerExec getAServerStub(String instanceID)
		throws ServiceException 
	{
		// The fields must be refreshed first; an unknown ID throws. Synchronized, as callers
		// share the factory between requests.
		processInstance(instanceID);
    	// A new stub, and with it new proxies, is created on every call; nothing is cached between
    	// requests.
    	aServerStub = new AServerExec(server,
    			username,
    			password);
		return aServerStub;
    }
	
	/**
	 * Processes the instance, refreshing the server, user and password variables depending on the instanceID
	 * @param instanceID - ID of the A-Server instance specified in the configuration file
	 */
	private void processInstance(String instanceID) throws ServiceException
	{
		AServerConfigurationSingleton	aserverconfig = 
			AServerConfigurationSingleton.getInstance();

		try
		{
			server = aserverconfig.getAddress(instanceID);
			username = aserverconfig.getUser(instanceID);
			password = aserverconfig.getPassword(instanceID);
		}
		catch (InvalidAServerInstanceIDException e)
		{
			throw new ServiceException("unknown A-Server instance " + instanceID, e);
		}
	}
}
