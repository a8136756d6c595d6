/*
 * Checks the plug-in's color, MOTD and error-detector rules on the shared Spigot server of
 * SpigotServer, whose plug-in state lasts the whole JVM. Each test starts from the default files
 * and writes YAML through SpigotServer.write, which also runs "anm reload". It then reads either
 * the status JSON from ping() or the console text caught while a command ran.
 */
package ru.solbeza.Bukkit;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.solbeza.Bukkit.SpigotServer.ping;
import static ru.solbeza.Bukkit.SpigotServer.write;
import static ru.solbeza.StandIn.text;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.solbeza.Bukkit.Utils.Messages;

/**
 * The rules under the Bukkit edition's pings: colors, the choice of MOTD lines, the error detector.
 */
class BukkitRulesTest {

	/**
	 * The server is shared by all tests, so without this a file written by one test would still be
	 * loaded in the next.
	 */
	@BeforeEach
	void defaultFiles() throws IOException {
		SpigotServer.reset();
	}

	@Test
	void gradientColorsEachLetterAndKeepsItsFormatting() {
		// Three letters from black to white step by 0xFF / 3 = 0x55, giving #000000, #555555 and
		// #AAAAAA, so white itself is never reached; §o§l follows each letter's color.
		String gray = net.md_5.bungee.api.ChatColor.of("#555555").toString();
		String light = net.md_5.bungee.api.ChatColor.of("#AAAAAA").toString();
		assertEquals(net.md_5.bungee.api.ChatColor.of("#000000") + "§o§la" + gray + "§o§lb" + light + "§o§lc",
				Messages.replaceColorCodes("%#000000->#FFFFFF:abc;&l;&o%"));
		// A five-digit hex is not taken as a color and stays as text, while the &c after it still
		// becomes §c.
		assertEquals("%#12345%§ckept", Messages.replaceColorCodes("%#12345%&ckept"));
	}

	@Test
	void closestLegacyColorTakesColorsYmlReplacementsFirst() throws IOException {
		// #FE0101 must give DARK_RED, which is nearer than RED by RGB differences (84, 1, 1)
		// against (1, 84, 84).
		Map<String, ChatColor> legacy = Map.ofEntries(entry("#000000", ChatColor.BLACK), entry("#0000AA", ChatColor.DARK_BLUE),
				entry("#00AA00", ChatColor.DARK_GREEN), entry("#00AAAA", ChatColor.DARK_AQUA), entry("#AA0000", ChatColor.DARK_RED),
				entry("#AA00AA", ChatColor.DARK_PURPLE), entry("#FFAA00", ChatColor.GOLD), entry("#AAAAAA", ChatColor.GRAY),
				entry("#555555", ChatColor.DARK_GRAY), entry("#5555FF", ChatColor.BLUE), entry("#55FF55", ChatColor.GREEN),
				entry("#55FFFF", ChatColor.AQUA), entry("#FF5555", ChatColor.RED), entry("#FF55FF", ChatColor.LIGHT_PURPLE),
				entry("#FFFF55", ChatColor.YELLOW), entry("#FFFFFF", ChatColor.WHITE), entry("#FE0101", ChatColor.DARK_RED));
		legacy.forEach((hex, color) -> assertEquals(color, Messages.getClosestLegacyColor(hex), hex));
		// A Colors.yml replacement wins over the nearest match: #FF5555 is exactly RED, yet it
		// gives DARK_BLUE.
		write("AdvancedConfiguration/Colors.yml", "Placeholders: {}\nReplacements: {'#FF5555': '&1'}\n");
		assertEquals(ChatColor.DARK_BLUE, Messages.getClosestLegacyColor("#FF5555"));
	}

	@Test
	void motdLinesStayPairedAndNeverRepeatTwiceInARow() throws IOException {
		write("AdvancedConfiguration/Strings.yml", "Motd: {LineOne: [a0, a1, a2], LineTwo: [b0, b1, b2]}\nVersion: {VersionText: v}\n");
		Set<String> shown = new HashSet<>();
		String last = null;
		for (int i = 0; i < 60; i++) {
			String motd = text(ping().get("description"));
			// The backreference \1 keeps LineOne[i] paired with LineTwo[i].
			assertTrue(motd.matches("a(\\d)\nb\\1"), motd);
			assertNotEquals(last, motd);
			shown.add(last = motd);
		}
		// Sixty pings with no repeat in a row must have shown all three pairs.
		assertEquals(3, shown.size());

		// the shorter list bounds the pairs; a single pair is always shown
		write("AdvancedConfiguration/Strings.yml", "Motd: {LineOne: [a0, a1, a2], LineTwo: [b0, b1]}\nVersion: {VersionText: v}\n");
		// With lists of three and two, only indexes 0 and 1 form pairs. Since no pair repeats in a
		// row, two pings show both pairs and the third returns to the first.
		String first = text(ping().get("description"));
		assertEquals(Set.of("a0\nb0", "a1\nb1"), Set.of(first, text(ping().get("description"))));
		assertEquals(first, text(ping().get("description")));
		// With only one possible pair, the no-repeat rule gives way and the same pair is shown
		// each time.
		write("AdvancedConfiguration/Strings.yml", "Motd: {LineOne: [a0], LineTwo: [b0, b1]}\nVersion: {VersionText: v}\n");
		assertEquals(List.of("a0\nb0", "a0\nb0"), List.of(text(ping().get("description")), text(ping().get("description"))));
	}

	@Test
	void errorDetectorNamesEachProblem() throws IOException {
		// StandIn writes do not reload, so all four files are written first and checked by one
		// reload.
		SpigotServer.files.write("AdvancedConfiguration/Strings.yml", "Motd: {LineOne: [], LineTwo: [b0]}\nVersion: {VersionText: ''}\nHoverBox: {HoverText: []}\n")
				.write("AdvancedConfiguration/Data.yml", "Data: {FakeMaxPlayers: '1.5', PlayerSpace: x}\n")
				.write("Commands/help.yml", "SecondLine: ''\n")
				.write("Commands/unknownCommand.yml", "{}\n");
		String printed = SpigotServer.command("anm reload");
		// Ten errors are expected: empty LineOne, unequal line counts, '1.5' and x as numbers,
		// missing ExtraOnlinePlayers, empty VersionText and HoverText, help.yml's missing
		// FirstLine and empty SecondLine, and unknownCommand.yml's missing string.
		assertTrue(printed.contains("I have detected §f10§e error(s)."), printed);
		for (String error : List.of("in the 1st line of motd!", "same amount of lines in Motd.LineOne and Motd.LineTwo",
				"number from FakeMaxPlayers", "number from PlayerSpace", "number from ExtraOnlinePlayers",
				"in the version motd, because an emmpty string was found!", "in the hover motd!",
				"on its 1st line, because no string was found!", "on its 2nd line, because an emmpty string was found!",
				"when a wrong command was typed, because no string was found!")) {
			assertTrue(printed.contains(error), error);
		}
	}
}
