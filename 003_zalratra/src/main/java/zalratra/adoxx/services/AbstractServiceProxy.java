package zalratra.adoxx.services;

import zalratra.adoxx.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;

/**
 * Common base class for service proxies. 
 */
public abstract class AbstractServiceProxy implements IRemoteService
{
	/**
	 * Endpoint used only by the no-argument constructor.
	 */
	protected static final String s_sURL = "http://localhost:54321";
	
	protected static boolean s_bAxisSSLProperty = false;

	private Service m_svc;
	private IServiceProxyFactory m_factory;
	protected URL m_url;
	protected Credentials m_creds;
	
	protected String m_sAction = null;
	
	protected Integer m_timeout = null;
	
	/**
	 * By default requests go out uncompressed and gzip responses are accepted. setCompression
	 * changes both.
	 */
	protected boolean m_bComprReq = false;
	
	protected boolean m_bComprResp = true;
	

	public AbstractServiceProxy()
	{
		// Every proxy builds its own Axis service from the client configuration file
		// "axis-config.wsdd".
		m_svc = new Service(new FileProvider("axis-config.wsdd"));

		try
		{
			m_url = new URL(s_sURL);
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
	}


	public AbstractServiceProxy(String sURL) throws ServiceException
	{
		m_svc = new Service(new FileProvider("axis-config.wsdd"));
		try
		{
			m_url = new URL(sURL);
		}
		catch(MalformedURLException e)
		{
			throw new ServiceException(e);
		}
	}
	
	
	/**
	 * Only proxies given a factory can log in again after a 401. Without one, executeCall
	 * rethrows.
	 */
	public AbstractServiceProxy(String sURL, IServiceProxyFactory fact) throws ServiceException
	{
		this(sURL);
		m_factory = fact;
	}

	
	/******************************************************************
	 * Implement IRemoteService (Public API)
	 ******************************************************************/

	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IRemoteService#setActionURI(java.lang.String)
	 */
	@Override
	public void setActionURI(String sAction) 
	{
		m_sAction = sAction;		
	}
	
	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IRemoteService#setCompression(boolean, boolean)
	 */
	@Override
	public void setCompression(boolean bRequest, boolean bResponse)
	{
		m_bComprReq = bRequest;
		m_bComprResp = bResponse;
	}
	
	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IRemoteService#setTimeout(int)
	 */
	@Override
	public void setTimeout(int nTimeout)
	{
		m_timeout = new Integer(nTimeout);
	}
	
	
	/******************************************************************
	 * Protected
	 ******************************************************************/

	protected Call getCall() throws ServiceException, java.rmi.RemoteException
	{
		// A new Call is made per invocation, so it picks up the current credentials, timeout and
		// compression flags.
		Call call = (Call)m_svc.createCall();
		call.setTargetEndpointAddress(m_url);
		applyCredentials(call);
		call.setTimeout(m_timeout);
		
		if(m_bComprReq)
		{
			call.setProperty("transport.http.gzipRequest", Boolean.TRUE);
		}
		
		if(m_bComprResp)
		{
			call.setProperty("transport.http.acceptGzip", Boolean.TRUE);
		}
		return call;
	}


	private void applyCredentials(Call call) throws ServiceException, java.rmi.RemoteException
	{
		if(m_creds != null)
		{
			call.setUsername(m_creds.getUser());
			// The ticket, not the password, is sent as the HTTP password.
			call.setPassword(m_creds.getTicket());
		}	
	}


	/**
	 * Invoke the service method.
	 * @param call the Axis call object
	 * @param params the list of parameters
	 * @return the response value
	 * @throws java.rmi.RemoteException a blanket exception thrown in case of an exception on the service side
	 */
	public Object executeCall(Call call, Object[] params) throws java.rmi.RemoteException, ServiceException
	{
		try
		{
			// Makes Axis send the SOAPAction header chosen below.
			call.setProperty("javax.xml.rpc.soap.http.soapaction.use", Boolean.TRUE);
			
			// Use an explicitly set action URI once, otherwise the operation name
			if(m_sAction != null)
			{
				call.setSOAPActionURI(m_sAction);
				m_sAction = null; // once off
			}
			else
			{
				// Example: an operation named "getModel" is sent with SOAPAction "getModel".
				call.setSOAPActionURI(call.getOperationName().getLocalPart());
			}
			
			return call.invoke(params);
		}
		catch(java.rmi.RemoteException e)
		{
			String sMessage = e.getMessage();
			
			// On HTTP error 401 log in again and retry the call once
			if(sMessage.trim().startsWith("(401)") && m_factory != null)
			{
				System.out.println("Before relogin");
				
				// The renewed credentials replace m_creds, so later calls on this proxy use the
				// new ticket. The retry is not caught, so a second failure reaches the caller.
				m_creds = m_factory.relogin(m_creds);

				// The same Call is reused, so the new ticket must be set on it before invoking
				// again.
				applyCredentials(call);
				
				System.out.println("Retrying call after relogin");

				return call.invoke(params);
			}
			
			throw e;
		}
	}


	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IRemoteService#setCredentials(zalratra.adoxx.services.Credentials)
	 */
	@Override
	public void setCredentials(Credentials creds) throws ServiceException
	{
		m_creds = creds;
	}

	
	/* (non-Javadoc)
	 * @see zalratra.adoxx.services.IRemoteService#getCredentials()
	 */
	@Override
	public Credentials getCredentials() throws ServiceException
	{
		return m_creds;
	}
	
	
	/**
	 * Null and ASCII strings pass unchanged. Otherwise each UTF-8 byte becomes one ISO-8859-1
	 * char: "ä" (0xC3 0xA4) is sent as the two chars "Ã¤". outParam reverses this.
	 */
	protected String inParam(String sIn) throws ServiceException
	{
		try
		{
			if(sIn == null)
				return sIn;
			
			if(Utilities.isAscii(sIn))
			{
				return sIn;
			}
			
			// Represent the UTF-8 bytes of the string as ISO-8859-1 characters
			return new String(sIn.getBytes("UTF-8"), "ISO-8859-1");
		}
		catch(UnsupportedEncodingException e)
		{
			throw new ServiceException(e);
		}
	}

	
	/**
	 * Inverse of inParam: the two chars "Ã¤" decode back to "ä".
	 */
	protected String outParam(String sOut) throws ServiceException
	{
		try
		{
			if(Utilities.isAscii(sOut))
			{
				return sOut;
			}

			// Decode ISO-8859-1 characters that carry UTF-8 bytes
			return new String(sOut.getBytes("ISO-8859-1"), "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			throw new ServiceException(e);
		}
	}
}
