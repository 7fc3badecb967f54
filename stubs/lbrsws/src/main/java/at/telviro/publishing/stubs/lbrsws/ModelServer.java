// Stands in for the LBR model server behind the LBRS web service: runs ADOScript on the
// ModelRepository and keeps the server's state between scripts (open and loaded models, the
// procedures scripts have defined, running or shut down).
package at.telviro.publishing.stubs.lbrsws;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A script has one statement a line: CC "Module" COMMAND name:value... flag..., SET name:value...,
 * a call of a defined procedure (NAME name:value...), or a PROCEDURE definition (PROCEDURE [global]
 * NAME params {, its body up to a line holding only }). A value is a word, a "string" or an
 * (expression) of strings, numbers, variables and STR joined by + into one string. A CC command
 * sets ecode (0, or 1 when it failed, e.g. for an unknown id) and its result variable; a
 * procedure runs with its parameters as its variables.
 */
class ModelServer {

	private static final Pattern TOKEN = Pattern.compile(
			"([A-Za-z_][\\w-]*):(\"(?:[^\"\\\\]|\\\\.)*\"|\\((?:[^()\"]|\"(?:[^\"\\\\]|\\\\.)*\")*\\)|\\S+)|\"(?:[^\"\\\\]|\\\\.)*\"|\\S+");
	private static final Pattern TERM = Pattern.compile("(\"(?:[^\"\\\\]|\\\\.)*\")|(\\d+)|\\b(?!STR\\b)([A-Za-z_]\\w*)");

	private final ModelRepository repository;
	String configuration = "none";
	private boolean running = true;
	private int scripts;
	private final Map<String, String> procedures = new TreeMap<String, String>();
	/** model id to how often it is open */
	private final Map<String, Integer> openModels = new TreeMap<String, Integer>();
	private final Set<String> loadedModels = new TreeSet<String>();

	ModelServer(ModelRepository repository) {
		this.repository = repository;
	}

	/**
	 * Runs a script with these variables: 0, 1 at the first statement it cannot run (unknown
	 * command or variable), 2 while the server is shut down.
	 */
	int execute(String script, Map<String, String> variables) {
		if (!running) {
			return 2;
		}
		scripts++;
		return run(script, variables);
	}

