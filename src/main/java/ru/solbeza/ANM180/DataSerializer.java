/*
 * A variant for the v1_8_R1 server classes. When Strings.Version is enabled, its override of a
 * rewrites fields b and a of the server data, then calls the inherited a with the changed object.
 */
package ru.solbeza.ANM180;

import java.lang.reflect.Type;

import net.minecraft.server.v1_8_R1.ServerPingServerData;
import net.minecraft.server.v1_8_R1.ServerPingServerDataSerializer;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.ANM.Utils.Messages;

public class DataSerializer extends ServerPingServerDataSerializer{
	
	@Override
	public JsonElement a(ServerPingServerData src, Type type, JsonSerializationContext context) {
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")) {
			try {
				// An invalid protocol number makes the client show the version text
				EasyReflection.changeField(src, "b", -1);
				// Field a becomes the configured Version.VersionText after placeholder and
				// color-code replacement, with a white prefix.
				EasyReflection.changeField(src, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
			} catch (NoSuchFieldException|SecurityException|IllegalArgumentException|IllegalAccessException e) {
				// Reflection errors are only printed, and the inherited a still runs on the
				// object, partly changed or not.
				e.printStackTrace();
			}
		}
		return super.a(src, type, context);
	}
}
