/*
 * Adjusts the status reply on every serialization. It may replace the MOTD with a matched pair
 * from the LineOne and LineTwo lists and the favicon with an image from the Icons folder, then
 * hands off to the stock serializer. The last MOTD index and icon name are kept on the instance,
 * so successive replies lean towards different content while this serializer object stays in use.
 */
package ru.solbeza.Bukkit.ANM116;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_16_R1.ServerPing;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.org.apache.commons.codec.binary.Base64;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPing.Serializer {
    
    /**
     * Last MOTD index used; starting at -1, it equals no real index, so the first draw is kept as
     * is.
     */
    private int privNum = -1; // For MOTD
    /**
     * Checked against candidate names in imgToStr so the same icon is not sent twice running when
     * more than two files exist.
     */
    private String privFile = ""; // for icons
    
    @Override
    public JsonElement serialize(ServerPing ping, Type type, JsonSerializationContext context) {
        if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")) {
            List<String> one = ConfigManager.strings.getStringList("Motd.LineOne");
            List<String> two = ConfigManager.strings.getStringList("Motd.LineTwo");
            int lastOne = one.size() - 1;
            int lastTwo = two.size() - 1;
            int lineNumber = 0;
            // Only drawn when both lists hold at least two entries, and within the shorter list's
            // range so both lookups fit. Lists of 3 and 5 give 0 to 2. Matching the previous pick
            // moves it one step, downward at the top, so a repeated 2 becomes 1.
            if (lastOne > 0 && lastTwo > 0) {
                if (lastOne <= lastTwo) {
                    lineNumber = (int) (Math.random() * (lastOne + 1));
                    if (lineNumber == privNum) {
                        if (lineNumber == lastOne) lineNumber--;
                        else lineNumber++;
                    }
                } else {
                    lineNumber = (int) (Math.random() * (lastTwo + 1));
                    if (lineNumber == privNum) {
                        if (lineNumber == lastTwo) lineNumber--;
                        else lineNumber++;
                    }
                }
                privNum = lineNumber;
            }
            // If either list has one entry, index 0 is used; an empty list keeps the stock MOTD.
            if (!one.isEmpty() && !two.isEmpty()) {
                ping.setMOTD(TextUtil.convertMessage(Messages.replaceColorCodes(Messages.replacePlaceholders(one.get(lineNumber).concat("\n").concat(two.get(lineNumber))))));
            }
        }

        if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")) {
            // The prefix always states PNG; if imgToStr returns an empty string, only the prefix
            // is sent.
            ping.setFavicon(new StringBuilder("data:image/png;base64,").append(imgToStr()).toString());
        }

        return super.serialize(ping, type, context);
    }

    /**
     * Ignores ReadME.txt. With more than two files it draws until the name differs from ReadME.txt
     * and the last icon. With two it picks the non-ReadME one, else the first listed. Yields an
     * empty string if no usable file exists or reading fails.
     */
    private String imgToStr() {
        File dir = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath().concat("/Icons"));
        File[] files = dir.listFiles();
        if (files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))) return "";
        Random rand = new Random();
        File file = null;
        if (files.length > 2) do {
            file = files[rand.nextInt(files.length)];
        } while (file.getName().equals("ReadME.txt") || privFile.equals(file.getName()));
        else if (files[0].getName().equals("ReadME.txt")) file = files[1];
        else file = files[0];
        privFile = file.getName();
        byte[] fileContent = null;
        try {
            fileContent = FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            System.out.println("An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
            e.printStackTrace();
            return "";
        }
        return Base64.encodeBase64String(fileContent);
    }
}
