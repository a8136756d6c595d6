/*
 * The v1_8_R1 counterpart of the ping rewriter: its override of a replaces the MOTD and favicon
 * from configuration, then calls the inherited a. A single random index selects both MOTD lines,
 * joined with a newline. The icon is a random file from the Icons data folder, sent as a Base64
 * data URI. privNum and privFile persist between calls so a new ping tries not to repeat the last
 * line pair or image.
 */
package ru.solbeza.ANM180;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_8_R1.ServerPing;
import net.minecraft.server.v1_8_R1.ServerPingSerializer;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.ANM.Utils.Messages;

public class PingSerializer extends ServerPingSerializer {
	
	/**
	 * Holds the last chosen index; starting at -1 means the first draw is never adjusted.
	 */
	private int privNum = -1;
	private String privFile = "";
	
	@Override
	public JsonElement a(ServerPing src, Type type, JsonSerializationContext context) {
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")) {
			List<String> list1 = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> list2 = ConfigManager.strings.getStringList("Motd.LineTwo");
			// Each value is the last index of its list, and an empty list gives -1.
			int line1 = list1.size()-1;
			int line2 = list2.size()-1;
			int line = 0;
			// Random choice happens only when both lists have at least two entries; otherwise
			// index 0 is used. The smaller list sets the range, so the index is valid for both.
			// Example: 4 and 2 entries give line1=3 and line2=1, so the draw is from 0..1; a
			// repeat of 0 becomes 1, and a repeat of 1 becomes 0.
			if(line1 > 0 && line2 > 0){
				if(line1 <= line2) {
					line = (int)(Math.random() * (line1 + 1));
					if(line == privNum) {
						if(line == line1) {
							line = line -1;
						}else {
							line = line +1;
						}
					}
				}else {
					line = (int)(Math.random() * (line2 + 1));
					if(line == privNum) {
						if(line == line2) {
							line = line -1;
						}else {
							line = line +1;
						}
					}
				}
				privNum = line;
			}
			if(!list1.isEmpty() && !list2.isEmpty()) {
				src.setMOTD(TextUtil.convertMessage(
					Messages.replaceColorCodes(Messages.replacePlaceholders(
						list1.get(line)
						.concat("\n")
						.concat(list2.get(line))))));
			}
		}
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")) {
			// An empty result from imgToStr leaves just the data URI prefix.
			src.setFavicon("data:image/png;base64," + imgToStr());
		}
		return super.a(src, type, context);
	}
	
	private String imgToStr() {
		File dir = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder()+"/Icons");
		File[] files = dir.listFiles();
		// No folder, an empty folder, or a folder with only ReadME.txt returns an empty string.
		if(files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))) {
			return "";
		}
		Random r = new Random();
		File pickedFile = null;
		// Three or more entries loop until the pick is neither ReadME.txt nor the previous file.
		// Two entries take index 1 only if index 0 is ReadME.txt. A single non-ReadME file is used
		// directly.
		if(files.length > 2) {
			do {
				pickedFile = files[r.nextInt(files.length)];
			} while (pickedFile.getName().equals("ReadME.txt") || privFile.equals(pickedFile.getName()));
		}else if(files[0].getName().equals("ReadME.txt")) {
			pickedFile = files[1];
		}else {
			pickedFile = files[0];
		}
		privFile = pickedFile.getName();

		byte[] bytearray = null;
		try {
			bytearray = FileUtils.readFileToByteArray(pickedFile);
		}catch (IOException e){
			System.out.println("An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
			e.printStackTrace();
			// On a read failure the error is printed and an empty string is returned.
			return "";
		}
		return Base64.encodeBase64String(bytearray);
	}
	
}
