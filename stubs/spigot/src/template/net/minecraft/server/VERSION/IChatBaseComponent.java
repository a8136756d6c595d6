/*
 * Stand-in for NMS's IChatBaseComponent (template for @VERSION@): a chat text with its style and
 * the components that follow it ("extra"), and ChatSerializer, its JSON form.
 */
package net.minecraft.server.@VERSION@;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public interface IChatBaseComponent {

	ChatModifier getChatModifier();

	void setChatModifier(ChatModifier modifier);

	List<IChatBaseComponent> getSiblings();

	String getText();

	public static class ChatSerializer implements JsonDeserializer<IChatBaseComponent>, JsonSerializer<IChatBaseComponent> {

		private static final Gson a = new GsonBuilder().registerTypeHierarchyAdapter(IChatBaseComponent.class, new ChatSerializer())
				.registerTypeHierarchyAdapter(ChatModifier.class, new ChatModifier.ChatModifierSerializer())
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
			// Only text objects are parsed in this stub; translate, score and selector objects
			// throw here, while NMS turns them into components of their own kind.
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
			// Every component is written with a text key in this stub, whereas NMS writes
			// translate, score or selector keys for those kinds.
			json.addProperty("text", component.getText());
			return json;
		}
	}
}
