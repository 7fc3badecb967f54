package zalratra.adoxx.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import zalratra.adoxx.framework.Config;

/**
 * Helpers shared by the service proxies and the dispatch servlet.
 */
public class Utilities
{
	/**
	 * @return true when every character of the string is 7-bit ASCII
	 */
	public static boolean isAscii(String s)
	{
		// A null string counts as ASCII.
		if(s == null)
			return true;
		
		for(int i = 0; i < s.length(); i++)
		{
			// Any char above 0x7F fails the check, including each half of a surrogate pair.
			if(s.charAt(i) > 0x7F)
				return false;
		}
		return true;
	}
	
	
	/**
	 * Passes the request on to the server named by the session attribute server.url, else by the
	 * servlet context attribute server.url (query string and body included) and copies the
	 * server's answer back to the response.
	 */
	public static void sendRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// getSession(false) creates no session. A server URL set for the session wins over the one
		// in the servlet context.
		HttpSession session = request.getSession(false);
		String sServer = session == null ? null : (String)session.getAttribute(Config.KEY_SERVER_URL);
		if(sServer == null)
			sServer = (String)request.getServletContext().getAttribute(Config.KEY_SERVER_URL);
		if(sServer == null)
			throw new ServletException("No server configured: " + Config.KEY_SERVER_URL);
		
		String sQuery = request.getQueryString();
		URL url = new URL(sQuery == null ? sServer : sServer + (sServer.indexOf('?') < 0 ? '?' : '&') + sQuery);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestMethod(request.getMethod());
		if(request.getContentType() != null)
			conn.setRequestProperty("Content-Type", request.getContentType());
		String sAction = request.getHeader("SOAPAction");
		if(sAction != null)
			conn.setRequestProperty("SOAPAction", sAction);
		
		// Only POST and PUT bodies are passed on. setDoOutput must come before getOutputStream.
		if("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))
		{
			conn.setDoOutput(true);
			copy(request.getInputStream(), conn.getOutputStream());
		}
		
		// Reading the status sends the request and waits for the answer.
		int nStatus = conn.getResponseCode();
		response.setStatus(nStatus);
		if(conn.getContentType() != null)
			response.setContentType(conn.getContentType());
		// For a status of 400 or more, getInputStream throws, so the error stream is read instead.
		// It can be null, and then no body is copied.
		InputStream in = nStatus >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if(in != null)
			copy(in, response.getOutputStream());
		conn.disconnect();
	}
	
	
	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buffer = new byte[8192];
			int n;
			while((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.flush();
		}
		finally
		{
			// Only the input is closed; the output stream stays with the response.
			in.close();
		}
	}
}
