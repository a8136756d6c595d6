/*
 * Wraps the color-coded text as {"text": ...} for ChatSerializer.a, with JsonPrimitive quoting and
 * escaping it.
 */
package ru.solbeza.Bukkit.ANM112;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_12_R1.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String message) {
		return IChatBaseComponent.ChatSerializer.a(new StringBuilder("{\"text\": ")
				.append(new JsonPrimitive(Messages.replaceColorCodes(message)).toString()).append("}").toString());
	}
}
