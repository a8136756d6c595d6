/*
 * Stand-in for CraftBukkit's CraftServer, the part that is the same in every version: plug-ins,
 * commands, joined players, the scheduler and the console. Each version's CraftServer (whose
 * package names the version) adds ping(), the status answer built by that version's NMS classes.
 */
package org.bukkit.craftbukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.craftbukkit.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import com.mojang.authlib.GameProfile;

public abstract class CraftServerBase implements Server {

	private final Map<String, PluginCommand> commands = new ConcurrentHashMap<String, PluginCommand>();
	private final SimplePluginManager pluginManager = new SimplePluginManager(commands);
	private final List<CraftPlayer> players = new CopyOnWriteArrayList<CraftPlayer>();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();

	/**
	 * The JSON that the server answers to a server-list ping, as the client reads it.
	 */
	public abstract String ping();

	/**
	 * The profiles of the joined players, for the ping's player sample.
	 */
	protected GameProfile[] getProfiles() {
		GameProfile[] profiles = new GameProfile[players.size()];
		for (int i = 0; i < profiles.length; i++) {
			profiles[i] = players.get(i).getProfile();
		}
		return profiles;
	}

	/**
	 * Lets a player (offline-mode id) join the server.
	 */
	public Player join(String name) {
		CraftPlayer player = new CraftPlayer(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
		players.add(player);
		System.out.println(name + " joined the game");
		return player;
	}

	/**
	 * The joined player of that name, or null.
	 */
	public Player getPlayerExact(String name) {
		for (CraftPlayer player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Loads the plug-in jars of the folder, then enables them.
	 */
	public void loadPlugins(File folder) {
		folder.mkdirs();
		for (Plugin plugin : pluginManager.loadPlugins(folder)) {
			pluginManager.enablePlugin(plugin);
		}
	}

	/**
	 * Disables the plug-ins.
	 */
	public void shutdown() {
		System.out.println("Stopping server");
		pluginManager.disablePlugins();
	}

	@Override
	public SimplePluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(players);
	}

	@Override
	public int getMaxPlayers() {
		return 20;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Runs a command line (without the slash) as the sender.
	 * @return false when there is no such command
	 */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		String label = args.length == 0 ? "" : args[0].toLowerCase(Locale.ENGLISH);
		PluginCommand target = commands.get(label);
		if (target == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
		} catch (Throwable e) {
			System.out.println("Unhandled exception executing '" + commandLine + "' in plugin " + target.getPlugin().getDescription().getFullName());
			e.printStackTrace(System.out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}
}
