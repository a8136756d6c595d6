/*
 * Fills a status reply's two-line MOTD and favicon from plugin config, then returns the inherited
 * a's result for it. One shared index picks an entry from both the LineOne and LineTwo lists. The
 * favicon is a random file from the plugin's Icons folder, sent as base64. privNum and privFile
 * remember the last index and file on this instance, so the next ping steers away from them.
 */
package ru.solbeza.Bukkit.ANM113;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_13_R1.ServerPing;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPing.Serializer {
	/**
	 * -1 cannot match any draw, so the first pick is never shifted.
	 */
	private int privNum = -1;
	private String privFile = "";

	@Override
	public JsonElement serialize(ServerPing src, Type typeOfSrc, JsonSerializationContext context) {
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")) {
			List<String> list1 = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> list2 = ConfigManager.strings.getStringList("Motd.LineTwo");
			// Last valid index per list, which is -1 when a list is empty.
			int line1 = list1.size() - 1;
			int line2 = list2.size() - 1;
			int line = 0;
			// When either list has at most one entry, index 0 is used and privNum is not updated.
			if (!(line1 > 0 && line2 > 0)) {
				line = 0;
			} else if (line1 <= line2) {
				// Drawing from the shorter list's range keeps get(line) in bounds for both lists.
				line = (int) (Math.random() * (line1 + 1));
				// avoid showing the same line twice in a row
				if (line == this.privNum) {
					// A repeat shifts by one, downward at the top index: with line2 = 2 and
					// privNum 2, a draw of 2 becomes 1.
					if (line == line1) {
						line--;
					} else {
						line++;
					}
				}
				this.privNum = line;
			} else {
				line = (int) (Math.random() * (line2 + 1));
				if (line == this.privNum) {
					if (line == line2) {
						line--;
					} else {
						line++;
					}
				}
				this.privNum = line;
			}
			// Index 0 is picked even for an empty list, so this check stops get from being called
			// on one.
			if (!list1.isEmpty() && !list2.isEmpty()) {
				src.setMOTD(TextUtil.convertMessage(Messages.replaceColorCodes(
						Messages.replacePlaceholders(list1.get(line).concat("\n").concat(list2.get(line))))));
			}
		}
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")) {
			src.setFavicon(new StringBuilder("data:image/png;base64,").append(imgToStr()).toString());
		}
		return super.a(src, typeOfSrc, context);
	}

	private String imgToStr() {
		File dir = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath()
				.concat("/Icons"));
		File[] files = dir.listFiles();
		// A missing folder, an empty folder or one holding only the readme returns an empty
		// string, so the favicon carries only the prefix.
		if (files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))) {
			return "";
		}
		Random rand = new Random();
		File file = null;
		// With three or more entries at least two are not the readme, so the loop always has a
		// file that passes.
		if (files.length > 2) {
			// pick a random icon other than the readme and the previously shown one
			do {
				file = files[rand.nextInt(files.length)];
			} while (file.getName().equals("ReadME.txt") || privFile.equals(file.getName()));
		} else {
			// For one or two entries privFile is not checked, and the order of listFiles decides
			// which file is first.
			if (files[0].getName().equals("ReadME.txt")) {
				file = files[1];
			} else {
				file = files[0];
			}
		}
		privFile = file.getName();
		byte[] fileContent = null;
		try {
			fileContent = FileUtils.readFileToByteArray(file);
		} catch (IOException e) {
			System.out
					.println("An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
			e.printStackTrace();
			return "";
		}
		return Base64.encodeBase64String(fileContent);
	}
}
