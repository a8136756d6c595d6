/*
 * Stand-in for NMS's ServerPing (template for @VERSION@, Minecraft @NAME@): the status answer, with
 * its server data, its player sample and a serializer for each. Every serializer's serialize(...)
 * calls a(...), which does the work, so plug-ins may override either one.
 */
package net.minecraft.server.@VERSION@;

import java.lang.reflect.Type;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.authlib.GameProfile;

public class ServerPing {

	private IChatBaseComponent a;
	private ServerPingPlayerSample b;
	private ServerData c;
	private String d;

	public IChatBaseComponent a() {
		return a;
	}

	public void setMOTD(IChatBaseComponent motd) {
		a = motd;
	}

	public ServerPingPlayerSample b() {
		return b;
	}

	public void setPlayerSample(ServerPingPlayerSample sample) {
		b = sample;
	}

	public ServerData getServerData() {
		return c;
	}

	public void setServerInfo(ServerData data) {
		c = data;
	}

	public String d() {
		return d;
	}

	public void setFavicon(String favicon) {
		d = favicon;
	}

	/**
	 * This stub only serializes; NMS's ServerPing serializer is also a JsonDeserializer that reads
	 * a status JSON back into a ServerPing.
	 */
	public static class Serializer implements JsonSerializer<ServerPing> {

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
			if (ping.getServerData() != null) {
				json.add("version", context.serialize(ping.getServerData()));
			}
			if (ping.d() != null) {
				json.addProperty("favicon", ping.d());
			}
			return json;
		}
	}

	/**
	 * The version: a is its name, b its protocol number.
	 */
	public static class ServerData {

		private final String a;
		private final int b;

		public ServerData(String name, int protocol) {
			a = name;
			b = protocol;
		}

		public String a() {
			return a;
		}

		public int getProtocolVersion() {
			return b;
		}

		/**
		 * This stub only serializes; in NMS this serializer also deserializes the name and
		 * protocol.
		 */
		public static class Serializer implements JsonSerializer<ServerData> {

			@Override
			public JsonElement serialize(ServerData data, Type type, JsonSerializationContext context) {
				return a(data, type, context);
			}

			public JsonElement a(ServerData data, Type type, JsonSerializationContext context) {
				JsonObject json = new JsonObject();
				json.addProperty("name", data.a());
				json.addProperty("protocol", data.getProtocolVersion());
				return json;
			}
		}
	}

	/**
	 * The players: a is the maximum, b the online count, c the profiles shown on hover.
	 */
	public static class ServerPingPlayerSample {

		private final int a;
		private final int b;
		private GameProfile[] c;

		public ServerPingPlayerSample(int max, int online) {
			a = max;
			b = online;
		}

		public int a() {
			return a;
		}

		public int b() {
			return b;
		}

		public GameProfile[] c() {
			return c;
		}

		public void a(GameProfile[] sample) {
			c = sample;
		}

		/**
		 * This stub only serializes; in NMS this serializer also deserializes max, online and
		 * sample back into profiles.
		 */
		public static class Serializer implements JsonSerializer<ServerPingPlayerSample> {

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
	}
}
