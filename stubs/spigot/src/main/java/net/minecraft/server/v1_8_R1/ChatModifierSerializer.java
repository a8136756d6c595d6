/*
 * Stand-in for NMS's ChatModifierSerializer of v1_8_R1: the JSON form of a ChatModifier.
 */
package net.minecraft.server.v1_8_R1;

import java.lang.reflect.Type;

import org.bukkit.craftbukkit.libs.com.google.gson.JsonDeserializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonDeserializer;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonElement;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonObject;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializationContext;
import org.bukkit.craftbukkit.libs.com.google.gson.JsonSerializer;

public class ChatModifierSerializer implements JsonDeserializer<ChatModifier>, JsonSerializer<ChatModifier> {

	@Override
	public ChatModifier deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		if (!json.isJsonObject()) {
			return null;
		}
		JsonObject object = json.getAsJsonObject();
		ChatModifier modifier = new ChatModifier();
		modifier.bold = flag(object, "bold");
		modifier.italic = flag(object, "italic");
		modifier.underlined = flag(object, "underlined");
		modifier.strikethrough = flag(object, "strikethrough");
		modifier.obfuscated = flag(object, "obfuscated");
		if (object.has("color")) {
			modifier.color = object.get("color").getAsString();
		}
		return modifier;
	}

	private static Boolean flag(JsonObject object, String name) {
		return object.has(name) ? object.get(name).getAsBoolean() : null;
	}

	@Override
	public JsonElement serialize(ChatModifier modifier, Type type, JsonSerializationContext context) {
		if (modifier.isEmpty()) {
			return null;
		}
		JsonObject json = new JsonObject();
		flag(json, "bold", modifier.bold);
		flag(json, "italic", modifier.italic);
		flag(json, "underlined", modifier.underlined);
		flag(json, "strikethrough", modifier.strikethrough);
		flag(json, "obfuscated", modifier.obfuscated);
		if (modifier.color != null) {
			json.addProperty("color", modifier.color);
		}
		return json;
	}

	private static void flag(JsonObject json, String name, Boolean value) {
		if (value != null) {
			json.addProperty(name, value);
		}
	}
}
