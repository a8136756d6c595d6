/*
 * Same version-string rewrite as the ANM1162 copy, built against v1_16_R3. If the Strings.Version
 * switch is on, reflection sets two server-data fields before the parent serializer runs. Failures
 * are printed, and serialization goes ahead.
 */
package ru.solbeza.Bukkit.ANM1164;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_16_R3.ServerPing;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {
	
	@Override public JsonElement serialize(ServerPing.ServerData data, Type type, JsonSerializationContext context) {
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version") == true) {
			try {
				// "b" is written first, so a failure on "a" leaves -1 in place without the new
				// text.
				EasyReflection.changeField(data, "b", -1);
				// The configured text gets placeholders replaced first, then color codes
				// translated, behind a white code and a fixed hex color.
				EasyReflection.changeField(data, "a", org.bukkit.ChatColor.WHITE.toString()
						+ ChatColor.of("#123456") + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
			} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return super.serialize(data, type, context);
	}
}
