/*
 * Replaces the message of the day and the favicon on outgoing pings, each behind its own
 * main-config switch, then hands the ping to the parent serializer. The two fields carry state
 * from one ping to the next. Where a second choice exists, they keep the same MOTD index or icon
 * file from being sent twice in a row.
 */
package ru.solbeza.Bukkit.ANM1162;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_16_R2.ServerPing;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.org.apache.commons.codec.binary.Base64;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPing.Serializer {
	/**
	 * Index of the last MOTD pair sent. It starts at -1, so no index is excluded on the first
	 * ping.
	 */
	private int privNum = -1;
	/**
	 * Name of the last icon file sent. It starts empty, so it matches no file.
	 */
	private String privFile = "";
	
	@Override public JsonElement serialize(ServerPing ping, Type type, JsonSerializationContext context) {
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd") == true) {
			int num = 0;
			final List<String> ls1 = ConfigManager.strings.getStringList("Motd.LineOne");
			final List<String> ls2 = ConfigManager.strings.getStringList("Motd.LineTwo");
			final int lastOne = ls1.size() - 1;
			final int lastTwo = ls2.size() - 1;
			// A random pick happens only when both lists hold at least two lines. Otherwise num
			// stays 0 and the first pair is used.
			if (lastOne > 0 && lastTwo > 0) {
				// The index is drawn from the shorter list, so both get(num) calls stay in range.
				// Example: with sizes 3 and 5, lastOne is 2 and num falls in 0..2. A repeat of 2
				// moves down to 1, and a repeat of 0 or 1 moves up by one.
				if (lastOne <= lastTwo) {
					num = (int) (Math.random() * (lastOne + 1));
					if (num == privNum)
						if (num == lastOne)
							num--;
						else
							num++;
				} else {
					num = (int) (Math.random() * (lastTwo + 1));
					if (num == privNum)
						if (num == lastTwo)
							num--;
						else
							num++;
				}
				privNum = num;
			}
			// If either list is empty, the MOTD already in the ping is left as it is.
			if (!ls1.isEmpty() && !ls2.isEmpty()) {
				ping.setMOTD(TextUtil.convertMessage(
						Messages.replaceColorCodes(Messages.replacePlaceholders(ls1.get(num).concat("\n").concat(ls2.get(num))))));
			}
		}
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons") == true) {
			ping.setFavicon("data:image/png;base64," + imgToStr());
		}
		return super.serialize(ping, type, context);
	}
	
	private String imgToStr() {
		final File dir = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath().concat("/Icons"));
		final File[] fileArr = dir.listFiles();
		// A missing or empty Icons folder, or one holding only ReadME.txt, yields an empty string,
		// leaving just the data prefix as the favicon.
		if (fileArr == null || fileArr.length == 0 || (fileArr.length == 1 && fileArr[0].getName().equals("ReadME.txt"))) {
			return "";
		}
		
		final Random rand = new Random();
		File file = null;
		// With more than two entries, the loop redraws until it hits a file that is neither
		// ReadME.txt nor the last one sent. With two entries, it takes whichever is not
		// first-placed ReadME.txt.
		if (fileArr.length > 2) {
			do {
				file = fileArr[rand.nextInt(fileArr.length)];
			} while (file.getName().equals("ReadME.txt") || privFile.equals(file.getName()));
		} else {
			if (fileArr[0].getName().equals("ReadME.txt")) {
				file = fileArr[1];
			} else {
				file = fileArr[0];
			}
		}
		privFile = file.getName();
		byte[] bytes = null;
		try {
			bytes = FileUtils.readFileToByteArray(file);
		} catch (IOException e) {
			System.out.println(
					"An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
			e.printStackTrace();
			return "";
		}
		return Base64.encodeBase64String(bytes);
	}
}
