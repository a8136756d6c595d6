/*
 * Stand-in for Bukkit's Bukkit: static access to the one running Server.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Sets the server singleton; like the real one, it can be set only once.
	 */
	public static void setServer(Server server) {
		if (Bukkit.server != null) {
			throw new UnsupportedOperationException("Cannot redefine singleton Server");
		}
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
