/*
 * Stand-in for NMS's ServerPingSerializer of v1_8_R1: serialize(...) calls a(...), which writes
 * description, players, version and favicon (plug-ins override a).
 */
package net.minecraft.server.v1_8_R1;

import java.lang.reflect.Type;

import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonObject;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializer;

/**
 * Only serializes; NMS's class also implements JsonDeserializer to read a status answer back.
 */
public class ServerPingSerializer implements JsonSerializer<ServerPing> {

	@Override
	public JsonElement serialize(ServerPing ping, Type type, JsonSerializationContext context) {
		return a(ping, type, context);
	}

	public JsonElement a(ServerPing ping, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		if (ping.a() != null) {
			json.add("description", context.serialize(ping.a()));
		}
		if (ping.b() != null) {
			json.add("players", context.serialize(ping.b()));
		}
		if (ping.c() != null) {
			json.add("version", context.serialize(ping.c()));
		}
		if (ping.d() != null) {
			json.addProperty("favicon", ping.d());
		}
		return json;
	}
}
