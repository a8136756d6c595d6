/*
 * Stand-in for NMS's ChatTypeAdapterFactory of v1_8_R1: reads and writes enums by
 * their lower-case names; no adapter for other types.
 */
package net.minecraft.server.v1_8_R1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.craftbukkit.libs.com.google.gson.TypeAdapter;
import org.bukkit.craftbukkit.libs.com.google.gson.TypeAdapterFactory;
import org.bukkit.craftbukkit.libs.com.google.gson.reflect.TypeToken;
import org.bukkit.craftbukkit.libs.com.google.gson.stream.JsonReader;
import org.bukkit.craftbukkit.libs.com.google.gson.stream.JsonToken;
import org.bukkit.craftbukkit.libs.com.google.gson.stream.JsonWriter;

public class ChatTypeAdapterFactory implements TypeAdapterFactory {

	@Override
	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<? super T> raw = type.getRawType();
		if (!raw.isEnum()) {
			return null;
		}
		final Map<String, T> byName = new HashMap<String, T>();
		for (Object constant : raw.getEnumConstants()) {
			byName.put(name(constant), (T) constant);
		}
		return new TypeAdapter<T>() {
			@Override
			public void write(JsonWriter out, T value) throws IOException {
				if (value == null) {
					out.nullValue();
				} else {
					out.value(name(value));
				}
			}

			@Override
			public T read(JsonReader in) throws IOException {
				if (in.peek() == JsonToken.NULL) {
					in.nextNull();
					return null;
				}
				return byName.get(in.nextString());
			}
		};
	}

	private static String name(Object constant) {
		return constant.toString().toLowerCase(Locale.US);
	}
}
