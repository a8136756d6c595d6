/*
 * Stand-in for Bukkit's MemorySection: a configuration section held in memory, nested maps being
 * sections of their own.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps entries in insertion order; a dotted path walks through nested MemorySection values, and
 * any step that is not a section gives null.
 */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	protected MemorySection() {
	}

	/**
	 * Puts the entries of a parsed map into this section, maps becoming sections.
	 */
	protected void mapChildren(Map<?, ?> input) {
		for (Map.Entry<?, ?> entry : input.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				MemorySection child = new MemorySection();
				child.mapChildren((Map<?, ?>) value);
				value = child;
			}
			map.put(String.valueOf(entry.getKey()), value);
		}
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	@Override
	public Object get(String path) {
		// A path that is not found gives null here, whereas Bukkit's MemorySection would first
		// fall back to the root's default values.
		if (path.isEmpty()) {
			return this;
		}
		MemorySection section = this;
		int start = 0;
		int dot;
		while ((dot = path.indexOf('.', start)) != -1) {
			Object child = section.map.get(path.substring(start, dot));
			if (!(child instanceof MemorySection)) {
				return null;
			}
			section = (MemorySection) child;
			start = dot + 1;
		}
		return section.map.get(path.substring(start));
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	@Override
	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> result = new ArrayList<String>();
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				if (element instanceof String || element instanceof Number || element instanceof Boolean || element instanceof Character) {
					result.add(String.valueOf(element));
				}
			}
		}
		return result;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}
}
