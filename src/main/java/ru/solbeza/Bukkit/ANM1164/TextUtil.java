/*
 * Translates color codes, turns the text into JSON with Messages.toJson, and passes it to
 * ChatSerializer.a.
 */
package ru.solbeza.Bukkit.ANM1164;

import net.minecraft.server.v1_16_R3.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
	public static IChatBaseComponent convertMessage(String text) {
		return IChatBaseComponent.ChatSerializer.a(Messages.toJson(Messages.replaceColorCodes(text)));
	}
}
