package ru.solbeza.ANM114;

import net.minecraft.server.v1_14_R1.IChatBaseComponent;

import ru.solbeza.ANM.Utils.Messages;

public class TextUtil {
	
	public static IChatBaseComponent convertMessage(String s) {
		return IChatBaseComponent.ChatSerializer
				.a(new StringBuilder("{\"text\": \"").append(Messages.replaceColorCodes(s)).append("\"}").toString());
	}
	
}
