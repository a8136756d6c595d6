/*
 * Changes a reply's player counts and hover-box sample through reflection, then returns what the
 * inherited a gives. Each part has its own config flag, and the values come from the data and
 * strings config.
 */
package ru.solbeza.Bukkit.ANM112;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {
	@Override
	public JsonElement serialize(ServerPing.ServerPingPlayerSample src, Type typeOfSrc, JsonSerializationContext context) {
		try {
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
				// "a" is the max player count, "b" the online count
				int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
				EasyReflection.changeField(src, "a", maxPlayers);
				// 5 online players, PlayerSpace 2 and ExtraOnlinePlayers 10 give 20.
				int online = Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace")
						+ ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
				// With the protection flag on, 20 against a FakeMaxPlayers of 15 shows as 15.
				if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && online > maxPlayers) {
					online = maxPlayers;
				}
				EasyReflection.changeField(src, "b", online);
			}
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")) {
				// "c" holds the sample profiles shown in the hover box
				EasyReflection.changeField(src, "c", new GameProfile[] {new GameProfile(
						new UUID(0L, 0L), Messages.replaceColorCodes(Messages.replacePlaceholders(
								Messages.listToString(ConfigManager.strings.getStringList("HoverBox.HoverText")))))});
			}
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			// A failure skips the edits after it, but the reply is still serialized.
			e.printStackTrace();
		}
		return super.a(src, typeOfSrc, context);

	}
}
