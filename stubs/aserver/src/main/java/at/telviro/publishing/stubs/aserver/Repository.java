/*
 * Stands in for the A-Server model repository: its users, login tickets, model groups, models
 * (objects, connectors, attributes), stored files and locks, read from aserver-data.xml, and the
 * answers to the operations that the zalratra proxies call.
 */
package at.telviro.publishing.stubs.aserver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Repository
{
	static final long FAILURE = 0x80004005L;
	static final long ACCESS_DENIED = 0x84450006L;
	static final long LOCKED = 0x84450005L;
	static final long OBJECT_INVALID = 0x84450008L;
	static final long FILE_ALREADY_EXISTS = 0x80520008L;
	static final long FILE_NOT_FOUND = 0x80520012L;
	static final long OBJECT_NOT_FOUND = 0x8448138FL;
	static final long INCORRECT_PASSWORD = 0x84481393L;

	/** A failing operation; the stand-in answers it with the fault "ADOxx:message:code". */
	public static class Fault extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		final long code;

		Fault(String message, long code)
		{
			super(message);
			this.code = code;
		}
	}

	public static class Group
	{
		public String id;
		public String name;
		public List<Group> groups = new ArrayList<Group>();
		public List<Model> models = new ArrayList<Model>();
	}

	public static class Model
	{
		public String id;
		public String name;
		public String type;
		public Item[] objects;
		public Item[] connectors;
	}

	/** An object or a connector of a model; connectors have from and to. */
	public static class Item
	{
		public String id;
		public String className;
		public String name;
		public String from;
		public String to;
		public int x, y, w, h;
		Map<String, String> attributes = new LinkedHashMap<String, String>();

		public String[] getAttributeNames()
		{
			return attributes.keySet().toArray(new String[0]);
		}

		public String getAttribute(String name)
		{
			return attributes.get(name);
		}
	}

	private static class Lock
	{
		String user;
		long until;
	}

	private Map<String, String> passwords = new HashMap<String, String>();
	private List<String> webtierUsers = new ArrayList<String>();
	private Map<String, String> tickets = new HashMap<String, String>();
	private Group root;
	private Map<String, Group> groups = new HashMap<String, Group>();
	private Map<String, Model> models = new LinkedHashMap<String, Model>();
	private Map<String, Item> items = new HashMap<String, Item>();
	private Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private Map<String, Lock> locks = new HashMap<String, Lock>();
	private long lockCount = 0;

	public Repository() throws Exception
	{
		// All users, models and files come from this one bundled resource and are held in memory
		// only; changes made through PutFile or UpdateValue are never written back, so they last
		// only while this Repository lives, unlike a repository server, which stores them.
		InputStream in = Repository.class.getResourceAsStream("/aserver-data.xml");
		Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		in.close();
		for (Element e : children(doc, "user"))
		{
			passwords.put(e.getAttribute("name"), e.getAttribute("password"));
			if ("true".equals(e.getAttribute("webtier")))
				webtierUsers.add(e.getAttribute("name"));
		}
		for (Element e : children(doc, "file"))
			files.put(e.getAttribute("path"), e.getTextContent().getBytes("UTF-8"));
		root = readGroup(children(doc, "group").get(0));
	}

	private Group readGroup(Element e)
	{
		Group g = new Group();
		g.id = e.getAttribute("id");
		g.name = e.getAttribute("name");
		groups.put(g.id, g);
		for (Element c : children(e, "group"))
			g.groups.add(readGroup(c));
		for (Element c : children(e, "model"))
		{
			Model m = new Model();
			m.id = c.getAttribute("id");
			m.name = c.getAttribute("name");
			m.type = c.getAttribute("type");
			m.objects = readItems(c, "object");
			m.connectors = readItems(c, "connector");
			models.put(m.id, m);
			g.models.add(m);
		}
		return g;
	}

	private Item[] readItems(Element model, String tag)
	{
		List<Element> list = children(model, tag);
		Item[] result = new Item[list.size()];
		for (int i = 0; i < result.length; i++)
		{
			Element e = list.get(i);
			Item item = new Item();
			item.id = e.getAttribute("id");
			item.className = e.getAttribute("class");
			item.name = e.getAttribute("name");
			item.from = e.getAttribute("from");
			item.to = e.getAttribute("to");
			if (e.hasAttribute("x"))
			{
				item.x = Integer.parseInt(e.getAttribute("x"));
				item.y = Integer.parseInt(e.getAttribute("y"));
				item.w = Integer.parseInt(e.getAttribute("w"));
				item.h = Integer.parseInt(e.getAttribute("h"));
			}
			for (Element a : children(e, "attribute"))
				item.attributes.put(a.getAttribute("name"), a.getTextContent());
			items.put(item.id, item);
			result[i] = item;
		}
		return result;
	}

	static List<Element> children(Element parent, String name)
	{
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && (name == null || name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())))
				list.add((Element) n);
		}
		return list;
	}

	static String esc(String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/*
	 * Logins and tickets
	 */

	public String login(String user, String password)
	{
		if (user == null || password == null || !password.equals(passwords.get(user)))
			throw new Fault("Wrong user name or password", INCORRECT_PASSWORD);
		String ticket = UUID.randomUUID().toString();
		tickets.put(ticket, user);
		return ticket;
	}

	/** The user whose ticket this is, or null for an unknown ticket. */
	public String userOf(String user, String ticket)
	{
		String owner = ticket == null ? null : tickets.get(ticket);
		return owner != null && owner.equals(user) ? owner : null;
	}

	public String webtierLogin(String caller, String user)
	{
		if (!webtierUsers.contains(caller))
			throw new Fault("User " + caller + " may not log in other users", ACCESS_DENIED);
		if (!passwords.containsKey(user))
			throw new Fault("Unknown user " + user, OBJECT_NOT_FOUND);
		String ticket = UUID.randomUUID().toString();
		tickets.put(ticket, user);
		return ticket;
	}

	public void logout(String ticket)
	{
		tickets.remove(ticket);
	}

	public String snapshot()
	{
		StringBuilder sb = new StringBuilder("<snapshot groups=\"" + groups.size() + "\" models=\"" + models.size()
				+ "\" files=\"" + files.size() + "\" locks=\"" + locks.size() + "\">");
		for (String user : tickets.values())
			sb.append("<session user=\"" + esc(user) + "\"/>");
		return sb.append("</snapshot>").toString();
	}

	/*
	 * Model groups and models (also the script API, see ScriptRunner)
	 */

	public String getRootGroupID()
	{
		return root.id;
	}

	public Group group(String id)
	{
		Group g = groups.get(id);
		if (g == null)
			throw new Fault("Model group not found: " + id, OBJECT_NOT_FOUND);
		return g;
	}

	public Model model(String id)
	{
		Model m = models.get(id);
		if (m == null)
			throw new Fault("Model not found: " + id, OBJECT_NOT_FOUND);
		return m;
	}

	public String toc(String groupID, boolean explode)
	{
		Group g = groupID == null || groupID.length() == 0 ? root : group(groupID);
		StringBuilder sb = new StringBuilder("<toc>");
		tocGroup(sb, g, explode, true);
		return sb.append("</toc>").toString();
	}

	private void tocGroup(StringBuilder sb, Group g, boolean explode, boolean open)
	{
		sb.append("<group id=\"" + esc(g.id) + "\" name=\"" + esc(g.name) + "\">");
		if (open)
		{
			for (Group c : g.groups)
				tocGroup(sb, c, explode, explode);
			for (Model m : g.models)
				sb.append("<model id=\"" + esc(m.id) + "\" name=\"" + esc(m.name) + "\" type=\"" + esc(m.type) + "\"/>");
		}
		sb.append("</group>");
	}

	public String modelDocument(String modelID)
	{
		Model m = model(modelID);
		StringBuilder sb = new StringBuilder("<model id=\"" + esc(m.id) + "\" name=\"" + esc(m.name) + "\" type=\""
				+ esc(m.type) + "\">");
		for (Item i : m.objects)
			itemDocument(sb, "object", i);
		for (Item i : m.connectors)
			itemDocument(sb, "connector", i);
		return sb.append("</model>").toString();
	}

	private void itemDocument(StringBuilder sb, String tag, Item i)
	{
		sb.append("<" + tag + " id=\"" + esc(i.id) + "\" class=\"" + esc(i.className) + "\"");
		if (i.name.length() > 0)
			sb.append(" name=\"" + esc(i.name) + "\"");
		if (i.from.length() > 0)
			sb.append(" from=\"" + esc(i.from) + "\" to=\"" + esc(i.to) + "\"");
		sb.append(">");
		for (Map.Entry<String, String> a : i.attributes.entrySet())
			sb.append("<attribute name=\"" + esc(a.getKey()) + "\">" + esc(a.getValue()) + "</attribute>");
		sb.append("</" + tag + ">");
	}

	/** The model drawn as SVG: objects as labelled boxes, connectors as arrows between them. */
	public String svg(String modelID)
	{
		Model m = model(modelID);
		int width = 0, height = 0;
		StringBuilder shapes = new StringBuilder();
		for (Item c : m.connectors)
		{
			Item a = items.get(c.from), b = items.get(c.to);
			shapes.append("<line x1=\"" + (a.x + a.w) + "\" y1=\"" + (a.y + a.h / 2) + "\" x2=\"" + b.x + "\" y2=\""
					+ (b.y + b.h / 2) + "\" stroke=\"#333333\" stroke-width=\"2\" marker-end=\"url(#arrow)\"/>");
		}
		for (Item o : m.objects)
		{
			shapes.append("<rect x=\"" + o.x + "\" y=\"" + o.y + "\" width=\"" + o.w + "\" height=\"" + o.h
					+ "\" rx=\"8\" fill=\"#e8f0fe\" stroke=\"#2a5db0\" stroke-width=\"2\"/>");
			shapes.append("<text x=\"" + (o.x + o.w / 2) + "\" y=\"" + (o.y + o.h / 2 + 4)
					+ "\" text-anchor=\"middle\" font-family=\"sans-serif\" font-size=\"12\">" + esc(o.name) + "</text>");
			width = Math.max(width, o.x + o.w + 20);
			height = Math.max(height, o.y + o.h + 20);
		}
		return "<svg width=\"" + width + "\" height=\"" + height + "\" version=\"1.1\"><title>" + esc(m.name)
				+ "</title><defs><marker id=\"arrow\" markerWidth=\"10\" markerHeight=\"10\" refX=\"9\" refY=\"5\""
				+ " orient=\"auto\"><path d=\"M0,0 L10,5 L0,10 z\" fill=\"#333333\"/></marker></defs>" + shapes + "</svg>";
	}

	public String notebook(String modelID, String objectID)
	{
		Model m = model(modelID);
		for (Item i : m.objects)
		{
			if (i.id.equals(objectID))
			{
				StringBuilder sb = new StringBuilder();
				itemDocument(sb, "notebook", i);
				return sb.toString();
			}
		}
		throw new Fault("Object " + objectID + " not found in model " + modelID, OBJECT_NOT_FOUND);
	}

	/**
	 * Conditions "field = value" joined by " and ", each "?" taking the next parameter; the field is
	 * class, name or an attribute name. Answers the matching objects and connectors of all models.
	 */
	public String query(String query, String[] params)
	{
		if (query == null || query.trim().length() == 0)
			throw new Fault("Empty query", FAILURE);
		String[] conds = query.split("(?i)\\s+and\\s+");
		String[] fields = new String[conds.length];
		String[] values = new String[conds.length];
		int p = 0;
		for (int i = 0; i < conds.length; i++)
		{
			int eq = conds[i].indexOf('=');
			if (eq < 0)
				throw new Fault("Bad condition: " + conds[i], FAILURE);
			fields[i] = conds[i].substring(0, eq).trim();
			values[i] = conds[i].substring(eq + 1).trim();
			if (values[i].equals("?"))
			{
				if (params == null || p >= params.length)
					throw new Fault("Missing parameter for " + fields[i], FAILURE);
				values[i] = params[p++];
			}
		}
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (Model m : models.values())
		{
			List<Item> all = new ArrayList<Item>(java.util.Arrays.asList(m.objects));
			all.addAll(java.util.Arrays.asList(m.connectors));
			for (Item i : all)
			{
				boolean match = true;
				for (int c = 0; c < fields.length; c++)
				{
					String v = fields[c].equals("class") ? i.className : fields[c].equals("name") ? i.name : i.attributes.get(fields[c]);
					match &= values[c].equals(v);
				}
				if (match)
				{
					sb.append("<item model=\"" + esc(m.id) + "\" id=\"" + esc(i.id) + "\" class=\"" + esc(i.className)
							+ "\" name=\"" + esc(i.name) + "\"/>");
					count++;
				}
			}
		}
		return "<result count=\"" + count + "\">" + sb + "</result>";
	}

	/*
	 * Files and locks
	 */

	public byte[] getFile(String path)
	{
		return files.get(path);
	}

	public long putFile(String path, boolean overwrite, byte[] data)
	{
		if (path == null || path.length() == 0)
			throw new Fault("No file name", FAILURE);
		if (!overwrite && files.containsKey(path))
			throw new Fault("File exists: " + path, FILE_ALREADY_EXISTS);
		files.put(path, data == null ? new byte[0] : data);
		return files.get(path).length;
	}

	private Item item(String id)
	{
		Item i = items.get(id);
		if (i == null)
			throw new Fault("Object not found: " + id, OBJECT_NOT_FOUND);
		return i;
	}

	/** Takes the lock for the user, or returns false while another user holds it. */
	private boolean lock(String key, String user, int seconds)
	{
		Lock l = locks.get(key);
		long now = System.currentTimeMillis();
		if (l != null && l.until > now && !l.user.equals(user))
			return false;
		l = new Lock();
		l.user = user;
		l.until = now + seconds * 1000L;
		locks.put(key, l);
		return true;
	}

	public long lockForUpdate(String user, String objectID, int seconds)
	{
		item(objectID);
		if (!lock(objectID, user, seconds))
			throw new Fault("Object is locked by " + locks.get(objectID).user, LOCKED);
		return ++lockCount;
	}

	public boolean lockForUpdateValue(String user, String objectID, String attr, String modelID, int seconds)
	{
		model(modelID);
		item(objectID);
		return lock(objectID + "/" + attr, user, seconds);
	}

	/** Changes an attribute the user has locked, provided it still holds the old value. */
	public String updateValue(String user, String objectID, String attr, String modelID, String oldValue, String newValue)
	{
		model(modelID);
		Item i = item(objectID);
		Lock l = locks.get(objectID + "/" + attr);
		if (l == null || !l.user.equals(user) || l.until < System.currentTimeMillis())
			throw new Fault("Value is not locked for update: " + attr, LOCKED);
		String current = i.attributes.get(attr);
		if (current == null ? oldValue != null && oldValue.length() > 0 : !current.equals(oldValue))
			throw new Fault("Value was changed meanwhile: " + attr, OBJECT_INVALID);
		i.attributes.put(attr, newValue);
		locks.remove(objectID + "/" + attr);
		return newValue;
	}
}
