package ru.solbeza.Bukkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftServerBase;
import org.bukkit.craftbukkit.Main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ru.solbeza.StandIn;

/**
 * The stand-in 1.16.5 server, started once in the test JVM with the plug-in jar, as the plug-in's
 * static state lives for one JVM. Console output is caught while a test runs a command.
 */
public class SpigotServer {

	public static final StandIn files;
	public static final CraftServerBase server;

	static {
		try {
			files = new StandIn("spigot");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// The server starts once as v1_16_R3, a build with hex colors.
		server = Main.start(files.folder.toFile(), "v1_16_R3");
	}

	/** Puts the default files back and reloads them. */
	public static void reset() throws IOException {
		files.deletePluginFolder();
		command("anm reload");
	}

	/** Writes a file of the plug-in's folder and reloads. */
	public static String write(String file, String content) throws IOException {
		files.write(file, content);
		return command("anm reload");
	}

	/** Runs a command as the console; returns what the console printed. */
	public static String command(String line) {
		return command(server.getConsoleSender(), line);
	}

	public static String command(CommandSender sender, String line) {
		return printed(() -> server.dispatchCommand(sender, line));
	}

	/** What the console printed while the action ran. */
	public static synchronized String printed(Runnable action) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush puts everything printed into out before the console is put back.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			// The console is restored even when the action throws, so later output still reaches
			// it.
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	public static JsonObject ping() {
		// This fails if the reply is not a JSON object.
		return JsonParser.parseString(server.ping()).getAsJsonObject();
	}
}
