/*
 * Rewrites the server-data object of a status ping when the Version string option is on: field "b"
 * becomes -1 and field "a" becomes the configured version text, with placeholders and colour codes
 * applied and a white prefix. The result of the parent's a method on that object is returned.
 */
package ru.solbeza.Bukkit.ANM188;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_8_R3.ServerPing;

import org.bukkit.ChatColor;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {

	@Override
    public JsonElement serialize(ServerPing.ServerData src, Type typeSrc, JsonSerializationContext context) {
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")) {
			try {
				EasyReflection.changeField(src, "b", -1);
				EasyReflection.changeField(src, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
			} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
				// The error is only printed, so the object still goes to the parent, possibly with
				// "b" already changed.
				e.printStackTrace();
			}
		}
        return super.a(src, typeSrc, context);
    }
}
