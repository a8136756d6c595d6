/*
 * When the Strings.Version option is on, rewrites fields b and a of the server data before handing
 * it to the inherited serializer, so the ping carries the configured version text.
 */
package ru.solbeza.ANM115;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_15_R1.ServerPing;

import org.bukkit.ChatColor;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.ANM.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {
	
	@Override
	public JsonElement serialize(ServerPing.ServerData src, Type type, JsonSerializationContext context) {
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")) {
			try {
				// An invalid protocol number makes the client show the version text
				EasyReflection.changeField(src, "b", -1);
				// Field a gets the Version.VersionText string with placeholders and color codes
				// replaced, prefixed with white.
				EasyReflection.changeField(src, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
			} catch (NoSuchFieldException|SecurityException|IllegalArgumentException|IllegalAccessException e) {
				// A reflection failure is only logged, and the object is still serialized with
				// whatever was already changed.
				e.printStackTrace();
			}
		}
		return super.serialize(src, type, context);
	}
}
