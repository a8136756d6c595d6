/*
 * Stand-in for CraftBukkit's Main: starts the server of the version given (v1_16_R3 by default) in
 * the current folder, then reads console lines from stdin:
 *   ping                      prints the status answer (JSON, one line)
 *   join <name>               a player joins
 *   as <name> <command line>  runs a command as that joined player
 *   stop                      disables the plug-ins and exits (so does the end of stdin)
 *   anything else             runs as a console command
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.spigotmc.api.UpdateService;

public class Main {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		CraftServerBase server;
		try {
			// The first argument is the version, unlike CraftBukkit's Main, which takes option
			// flags.
			server = start(new File(System.getProperty("user.dir")), args.length > 0 ? args[0] : "v1_16_R3");
		} catch (IllegalArgumentException e) {
			System.exit(1);
			return;
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = console.readLine()) != null) {
			line = line.trim();
			if (line.startsWith("/")) {
				line = line.substring(1);
			}
			if (line.isEmpty()) {
				continue;
			} else if (line.equals("stop")) {
				break;
			} else if (line.equals("ping")) {
				try {
					System.out.println(server.ping());
				} catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			} else if (line.startsWith("join ")) {
				server.join(line.substring(5).trim());
			} else if (line.startsWith("as ")) {
				String[] parts = line.substring(3).trim().split(" ", 2);
				Player player = server.getPlayerExact(parts[0]);
				if (player == null) {
					System.out.println("No player " + parts[0] + " is online");
				} else {
					server.dispatchCommand(player, parts.length > 1 ? parts[1] : "");
				}
			} else {
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		}
		server.shutdown();
		System.exit(0);
	}

	/**
	 * Starts the update service stand-in, makes the server of that version (v1_8_R1, ..., v1_17_R1)
	 * the Bukkit server, and loads and enables the plug-ins of serverFolder/plugins.
	 * @throws IllegalArgumentException for an unknown version
	 */
	public static CraftServerBase start(File serverFolder, String version) {
		long begin = System.nanoTime();
		try {
			UpdateService.start();
		} catch (Exception e) {
			System.out.println("Update service not started: " + e);
		}
		CraftServerBase server;
		try {
			server = (CraftServerBase) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			System.out.println("Unknown server version " + version + ": use v1_8_R1 to v1_17_R1");
			throw new IllegalArgumentException("Unknown server version " + version, e);
		}
		System.out.println("Starting the " + version + " server in " + serverFolder);
		Bukkit.setServer(server);
		server.loadPlugins(new File(serverFolder, "plugins"));
		System.out.println(String.format("Done (%.3fs)! For help, type \"help\"", (System.nanoTime() - begin) / 1e9));
		return server;
	}
}
