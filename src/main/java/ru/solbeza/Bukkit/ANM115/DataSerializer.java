/*
 * Rewrites the version part of the server status reply just before the stock serializer turns it
 * into JSON, but only when the Version string option is enabled in the main config.
 */
package ru.solbeza.Bukkit.ANM115;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_15_R1.ServerPing;

import org.bukkit.ChatColor;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {
    @Override
    public JsonElement serialize(ServerPing.ServerData data, Type type, JsonSerializationContext context) {
        try {
            if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")) {
                // The protocol is changed before the text, so if setting the text fails, the reply
                // still carries -1 alongside the stock version text.
                EasyReflection.changeField(data, "b", -1); // Version Number [protocol]
                EasyReflection.changeField(data, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText")))); // Version Text
            }
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached after a reflection failure too, so a failed change only leaves the remaining
        // fields as they were.
        return super.serialize(data, type, context);
    }
}
