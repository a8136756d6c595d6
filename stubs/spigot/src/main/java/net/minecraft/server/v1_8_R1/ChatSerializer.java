/*
 * Stand-in for NMS's ChatSerializer of v1_8_R1: the JSON form of an IChatBaseComponent, and a(String)
 * that parses one.
 */
package net.minecraft.server.v1_8_R1;

import java.lang.reflect.Type;
import java.util.Map;

import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.craftbukkit.libs.com.google.gson.GsonBuilder;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonArray;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonDeserializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonDeserializer;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonObject;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonParseException;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializer;

public class ChatSerializer implements JsonDeserializer<IChatBaseComponent>, JsonSerializer<IChatBaseComponent> {

	private static final Gson a = new GsonBuilder().registerTypeHierarchyAdapter(IChatBaseComponent.class, new ChatSerializer())
			.registerTypeHierarchyAdapter(ChatModifier.class, new ChatModifierSerializer())
			.registerTypeAdapterFactory(new ChatTypeAdapterFactory()).create();

	/**
	 * Parses a component, leniently as Gson does (a raw line break inside a string is accepted).
	 */
	public static IChatBaseComponent a(String json) {
		return a.fromJson(json, IChatBaseComponent.class);
	}

	@Override
	public IChatBaseComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		if (json.isJsonPrimitive()) {
			return new ChatComponentText(json.getAsString());
		}
		if (json.isJsonArray() && json.getAsJsonArray().size() > 0) {
			IChatBaseComponent first = null;
			for (JsonElement element : json.getAsJsonArray()) {
				IChatBaseComponent component = deserialize(element, type, context);
				if (first == null) {
					first = component;
				} else {
					first.getSiblings().add(component);
				}
			}
			return first;
		}
		if (!json.isJsonObject() || !json.getAsJsonObject().has("text")) {
			throw new JsonParseException("Don't know how to turn " + json + " into a Component");
		}
		JsonObject object = json.getAsJsonObject();
		IChatBaseComponent component = new ChatComponentText(object.get("text").getAsString());
		if (object.has("extra")) {
			JsonArray extra = object.getAsJsonArray("extra");
			if (extra.size() == 0) {
				throw new JsonParseException("Unexpected empty array of components");
			}
			for (JsonElement element : extra) {
				component.getSiblings().add(deserialize(element, type, context));
			}
		}
		component.setChatModifier((ChatModifier) context.deserialize(json, ChatModifier.class));
		return component;
	}

	@Override
	public JsonElement serialize(IChatBaseComponent component, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		if (!component.getChatModifier().isEmpty()) {
			for (Map.Entry<String, JsonElement> entry : context.serialize(component.getChatModifier()).getAsJsonObject().entrySet()) {
				json.add(entry.getKey(), entry.getValue());
			}
		}
		if (!component.getSiblings().isEmpty()) {
			JsonArray extra = new JsonArray();
			for (IChatBaseComponent sibling : component.getSiblings()) {
				extra.add(serialize(sibling, sibling.getClass(), context));
			}
			json.add("extra", extra);
		}
		json.addProperty("text", component.getText());
		return json;
	}
}
