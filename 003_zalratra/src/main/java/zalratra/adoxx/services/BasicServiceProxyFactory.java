package zalratra.adoxx.services;

import zalratra.adoxx.framework.Config;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.rpc.ServiceException;

/** 
 * Common base class for service proxy factories for the ADOxx services somewhat aimed at servlets containers
 * via application server with J2EE security.
 * They create proxies and handle credentials.  
 */
public class BasicServiceProxyFactory extends AbstractServiceProxyFactory
{
	private IAttributeContainer m_ac;
	private Credentials creds;
	

	/**
	 * Logs in at once and keeps the result in a private in-memory map, which getCredentials(null)
	 * returns. A failed login aborts construction.
	 */
	public BasicServiceProxyFactory(String sUser, String sPassword, String sServerURL) throws ServiceException
	{
		super(sServerURL);
		
		m_ac = new IAttributeContainer()
		{
			Map<String, Object> m_map = new HashMap<String, Object>();
			
			
			@Override
			public Object getAttribute(String sKey)
			{
				return m_map.get(sKey);
			}


			@Override
			public void setAttribute(String sKey, Object aValue)
			{
				m_map.put(sKey, aValue);
			}
		};

		try
		{
			creds = login(sUser, sPassword);
			m_ac.setAttribute("ado.common.credentials", creds);
		}
		catch(java.rmi.RemoteException e)
		{
			throw new ServiceException(e);
		}
	}


	/**
	 * Constructor.
	 * @param sc Servlet context to be used for mapping of request to sessions (login tickets)
	 * @param sServerURL the URL of the ADOxx server to connect to
	 */
	public BasicServiceProxyFactory(ServletContext sc, String sServerURL)
	{
		super(sServerURL);
		m_ac = new ServletAttributeContainer(sc);
	}


	/**
	 * With a request, credentials are cached per HTTP session under "ado.credentials" and created
	 * on first use. Without one, the shared "ado.common.credentials" entry is returned, which may
	 * be null.
	 */
	protected Credentials getCredentials(HttpServletRequest req) throws ServiceException
	{
		if(req != null)
		{
			// A session is created if needed, so even guest logins are cached and done only once
			// per session.
			HttpSession sess = req.getSession(true);
			
			String sKey = "ado.credentials";
			Credentials creds = (Credentials)sess.getAttribute(sKey);
			
			if(creds == null)
			{
				try 
				{
					// Requests with any container authentication type log in through the webtier
					// for their principal. All others log in as the configured guest.
					if(req.getAuthType() != null)
					{
						// security principal is assumed being the user name to be used for ADOxx login 
						creds = webtierLogin(req.getUserPrincipal().getName());
					}
					else
					{
						// guest access
						creds = guestLogin();
					}
				}
				catch(java.rmi.RemoteException e) 			
				{
					throw new ServiceException(e);
				}
				// Keep it as part of the session
				sess.setAttribute(sKey, creds);
			}
			return creds;
		}
		else
		{
			return (Credentials)m_ac.getAttribute("ado.common.credentials");
		}
	}


	/**
	 * Do login with a simple user name/password combination, resulting in "standard credentials".
	 * This is for use cases with no response dependend credentials , e.g. for use credentials for
	 * technical connections with other systems
	 * @param sUser user name
	 * @param sPassword password
	 * @return the constructed credentials
	 * @throws ServiceException
	 * @throws java.rmi.RemoteException 
	 */
	public Credentials login(String sUser, String sPassword) throws ServiceException, java.rmi.RemoteException
	{
		PlatformServiceProxy px = new PlatformServiceProxy(getServerURL());
		System.out.println("standard login from Credentials login");
		String sTicket = px.standardLogin(sUser, sPassword); 
		// Login type "Standard" makes relogin use standardLogin rather than the SSO path.
		return new Credentials(sUser, sPassword, sTicket, "Standard");
	}


	/**
	 * Do guest login with the configured guest user.
	 * @return the constructed credentials
	 */
	public Credentials guestLogin() throws ServiceException, java.rmi.RemoteException
	{
		String sGuestLogin = (String)m_ac.getAttribute(Config.KEY_GUESTUSER_LOGIN);
		String sGuestPassw = (String)m_ac.getAttribute(Config.KEY_GUESTUSER_PASSWORD);

		return login(sGuestLogin, sGuestPassw);
	}


	/**
	 * Do logout from the server. This has to be called explicitely.
	 */
	public void logout() throws ServiceException, java.rmi.RemoteException
	{
		PlatformServiceProxy px = new PlatformServiceProxy(getServerURL());
		px.logout();
	}


	/**
	 * This method implements the login for webtier credentials. It first does a login using the technical 
	 * user for webtier, and then uses the resulting credentials to issue the webtierlogin method
	 */
	public Credentials webtierLogin(String sUser) throws ServiceException, java.rmi.RemoteException
	{
		PlatformServiceProxy px = new PlatformServiceProxy(getServerURL());
		
		// The technical webtier credentials are created once and shared by all users of this
		// factory. Only the per-user ticket below differs.
		String sKeyWebtierCreds = "ado.webtier_credentials";
		Credentials webtierCreds = (Credentials)m_ac.getAttribute(sKeyWebtierCreds);
		if(webtierCreds == null)
		{
			String sWebtierUser = (String)m_ac.getAttribute(Config.KEY_WEBTIERUSER_LOGIN);
			String sWebtierPassw = (String)m_ac.getAttribute(Config.KEY_WEBTIERUSER_PASSWORD);

			System.out.println("standard login from webtierlogin");
			String sTicket = px.standardLogin(sWebtierUser, sWebtierPassw); 

			webtierCreds = new Credentials(sWebtierUser, sWebtierPassw, sTicket, "Standard");
			// Keep it as part for the common credentials of the factory 
			m_ac.setAttribute(sKeyWebtierCreds, webtierCreds);
		}
		
		px.setCredentials(webtierCreds);
		
		String sTicket = px.webtierLogin(sUser);
		
		// No password is kept, and relogin relies on that to recognise a webtier login.
		return new Credentials(sUser, null, sTicket, "Standard");
	}

	
	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.AbstractServiceProxyFactory#relogin(zalratra.adoxx.services.Credentials)
	 */
	@Override
	public Credentials relogin(Credentials creds) throws ServiceException, java.rmi.RemoteException
	{
		String sKeyWebtierCreds = "ado.webtier_credentials";
		Credentials webtierCreds = (Credentials)m_ac.getAttribute(sKeyWebtierCreds);
		
		// Credentials without a password come from webtierLogin and are renewed through the cached
		// technical credentials. Everything else takes the standard relogin.
		if((creds.getPassword() == null) && (webtierCreds != null))
		{
			// no password available means that webtierlogin was done. 
			
			PlatformServiceProxy px = new PlatformServiceProxy(getServerURL());
			
			px.setCredentials(webtierCreds);
			
			String sTicket = px.webtierLogin(creds.getUser());
			creds.setTicket(sTicket);
			return creds;
		}
		else
		{
			return super.relogin(creds);
		}
	}


	public void setCreds(Credentials creds)
	{
		this.creds = creds;
	}


	public Credentials getCreds()
	{
		return creds;
	}
}
