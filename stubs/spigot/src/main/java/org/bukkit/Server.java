/*
 * Stand-in for Bukkit's Server: the members that plug-ins and the start reach through Bukkit.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();

	Collection<? extends Player> getOnlinePlayers();

	int getMaxPlayers();

	BukkitScheduler getScheduler();

	PluginCommand getPluginCommand(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
