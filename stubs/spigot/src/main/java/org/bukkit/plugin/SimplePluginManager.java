/*
 * Stand-in for Bukkit's SimplePluginManager: loads the jars of the plugins folder, registers the
 * commands they declare when they are enabled, enables and disables them.
 */
package org.bukkit.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {

	private final JavaPluginLoader loader = new JavaPluginLoader();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<String, Plugin> lookupNames = new HashMap<String, Plugin>();
	private final Map<String, PluginCommand> commandMap;

	/**
	 * @param commandMap where enabled plug-ins' commands go, by lower-case name
	 */
	public SimplePluginManager(Map<String, PluginCommand> commandMap) {
		this.commandMap = commandMap;
	}

	/**
	 * Loads every jar of the folder (in name order); a jar that fails is reported and skipped.
	 */
	public Plugin[] loadPlugins(File directory) {
		List<Plugin> result = new ArrayList<Plugin>();
		File[] files = directory.listFiles();
		if (files == null) {
			return new Plugin[0];
		}
		Arrays.sort(files);
		for (File file : files) {
			if (!file.isFile() || !file.getName().endsWith(".jar")) {
				continue;
			}
			try {
				Plugin plugin = loader.loadPlugin(file);
				plugin.getLogger().info("Loading " + plugin.getDescription().getFullName());
				plugins.add(plugin);
				lookupNames.put(plugin.getDescription().getName(), plugin);
				result.add(plugin);
			} catch (Throwable e) {
				System.out.println("Could not load '" + file.getPath() + "' in folder '" + directory.getPath() + "'");
				e.printStackTrace(System.out);
			}
		}
		return result.toArray(new Plugin[0]);
	}

	@Override
	public Plugin getPlugin(String name) {
		return lookupNames.get(name.replace(' ', '_'));
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	/**
	 * Registers the plug-in's commands, then enables it.
	 */
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		String prefix = plugin.getDescription().getName().toLowerCase(Locale.ENGLISH) + ":";
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), plugin, entry.getValue());
			String label = entry.getKey().toLowerCase(Locale.ENGLISH);
			if (!commandMap.containsKey(label)) {
				commandMap.put(label, command);
			}
			commandMap.put(prefix + label, command);
		}
		loader.enablePlugin(plugin);
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		loader.disablePlugin(plugin);
	}

	/**
	 * Disables all plug-ins, the last loaded first.
	 */
	public void disablePlugins() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disablePlugin(plugins.get(i));
		}
	}
}
