/*
 * Replaces color codes in a string, wraps it as the escaped value of a JSON text field through
 * JsonPrimitive, and passes the result to ChatSerializer.a to get a chat component.
 */
package ru.solbeza.ANM180;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;

import org.bukkit.craftbukkit.libs.com.google.gson.JsonPrimitive;

import ru.solbeza.ANM.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String message) {
		return ChatSerializer.a("{\"text\": " + new JsonPrimitive(Messages.replaceColorCodes(message)) + "}");
	}
}
