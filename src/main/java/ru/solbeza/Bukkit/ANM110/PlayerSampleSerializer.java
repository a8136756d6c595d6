/*
 * Rewrites the player-count part of the ping by reflection before the inherited method a
 * serializes it. With the data option on, it sets a configured maximum and a computed online
 * count. With the hover option on, it replaces the sample list with one entry that carries the
 * hover text.
 */
package ru.solbeza.Bukkit.ANM110;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

import net.minecraft.server.v1_10_R1.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {

    @Override
    public JsonElement serialize(ServerPing.ServerPingPlayerSample sample, java.lang.reflect.Type type,
                                 JsonSerializationContext context) {

        try {
            if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
                // "a" holds the max players, "b" the online count
                int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
                EasyReflection.changeField(sample, "a", maxPlayers);

                // The online count is real players × Data.PlayerSpace + Data.ExtraOnlinePlayers,
                // e.g. 5 × 2 + 10 = 20. With the protection flag and a maximum of 15, it is capped
                // to 15.
                int online = (Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace")) + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
                if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && online > maxPlayers) {
                    online = maxPlayers;
                }
                EasyReflection.changeField(sample, "b", online);
            }
            	
            if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")){
            	// The sample becomes exactly one profile, whose name is the HoverBox.HoverText
            	// lines joined by Messages.listToString.
            	EasyReflection.changeField(sample, "c", new GameProfile[] {new GameProfile(new UUID(0, 0), Messages.replaceColorCodes(Messages.replacePlaceholders(Messages.listToString((ConfigManager.strings.getStringList("HoverBox.HoverText"))))))});
            }
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            // Failures are only printed, and the sample is serialized with whatever fields were
            // set before the error.
            e.printStackTrace();
        }
        
        return super.a(sample, type, context);
    }
}
