package ru.solbeza.ANM115;

import net.minecraft.server.v1_15_R1.IChatBaseComponent;

import ru.solbeza.ANM.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String message) {
		return IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + Messages.replaceColorCodes(message) + "\"}");
	}
}
