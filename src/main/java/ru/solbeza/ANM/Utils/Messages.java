/*
 * Formats the plugin's chat text: a fixed coloured prefix, conversion of ampersand colour codes,
 * placeholder substitution with real or configured fake player counts, and joining a list into
 * newline-separated lines.
 */
package ru.solbeza.ANM.Utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Messages {

	public static final String prefix = ChatColor.RED + "A" + ChatColor.GOLD + "N" + ChatColor.RED + "M" + ChatColor.GRAY + ChatColor.BOLD + " | " + ChatColor.WHITE;
	
	public static String replaceColorCodes(String string) {
		// Turns every ampersand, including a literal one, into the section sign, so &aHi becomes
		// §aHi; a null string throws NullPointerException.
		return string.replace('&', '§');
	}
	
	public static String replacePlaceholders(String string) {
		string = string.replaceAll("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
		.replaceAll("%maxplayers%", String.valueOf(Bukkit.getMaxPlayers()));
		
		// When this flag is off, %fakeOnline% and %fakeMaxplayers% stay in the text unreplaced.
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
			// For example 4 online, PlayerSpace 2 and ExtraOnlinePlayers 10 give 4 * 2 + 10 = 18;
			// with the protection on and FakeMaxPlayers 15, it is capped to 15.
			int fakeOnline = (Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace") + ConfigManager.data.getInt("Data.ExtraOnlinePlayers")); 
			int fakeMaxplayers = (ConfigManager.data.getInt("Data.FakeMaxPlayers"));
			
			if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection")) {
				if (fakeOnline > fakeMaxplayers) {
					fakeOnline = fakeMaxplayers;
				}
			}
			
			string = string.replaceAll("%fakeOnline%", String.valueOf(fakeOnline))
			.replaceAll("%fakeMaxplayers%", String.valueOf(fakeMaxplayers));
		}
		return string;
	}
	
	public static String listToString(List<String> list) {
		String string = "";

	    // A newline follows every entry but the last, so [a, b] gives a\nb and an empty list gives
	    // an empty string.
	    for(int i = 0; i<list.size(); i++) {
	    	if(i != list.size()-1) {
	    		string += list.get(i) + "\n";
	    	} else { string += list.get(i); }
	    }
		return string;
	}
}
