// Stand-in for the server API: a plug-in's loaded config.yml, read with dotted paths such as "a.b.c".
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileConfiguration
{
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values)
	{
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	private Object get(String path)
	{
		Object value = values;
		for(String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>)value).get(key) : null;
		}
		return value;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path)
	{
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A new list that the caller may change; empty when the path is missing.
	 */
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List<?> values)
		{
			for(Object value : values)
			{
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	/**
	 * Changes the loaded values only; the file stays as it is.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++)
		{
			map = (Map<String, Object>)map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		map.put(keys[keys.length - 1], value);
	}
}
