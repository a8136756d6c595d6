/*
 * When the config options are enabled, overwrites fields a, b and c of the player sample with
 * configured numbers and hover text, then delegates to the inherited serializer.
 */
package ru.solbeza.ANM115;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

import net.minecraft.server.v1_15_R1.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.ANM.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {
	
	@Override
	public JsonElement serialize(ServerPing.ServerPingPlayerSample src, Type type, JsonSerializationContext context) {
		try {
			if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
				int fakeMaxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
				EasyReflection.changeField(src, "a", fakeMaxPlayers);
				// The shown count is online players times Data.PlayerSpace plus
				// Data.ExtraOnlinePlayers. For example, 4 online, space 2 and extra 10 give 18,
				// which is capped to FakeMaxPlayers (say 15) when the protection flag is set.
				int fakePlayers = ((Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace"))+ConfigManager.data.getInt("Data.ExtraOnlinePlayers"));
				if(ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && fakePlayers > fakeMaxPlayers) fakePlayers = fakeMaxPlayers;
				EasyReflection.changeField(src, "b", fakePlayers);
			}
			if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")) {
				GameProfile[] profiles = new GameProfile[1];
				// A single profile under a fixed UUID(0, 0) carries the processed
				// HoverBox.HoverText list as its name.
				profiles[0] = new GameProfile(new UUID(0, 0), Messages.replaceColorCodes(Messages.replacePlaceholders(Messages.listToString(ConfigManager.strings.getStringList("HoverBox.HoverText")))));
				EasyReflection.changeField(src, "c", profiles);
			}
		} catch (NoSuchFieldException|SecurityException|IllegalArgumentException|IllegalAccessException e) {
			e.printStackTrace();
		}
		return super.serialize(src, type, context);
	}
}
