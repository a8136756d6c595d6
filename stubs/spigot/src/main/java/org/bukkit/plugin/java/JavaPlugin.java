/*
 * Stand-in for Bukkit's JavaPlugin: the base class of a plug-in's main class. JavaPluginLoader
 * gives it its description, data folder, jar and class loader right after construction.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin implements Plugin {

	private boolean isEnabled = false;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private URLClassLoader classLoader;
	private Logger logger;

	public JavaPlugin() {
	}

	final void init(PluginDescriptionFile description, File dataFolder, File file, URLClassLoader classLoader) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		this.classLoader = classLoader;
		this.logger = new PluginLogger(this);
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public final boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Enables or disables the plug-in, calling onEnable or onDisable when the state changes.
	 */
	protected final void setEnabled(boolean enabled) {
		if (isEnabled != enabled) {
			isEnabled = enabled;
			if (isEnabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/**
	 * The command of this plug-in that plugin.yml declares under that name, or null.
	 */
	public PluginCommand getCommand(String name) {
		PluginCommand command = Bukkit.getServer().getPluginCommand(name.toLowerCase(Locale.ENGLISH));
		if (command == null || command.getPlugin() != this) {
			command = Bukkit.getServer().getPluginCommand(description.getName().toLowerCase(Locale.ENGLISH) + ":" + name.toLowerCase(Locale.ENGLISH));
		}
		return command != null && command.getPlugin() == this ? command : null;
	}

	/**
	 * A file of the plug-in's jar, or null.
	 */
	@Override
	public InputStream getResource(String filename) {
		URL url = classLoader.findResource(filename);
		if (url == null) {
			return null;
		}
		try {
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Copies a file of the jar to the same path in the data folder, making its folders. An existing
	 * file is kept (with a warning) unless replace is set.
	 */
	@Override
	public void saveResource(String resourcePath, boolean replace) {
		if (resourcePath == null || resourcePath.isEmpty()) {
			throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		}
		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
		}
		File outFile = new File(dataFolder, resourcePath);
		File outDir = outFile.getParentFile();
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		try {
			if (!outFile.exists() || replace) {
				try (InputStream input = in) {
					Files.copy(input, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			} else {
				in.close();
				logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
		}
	}
}
