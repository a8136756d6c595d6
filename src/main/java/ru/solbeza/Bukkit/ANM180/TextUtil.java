package ru.solbeza.Bukkit.ANM180;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil
{
	
	public static IChatBaseComponent convertMessage(String text)
	{
		return ChatSerializer.a(new StringBuilder("{\"text\": \"").append(Messages.replaceColorCodes(text)).append("\"}").toString());
	}
	
}
