/*
 * Changes the server-data part of a status ping when the AdvancedNMotd.Strings.Version flag is
 * set. The version fields are rewritten on the passed ServerData object itself, and then the
 * inherited serializer builds the JSON from it.
 */
package ru.solbeza.ANM;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_15_R1.ServerPing;

import org.bukkit.ChatColor;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.ANM.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {
	
	public JsonElement serialize(ServerPing.ServerData serverData, Type type, JsonSerializationContext jsonSerializationContext) {
        // When the flag is off, the data goes to the parent serializer unchanged.
        if (ConfigManager.config.getBoolean("AdvancedNMotd.Strings.Version")){
            try {
                // A protocol of -1 never matches the client, so the custom version text is shown
                EasyReflection.changeField(serverData, "b", -1);
                // The version text is read from the strings config. Placeholders are filled first,
                // then color codes are converted, and the result is prefixed with the white color
                // code.
                EasyReflection.changeField(serverData, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
                // A failed field write is only printed and serialization still goes ahead, so if
                // "b" was already set to -1, it keeps that value.
                e.printStackTrace();
            }
        }
        return super.serialize(serverData, type, jsonSerializationContext);
    }
	
}
