/*
 * Wraps text as an escaped JSON string inside a {"text": ...} object after applying color codes,
 * then parses that with ChatSerializer.a into a chat component.
 */
package ru.solbeza.Bukkit.ANM180;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;

import org.bukkit.craftbukkit.libs.com.google.gson.JsonPrimitive;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil
{
	
	public static IChatBaseComponent convertMessage(String text)
	{
		return ChatSerializer.a(new StringBuilder("{\"text\": ").append(new JsonPrimitive(Messages.replaceColorCodes(text)).toString()).append("}").toString());
	}
	
}
