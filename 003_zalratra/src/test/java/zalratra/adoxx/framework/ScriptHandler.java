package zalratra.adoxx.framework;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.ServiceException;

/**
 * The tests' action handler (action "script" in WEB-INF/adoxx.conf): runs the parameter js on the
 * A-Server through a DAO and sends the result as XML.
 */
public class ScriptHandler extends AbstractActionHandler
{
	static class ScriptDAO extends AbstractDAO
	{
		ScriptDAO(ServletContext context, HttpServletRequest request)
		{
			super(context, request);
		}

		String run(String sScript) throws ServiceException, RemoteException
		{
			// The proxy is created for the current request.
			return getServiceProxyFactory().createJsShellServiceProxy(m_request).executeJs(sScript);
		}
	}

	@Override
	public void performAction(HttpServlet servlet, HttpServletRequest req, HttpServletResponse resp)
			throws ServiceException, RemoteException
	{
		// The js parameter is run exactly as given.
		String sResult = new ScriptDAO(servlet.getServletContext(), req).run(req.getParameter("js"));
		try
		{
			// The result is wrapped in a result element and sent as UTF-8.
			sendXML(resp, ("<result>" + sResult + "</result>").getBytes("UTF-8"));
		}
		catch(UnsupportedEncodingException e)
		{
			// UTF-8 is always supported; the exception is wrapped only to fit the throws clause of
			// performAction.
			throw new ServiceException(e);
		}
	}
}
