/*
 * Rewrites the counts and hover sample of a server list ping through reflection, then delegates to
 * the server's serializer. With the Data flag on, field a gets a fake maximum and field b a
 * computed online count. With the HoverBox flag on, field c becomes a single profile whose name
 * carries the configured hover lines.
 */
package ru.solbeza.ANM114;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

import net.minecraft.server.v1_14_R1.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.ANM.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {

	public JsonElement serialize(ServerPing.ServerPingPlayerSample serverPingPlayerSample, Type type,
			JsonSerializationContext jsonSerializationContext) {
		try {
			if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")){
				int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
				EasyReflection.changeField(serverPingPlayerSample, "a", maxPlayers);
				
				// For example, 4 online players with PlayerSpace 3 and ExtraOnlinePlayers 2 gives
				// 14. With protection on and FakeMaxPlayers 12, the count is capped to 12.
				int online = Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace") + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
				
				if(ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && online > maxPlayers){
					online = maxPlayers;
				}
				
				EasyReflection.changeField(serverPingPlayerSample, "b", online);
			}
			
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")) {
				EasyReflection.changeField(serverPingPlayerSample, "c",
						new GameProfile[] { new GameProfile(new UUID(0, 0), Messages.replaceColorCodes(Messages.replacePlaceholders(Messages
										.listToString(ConfigManager.strings.getStringList("HoverBox.HoverText"))))) });
			}
					
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			// One try block covers both edits, so a failure in the count block skips the hover
			// text too. The sample is still serialized.
			e.printStackTrace();
		}
		
		return super.serialize(serverPingPlayerSample, type, jsonSerializationContext);
	}
}
