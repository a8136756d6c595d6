/*
 * Checks the loaded configuration for missing, empty or malformed values and prints any problems
 * as a numbered report on the server console. printErrors drives it: collectErrors fills a shared
 * static list, the report is printed only when that list is non-empty, and the list is then
 * cleared so each call reports only what the current files contain. It reads ConfigManager's
 * static fields directly, so ConfigManager.createConfigs must have run first.
 */
package ru.solbeza.Bukkit.Utils;

import static org.bukkit.Bukkit.getConsoleSender;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;

public class ErrorManager {
	
	/**
	 * Shared by collectErrors and printErrors, it holds entries only during a printErrors call.
	 */
	private static LinkedList<String> errorsList = new LinkedList<String>();
	
	private static void addErrorToList(String error) {
		errorsList.add(error);
	}
	
	private static void clearErrorsList() {
		errorsList.clear();
	}
	
	public static void printErrors() {
		
		// Errors are collected before the emptiness check, so when nothing is wrong the method
		// prints nothing at all.
		collectErrors();
		
		if (errorsList.isEmpty()) {
			return;
		}
		
		// The counter gives 1-based numbers in list order, so three errors print as Error 1, Error
		// 2 and Error 3.
		int i = 0;
		
		getConsoleSender().sendMessage("");
		getConsoleSender().sendMessage(ChatColor.WHITE + "AdvancedNMotd Error Detector!");
		getConsoleSender().sendMessage(ChatColor.YELLOW + "I have detected " + ChatColor.WHITE + errorsList.size() + ChatColor.YELLOW + " error(s).");
		getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "-------------------------------------------------------------------");
		getConsoleSender().sendMessage(ChatColor.GRAY + "Errors list:");
		getConsoleSender().sendMessage("");
	
		for (String s : errorsList) {
			i += 1;
			getConsoleSender().sendMessage(ChatColor.WHITE + "--------------------------------");
			getConsoleSender().sendMessage(ChatColor.WHITE + "Error " + ChatColor.YELLOW + i + ChatColor.WHITE + ":");
			getConsoleSender().sendMessage(ChatColor.RED + s);
			getConsoleSender().sendMessage(ChatColor.WHITE + "--------------------------------");
			getConsoleSender().sendMessage("");
		}
		
		getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "-------------------------------------------------------------------");
		getConsoleSender().sendMessage(ChatColor.GRAY + "If you need help, contact the autor of the plugin on spigot via private message!");
		getConsoleSender().sendMessage("");
		
		// Without this clear, the next call would report the same errors a second time.
		clearErrorsList();
		
	}
	
	
	
	/**
	 * Each check appends one message per problem, so the report lists problems in check order. The
	 * Motd and HoverBox list reads are outside any try, so strings must already be loaded.
	 */
	private static void collectErrors() {
		
		List<String> list1 = ConfigManager.strings.getStringList("Motd.LineOne");
		List<String> list2 = ConfigManager.strings.getStringList("Motd.LineTwo");
		
		// Size minus one means -1 marks an empty list, and Bukkit's getStringList returns an empty
		// list for a missing path.
		int line1 = list1.size() - 1;
		int line2 = list2.size() - 1;
		
		if (line1 == -1) {
			addErrorToList("Cannot find a string to display in the 1st line of motd! Check Motd.LineOne section in Strings.yml file to fix this problem.");
		}
		if (line2 == -1) {
			addErrorToList("Cannot find a string to display in the 2nd line of motd! Check Motd.LineTwo section in Strings.yml file to fix this problem.");
		}
		
		
		// Compares the two counts. For example, 3 entries in LineOne and 2 in LineTwo give 2
		// against 1 and add this error, while two empty lists are equal and raise only the two
		// errors above.
		if (line1 != line2) {
			addErrorToList("There must be same amount of lines in Motd.LineOne and Motd.LineTwo sections! Lines without pairs will be ignored! Check Motd section in Strings.yml file to fix this problem.");
		}
		
		try {
			// A missing or non-numeric value makes parseInt throw, which is caught below with the
			// same message. Otherwise the number parsed from the text must equal the integer read
			// for the same path.
			if (Integer.parseInt(ConfigManager.data.getString("Data.FakeMaxPlayers")) != ConfigManager.data.getInt("Data.FakeMaxPlayers")) {
				addErrorToList("Cannot get a number from FakeMaxPlayers section. Check Data.FakeMaxPlayers section in Data.yml file to fix this problem.");
			}
		} catch (Exception e) {
			addErrorToList("Cannot get a number from FakeMaxPlayers section. Check Data.FakeMaxPlayers section in Data.yml file to fix this problem.");
		}
		
		try {
			// Same parse-and-compare check as FakeMaxPlayers.
			if (Integer.parseInt(ConfigManager.data.getString("Data.PlayerSpace")) != ConfigManager.data.getInt("Data.PlayerSpace")) {
				addErrorToList("Cannot get a number from PlayerSpace section. Check Data.PlayerSpace section in Data.yml file to fix this problem.");
			}
		} catch (Exception e) {
			addErrorToList("Cannot get a number from PlayerSpace section. Check Data.PlayerSpace section in Data.yml file to fix this problem.");
		}
		
		try {
			if (Integer.parseInt(ConfigManager.data.getString("Data.ExtraOnlinePlayers")) != ConfigManager.data.getInt("Data.ExtraOnlinePlayers")) {
				addErrorToList("Cannot get a number from ExtraOnlinePlayers section. Check Data.ExtraOnlinePlayers section in Data.yml file to fix this problem.");
			}
		} catch (Exception e) {
			addErrorToList("Cannot get a number from ExtraOnlinePlayers section. Check Data.ExtraOnlinePlayers section in Data.yml file to fix this problem.");
		}		
		
		try {
			// getString returns null for a missing path, so isEmpty throws and the catch reports
			// the "no string" variant. A present but empty value gets the "empty string" variant.
			if (ConfigManager.strings.getString("Version.VersionText").isEmpty()) {
				addErrorToList("Cannot find a string to display in the version motd, because an emmpty string was found! Check Version.VersionText section in Strings.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display in the version motd, because no string was found! Check Version.VersionText section in Strings.yml file to fix this problem!");
		}
		
		// Only the list's size is checked, not what its entries contain.
		if (ConfigManager.strings.getStringList("HoverBox.HoverText").size() == 0) {
			addErrorToList("Cannot find a text to display in the hover motd! Check HoverBox.HoverText section in Strings.yml file to fix this problem.");
		}
		
		try {
			// Each of the help, reload and unknown-command messages gets the same
			// null-versus-empty split as the version text.
			if (ConfigManager.help.getString("FirstLine").isEmpty()) {
				addErrorToList("Cannot find a string to display in the /anm help command on its 1st line, because an emmpty string was found! Check FirstLine section in Help.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display in the /anm help command on its 1st line, because no string was found! Check FirstLine section in Help.yml file to fix this problem!");
		}
		
		try {
			if (ConfigManager.help.getString("SecondLine").isEmpty()) {
				addErrorToList("Cannot find a string to display in the /anm help command on its 2nd line, because an emmpty string was found! Check SecondLine section in Help.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display in the /anm help command on its 2nd line, because no string was found! Check SecondLine section in Help.yml file to fix this problem!");
		}
		
		try {
			if (ConfigManager.reload.getString("Success").isEmpty()) {
				addErrorToList("Cannot find a string to display in the /anm reload command when a reload was success, because an emmpty string was found! Check Success section in Reload.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display in the /anm reload command when a reload was success, because no string was found! Check Success section in Reload.yml file to fix this problem!");
		}
		
		try {
			if (ConfigManager.reload.getString("NoPermissions").isEmpty()) {
				addErrorToList("Cannot find a string to display in the /anm reload command when a reload failed, because sender had no permissions to run it, because an emmpty string was found! Check NoPermissions section in Reload.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display in the /anm reload command when a reload failed, because sender had no permissions to run it, because no string was found! Check NoPermissions section in Reload.yml file to fix this problem!");
		}
		
		try {
			if (ConfigManager.unknown.getString("Message").isEmpty()) {
				addErrorToList("Cannot find a string to display when a wrong command was typed, because an emmpty string was found! Check Message section in UnknownCommand.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display when a wrong command was typed, because no string was found! Check Message section in UnknownCommand.yml file to fix this problem!");
		}
		
	}
	
}
