/*
 * Rewrites the player part of a status ping, then returns the parent's a result. With the Data
 * option, field "a" gets the configured fake maximum and field "b" a computed count. With
 * HoverBox, field "c" gets one profile whose name is the hover text. A reflection error is printed
 * and skips the remaining changes.
 */
package ru.solbeza.Bukkit.ANM188;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {
	
	@Override
	public JsonElement serialize(ServerPing.ServerPingPlayerSample src, Type typeSrc, JsonSerializationContext context) {
		try {
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
				int max = ConfigManager.data.getInt("Data.FakeMaxPlayers");
				EasyReflection.changeField(src, "a", max);
				// get the count
				int count = Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace") + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
				// The count is online players times PlayerSpace plus ExtraOnlinePlayers, e.g. 3
				// online, PlayerSpace 2, Extra 5 gives 11; with the protection on and a max of 10
				// it becomes 10.
				if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && count > max) {
					count = max;
				}
				EasyReflection.changeField(src, "b", count);
			}
			
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")) {
				// The hover lines are joined by Messages.listToString into the name of a single
				// profile.
				EasyReflection.changeField(src, "c", new GameProfile[] {
						new GameProfile(new UUID(0l, 0l), Messages
								.replaceColorCodes(Messages.replacePlaceholders(Messages.listToString(ConfigManager.strings.getStringList("HoverBox.HoverText")))))
				});
			}
			
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return super.a(src, typeSrc, context);
	}
}
