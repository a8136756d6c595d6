package ru.solbeza.Bukkit.ANM1132;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_13_R2.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
    /**
     * Turns plain text into a chat component. Color codes are translated here as well as by
     * callers.
     */
    public static IChatBaseComponent convertMessage(String text) {
        // The text is written as an escaped JSON string so quotes and backslashes can't break the component
        return IChatBaseComponent.ChatSerializer.a(new StringBuilder("{\"text\": ").append(new JsonPrimitive(Messages.replaceColorCodes(text)).toString()).append("}").toString());
    }
}
