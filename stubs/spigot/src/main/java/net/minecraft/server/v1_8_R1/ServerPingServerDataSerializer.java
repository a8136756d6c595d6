/*
 * Stand-in for NMS's ServerPingServerDataSerializer of v1_8_R1: serialize(...) calls a(...), which
 * writes name and protocol (plug-ins override a).
 */
package net.minecraft.server.v1_8_R1;

import java.lang.reflect.Type;

import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonObject;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializer;

/**
 * Only serializes; NMS's class also deserializes.
 */
public class ServerPingServerDataSerializer implements JsonSerializer<ServerPingServerData> {

	@Override
	public JsonElement serialize(ServerPingServerData data, Type type, JsonSerializationContext context) {
		return a(data, type, context);
	}

	public JsonElement a(ServerPingServerData data, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		json.addProperty("name", data.a());
		json.addProperty("protocol", data.b());
		return json;
	}
}
