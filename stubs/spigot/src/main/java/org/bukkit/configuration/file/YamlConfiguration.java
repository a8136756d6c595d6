/*
 * Stand-in for Bukkit's YamlConfiguration: a configuration parsed from YAML by snakeyaml.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public void loadFromString(String contents) {
		Object input = new Yaml(new SafeConstructor()).load(contents);
		if (input != null && !(input instanceof Map)) {
			throw new IllegalArgumentException("Top level is not a Map.");
		}
		map.clear();
		if (input != null) {
			mapChildren((Map<?, ?>) input);
		}
	}

	/**
	 * Reads the file; when it cannot be read or parsed, logs why and gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception e) {
			// Bukkit logs this through its logger; this stub prints it to stdout.
			System.out.println("Cannot load " + file);
			e.printStackTrace(System.out);
		}
		return config;
	}
}
