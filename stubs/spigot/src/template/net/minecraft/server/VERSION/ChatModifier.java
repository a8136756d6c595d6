/*
 * Stand-in for NMS's ChatModifier (template for @VERSION@): a component's style, the color as
 * written (a name or #RRGGBB), and ChatModifierSerializer, its JSON form.
 */
package net.minecraft.server.@VERSION@;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class ChatModifier {

	private String color;
	private Boolean bold;
	private Boolean italic;
	private Boolean underlined;
	private Boolean strikethrough;
	private Boolean obfuscated;

	public boolean isEmpty() {
		return color == null && bold == null && italic == null && underlined == null && strikethrough == null && obfuscated == null;
	}

	public static class ChatModifierSerializer implements JsonDeserializer<ChatModifier>, JsonSerializer<ChatModifier> {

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
			// Only the five flags and color are read in this stub; clickEvent, hoverEvent and
			// insertion are dropped, which NMS's serializer keeps.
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
			// The output holds only flags and color in this stub, so click, hover and insertion
			// settings never reach the JSON.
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
}
