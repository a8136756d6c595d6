/*
 * Drives the BungeeCord edition through the console of one proxy process, started before all tests
 * and stopped after them. Each test begins by deleting the plug-in folder and reloading. It writes
 * YAML with proxy.write, which does not reload by itself, then calls reload() and reads the
 * printed status JSON or console lines. The startup and update tests start a proxy of their own,
 * because what they check happens on enable.
 */
package ru.solbeza.BungeeCord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.solbeza.StandIn.colors;
import static ru.solbeza.StandIn.text;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import ru.solbeza.StandIn;

/**
 * The BungeeCord edition on the stand-in proxy, driven through its console.
 */
class BungeeEditionTest {

	/**
	 * The prefix of every message that an anm command prints.
	 */
	private static final String PREFIX = "§cA§6N§cM§7§l | ";
	private static StandIn proxy;

	@BeforeAll
	static void startProxy() throws Exception {
		proxy = new StandIn("bungeecord");
		proxy.start();
	}

	@AfterAll
	static void stopProxy() throws InterruptedException {
		proxy.close();
	}

	@BeforeEach
	void defaultFiles() throws Exception {
		proxy.deletePluginFolder();
		reload();
	}

	/**
	 * Waits for the reloaded! line and returns the console output up to it, including any error
	 * report.
	 */
	private static String reload() throws InterruptedException {
		return proxy.send("anm reload", "reloaded!");
	}

