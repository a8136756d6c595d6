/*
 * When AdvancedNMotd.Strings.Motd is enabled, replaces the MOTD of an outgoing status ping with
 * the two configured lines before the inherited serializer writes the JSON.
 */
package ru.solbeza.ANM;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_15_R1.ServerPing;

import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.ANM.Utils.Messages;
import ru.solbeza.ANM115.TextUtil;

public class PingSerializer extends ServerPing.Serializer {

	public JsonElement serialize(ServerPing serverPing, Type type, JsonSerializationContext jsonSerializationContext) {
        if (ConfigManager.config.getBoolean("AdvancedNMotd.Strings.Motd")){
            // Both lines are joined with a newline before placeholder and color processing, so
            // they get the same treatment in one pass. TextUtil.convertMessage then turns the text
            // into the value setMOTD accepts.
            serverPing.setMOTD(TextUtil.convertMessage(Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Motd.LineOne").concat("\n").concat(ConfigManager.strings.getString("Motd.LineTwo"))))));
        }
        // With the flag off, the ping's existing MOTD is serialized.
        return super.serialize(serverPing, type, jsonSerializationContext);
    }
	
}
