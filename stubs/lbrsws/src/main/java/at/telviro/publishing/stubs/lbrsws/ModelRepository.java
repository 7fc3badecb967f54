// Stands in for the model database behind the LBRS web service: the model groups, models and
// classes of the stand-in's data file (lbrs-models.xml), each model drawn as an image, its image
// map with the boxes where the image draws its objects and connectors, and its ADOXML export.
package at.telviro.publishing.stubs.lbrsws;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ModelRepository {

	static class Named {
		String id;
		String name;
	}

	static class Group extends Named {
		List<Group> groups = new ArrayList<Group>();
		List<Model> models = new ArrayList<Model>();
	}

	static class Model extends Named {
		String type;
		List<Item> objects = new ArrayList<Item>();
		List<Item> connectors = new ArrayList<Item>();
	}

	/** An object (with its box on the canvas) or a connector (from one object to another). */
	static class Item extends Named {
		String className;
		int x, y, w, h;
		Item from, to;
		Map<String, String> attributes = new LinkedHashMap<String, String>();
	}

	Group root;
	Map<String, Group> groups = new HashMap<String, Group>();
	Map<String, Model> models = new HashMap<String, Model>();
	Map<String, Item> items = new HashMap<String, Item>();
	/** class name to class id; "classid/attribute name" to attribute id; attribute id to {name, type} */
	private Map<String, String> classIds = new HashMap<String, String>();
	private Map<String, String> attributeIds = new HashMap<String, String>();
	private Map<String, String[]> attributes = new HashMap<String, String[]>();

	static ModelRepository load(String resource) {
		try {
			Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(ModelRepository.class.getResourceAsStream(resource)).getDocumentElement();
			ModelRepository repository = new ModelRepository();
			for (Element modelClass : children(data, "class")) {
				repository.classIds.put(modelClass.getAttribute("name"), modelClass.getAttribute("id"));
				for (Element attribute : children(modelClass, "attr")) {
					repository.attributeIds.put(modelClass.getAttribute("id") + "/" + attribute.getAttribute("name"), attribute.getAttribute("id"));
					repository.attributes.put(attribute.getAttribute("id"), new String[] {attribute.getAttribute("name"), attribute.getAttribute("type")});
				}
			}
			repository.root = repository.readGroup(children(data, "group").get(0));
			return repository;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}

	private Group readGroup(Element element) {
		Group group = named(new Group(), element);
		groups.put(group.id, group);
		for (Element child : children(element, "group")) {
			group.groups.add(readGroup(child));
		}
		for (Element child : children(element, "model")) {
			Model model = named(new Model(), child);
			model.type = child.getAttribute("modeltype");
			for (Element object : children(child, "object")) {
				Item item = readItem(object);
				item.x = Integer.parseInt(object.getAttribute("x"));
				item.y = Integer.parseInt(object.getAttribute("y"));
				item.w = Integer.parseInt(object.getAttribute("w"));
				item.h = Integer.parseInt(object.getAttribute("h"));
				model.objects.add(item);
			}
			for (Element connector : children(child, "connector")) {
				Item item = readItem(connector);
				item.from = items.get(connector.getAttribute("from"));
				item.to = items.get(connector.getAttribute("to"));
				model.connectors.add(item);
			}
			models.put(model.id, model);
			group.models.add(model);
		}
		return group;
	}

	private Item readItem(Element element) {
		Item item = named(new Item(), element);
		item.className = element.getAttribute("class");
		for (Element attribute : children(element, "attr")) {
			item.attributes.put(attribute.getAttribute("name"), attribute.getTextContent());
		}
		items.put(item.id, item);
		return item;
	}

	private static <T extends Named> T named(T named, Element element) {
		named.id = element.getAttribute("id");
		named.name = element.getAttribute("name");
		return named;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && child.getNodeName().equals(name)) {
				children.add((Element) child);
			}
		}
		return children;
	}

	/** The id of the attribute of that name in the class with that id, or null. */
	String attributeId(String classId, String attributeName) {
		return attributeIds.get(classId + "/" + attributeName);
	}

	/** The value of an attribute of an object or connector ("" when it has none), or null when either is unknown or the attribute is not one of its class. */
	String attributeValue(String itemId, String attributeId) {
		Item item = items.get(itemId);
		String[] attribute = attributes.get(attributeId);
		if (item == null || attribute == null || !attributeId.equals(attributeId(classIds.get(item.className), attribute[0]))) {
			return null;
		}
		String value = item.attributes.get(attribute[0]);
		return value == null ? "" : value;
	}

	/** The connector's line from the border of its from-object to the border of its to-object: x1, y1, x2, y2. */
	private static int[] line(Item connector) {
		double[] from = border(connector.from, connector.to);
		double[] to = border(connector.to, connector.from);
		return new int[] {(int) Math.round(from[0]), (int) Math.round(from[1]), (int) Math.round(to[0]), (int) Math.round(to[1])};
	}

	private static double[] border(Item box, Item toward) {
		double cx = box.x + box.w / 2.0, cy = box.y + box.h / 2.0;
		double dx = toward.x + toward.w / 2.0 - cx, dy = toward.y + toward.h / 2.0 - cy;
		double t = Math.min(dx == 0 ? Double.MAX_VALUE : box.w / 2.0 / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : box.h / 2.0 / Math.abs(dy));
		return new double[] {cx + t * dx, cy + t * dy};
	}

	/** Where the image draws the item: x, y, width, height; a connector's box is its line's with 4 pixels around. */
	private static int[] box(Item item) {
		if (item.from == null) {
			return new int[] {item.x, item.y, item.w, item.h};
		}
		int[] line = line(item);
		return new int[] {Math.min(line[0], line[2]) - 4, Math.min(line[1], line[3]) - 4,
				Math.abs(line[2] - line[0]) + 8, Math.abs(line[3] - line[1]) + 8};
	}

	/** The model drawn in that image format (an ImageIO format name such as "png" or "jpeg"), or null for an unknown format. */
	byte[] draw(Model model, String format) throws IOException {
		int width = 0, height = 0;
		for (Item object : model.objects) {
			width = Math.max(width, object.x + object.w + 20);
			height = Math.max(height, object.y + object.h + 20);
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setStroke(new BasicStroke(1.5f));
		g.setColor(Color.DARK_GRAY);
		for (Item connector : model.connectors) {
			int[] line = line(connector);
			g.drawLine(line[0], line[1], line[2], line[3]);
			double angle = Math.atan2(line[3] - line[1], line[2] - line[0]);
			g.fillPolygon(new int[] {line[2], (int) (line[2] - 10 * Math.cos(angle - 0.4)), (int) (line[2] - 10 * Math.cos(angle + 0.4))},
					new int[] {line[3], (int) (line[3] - 10 * Math.sin(angle - 0.4)), (int) (line[3] - 10 * Math.sin(angle + 0.4))}, 3);
		}
		for (Item object : model.objects) {
			g.setColor(new Color(0xDDE8F6));
			g.fillRoundRect(object.x, object.y, object.w, object.h, 12, 12);
			g.setColor(new Color(0x2F4F7F));
			g.drawRoundRect(object.x, object.y, object.w, object.h, 12, 12);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
			g.drawString(object.className, object.x + 6, object.y + 13);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
			FontMetrics metrics = g.getFontMetrics();
			g.drawString(object.name, object.x + (object.w - metrics.stringWidth(object.name)) / 2, object.y + object.h / 2 + 10);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		return ImageIO.write(image, format, out) ? out.toByteArray() : null;
	}

	/** The image map of the model: a MAP with one AREA per object and connector, its box scaled by scale percent. */
	String imageMap(Model model, int scale) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element map = (Element) document.appendChild(document.createElement("MAP"));
		map.setAttribute("MODELID", model.id);
		map.setAttribute("MODELNAME", model.name);
		map.setAttribute("MODELTYPE", model.type);
		List<Item> items = new ArrayList<Item>(model.objects);
		items.addAll(model.connectors);
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			int[] box = box(item);
			for (int j = 0; j < box.length; j++) {
				box[j] = box[j] * scale / 100;
			}
			Element area = (Element) map.appendChild(document.createElement("AREA"));
			area.setAttribute("ID", item.id);
			area.setAttribute("TYPE", item.from == null ? "object" : "connector");
			area.setAttribute("CLASSNAME", item.className);
			area.setAttribute("SHAPE", "rect");
			area.setAttribute("COORDS", box[0] + "," + box[1] + "," + (box[0] + box[2]) + "," + (box[1] + box[3]));
			area.setAttribute("BBX", String.valueOf(box[0]));
			area.setAttribute("BBY", String.valueOf(box[1]));
			area.setAttribute("BBW", String.valueOf(box[2]));
			area.setAttribute("BBH", String.valueOf(box[3]));
			area.setAttribute("LAYER", "0");
			area.setAttribute("INDEX", String.valueOf(i));
		}
		return new String(serialize(document, null), "UTF-8");
	}

	/** The models as ADOXML 3.1 in UTF-8, in the shape described at the top of lbrs-models.xml. */
	byte[] export(List<Model> exported) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element adoxml = (Element) document.appendChild(document.createElement("ADOXML"));
		adoxml.setAttribute("version", "3.1");
		Element modelsElement = (Element) adoxml.appendChild(document.createElement("MODELS"));
		for (Model model : exported) {
			Element modelElement = (Element) modelsElement.appendChild(document.createElement("MODEL"));
			modelElement.setAttribute("id", "mod." + model.id);
			modelElement.setAttribute("name", model.name);
			modelElement.setAttribute("modeltype", model.type);
			for (Item object : model.objects) {
				Element instance = (Element) modelElement.appendChild(document.createElement("INSTANCE"));
				instance.setAttribute("id", "obj." + object.id);
				instance.setAttribute("class", object.className);
				instance.setAttribute("name", object.name);
				exportAttributes(object, instance);
			}
			for (Item connector : model.connectors) {
				Element connectorElement = (Element) modelElement.appendChild(document.createElement("CONNECTOR"));
				connectorElement.setAttribute("id", "con." + connector.id);
				connectorElement.setAttribute("class", connector.className);
				Element from = (Element) connectorElement.appendChild(document.createElement("FROM"));
				from.setAttribute("instance", connector.from.name);
				from.setAttribute("class", connector.from.className);
				Element to = (Element) connectorElement.appendChild(document.createElement("TO"));
				to.setAttribute("instance", connector.to.name);
				to.setAttribute("class", connector.to.className);
				exportAttributes(connector, connectorElement);
			}
		}
		return serialize(document, "adoxml31.dtd");
	}

	private void exportAttributes(Item item, Element parent) {
		for (Map.Entry<String, String> value : item.attributes.entrySet()) {
			Element attribute = (Element) parent.appendChild(parent.getOwnerDocument().createElement("ATTRIBUTE"));
			attribute.setAttribute("name", value.getKey());
			attribute.setAttribute("type", attributes.get(attributeId(classIds.get(item.className), value.getKey()))[1]);
			attribute.setTextContent(value.getValue());
		}
	}

	private static byte[] serialize(Document document, String doctypeSystem) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		if (doctypeSystem != null) {
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctypeSystem);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(document), new StreamResult(out));
		return out.toByteArray();
	}
}
