// Stand-in for the server API: a plug-in's plugin.yml (name, version, main and commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream in)
	{
		values = new Yaml().load(in);
	}

	public String getName()
	{
		return String.valueOf(values.get("name"));
	}

	public String getVersion()
	{
		return String.valueOf(values.get("version"));
	}

	public String getMain()
	{
		return String.valueOf(values.get("main"));
	}

	/**
	 * Each command name with its keys, such as usage.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands()
	{
		return (Map<String, Map<String, Object>>)values.getOrDefault("commands", Map.of());
	}
}
