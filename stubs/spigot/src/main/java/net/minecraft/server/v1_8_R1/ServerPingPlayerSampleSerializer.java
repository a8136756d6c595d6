/*
 * Stand-in for NMS's ServerPingPlayerSampleSerializer of v1_8_R1: serialize(...) calls a(...), which
 * writes max, online and, when there are profiles, the sample (plug-ins override a).
 */
package net.minecraft.server.v1_8_R1;

import java.lang.reflect.Type;
import java.util.UUID;

import org.bukkit.craftbukkit.libs.com.google.gson.JsonArray;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonObject;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializer;

import com.mojang.authlib.GameProfile;

/**
 * Only serializes; NMS's class also implements JsonDeserializer to read a player sample back.
 */
public class ServerPingPlayerSampleSerializer implements JsonSerializer<ServerPingPlayerSample> {

	@Override
	public JsonElement serialize(ServerPingPlayerSample sample, Type type, JsonSerializationContext context) {
		return a(sample, type, context);
	}

	public JsonElement a(ServerPingPlayerSample sample, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		json.addProperty("max", sample.a());
		json.addProperty("online", sample.b());
		if (sample.c() != null && sample.c().length > 0) {
			JsonArray profiles = new JsonArray();
			for (GameProfile profile : sample.c()) {
				JsonObject entry = new JsonObject();
				UUID id = profile.getId();
				entry.addProperty("id", id == null ? "" : id.toString());
				entry.addProperty("name", profile.getName());
				profiles.add(entry);
			}
			json.add("sample", profiles);
		}
		return json;
	}
}
