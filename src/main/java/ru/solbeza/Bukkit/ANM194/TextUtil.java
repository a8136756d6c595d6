package ru.solbeza.Bukkit.ANM194;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {


    public static IChatBaseComponent convertMessage(String message) {
        return IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + Messages.replaceColorCodes(message) + "\"}");
    }
}
