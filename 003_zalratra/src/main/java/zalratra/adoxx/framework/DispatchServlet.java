/*
 * Routes every GET and POST request to an ActionHandler chosen by the request's path info, using
 * handler class names read from WEB-INF/adoxx.conf. init copies each configuration property into a
 * servlet context attribute; doGet later looks up the handler class there, creates a fresh
 * instance for each request and calls performAction with this servlet. Requests without path info
 * go to Utilities.sendRequest. A RemoteException from a handler is shown as an HTML error page
 * through stylesheets/error.xsl, and any other failure is rethrown as a ServletException.
 */
package zalratra.adoxx.framework;

import zalratra.adoxx.utils.Utilities;
import zalratra.adoxx.utils.XsltTransforming;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Main entry point for requests.
 * This servlet actually doesn't do something by itself outside providing an environment for 
 * action handlers. Any used action handler needs to be registered as configuration parameter 
 * or it can't be performed via this servlet.
 */
public class DispatchServlet extends HttpServlet
{
	private static final long serialVersionUID = 6759724978029033403L;

	@Override
	public void init(ServletConfig servletConfig) throws ServletException
	{
		super.init(servletConfig);
	
		Properties props = new Properties();
		ServletContext sc = getServletContext();
		String sPath = sc.getRealPath("WEB-INF/adoxx.conf");
		
		try
		{
			FileInputStream in = new FileInputStream(sPath);
			try
			{
				props.load(in);
			}
			finally
			{
				in.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// Any IOException, including a missing file, stops servlet startup, and the message
			// names the resolved path.
			throw new ServletException("Config file not found: "+sPath);
		}
		Enumeration<?> it = props.propertyNames();
		
		while(it.hasMoreElements())
		{
			String sKey = (String)it.nextElement();
			sc.setAttribute(sKey, props.getProperty(sKey));
		}
		
		LoggingConfig.config("ERROR");
	}
	
	
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		ServletContext sc = getServletContext();

		request.setCharacterEncoding("UTF-8");
		
		try
		{
			// Runs before dispatch, so a serverurl parameter is already in the session when the
			// handler runs.
			handleParams(request);

			log("action=\"" + request.getPathInfo() + '"');
			String sAction = request.getPathInfo();
			if(sAction != null)
			{
				// Path info keeps its leading slash, so for "/login" the key looked up is
				// "action.login.handler".
				String sHandlerClass = (String)sc.getAttribute("action." + sAction.substring(1) + ".handler");
				if(sHandlerClass == null)
					throw new ServletException("Handler not found for action: " + sAction.substring(1));
				
				// trim removes whitespace left around the class name in the properties file.
				Class<?> handlerClass = Class.forName(sHandlerClass.trim());
				ActionHandler handler = (ActionHandler)handlerClass.newInstance();
				handler.performAction(this, request, response);
			}
			else
			{
		    	// direct access
		    	Utilities.sendRequest(request, response);
			}
		}
		catch(RemoteException e)
		{
			String sMessage = e.getMessage();

			System.out.println("**ERROR** "+sMessage);
			
			// Only messages starting with "ADOxx:" are wrapped in the services RemoteException,
			// from which sendError can read an error code; other exceptions keep their plain
			// message.
			if(sMessage != null && sMessage.startsWith("ADOxx:"))
			{
				e = new zalratra.adoxx.services.RemoteException(e); 
			}
			
			sendError(e, response);
		}
		catch(Throwable e)
		{
			// Everything else, including unknown actions and handler class loading failures,
			// reaches the container as a ServletException.
			throw new ServletException(e);
		}
	}

	
	@Override
	protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException
	{
		// POST is dispatched exactly like GET.
		doGet(httpServletRequest, httpServletResponse);
	}

	
	/**
	 * The parameter serverurl changes the server for the requests of this session only.
	 */
	private void handleParams(HttpServletRequest request)
	{
		String sURL = request.getParameter("serverurl");
		if(sURL != null)
		{
			request.getSession().setAttribute(Config.KEY_SERVER_URL, sURL);
		}
	}
	
	
	/**
	 * Send an RemoteException's description to the client.
	 * @param except the generated exception to be displayed 
	 * @param resp where to write the error into
	 * @throws ServletException if the error page cannot be produced
	 */
	public void sendError(RemoteException except, HttpServletResponse resp) throws ServletException
	{
		try
		{
			String sMessage = except.getMessage();
			String sCode = null;

			if(except instanceof zalratra.adoxx.services.RemoteException)
			{
				zalratra.adoxx.services.RemoteException adoxxEx = (zalratra.adoxx.services.RemoteException)except;

				sMessage = adoxxEx.getMessage();
				sCode = adoxxEx.getErrorCode();
			}
			
			resp.setContentType("text/html; charset=utf-8");

			ServletContext sc = getServletContext();
			String sStylePath = sc.getRealPath("stylesheets/error.xsl");
			Transformer trans = XsltTransforming.getTransformer(sc, sStylePath);
			trans.setParameter("message", sMessage);
			if(sCode != null)
				trans.setParameter("code", sCode);
			
			// The input is a fixed placeholder document; what changes from one error to the next
			// is only the message and code parameters passed to the stylesheet.
			String sDummy = "<dummy><child/></dummy>";
			trans.transform(new StreamSource(new StringReader(sDummy)), new StreamResult(resp.getOutputStream()));		
		}
		catch(Exception e)
		{
			throw new ServletException(e);
		}
	}
}
