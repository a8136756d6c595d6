/*
 * Stand-in for Bukkit's JavaPluginLoader: loads a plug-in jar through its plugin.yml in a class
 * loader of its own (whose parent is the server's), and enables and disables the plug-in.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

	public Plugin loadPlugin(File file) throws Exception {
		PluginDescriptionFile description;
		try (JarFile jar = new JarFile(file)) {
			JarEntry entry = jar.getJarEntry("plugin.yml");
			if (entry == null) {
				throw new FileNotFoundException("Jar does not contain plugin.yml");
			}
			try (InputStream in = jar.getInputStream(entry)) {
				description = new PluginDescriptionFile(in);
			}
		}
		File dataFolder = new File(file.getParentFile(), description.getName());
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		// A main class that is not a JavaPlugin throws ClassCastException in this stub, where
		// Bukkit throws InvalidPluginException.
		Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
		JavaPlugin plugin = main.getDeclaredConstructor().newInstance();
		plugin.init(description, dataFolder, file, loader);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		// No PluginEnableEvent is fired in this stub, unlike Bukkit.
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable e) {
			System.out.println("Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
			e.printStackTrace(System.out);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		// No PluginDisableEvent is fired in this stub, unlike Bukkit, and none of the plug-in's
		// scheduled tasks are cancelled.
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable e) {
			System.out.println("Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
			e.printStackTrace(System.out);
		}
	}
}
