/*
 * Starts a separate Spigot process through StandIn for each case and checks the plug-in as it
 * enables. It must run on every listed NMS version and refuse v1_17_R1, and hex-color defaults
 * must appear only on v1_16. A reload must pick up new MOTD text and an emptied Icons folder. The
 * file also checks what the error detector and the update check print at start.
 */
package ru.solbeza.Bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.solbeza.StandIn.text;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import ru.solbeza.StandIn;

/**
 * What the Bukkit edition does as the stand-in server starts it, one server per start.
 */
class BukkitStartTest {

	@Test
	void enablesOnEachSupportedVersionAndRefusesOthers() throws Exception {
		for (String version : List.of("v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1",
				"v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1", "v1_16_R1", "v1_16_R2", "v1_16_R3")) {
			// A new process is started per version, since the plug-in's static state lasts one
			// JVM; closing it types stop.
			try (StandIn server = new StandIn("spigot")) {
				assertTrue(server.start(version).contains("AdvancedNMotd is enabled!"), version);
				// Only v1_16 versions get Colors in config.yml, %# gradients in Strings.yml and a
				// Colors.yml file.
				boolean hex = version.startsWith("v1_16");
				assertEquals(hex, Files.readString(server.pluginFolder.resolve("config.yml")).contains("Colors"), version);
				assertEquals(hex, Files.readString(server.pluginFolder.resolve("AdvancedConfiguration/Strings.yml")).contains("%#"), version);
				assertEquals(hex, Files.exists(server.pluginFolder.resolve("AdvancedConfiguration/Colors.yml")), version);
				JsonObject status = server.ping("ping");
				// one of the two default pairs
				assertTrue(text(status.get("description")).matches("Welcome to the server!\nOnline: 0/100|AdvancedNMotd is running\n(Have fun!|Hex colors for 1\\.16\\+ clients)"), version);
				assertEquals(-1, status.getAsJsonObject("version").get("protocol").getAsInt(), version);
				// quotes and backslashes stay text; an empty Icons folder leaves the favicon empty
				server.write("AdvancedConfiguration/Strings.yml", "Motd: {LineOne: ['\"quoted\" \\ back'], LineTwo: [two]}\nVersion: {VersionText: v}\n");
				server.send("anm reload", "reloaded!");
				for (File icon : server.pluginFolder.resolve("Icons").toFile().listFiles()) {
					icon.delete();
				}
				status = server.ping("ping");
				assertEquals("\"quoted\" \\ back\ntwo", text(status.get("description")), version);
				assertEquals("data:image/png;base64,", status.get("favicon").getAsString(), version);
			}
		}
		try (StandIn server = new StandIn("spigot")) {
			// On v1_17_R1 the plug-in refuses to run, and the ping keeps the server's own MOTD.
			assertTrue(server.start("v1_17_R1").contains("Unsupported minecraft server version!"));
			assertEquals("A Minecraft Server", text(server.ping("ping").get("description")));
		}
	}

	@Test
	void errorDetectorRunsOnEnable() throws Exception {
		// Data.yml is written before the start, so the error detector reports on enable.
		try (StandIn server = new StandIn("spigot").write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: lots, PlayerSpace: 1, ExtraOnlinePlayers: 0}\n")) {
			assertTrue(server.start().contains("Cannot get a number from FakeMaxPlayers section."));
		}
	}

	@Test
	void updateCheck() throws Exception {
		// With Check set to false no check runs at start; assertUpdateAnswers then covers the
		// update service's three answers.
		try (StandIn server = new StandIn("spigot").write("config.yml", "AdvancedNMotd: {Update: {Check: false}}\n")) {
			assertTrue(server.start().contains("Update checking is disabled. You can enable it in config.yml"));
		}
		StandIn.assertUpdateAnswers("spigot");
	}
}
