/*
 * Chooses the status message and icon for each ping, then returns the parent's a result. With the
 * Motd option on, a row index is drawn at random and moved off the previous row kept in privNum.
 * The matching rows of the LineOne and LineTwo lists are joined by a newline and set as the
 * message. With Icons on, imgToStr picks a file from the plugin's Icons folder, skipping
 * ReadME.txt and the file named in privFile, and sets it as a base64 PNG data URI. Both fields
 * persist between calls on the same instance.
 */
package ru.solbeza.Bukkit.ANM188;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_8_R3.ServerPing;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPing.Serializer {
	
	/**
	 * Row used last time; -1 until a random draw happens, so the first draw is never moved.
	 */
	private int privNum = -1;
	/**
	 * Name of the icon file picked last time; empty before the first pick.
	 */
	private String privFile = "";
	
	@Override
	public JsonElement serialize(ServerPing src, Type typeSrc, JsonSerializationContext context) {
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")) {
			List<String> lineOne = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> lineTwo = ConfigManager.strings.getStringList("Motd.LineTwo");
			// Last indices of each list, -1 when a list is empty.
			int lastOne = lineOne.size()-1;
			int lastTwo = lineTwo.size()-1;
			// Stays 0 when either list has one row or fewer, so row 0 is used then.
			int randomMOTD = 0;
			if (lastOne > 0 && lastTwo > 0) { // check if both lines have more than one row
				if (lastOne <= lastTwo) { // the shorter list bounds the random row
					randomMOTD = (int) (Math.random() * (lastOne + 1)); // return random row
					
					if (randomMOTD == privNum) { // check if it has the same row as the last time
						// Stepping down at the top index and up elsewhere keeps the row in
						// 0..lastOne; e.g. lastOne 2 and previous 2 gives 1, previous 0 gives 1.
						if (randomMOTD == lastOne) {
							randomMOTD--;
						} else {
							randomMOTD++;
						}
					}
				} else {
					randomMOTD = (int) (Math.random() * (lastTwo + 1));
					if (randomMOTD == privNum) {
						if (randomMOTD == lastTwo) {
							randomMOTD--;
						} else {
							randomMOTD++;
						}
					}
				}
				// Remembered only when a random draw took place.
				privNum = randomMOTD;
			}
			
			// get a string
			if (!lineOne.isEmpty() && !lineTwo.isEmpty()) {
				// Reached only when both lists are non-empty, and the index never passes the
				// shorter list's last index, so both get calls stay in range.
				src.setMOTD(TextUtil.convertMessage(Messages.replaceColorCodes(Messages.replacePlaceholders(lineOne.get(randomMOTD).concat("\n").concat(lineTwo.get(randomMOTD))))));
			}
		}
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")) {
			// If imgToStr returns an empty string, the prefix is still set with no data after it.
			src.setFavicon("data:image/png;base64," + imgToStr());
		}
		return super.a(src, typeSrc, context);
	}
	
	private String imgToStr() {
		File icons = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath().concat("/Icons"));
		File[] files = icons.listFiles();
		
		// Null means the folder is missing or unreadable; a folder holding only ReadME.txt also
		// gives no icon.
		if (files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))) {
			return "";
		} else {
			
			Random r = new Random();
			File img = null;
			
			// With three or more entries, redraws until the file is neither ReadME.txt nor the
			// last one picked.
			if (files.length > 2) {
				do {
					img = files[r.nextInt(files.length)];
				} while(img.getName().equals("ReadME.txt") || this.privFile.equals(img.getName()));
			} else {
				// With one or two entries there is no redraw, so the same file can repeat;
				// ReadME.txt is skipped only when it comes first.
				if (files[0].getName().equals("ReadME.txt")) {
					img = files[1];
				} else {
					img = files[0];
				}
			}
			
			// Recorded before reading, so a failed read still counts as the last pick.
			this.privFile = img.getName();
			byte[] bytes = null;
			
	        try {
				bytes =  FileUtils.readFileToByteArray(img);
			} catch (IOException e) {
	        	System.out.println("An error occured while attempting to convert an image to base64 string! "
	        			+ "If you keep seeing this error again and again, contact an author of the plugin on spigot. "
	        			+ "Send him this:");
	        	e.printStackTrace();
	        	// The empty string leaves the data URI without data.
	        	return "";
			}
	        return Base64.encodeBase64String(bytes);
		}
	}
}
