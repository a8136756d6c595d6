package ru.solbeza.Bukkit.ANM194;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.ServerPing;

import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.EasyReflection;
import ru.solbeza.Bukkit.Utils.Messages;

public class PlayerSampleSerializer extends ServerPing.ServerPingPlayerSample.Serializer {
	

	@Override
	public JsonElement serialize(ServerPing.ServerPingPlayerSample src, final Type typeOfSrc, final JsonSerializationContext context) {
		// One try covers every change. If a field change throws, all later ones, including the
		// hover text, are skipped.
		try{
				
				//Edit the fields of recieved player sample
			
			if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")){
				//calculate fake maxplayers how in other patters
				
				int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
				EasyReflection.changeField(src, "a", maxPlayers);
				//calculate fake online players how in other patters
				
				int online;
				// For example, 3 real players with PlayerSpace 2 and ExtraOnlinePlayers 5 give
				// 3*2+5 = 11. With protection on and FakeMaxPlayers 10, this becomes 10.
				online = (Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace")) + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
				//if there's more players online then slots - than set number of online to number of slots or let it be as is
				if(ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection")){
					if(online > maxPlayers){
						online = maxPlayers;
					}
				}
				
				//register player count
				EasyReflection.changeField(src, "b", online);
			}
			//obtain hover string
				if(ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")){
					// write hover text into the sample field as a single profile
					EasyReflection.changeField(src, "c", new GameProfile[] { new GameProfile(new UUID(0,0), Messages.replaceColorCodes(Messages.replacePlaceholders(Messages.listToString(ConfigManager.strings.getStringList("HoverBox.HoverText")))))}); 
			}
		}catch(NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException t){
			t.printStackTrace();
		}

		
		//finish serialization
		return super.a(src, typeOfSrc, context);
	}

}
