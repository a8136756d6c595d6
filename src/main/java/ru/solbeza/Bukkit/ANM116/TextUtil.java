/*
 * Turns a colour-coded string into a chat component through the JSON from Messages.toJson.
 */
package ru.solbeza.Bukkit.ANM116;

import net.minecraft.server.v1_16_R1.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
    public static IChatBaseComponent convertMessage(String msg) {
        return IChatBaseComponent.ChatSerializer.a(Messages.toJson(Messages.replaceColorCodes(msg)));
    }
}
