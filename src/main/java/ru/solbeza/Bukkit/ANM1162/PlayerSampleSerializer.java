/*
 * When the Data switch is on, writes the configured max players and a computed online count into
 * the sample by reflection. When the HoverBox switch is on, it replaces field "c" with one profile
 * per hover line. A reflection error skips the edits not yet made, but the sample is still
 * serialized by the parent.
 */
package ru.solbeza.Bukkit.ANM1162;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_16_R2.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {
	
	@Override public JsonElement serialize(ServerPing.ServerPingPlayerSample sample, Type type,
			JsonSerializationContext context) {
		try {
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data") == true) {
				final int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
				EasyReflection.changeField(sample, "a", maxPlayers);
				// Example: 3 players online, PlayerSpace 2 and ExtraOnlinePlayers 5 give 3*2+5 =
				// 11. With the protection flag on and FakeMaxPlayers 10, the count is capped to
				// 10.
				int online = Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace")
						+ ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
				if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") == true) {
					if (online > maxPlayers)
						online = maxPlayers;
				}
				EasyReflection.changeField(sample, "b", online);
			}
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox") == true) {
				final List<String> hoverText = ConfigManager.strings.getStringList("HoverBox.HoverText");
				final int l = hoverText.size();
				GameProfile[] profiles = new GameProfile[l];
				for (int i = 0; i < l; i++) {
					// Every profile shares the same fixed UUID, and only the name carries the
					// text. An empty hover list writes an empty array.
					profiles[i] = new GameProfile(
							new UUID(0, 0),
							Messages.replaceColorCodes(Messages.replacePlaceholders(hoverText.get(i))));
				}
				EasyReflection.changeField(sample, "c", profiles);
			}
		} catch (final NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return super.serialize(sample, type, context);
	}
	
}
