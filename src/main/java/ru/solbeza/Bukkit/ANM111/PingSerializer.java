/*
 * Sets a random two-line MOTD and a random favicon on the ping when the config enables them, then
 * serializes it through the inherited method a. The fields privNum and privFile carry the last
 * choices across calls so that consecutive pings avoid repeats.
 */
package ru.solbeza.Bukkit.ANM111;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_11_R1.ServerPing;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPing.Serializer {

	/**
	 * Index of the MOTD row shown last; -1 until the first draw.
	 */
	private int privNum = -1;
	/**
	 * Name of the icon file sent last; empty before any icon is chosen.
	 */
	private String privFile = "";

	@Override
	public JsonElement serialize(ServerPing src, Type typeOfSrc, JsonSerializationContext context) {
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")) {
			List<String> list1 = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> list2 = ConfigManager.strings.getStringList("Motd.LineTwo");
			// A random row is drawn only when both lists hold two or more entries.
			int line1 = list1.size() - 1;
			int line2 = list2.size() - 1;
			int row = 0;
			if (line1 > 0 && line2 > 0) {
				// The draw uses the shorter list's range, so one index is valid for both lists.
				if (line1 <= line2) {
					row = (int) (Math.random() * (line1 + 1));
					// A repeat moves to a neighbour. For example, with privNum = 0, a draw of 0
					// becomes 1, and with line1 = 2 and privNum = 2, a draw of 2 becomes 1.
					if (row == privNum) {
						if (row == line1) {
							row = row - 1;
						} else {
							row = row + 1;
						}
					}
				} else {
					row = (int) (Math.random() * (line2 + 1));
					if (row == privNum) {
						if (row == line2) {
							row = row - 1;
						} else {
							row = row + 1;
						}
					}
				}
				privNum = row;
			} else {
				// If either list has a single entry, the first entries are used.
				row = 0;
			}
			if (!list1.isEmpty() && !list2.isEmpty()) {
				src.setMOTD(
						TextUtil.convertMessage(
								Messages.replaceColorCodes(
										Messages.replacePlaceholders(
												list1.get(row).concat("\n" + list2.get(row)
										)
								)
						)
					)
				);
			}
		}

		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")) {
			src.setFavicon("data:image/png;base64," + imgToStr());
		}
		return super.a(src, typeOfSrc, context);
	}

	private String imgToStr() {
		final File folderPath = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath());
		final File allIconsFolder = new File(folderPath.getPath() + "/Icons");
		final File[] files = allIconsFolder.listFiles();

		// Gives an empty string if the Icons folder is missing, is empty, or holds only
		// ReadME.txt.
		if (files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))) {
			return "";
		}

		File theFile = null;
		Random rand = new Random();

		// Random redraws skip ReadME.txt and the previous icon. Below three entries, the first
		// non-ReadME entry is used.
		if (files.length > 2) {
			do {
				theFile = files[rand.nextInt(files.length)];
			} while (theFile.getName().equals("ReadME.txt") || privFile.equals(theFile.getName()));
		} else if (files[0].getName().equals("ReadME.txt")) {
			theFile = files[1];
		} else {
			theFile = files[0];
		}

		privFile = theFile.getName();
		byte[] bytes = null;
		try {
			bytes = FileUtils.readFileToByteArray(theFile);
		} catch (final IOException e) {
			System.out.println(
					"An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
			e.printStackTrace();
			return "";
		}
		return Base64.encodeBase64String(bytes);
	}
}
