/*
 * Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	/**
	 * Reads plugin.yml; name, version and main must be there.
	 */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Object loaded = new Yaml(new SafeConstructor()).load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		if (!(loaded instanceof Map)) {
			// Bad input throws IllegalArgumentException in this stub, where Bukkit throws
			// InvalidDescriptionException; nor is the name checked against Bukkit's allowed
			// characters.
			throw new IllegalArgumentException("plugin.yml is not a map");
		}
		Map<?, ?> map = (Map<?, ?>) loaded;
		name = required(map, "name").replace(' ', '_');
		version = required(map, "version");
		main = required(map, "main");
		// Of the other keys only commands is read in this stub; Bukkit also reads entries such as
		// depend, softdepend and authors.
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
				Map<String, Object> details = new LinkedHashMap<String, Object>();
				if (command.getValue() instanceof Map) {
					for (Map.Entry<?, ?> detail : ((Map<?, ?>) command.getValue()).entrySet()) {
						details.put(detail.getKey().toString(), detail.getValue());
					}
				}
				commands.put(command.getKey().toString(), details);
			}
		}
	}

	private static String required(Map<?, ?> map, String key) {
		if (map.get(key) == null) {
			throw new IllegalArgumentException(key + " is not defined in plugin.yml");
		}
		return map.get(key).toString();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	/**
	 * Each declared command with its settings (usage, permission, ...).
	 */
	public Map<String, Map<String, Object>> getCommands() {
		return Collections.unmodifiableMap(commands);
	}
}
