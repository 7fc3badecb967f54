/*
 * Gives each HTTP session repository credentials by logging in once and caching the result in the
 * session. getCredentials looks in the session under a fixed key. On a miss it maps the user
 * principal to a user name and password, calls the platform login for a ticket and stores the new
 * Credentials there for later requests. Both mapping methods return values only when the request
 * has no principal and throw otherwise.
 */
package zalratra.webx;

import zalratra.adoxx.services.AbstractServiceProxyFactory;
import zalratra.adoxx.services.Credentials;
import zalratra.adoxx.services.PlatformServiceProxy;

import java.rmi.RemoteException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.rpc.ServiceException;

public class MultiSessionServiceProxyFactory extends AbstractServiceProxyFactory
{
	public MultiSessionServiceProxyFactory(String sServerURL)
	{ super(sServerURL); }
	
	/**
	 * Protected, so a subclass can supply its own mapping; with no authenticated user the fixed
	 * guest account is used.
	 */
	protected String getAdoUser(Principal principal)
	{
		if (principal == null)
			return "Guest";
		throw new RuntimeException("Not implemented!");
	}

	protected String getAdoPassword(Principal principal)
	{
		if (principal == null)
			return "password";
		throw new RuntimeException("Not implemented!");
	}

	@Override
	protected Credentials getCredentials(HttpServletRequest req) 
    	throws ServiceException
    {
		String sSessionID = req.getParameter("sessionid");
		HttpSession sess = null;
		if (sSessionID != null && sSessionID.length() > 32)
			sSessionID = sSessionID.substring(0, 32);
		
		if (sess == null)
			sess = req.getSession(true);
		
		String sKey = "ado.credentials";
		
		Credentials creds = (Credentials)sess.getAttribute(sKey);
		if (creds == null)
		{
			Principal principal = req.getUserPrincipal();
			String sUser = getAdoUser(principal);
			String sPassword = getAdoPassword(principal);
			
			PlatformServiceProxy loginSvc = new PlatformServiceProxy(getServerURL());
			try {
				// The returned ticket is stored together with the user name and password it was
				// obtained with.
				String sTicket = loginSvc.standardLogin(sUser, sPassword);	
	
				creds = new Credentials(sUser, sPassword, sTicket, "Standard");
				sess.setAttribute(sKey, creds);
			} catch (RemoteException e) {
				throw new ServiceException(e);
			}
		}
		return creds;
	}
}
