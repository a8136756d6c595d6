package ru.solbeza.Bukkit.ANM115;

import com.google.gson.JsonObject;

import net.minecraft.server.v1_15_R1.IChatBaseComponent;

import ru.solbeza.Bukkit.Utils.Messages;

public class TextUtil {
    public static IChatBaseComponent convertMessage(String msg) {
        // Build the component through Gson so quotes and backslashes are escaped
        JsonObject json = new JsonObject();
        json.addProperty("text", Messages.replaceColorCodes(msg));
        // The JSON holds one text property, so the whole message, newline included, forms one
        // component.
        return IChatBaseComponent.ChatSerializer.a(json.toString());
    }
}
