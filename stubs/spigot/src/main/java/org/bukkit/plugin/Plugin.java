/*
 * Stand-in for Bukkit's Plugin: a loaded plug-in as the server and other plug-ins see it.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	InputStream getResource(String filename);

	void saveResource(String resourcePath, boolean replace);

	boolean isEnabled();

	void onEnable();

	void onDisable();

	Logger getLogger();
}
