/*
 * Turns a string into a plain-text chat component.
 */
package ru.solbeza.Bukkit.ANM110;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String str) {
		// JsonPrimitive quotes and escapes the text, so newlines stay valid JSON.
		return IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(Messages.replaceColorCodes(str)) + "}");
	}
}
