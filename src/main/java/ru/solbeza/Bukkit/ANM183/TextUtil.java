/*
 * Applies color codes, escapes the text through JsonPrimitive into a {"text": ...} JSON object,
 * and parses that into a chat component.
 */
package ru.solbeza.Bukkit.ANM183;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_8_R2.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil
{
	
	public static IChatBaseComponent convertMessage(String text)
	{
		return IChatBaseComponent.ChatSerializer.a(new StringBuilder("{\"text\": ").append(new JsonPrimitive(Messages.replaceColorCodes(text)).toString()).append("}").toString());
	}
	
}
