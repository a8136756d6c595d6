/*
 * Applies color-code replacement to a string, lets JsonPrimitive quote and escape it as the value
 * of a JSON text object, and passes that to ChatSerializer.a for a chat component.
 */
package ru.solbeza.ANM115;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_15_R1.IChatBaseComponent;

import ru.solbeza.ANM.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String message) {
		return IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(Messages.replaceColorCodes(message)) + "}");
	}
}
