/*
 * Replaces color codes, JSON-escapes the result via JsonPrimitive, and parses it as a text object
 * into a chat component.
 */
package ru.solbeza.Bukkit.ANM194;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {


    public static IChatBaseComponent convertMessage(String message) {
        return IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(Messages.replaceColorCodes(message)) + "}");
    }
}