	private int run(String script, Map<String, String> variables) {
		String[] lines = script.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			try {
				if (line.startsWith("PROCEDURE ")) {
					while (!line.contains("{")) {
						line += " " + lines[++i].trim();
					}
					StringBuilder body = new StringBuilder(line.substring(line.indexOf('{') + 1)).append('\n');
					while (!lines[++i].trim().equals("}")) {
						body.append(lines[i]).append('\n');
					}
					String[] header = line.substring(0, line.indexOf('{')).trim().split("\\s+");
					procedures.put(header[1].equals("global") ? header[2] : header[1], body.toString());
				} else if (!line.isEmpty()) {
					statement(line, variables);
				}
			} catch (Exception e) {
				System.err.println("LBRS stand-in: " + e + " at: " + line);
				return 1;
			}
		}
		return 0;
	}

	private void statement(String line, Map<String, String> variables) throws Exception {
		List<String> words = new ArrayList<String>();
		Map<String, String> params = new HashMap<String, String>();
		Matcher token = TOKEN.matcher(line);
		while (token.find()) {
			if (token.group(1) != null) {
				params.put(token.group(1), value(token.group(2), variables));
			} else {
				words.add(value(token.group(), variables));
			}
		}
		String name = words.get(0);
		if (name.equals("CC")) {
			variables.put("ecode", command(words.get(1) + " " + words.get(2), params, variables) ? "0" : "1");
		} else if (name.equals("SET")) {
			variables.putAll(params);
		} else if (procedures.containsKey(name)) {
			if (run(procedures.get(name), params) != 0) {
				throw new IllegalStateException("procedure " + name + " failed");
			}
		} else {
			throw new IllegalArgumentException("unknown command " + name);
		}
	}

	private static String value(String token, Map<String, String> variables) {
		if (token.startsWith("\"")) {
			return unquote(token);
		}
		if (!token.startsWith("(")) {
			return token;
		}
		StringBuilder value = new StringBuilder();
		Matcher term = TERM.matcher(token.substring(1, token.length() - 1));
		while (term.find()) {
			if (term.group(1) != null) {
				value.append(unquote(term.group(1)));
			} else if (term.group(2) != null) {
				value.append(term.group(2));
			} else if (variables.containsKey(term.group(3))) {
				value.append(variables.get(term.group(3)));
			} else {
				throw new IllegalArgumentException("unknown variable " + term.group(3));
			}
		}
		return value.toString();
	}

	private static String unquote(String quoted) {
		return quoted.substring(1, quoted.length() - 1).replaceAll("\\\\(.)", "$1");
	}

	/** Runs one CC command: true when it succeeded, false when it failed (ecode 1). */
	private boolean command(String command, Map<String, String> p, Map<String, String> v) throws Exception {
		ModelRepository.Group group = repository.groups.get(p.get("mgroupid"));
		ModelRepository.Model model = repository.models.get(p.get("modelid"));
		if (command.equals("Core GET_ROOT_MODELGROUP_ID")) {
			v.put("mgroupid", repository.root.id);
		} else if (command.equals("Core GET_MODELGROUP_CHILDREN")) {
			return group != null && put(v, "submgroupids", ids(group.groups));
		} else if (command.equals("Core GET_MODELGROUP_NAME")) {
			return group != null && put(v, "mgroupname", group.name);
		} else if (command.equals("Core GET_MODELGROUP_MODELS")) {
			return group != null && put(v, "modelids", ids(group.models));
		} else if (command.equals("Core GET_MODEL_BASENAME")) {
			return model != null && put(v, "basename", model.name);
		} else if (command.equals("Core LOAD_MODEL")) {
			if (model == null) {
				return false;
			}
			loadedModels.add(model.id);
			v.put("isloaded", "1");
		} else if (command.equals("Core SAVE_MODEL")) {
			return model != null && (loadedModels.contains(model.id) || openModels.containsKey(model.id));
		} else if (command.equals("Core DISCARD_MODEL")) {
			return model != null && loadedModels.remove(model.id);
		} else if (command.equals("Core GET_ATTR_ID")) {
			String id = repository.attributeId(p.get("classid"), p.get("attrname"));
			return id != null && put(v, "attrid", id);
		} else if (command.equals("Core GET_ATTR_VAL")) {
			String value = repository.attributeValue(p.get("objid"), p.get("attrid"));
			return value != null && put(v, "val", value);
		} else if (command.equals("Modeling OPEN")) {
			String[] ids = p.get("modelids").trim().split("\\s+");
			for (String id : ids) {
				if (!repository.models.containsKey(id)) {
					return false;
				}
			}
			for (String id : ids) {
				openModels.put(id, openModels.containsKey(id) ? openModels.get(id) + 1 : 1);
			}
			v.put("opened", String.join(" ", ids));
		} else if (command.equals("Modeling CLOSE")) {
			if (model == null || !openModels.containsKey(model.id)) {
				return false;
			}
			int count = openModels.remove(model.id);
			if (count > 1) {
				openModels.put(model.id, count - 1);
			}
		} else if (command.equals("Modeling GEN_GFX_STR")) {
			byte[] image = model != null && openModels.containsKey(model.id) ? repository.draw(model, p.get("gfx-format")) : null;
			return image != null && put(v, "gfx", Base64.getEncoder().encodeToString(image));
		} else if (command.equals("Modeling COMPUTE_REGION_IMAGE_MAP")) {
			int scale = p.containsKey("scale") ? Integer.parseInt(p.get("scale")) : 100;
			return model != null && openModels.containsKey(model.id) && put(v, "imgmap", repository.imageMap(model, scale));
		} else if (command.equals("ImportExport XML_EXPORT")) {
			List<ModelRepository.Model> exported = new ArrayList<ModelRepository.Model>();
			for (String id : p.get("modelids").trim().split("\\s+")) {
				if (!repository.models.containsKey(id)) {
					return false;
				}
				exported.add(repository.models.get(id));
			}
			Files.write(new File(p.get("filename")).toPath(), repository.export(exported));
		} else if (command.equals("AdoScript GET_TEMP_FILENAME")) {
			File file = File.createTempFile("lbrs", null);
			file.delete();
			v.put("filename", file.getPath());
		} else if (command.equals("AdoScript FREAD")) {
			// one character per byte: UTF-8 text arrives as its bytes in ISO-8859-1 characters
			File file = new File(p.get("file"));
			return file.isFile() && put(v, "text", new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
		} else if (command.equals("AdoScript FILE_DELETE")) {
			return new File(p.get("file")).delete();
		} else {
			throw new IllegalArgumentException("unknown command " + command);
		}
		return true;
	}

	private static boolean put(Map<String, String> variables, String name, String value) {
		variables.put(name, value);
		return true;
	}

	private static String ids(List<? extends ModelRepository.Named> named) {
		StringBuilder ids = new StringBuilder();
		for (ModelRepository.Named item : named) {
			ids.append(ids.length() == 0 ? "" : " ").append(item.id);
		}
		return ids.toString();
	}

	String status(String user) {
		return "LBRS " + (running ? "running" : "shut down") + " (user " + user + "): " + scripts + " scripts run, open models "
				+ openModels.keySet() + ", loaded models " + loadedModels + ", procedures " + procedures.keySet()
				+ ", configuration " + configuration;
	}

	/** Closes and unloads all models and forgets the defined procedures; the server then runs or stays shut down. */
	void restart(boolean run) {
		running = run;
		openModels.clear();
		loadedModels.clear();
		procedures.clear();
	}
}
