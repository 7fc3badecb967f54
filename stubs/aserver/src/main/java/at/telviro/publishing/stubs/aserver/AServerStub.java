/*
 * Stands in for the A-Server model repository's SOAP services (urn:adoxx-platform,
 * urn:adoxx-jsservice, urn:adoxx-publishing, urn:adoxx-repository) at http://localhost:54321, as
 * the zalratra proxies call them: RPC requests parsed with DOM, the login ticket taken from HTTP
 * basic authentication (user name and ticket; an unknown ticket gets HTTP 401), a failing
 * operation answered with the SOAP fault "ADOxx:<message>:<code>", a missing file with HTTP 404.
 */
package at.telviro.publishing.stubs.aserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AServerStub implements HttpHandler
{
	public static final int PORT = 54321;

	private static HttpServer server;

	private Repository repository;
	private JsShell shell;

	private AServerStub() throws Exception
	{
		repository = new Repository();
		shell = new JsShell(repository);
	}

	public static void main(String[] args) throws Exception
	{
		start(PORT);
		System.out.println("A-Server stand-in listening at http://localhost:" + PORT);
	}

	/** Starts the stand-in with fresh data from aserver-data.xml. */
	public static synchronized void start(int port) throws Exception
	{
		// Binds to the loopback address only, and each start builds a new Repository, so files,
		// attribute values and locks from an earlier run are gone after stop and start, whereas a
		// repository server keeps what was stored in it.
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new AServerStub());
		server.start();
	}

	public static synchronized void stop()
	{
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** Operations that need no ticket. */
	private static boolean isLogin(String op)
	{
		return op.equals("StandardLogin") || op.equals("SSOLogin");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException
	{
		try
		{
			if (!"POST".equals(ex.getRequestMethod()))
			{
				send(ex, 405, "text/plain", "The A-Server answers SOAP requests (POST)");
				return;
			}
			Element body = readBody(ex.getRequestBody());
			String op = body.getLocalName();
			String user = null;
			String ticket = null;
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			if (auth != null && auth.startsWith("Basic "))
			{
				String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), "UTF-8");
				int colon = pair.indexOf(':');
				if (colon >= 0)
				{
					user = repository.userOf(pair.substring(0, colon), pair.substring(colon + 1));
					ticket = pair.substring(colon + 1);
				}
			}
			if (!isLogin(op) && user == null)
			{
				ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"A-Server\"");
				send(ex, 401, "text/plain", "Unknown ticket");
				return;
			}
			Object result;
			synchronized (repository)
			{
				result = invoke(body, op, user, ticket);
			}
			if (result == NOT_FOUND)
			{
				send(ex, 404, "text/plain", "Not found: " + param(body, "path"));
				return;
			}
			send(ex, 200, "text/xml; charset=utf-8", envelope("<ns1:" + op + "Response xmlns:ns1=\"" + body.getNamespaceURI()
					+ "\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" + returnValue(op, result)
					+ "</ns1:" + op + "Response>"));
		}
		catch (Repository.Fault f)
		{
			fault(ex, "ADOxx:" + f.getMessage() + ":" + String.format("0x%08X", f.code));
		}
		catch (Exception e)
		{
			fault(ex, "ADOxx:" + e + ":" + String.format("0x%08X", Repository.FAILURE));
		}
	}

	private static final Object NOT_FOUND = new Object();
	private static final Object VOID = new Object();

	private Object invoke(Element body, String op, String user, String ticket) throws Exception
	{
		String ns = body.getNamespaceURI();
		if ("urn:adoxx-platform".equals(ns))
		{
			if (isLogin(op))
				return repository.login(param(body, "username"), param(body, "password"));
			if (op.equals("WebtierLogin"))
				return repository.webtierLogin(user, param(body, "username"));
			if (op.equals("Logout"))
			{
				repository.logout(ticket);
				return VOID;
			}
			if (op.equals("GetSnapshot"))
				return toWire(repository.snapshot());
		}
		else if ("urn:adoxx-jsservice".equals(ns))
		{
			if (op.equals("ExecuteJs"))
				return toWire(shell.execute(fromWire(param(body, "js")), null));
			if (op.equals("ExecuteJsFromFile"))
			{
				String path = param(body, "jsfile");
				byte[] file = repository.getFile(path);
				if (file == null)
					throw new Repository.Fault("Script file not found: " + path, Repository.FILE_NOT_FOUND);
				return toWire(shell.execute(new String(file, "UTF-8"), arrayParam(body, "args")));
			}
		}
		else if ("urn:adoxx-publishing".equals(ns))
		{
			if (op.equals("GetTOC"))
				return repository.toc(param(body, "groupid"), "1".equals(param(body, "explode")));
			if (op.equals("GetModel"))
				return repository.modelDocument(param(body, "modelid"));
			if (op.equals("GetModelSVG"))
				return repository.svg(param(body, "modelid"));
			if (op.equals("GetNotebook"))
				return toWire(repository.notebook(param(body, "modelid"), param(body, "objectid")));
			if (op.equals("ExecuteQuery"))
				return toWire(repository.query(param(body, "query"), arrayParam(body, "params")));
		}
		else if ("urn:adoxx-repository".equals(ns))
		{
			if (op.equals("GetFile"))
			{
				byte[] data = repository.getFile(fromWire(param(body, "path")));
				return data == null ? NOT_FOUND : data;
			}
			if (op.equals("PutFile"))
			{
				String data = param(body, "data");
				return repository.putFile(fromWire(param(body, "path")), "1".equals(param(body, "overwrite")),
						data == null ? null : Base64.getMimeDecoder().decode(data));
			}
			if (op.equals("LockForUpdate"))
				return repository.lockForUpdate(user, param(body, "objectid"), Integer.parseInt(param(body, "timeout")));
			if (op.equals("LockForUpdateValue"))
				return repository.lockForUpdateValue(user, param(body, "objectid"), param(body, "attrname"),
						param(body, "modelid"), Integer.parseInt(param(body, "timeout")));
			if (op.equals("UpdateValue"))
				return repository.updateValue(user, param(body, "objectid"), param(body, "attrname"),
						param(body, "modelid"), param(body, "oldvalue"), param(body, "newvalue"));
		}
		throw new Repository.Fault("Unknown operation " + ns + " " + op, Repository.FAILURE);
	}

	/*
	 * SOAP
	 */

	private static Element readBody(InputStream in) throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element envelope = f.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = Repository.children(envelope, "Body").get(0);
		return Repository.children(body, null).get(0);
	}

	/** The text of the named parameter (following href to its multiRef); null when it is missing or nil. */
	private static String param(Element op, String name)
	{
		List<Element> list = Repository.children(op, name);
		if (list.isEmpty() || "true".equals(list.get(0).getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")))
			return null;
		String href = list.get(0).getAttribute("href");
		if (href.startsWith("#"))
		{
			for (Element e : Repository.children((Element) op.getParentNode(), null))
			{
				if (href.substring(1).equals(e.getAttribute("id")))
					return e.getTextContent();
			}
		}
		return list.get(0).getTextContent();
	}

	/** A string array parameter, sent as one element with items or as repeated elements. */
	private static String[] arrayParam(Element op, String name) throws Exception
	{
		List<String> values = new ArrayList<String>();
		for (Element e : Repository.children(op, name))
		{
			List<Element> items = Repository.children(e, null);
			if (items.isEmpty())
				values.add(fromWire(e.getTextContent()));
			for (Element item : items)
				values.add(fromWire(item.getTextContent()));
		}
		return values.toArray(new String[0]);
	}

	private static String returnValue(String op, Object result)
	{
		String tag = op + "Return";
		if (result == VOID)
			return "";
		if (result == null)
			return "<" + tag + " xsi:nil=\"true\"/>";
		if (result instanceof byte[])
			return "<" + tag + " xsi:type=\"xsd:base64Binary\">" + Base64.getEncoder().encodeToString((byte[]) result) + "</" + tag + ">";
		String type = result instanceof Long ? "xsd:long" : result instanceof Boolean ? "xsd:boolean" : "xsd:string";
		return "<" + tag + " xsi:type=\"" + type + "\">" + Repository.esc(result.toString()) + "</" + tag + ">";
	}

	private static String envelope(String body)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
				+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>";
	}

	private static void fault(HttpExchange ex, String faultString) throws IOException
	{
		send(ex, 500, "text/xml; charset=utf-8", envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
				+ Repository.esc(faultString) + "</faultstring></soapenv:Fault>"));
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException
	{
		byte[] data = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	/*
	 * The proxies carry non-ASCII text as UTF-8 bytes, one ISO-8859-1 character per byte
	 */

	private static String fromWire(String s) throws IOException
	{
		if (s == null || !java.util.regex.Pattern.compile("[^\\x00-\\x7F]").matcher(s).find())
			return s;
		return new String(s.getBytes("ISO-8859-1"), "UTF-8");
	}

	private static String toWire(String s) throws IOException
	{
		return s == null ? null : new String(s.getBytes("UTF-8"), "ISO-8859-1");
	}
}
