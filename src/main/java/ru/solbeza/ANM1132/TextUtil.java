/*
 * Turns text into a chat component by wrapping it as {"text": ...} JSON, where JsonPrimitive
 * escapes quotes and newlines, and passing that JSON to ChatSerializer.a.
 */
package ru.solbeza.ANM1132;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_13_R2.IChatBaseComponent;

import ru.solbeza.ANM.Utils.Messages;

public class TextUtil {
	
	public static IChatBaseComponent convertMessage(String s) {
		return IChatBaseComponent.ChatSerializer
				.a(new StringBuilder("{\"text\": ").append(new JsonPrimitive(Messages.replaceColorCodes(s)).toString()).append("}").toString());
	}
	
}
