/*
 * Rewrites the version part of a server list ping before it is turned into JSON. When the
 * Strings.Version config flag is on, it writes -1 into field b and the configured version text
 * into field a through reflection, then hands the changed object to the server's own serializer.
 */
package ru.solbeza.ANM1132;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_13_R2.ServerPing;

import org.bukkit.ChatColor;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.ANM.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {
	
	public JsonElement serialize(ServerPing.ServerData serverData, Type type, JsonSerializationContext jsonSerializationContext) {
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")){
			try {
				// an invalid protocol number makes the client show the version text
				EasyReflection.changeField(serverData, "b", -1);
				
				EasyReflection.changeField(serverData, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
			} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
				// A reflection failure is only printed. The ping is still serialized with whatever
				// fields were already set.
				e.printStackTrace();
			}
		}
		return super.serialize(serverData, type, jsonSerializationContext);
	}
}
