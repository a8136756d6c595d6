package ru.solbeza.Bukkit.ANM194;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import net.minecraft.server.v1_9_R2.ServerPing;

import org.bukkit.ChatColor;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class DataSerializer extends ServerPing.ServerData.Serializer {
	
	
	//This class modifies ServerData.
	
	@Override
    public JsonElement serialize(ServerPing.ServerData src, final Type typeOfSrc, final JsonSerializationContext context) {
		
		//Customize the info you see in the server menu above the ping bars (the protocol number is set to -1)
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")){
			// Fields are changed on src itself before it is passed on. If a change throws, the
			// error is only printed and serialization goes ahead with whatever was already set.
			try {
				EasyReflection.changeField(src, "b", -1);
				// Placeholders are replaced before color codes.
				EasyReflection.changeField(src, "a", ChatColor.WHITE + Messages.replaceColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
			} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
        //finish serialization
        return super.a(src, typeOfSrc, context);
    }

}
