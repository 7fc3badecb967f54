/*
 * Creates service proxies bound to one ADOxx server URL and gives them credentials. The
 * request-based create methods get credentials through the subclass's getCredentials and throw
 * "Not authenticated!" when none are found, while the Credentials-based variants take them from
 * the caller. Each proxy except the platform one is built with this factory. relogin renews an
 * expired ticket by logging in again with the stored login name and password.
 */
package zalratra.adoxx.services;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.ServiceException;

/**
 * Common base class for service proxy factories for the ADOxx services.
 * It creates proxies and provides the means to handle credentials.  
 */
public abstract class AbstractServiceProxyFactory implements IServiceProxyFactory
{
	private String m_sURL;

	public AbstractServiceProxyFactory(String sServerURL)
	{
		m_sURL = sServerURL;
	}
	

	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#relogin(zalratra.adoxx.services.Credentials)
	 */
	@Override
	public Credentials relogin(Credentials creds) throws ServiceException, java.rmi.RemoteException
	{
		// AbstractServiceProxy.executeCall calls this after a reply starting with (401) and
		// retries once with the result. A separate login proxy is created here, and creds is not
		// set on it.
		PlatformServiceProxy loginSvc = new PlatformServiceProxy(m_sURL, null, null);
		
		System.out.println("standard login from Credentials relogin");
		
		String sTicket = null;
		// Only the exact login type "SSO Login" uses the SSO login; any other type, including
		// null, uses the standard login.
		if("SSO Login".equals(creds.getLoginType()))
		{
			sTicket = loginSvc.standardSSOLogin(creds.getLoginName(), creds.getPassword());
		}
		else
		{
			sTicket = loginSvc.standardLogin(creds.getLoginName(), creds.getPassword());			
		}
		
		// The passed object itself is updated and returned, so anything holding it, such as a
		// session, sees the new ticket.
		creds.setTicket(sTicket);
		return creds;
	}


	/**
	 * A null result makes each request-based create method throw "Not authenticated!".
	 */
	protected abstract Credentials getCredentials(HttpServletRequest req) throws ServiceException;
	
	
	/** 
	 * The URL where the ADOxx server can be found according to the properties
	 */
	protected String getServerURL()
	{
		return m_sURL;
	}


	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#createPublishingServiceProxy(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public IPublishingService createPublishingServiceProxy(HttpServletRequest req) throws ServiceException
	{
		// Credentials are resolved before the proxy is built, so no proxy is created for an
		// unauthenticated request.
		Credentials creds = getCredentials(req);
		if(creds == null)
			throw new ServiceException("Not authenticated!");
		PublishingServiceProxy px = new PublishingServiceProxy(m_sURL, this);
		px.setCredentials(creds);
		return px;
	}


	public IPublishingService createPublishingServiceProxy(Credentials creds) throws ServiceException
	{
		PublishingServiceProxy px = new PublishingServiceProxy(m_sURL, this);
		px.setCredentials(creds);
		return px;
	}


	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#createJsShellServiceProxy(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public IJsShellService createJsShellServiceProxy(HttpServletRequest req) throws ServiceException
	{
		Credentials creds = getCredentials(req);
		if(creds == null)
			throw new ServiceException("Not authenticated!");
		
		JsShellServiceProxy px = new JsShellServiceProxy(m_sURL, this);
	    px.setCredentials(creds);
		return px;
	}


	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#createJsShellServiceProxy(zalratra.adoxx.services.Credentials)
	 */
	@Override
	public IJsShellService createJsShellServiceProxy(Credentials creds) throws ServiceException
	{
		JsShellServiceProxy px = new JsShellServiceProxy(m_sURL, this);
	    px.setCredentials(creds);
		return px;
	}
	
	
	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#createRepositoryServiceProxy(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public IRepositoryService createRepositoryServiceProxy(HttpServletRequest req) throws ServiceException
	{
		Credentials creds = getCredentials(req);
		if(creds == null)
			throw new ServiceException("Not authenticated!");
		
		RepositoryServiceProxy px = new RepositoryServiceProxy(m_sURL, this);
	    px.setCredentials(creds);
		return px;
	}
	
	
	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#createRepositoryServiceProxy(zalratra.adoxx.services.Credentials)
	 */
	@Override
	public IRepositoryService createRepositoryServiceProxy(Credentials creds) throws ServiceException
	{
		// Of the three Credentials-based create methods, only this one rejects null.
		if(creds == null)
			throw new ServiceException("Not authenticated!");
		RepositoryServiceProxy px = new RepositoryServiceProxy(m_sURL, this);
	    px.setCredentials(creds);
		return px;
	}


	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IServiceProxyFactory#createPlatformServiceProxy(javax.servlet.http.HttpServletRequest, java.lang.String)
	 */
	@Override
	public IPlatformService createPlatformServiceProxy(HttpServletRequest req, String sAdminURL) throws ServiceException
	{
		Credentials creds = getCredentials(req);
		if(creds == null)
			throw new ServiceException("Not authenticated!");

		// The platform proxy targets sAdminURL instead of the factory's server URL and is not
		// given this factory.
		PlatformServiceProxy px = new PlatformServiceProxy(sAdminURL, null, null);
	    px.setCredentials(creds);
		return px;
	}
}
