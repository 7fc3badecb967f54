/*
 * Stands in for the A-Server model repository's JavaScript shell (ExecuteJs, ExecuteJsFromFile):
 * runs the script in Nashorn with the repository's data at hand as the object "repo" (and the
 * arguments of ExecuteJsFromFile as "args"); the answer is the value of the script's last statement.
 */
package at.telviro.publishing.stubs.aserver;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

public class JsShell
{
	/** What scripts see as "repo". */
	public static class Api
	{
		private Repository repository;

		Api(Repository repository)
		{
			this.repository = repository;
		}

		public String getRootGroupID()
		{
			return repository.getRootGroupID();
		}

		public String[] getChildGroupIDs(String groupID)
		{
			Repository.Group g = repository.group(groupID);
			String[] ids = new String[g.groups.size()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = g.groups.get(i).id;
			return ids;
		}

		public String getGroupName(String groupID)
		{
			return repository.group(groupID).name;
		}

		public String[] getModelIDs(String groupID)
		{
			Repository.Group g = repository.group(groupID);
			String[] ids = new String[g.models.size()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = g.models.get(i).id;
			return ids;
		}

		public String getModelName(String modelID)
		{
			return repository.model(modelID).name;
		}

		/** The model with its fields id, name, type, objects and connectors. */
		public Repository.Model getModel(String modelID)
		{
			return repository.model(modelID);
		}
	}

	private ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
	private Api api;

	public JsShell(Repository repository)
	{
		api = new Api(repository);
	}

	public String execute(String script, String[] args)
	{
		Bindings bindings = engine.createBindings();
		bindings.put("repo", api);
		bindings.put("args", args == null ? new String[0] : args);
		try
		{
			Object result = engine.eval(script, bindings);
			return result == null ? "" : String.valueOf(result);
		}
		catch (ScriptException e)
		{
			for (Throwable t = e; t != null; t = t.getCause())
			{
				if (t instanceof Repository.Fault)
					throw (Repository.Fault) t;
			}
			throw new Repository.Fault("Script failed: " + e.getMessage(), Repository.FAILURE);
		}
	}
}
