package zalratra.adoxx.framework;

import zalratra.adoxx.services.BasicServiceProxyFactory;
import zalratra.adoxx.services.IServiceProxyFactory;
import zalratra.adoxx.utils.XsltTransforming;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.rmi.RemoteException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.ServiceException;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * DispatchServlet creates handlers with Class.newInstance(), so a subclass needs a public
 * no-argument constructor.
 */
public abstract class AbstractActionHandler implements ActionHandler
{

	@Override
	public abstract void performAction(HttpServlet servlet, HttpServletRequest req, HttpServletResponse resp) throws ServiceException, RemoteException;


	/**
	 * A null array is not an error. The client gets a small HTML "No data" page instead of XML.
	 */
	protected void sendXML(HttpServletResponse resp, byte[] xmlData) throws ServiceException
	{
		try
		{
			if(xmlData != null)
			{
				// The content type is set before the stream or writer is obtained, because a
				// charset set after getWriter() has no effect.
				resp.setContentType("text/xml; charset=utf-8");
				OutputStream os = resp.getOutputStream();
				os.write(xmlData);
				os.flush();
			}
			else
			{
				resp.setContentType("text/html; charset=utf-8");
				resp.getWriter().println("<html><h1>No data</h1></html>");
			}
		}
		catch(IOException e)
		{
			throw new ServiceException(e);
		}
	}


	/**
	 * There is no null fallback here as in the byte[] overload. The document is serialized with
	 * indentation straight into the response stream.
	 */
	protected void sendXML(HttpServletResponse resp, Document xmlDoc) throws ServiceException
	{
		resp.setContentType("text/xml; charset=utf-8");
		try
		{
			OutputFormat format = new OutputFormat();
			format.setIndenting(true);

			OutputStream os = resp.getOutputStream();
			XMLSerializer serializer = new XMLSerializer(os, format);
			serializer.serialize(xmlDoc);
			os.flush();
		}
		catch(IOException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Send an error to the client that can be displayed in a screen friendly format.
	 * @param servlet the servlet whose context provides the error stylesheet
	 * @param sErrorID error id passed to the error stylesheet
	 * @param sLang the language passed to the error stylesheet
	 * @param resp where to write the error into
	 * @throws ServiceException if the error page cannot be produced
	 * @throws RemoteException 
	 */
	public void sendError(HttpServlet servlet, String sErrorID, String sLang, HttpServletResponse resp) throws ServiceException, RemoteException
	{
		try
		{
			resp.setContentType("text/html; charset=utf-8");

			ServletContext sc = servlet.getServletContext();
			String sStylePath = sc.getRealPath("stylesheets/error.xsl");
			Transformer trans = XsltTransforming.getTransformer(sc, sStylePath);
			trans.setParameter("id", sErrorID);
			trans.setParameter("lang", sLang);
			// A transform needs an input document, so a fixed minimal one is supplied. The output
			// therefore depends only on the stylesheet and the parameters set above.
			String sDummy = "<dummy><child/></dummy>";
			trans.transform(new StreamSource(new StringReader(sDummy)), new StreamResult(resp.getOutputStream()));		
		}
		catch(Exception e)
		{
			// Every failure is reported as ServiceException, including a missing stylesheet or a
			// failed write.
			throw new ServiceException(e);
		}
	}

	
	/**
	 * Each call builds a new factory. The server URL is read from the context attribute that the
	 * config file loading put there.
	 */
	protected IServiceProxyFactory getServiceProxyFactory(ServletContext sc) throws ServiceException, RemoteException
	{
		String sServerURL = (String)sc.getAttribute(Config.KEY_SERVER_URL);

		return new BasicServiceProxyFactory(sc, sServerURL);
	}	
}