	@Test
	void enablesWithItsFilesCommandListenerAndErrorCheck() throws Exception {
		// A second proxy is used because the error check and the writing of default files happen
		// on enable, so Data.yml must exist before the start.
		try (StandIn other = new StandIn("bungeecord").write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: lots, PlayerSpace: 1, ExtraOnlinePlayers: 0}\n")) {
			String printed = other.start();
			assertTrue(printed.contains("You are running BungeeCord Edition."));
			assertTrue(printed.contains("Cannot get a number from FakeMaxPlayers section."));
			for (String file : List.of("config.yml", "AdvancedConfiguration/Strings.yml", "AdvancedConfiguration/Colors.yml", "Commands/help.yml",
					"Commands/reload.yml", "Commands/unknownCommand.yml", "Commands/ReadME.txt", "Icons/icon5.png", "Icons/ReadME.txt")) {
				assertTrue(Files.exists(other.pluginFolder.resolve(file)), file);
			}
			other.send("anm help", "reloads the configuration files");
			assertEquals(-1, other.ping("ping").getAsJsonObject("version").get("protocol").getAsInt());
		}
	}

	@Test
	void motdHasHexColorsForNewClientsAndLegacyColorsForOldOnes() throws Exception {
		proxy.write("AdvancedConfiguration/Strings.yml", "Motd: {LineOne: ['%gold%G%#FF0000->#0000FF:ab;&l%'], LineTwo: ['%#123456%hex &a%fakeOnline%']}\n"
				+ "Version: {VersionText: v}\n");
		reload();
		// A ping with protocol 754 gets hex colors and one with 47 gets legacy color names, as the
		// two halves of this test show.
		JsonObject motd = proxy.ping("ping 754").getAsJsonObject("description");
		assertEquals("Gab\nhex 0", text(motd));
		// Two gradient letters from #FF0000 to #0000FF step by half the span: 0xFF / 2 gives 0x7F,
		// so b is #7f007f. %gold% is #FFAA00 and %fakeOnline% prints 0.
		assertEquals(List.of("#FFAA00", "#ff0000", "#7f007f", "#123456", "green"), colors(motd));
		motd = proxy.ping("ping 47").getAsJsonObject("description");
		assertEquals("Gab\nhex 0", text(motd));
		// The old client gets four parts for the same text, so the legacy form does not keep one
		// part per hex color.
		assertEquals(List.of("gold", "dark_red", "dark_gray", "green"), colors(motd));
		// Bold from &l survives the downgrade on the gradient part.
		assertTrue(motd.getAsJsonArray("extra").get(1).getAsJsonObject().get("bold").getAsBoolean());
	}

	@Test
	void pingShowsIconVersionTextCountsAndHoverLines() throws Exception {
		// The five default icons are replaced by two images that are told apart by their pixel at
		// (0, 0).
		Path icons = proxy.pluginFolder.resolve("Icons");
		for (int i = 1; i <= 5; i++) {
			Files.delete(icons.resolve("icon" + i + ".png"));
		}
		for (Color color : List.of(Color.RED, Color.BLUE)) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, color.getRGB());
			ImageIO.write(image, "png", icons.resolve(color.getRed() + ".png").toFile());
		}
		// No player is online, yet online reads 5: ExtraOnlinePlayers 9 goes past FakeMaxPlayers
		// 5, and the protection keeps online at the maximum.
		proxy.write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: 5, PlayerSpace: 1, ExtraOnlinePlayers: 9, OnlineIsBiggerThenSlotsProtection: true}\n");
		reload();
		List<Integer> shown = new ArrayList<>();
		// With two icons and no repeat in a row, four pings must alternate between them.
		for (int i = 0; i < 4; i++) {
			JsonObject ping = proxy.ping("ping");
			String favicon = ping.get("favicon").getAsString();
			assertTrue(favicon.startsWith("data:image/png;base64,"));
			// 22 is the length of the data:image/png;base64, prefix.
			shown.add(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(favicon.substring(22)))).getRGB(0, 0));
			if (i > 0) {
				assertNotEquals(shown.get(i - 1), shown.get(i));
			}
			assertEquals("§f§a5§7/§a5", ping.getAsJsonObject("version").get("name").getAsString());
			assertEquals(-1, ping.getAsJsonObject("version").get("protocol").getAsInt());
			JsonObject players = ping.getAsJsonObject("players");
			assertEquals(5, players.get("max").getAsInt());
			assertEquals(5, players.get("online").getAsInt());
			assertEquals("§eWelcome!", players.getAsJsonArray("sample").get(0).getAsJsonObject().get("name").getAsString());
			// The hover line counts real players, 0, not the faked 5.
			assertEquals("§7Players online: §a0", players.getAsJsonArray("sample").get(1).getAsJsonObject().get("name").getAsString());
		}
	}

	@Test
	void commandsReloadHelpUnknownAndNoPermissions() throws Exception {
		proxy.write("Commands/help.yml", "FirstLine: '&eFirst'\nSecondLine: Second\n");
		assertTrue(reload().endsWith(PREFIX + "§aConfiguration files reloaded!\n"));
		assertTrue(proxy.send("anm help", "Second").endsWith(PREFIX + "§eFirst\n" + PREFIX + "§fSecond\n"));
		// ^ and $ make the unknown-command message the whole line.
		proxy.send("anm what", "^" + PREFIX + "§cUnknown command! Type §e/anm help §cfor help.$");
		// "as Steve" runs the command as a player without permission, and the answer goes to that
		// player.
		proxy.send("as Steve anm reload", "^\\[to Steve\\] §f" + PREFIX + "§cYou do not have permission to do that!$");
	}

	@Test
	void errorDetectorOnReload() throws Exception {
		proxy.write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: 10, PlayerSpace: x, ExtraOnlinePlayers: '2'}\n")
				.write("Commands/unknownCommand.yml", "Message: ''\n");
		// The parentheses are escaped because send takes a regex.
		proxy.send("anm reload", "I have detected §f3§e error\\(s\\).");
		// Reads on to the help line that ends the report, so all three errors are in printed.
		String printed = proxy.await("If you need help");
		for (String error : List.of("number from PlayerSpace", "number from ExtraOnlinePlayers", "when a wrong command was typed, because an emmpty string")) {
			assertTrue(printed.contains(error), error);
		}
	}

	@Test
	void updateCheck() throws Exception {
		try (StandIn other = new StandIn("bungeecord").write("config.yml", "AdvancedNMotd: {Update: {Check: false}}\n")) {
			assertTrue(other.start().contains("Update checking is disabled."));
		}
		StandIn.assertUpdateAnswers("bungeecord");
	}
}
