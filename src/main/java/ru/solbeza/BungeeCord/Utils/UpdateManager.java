package ru.solbeza.BungeeCord.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

/**
 * A class to check for new plugin version.
 */
public class UpdateManager {
	
	private Plugin plugin;
	private int resourceId;
	
	public UpdateManager(Plugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}
	
	/**
	 * Gets latest version from spigot.
	 * @param consumer A function to do stuff with latest plugin version.
	 */
	public void getLatestVersion(final Consumer<String> consumer) {
		ProxyServer.getInstance().getScheduler().runAsync(plugin, () -> {
			try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
				if (scanner.hasNext()) {
					consumer.accept(scanner.next());
				}
			} catch (IOException e) {
				plugin.getLogger().info("Cannot check for updates: " + e.getMessage());
			}
		});
	}
}
