/*
 * Applies colour codes to a string, puts it as the "text" property of a JSON object, and returns
 * ChatSerializer.a applied to that JSON.
 */
package ru.solbeza.Bukkit.ANM192;

import com.google.gson.JsonObject;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String msg) {
		JsonObject json = new JsonObject();
		// Gson escapes newlines and quotes in the text.
		json.addProperty("text", Messages.replaceColorCodes(msg));
		return IChatBaseComponent.ChatSerializer.a(json.toString());
	}
}
