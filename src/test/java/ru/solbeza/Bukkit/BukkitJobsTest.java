/*
 * Exercises the Bukkit edition through SpigotServer: each test writes YAML with write, then checks
 * the ping JSON or a command's printed output. SpigotServer.reset runs before every test, so each
 * test starts from whatever reset restores rather than from another test's files. Expected counts
 * are computed from server.getOnlinePlayers(), so the checks hold however many players are already
 * joined.
 */
package ru.solbeza.Bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.solbeza.Bukkit.SpigotServer.command;
import static ru.solbeza.Bukkit.SpigotServer.ping;
import static ru.solbeza.Bukkit.SpigotServer.server;
import static ru.solbeza.Bukkit.SpigotServer.write;
import static ru.solbeza.Bukkit.Utils.Messages.prefix;
import static ru.solbeza.StandIn.colors;
import static ru.solbeza.StandIn.text;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

/**
 * The pings and commands of the Bukkit edition on the stand-in 1.16.5 server.
 */
class BukkitJobsTest {

	@BeforeEach
	void defaultFiles() throws IOException {
		// Runs before each test method, so files written in one test do not reach the next.
		SpigotServer.reset();
	}

	@Test
	void motdShowsALinePairWithColorsAndPlaceholders() throws IOException {
		// With PlayerSpace 2 and ExtraOnlinePlayers 3, four players online should show
		// %fakeOnline% as 11 (4*2+3) and %fakeMaxplayers% as 50.
		write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: 50, PlayerSpace: 2, ExtraOnlinePlayers: 3}\n");
		write("AdvancedConfiguration/Strings.yml", "Motd:\n  LineOne: ['&aGreen %online%/%maxplayers% %gold%gold']\n"
				+ "  LineTwo: ['%#123456%hex %fakeOnline%/%fakeMaxplayers% %#FF0000->#0000FF:ab%']\nVersion: {VersionText: v}\n");
		int online = server.getOnlinePlayers().size();
		JsonObject description = ping().getAsJsonObject("description");
		// %maxplayers% is expected to read 20, and the gradient placeholder leaves just its text,
		// ab. The two configured lines are joined by a newline.
		assertEquals("Green " + online + "/20 gold\nhex " + (online * 2 + 3) + "/50 ab", text(description));
		// The gradient over ab has two letters, so its step is 0.5. a gets #FF0000 at 0, and b
		// gets the midpoint, where 255*0.5 = 127.5 is cut to 127, giving #7F007F.
		assertEquals(List.of("green", "#FFAA00", "#123456", "#FF0000", "#7F007F"), colors(description));
	}

	@Test
	void iconIsARandomPngNotTheSameTwiceInARow() throws IOException {
		Path icons = SpigotServer.files.pluginFolder.resolve("Icons");
		for (int i = 1; i <= 5; i++) {
			// Files.delete throws if any of icon1 to icon5 is missing. After these deletions, only
			// the three PNGs written below remain.
			Files.delete(icons.resolve("icon" + i + ".png"));
		}
		List<String> favicons = new ArrayList<>();
		for (Color color : List.of(Color.RED, Color.GREEN, Color.BLUE)) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
			// Each image differs by one pixel's color, so the three Base64 strings are distinct.
			image.setRGB(0, 0, color.getRGB());
			Path file = icons.resolve(favicons.size() + ".png");
			ImageIO.write(image, "png", file.toFile());
			// The expected favicon is the data URI of the file's exact bytes, so the plugin must
			// send the file unchanged.
			favicons.add("data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(file)));
		}
		Set<String> shown = new HashSet<>();
		String last = null;
		// Thirty pings over three icons. No ping may repeat the one before it, and all three must
		// appear.
		for (int i = 0; i < 30; i++) {
			String favicon = ping().get("favicon").getAsString();
			assertTrue(favicons.contains(favicon));
			assertNotEquals(last, favicon);
			shown.add(last = favicon);
		}
		assertEquals(3, shown.size());
	}

	@Test
	void versionTextWithProtocolMinusOne() {
		JsonObject version = ping().getAsJsonObject("version");
		// The version name expects the hex color #123456, and the online count followed by a
		// maximum of 100.
		assertEquals("§f" + net.md_5.bungee.api.ChatColor.of("#123456") + "§a" + server.getOnlinePlayers().size() + "§7/§a100", version.get("name").getAsString());
		assertEquals(-1, version.get("protocol").getAsInt());
	}

	@Test
	void fakePlayerCountsWithTheCap() throws IOException {
		server.join("Alex");
		// After Alex joins, with one player this is 3. FakeMaxPlayers is then 2, so the cap
		// applies.
		int online = server.getOnlinePlayers().size() * 2 + 1;
		write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: " + (online - 1) + ", PlayerSpace: 2, ExtraOnlinePlayers: 1, OnlineIsBiggerThenSlotsProtection: true}\n");
		JsonObject players = ping().getAsJsonObject("players");
		assertEquals(online - 1, players.get("max").getAsInt());
		assertEquals(online - 1, players.get("online").getAsInt());
		// Without OnlineIsBiggerThenSlotsProtection, online is expected above the maximum, not
		// capped.
		write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: " + (online - 1) + ", PlayerSpace: 2, ExtraOnlinePlayers: 1}\n");
		assertEquals(online, ping().getAsJsonObject("players").get("online").getAsInt());
	}

	@Test
	void hoverBoxShowsItsLines() {
		List<String> names = new ArrayList<>();
		ping().getAsJsonObject("players").getAsJsonArray("sample").forEach(player -> names.add(player.getAsJsonObject().get("name").getAsString()));
		// Hover lines come back as the names of the sample entries, in their configured order.
		assertEquals(List.of("§eWelcome!", "§7Players online: §a" + server.getOnlinePlayers().size()), names);
	}

	@Test
	void commandsReloadHelpAndUnknown() throws IOException {
		SpigotServer.files.write("Commands/help.yml", "FirstLine: '&eFirst'\nSecondLine: Second\n");
		// startsWith is used because more output may follow the reload line.
		assertTrue(command("anm reload").startsWith(prefix + "§aConfiguration files reloaded!\n"));
		assertEquals(prefix + "§eFirst\n" + prefix + "Second\n", command("anm help"));
		assertEquals(prefix + "§cUnknown command! Type §e/anm help §cfor help.\n", command("anm what"));
		// A player without the permission gets the refusal, which the server output marks with
		// "[to Steve]".
		assertEquals("[to Steve] " + prefix + "§cYou do not have permission to do that!\n", command(server.join("Steve"), "anm reload"));
	}

	@Test
	void errorDetectorOnReloadWhenItIsOn() throws IOException {
		assertFalse(command("anm reload").contains("Error Detector"));
		// write returns what was printed, so the error detector's report for the non-numeric
		// FakeMaxPlayers can be checked directly.
		String printed = write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: lots, PlayerSpace: 1, ExtraOnlinePlayers: 0}\n");
		assertTrue(printed.contains("I have detected §f1§e error(s)."));
		assertTrue(printed.contains("Cannot get a number from FakeMaxPlayers section."));
		// With Errors.Check false, writing config.yml prints no Error Detector output.
		assertFalse(write("config.yml", "AdvancedNMotd: {Errors: {Check: false}}\n").contains("Error Detector"));
	}
}
