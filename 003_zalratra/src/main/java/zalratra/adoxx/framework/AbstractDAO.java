/*
 * Gives data-access classes a servlet context and request, and builds service proxy factories for
 * them. When a context is set and holds no server URL yet, every property from WEB-INF/adoxx.conf
 * is copied into it as a context attribute, so the first DAO loads the configuration and later
 * ones reuse it. getServiceProxyFactory then reads the server URL from those attributes.
 */
package zalratra.adoxx.framework;

import zalratra.adoxx.services.BasicServiceProxyFactory;
import zalratra.adoxx.services.IServiceProxyFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.ServiceException;

/**
 * Abstract DAO implementation that uses webservices to communicate with an Admin Service Component.
 * It provides a basis implementation for all DAOs that need to access Admin Service Components. 
 */
public class AbstractDAO
{
	protected ServletContext m_context;
	protected HttpServletRequest m_request; 

	
	/**
	 * Leaves the context null, so setContext must be called before getServiceProxyFactory.
	 */
	public AbstractDAO()
	{
	}


	public AbstractDAO(ServletContext context, HttpServletRequest request)
	{
		super();
		m_request = request;
		setContext(context);
	}


	public void setContext(ServletContext context)
	{
		m_context = context;
		String sURL = (String)context.getAttribute(Config.KEY_SERVER_URL);
		try
		{
			// The server URL attribute is the sign that the configuration is already loaded,
			// whether by this class or by DispatchServlet.init.
			if(sURL == null)
				init(context);
		}
		catch(ServiceException e)
		{
			// A missing or unreadable config file comes out as an unchecked exception, because
			// setContext declares none.
			throw new IllegalStateException(e);
		}
	}


	public void setRequest(HttpServletRequest request)
	{
		m_request = request;
	}

	
	/******************************************************************
	 * Helper
	 ******************************************************************/

	private void init(ServletContext sc) throws ServiceException
	{
		try
		{
			Properties props = new Properties();
			String sPath = sc.getRealPath("WEB-INF/adoxx.conf");
			FileInputStream in = new FileInputStream(sPath);
			try
			{
				props.load(in);
			}
			finally
			{
				in.close();
			}
			Enumeration<?> it = props.propertyNames();
			
			while(it.hasMoreElements())
			{
				String sKey = (String)it.nextElement();
				sc.setAttribute(sKey, props.getProperty(sKey));
			}
			
			LoggingConfig.config("error");
		}
		catch(IOException e)
		{
			throw new ServiceException(e);
		}
	}


	protected IServiceProxyFactory getServiceProxyFactory() throws RemoteException, ServiceException
	{
		String sServerURL = (String)m_context.getAttribute(Config.KEY_SERVER_URL);

	    return new BasicServiceProxyFactory(m_context, sServerURL);
	}
}
