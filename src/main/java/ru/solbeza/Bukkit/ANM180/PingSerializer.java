/*
 * Fills in the MOTD and the favicon of a status ping just before it is serialized, each gated by
 * its own config flag that is read on every call. Both MOTD lines use the same index into the
 * LineOne and LineTwo lists, trying not to repeat the last index, and TextUtil turns them into a
 * chat component. The favicon is a randomly picked file from the plugin's Icons folder,
 * Base64-encoded into a PNG data URI. Both fields keep the last choices between calls.
 */
package ru.solbeza.Bukkit.ANM180;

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

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPingSerializer
{

	/**
	 * The index used for the previous MOTD; -1 means none yet, so the first pick is never shifted.
	 */
	private int privNum = -1;
	private String privFile = "";
	
	@Override
	public JsonElement a(ServerPing src, Type typeOfSrc, JsonSerializationContext context)
	{
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd"))
		{
			List<String> l1 = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> l2 = ConfigManager.strings.getStringList("Motd.LineTwo");
			int maxCount1 = l1.size()-1;
			int maxCount2 = l2.size()-1;
			int cnt = 0;
			// If either list has one entry or fewer, cnt stays 0 and privNum is not updated.
			if(maxCount1>0 && maxCount2>0)
			{
				// The index is drawn from the shorter list so that get(cnt) fits both lists.
				// Example: with 3 and 5 entries the maxima are 2 and 4, so cnt falls in 0..2; if
				// it lands on 2 and privNum is 2, it steps down to 1.
				if(maxCount1<=maxCount2)
				{
					cnt = (int) (Math.random() * (maxCount1 + 1));
					if(cnt==privNum)
					{
						if(cnt==maxCount1)
							--cnt;
						else
							++cnt;
					}
				}
				else
				{
					cnt = (int) (Math.random() * (maxCount2 + 1));
					if(cnt==privNum)
					{
						if(cnt==maxCount2)
							--cnt;
						else
							++cnt;
					}
				}
				privNum = cnt;
			}
			// An empty list gives a maximum of -1, which skipped the pick above; in that case the
			// MOTD is left unchanged.
			if(!l1.isEmpty() && !l2.isEmpty())
				src.setMOTD(TextUtil.convertMessage(Messages.replaceColorCodes(Messages.replacePlaceholders(l1.get(cnt).concat("\n").concat(l2.get(cnt))))));
		}
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons"))
		{
			src.setFavicon(new StringBuilder("data:image/png;base64,").append(imgToStr()).toString());
		}
		return super.a(src, typeOfSrc, context);
	}

	private String imgToStr()
	{
		File folder = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath().concat("/Icons"));
		File[] listOfFiles = folder.listFiles();
		// A missing folder, or one that holds only ReadME.txt, yields an empty string and so a
		// data URI with no image bytes.
		if(listOfFiles == null || listOfFiles.length == 0 || (listOfFiles.length == 1 && listOfFiles[0].getName().equals("ReadME.txt")))
			return "";
		Random r = new Random();
		File file = null;
		// With more than two entries, it redraws until the pick is neither ReadME.txt nor the
		// previous icon. With one or two entries, it takes the second when the first is
		// ReadME.txt, and otherwise the first.
		if(listOfFiles.length>2)
			do
				file = listOfFiles[r.nextInt(listOfFiles.length)];
			while(file.getName().equals("ReadME.txt") || privFile.equals(file.getName()));
			else if(listOfFiles[0].getName().equals("ReadME.txt"))
				file = listOfFiles[1];
			else
				file = listOfFiles[0];
		privFile = file.getName();
		byte[] bytes = null;
		try
		{
			bytes = FileUtils.readFileToByteArray(file);
		} catch (IOException e)
		{
			System.out.println("An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
			e.printStackTrace();
			return "";
		}
		return Base64.encodeBase64String(bytes);
	}
	
}
