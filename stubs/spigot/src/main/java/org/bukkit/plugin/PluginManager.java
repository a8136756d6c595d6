/*
 * Stand-in for Bukkit's PluginManager: finds and disables loaded plug-ins.
 */
package org.bukkit.plugin;

public interface PluginManager {

	/**
	 * The loaded plug-in of that name (enabled or not), or null.
	 */
	Plugin getPlugin(String name);

	void disablePlugin(Plugin plugin);
}
