/*
 * Validates the loaded configuration files and prints a numbered list of problems to the console.
 * printErrors calls collectErrors to fill a static list, prints nothing if the list is empty, and
 * otherwise prints each entry with a running number before clearing the list, so a later call such
 * as one after a reload starts empty. It relies on createConfigs having filled the ConfigManager
 * fields. The checks turn a missing key, an empty string or a value that is not a whole number
 * into an error entry instead of letting the exception escape.
 */
package ru.solbeza.ANM.Utils;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ErrorManager {
	
	/**
	 * Shared across calls; filled only by collectErrors and emptied at the end of printErrors.
	 */
	private static LinkedList<String> errorsList = new LinkedList<String>();
	
	//Add an error to constant list for the error manager
	private static void addErrorToList(String err) {
		ErrorManager.errorsList.add(err);
	}
	
	//Clear the list of errors
	private static void clearErrorsList() {
		ErrorManager.errorsList.clear();
	}
	
	/*
	 * --- INFO ---
	 * Important methods:
	 * printErrors(); - collects all errors in the list and prints it in the console
	 */
	public static void printErrors() {
		
		//Fill up the error-guide list
		ErrorManager.collectErrors();
		
		// An empty list needs no clearing, so returning here still leaves the list empty for the
		// next call.
		if(errorsList.isEmpty()) { //if there is no errors - don't print them in console
			return;
		}
		
		// Incremented before each entry prints, so the first error is numbered 1.
		int counter = 0;
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "AdvancedNMotd Error Detector!");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "I have detected " + ChatColor.WHITE + errorsList.size() + ChatColor.YELLOW + " error(s).");
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "-------------------------------------------------------------------");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "Errors list:");
		Bukkit.getConsoleSender().sendMessage("");
		
		for(String err : errorsList) {
			counter++;
			Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "--------------------------------");
			Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "Error " + ChatColor.YELLOW + counter + ChatColor.WHITE + ":");
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + err);
			Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "--------------------------------");
			Bukkit.getConsoleSender().sendMessage("");
		}
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GRAY + "-------------------------------------------------------------------");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "If you need help, contact the autor of the plugin on spigot via private message!");
		Bukkit.getConsoleSender().sendMessage("");
		// Clearing last stops the next printErrors call from printing these errors again alongside
		// new ones.
		clearErrorsList();
	}
	
	//Collect all errors in this method and fill up error-guide list
	private static void collectErrors() {
		
		// getStringList gives an empty list for a missing key, so an absent section shows up as
		// size 0 below.
		List<String> one = ConfigManager.strings.getStringList("Motd.LineOne");
		List<String> two = ConfigManager.strings.getStringList("Motd.LineTwo");
		
		// Last index instead of size: -1 means the list is empty, and comparing last indexes is
		// the same as comparing sizes.
		int lastOne = one.size()-1;
		int lastTwo = two.size()-1;
		
		if (lastOne == -1) {
			addErrorToList("Cannot find a string to display in the 1st line of motd! Check Motd.LineOne section in Strings.yml file to fix this problem.");
		}
		
		if (lastTwo == -1) {
			addErrorToList("Cannot find a string to display in the 2nd line of motd! Check Motd.LineTwo section in Strings.yml file to fix this problem.");
		}

		// Also true when only one list is empty, which adds both the empty-line error and this
		// one; for example 3 entries in LineOne and 2 in LineTwo give 2 against 1 and add the
		// mismatch error.
		if (lastOne != lastTwo) {
			addErrorToList("There must be same amount of lines in Motd.LineOne and Motd.LineTwo sections! Lines without pairs will be ignored! Check Motd section in Strings.yml file to fix this problem.");
		}
		
		try {
			// Two readings must agree: parseInt of the text and getInt of the value. A missing key
			// gives null text, and a value such as 2.5 or abc cannot be parsed, so both throw
			// NumberFormatException into the catch; a plain 20 passes, and any value whose two
			// readings differ is reported as well.
			if (Integer.parseInt(ConfigManager.data.getString("Data.FakeMaxPlayers")) != ConfigManager.data.getInt("Data.FakeMaxPlayers")) {
				addErrorToList("Cannot get a number from FakeMaxPlayers section. Check Data.FakeMaxPlayers section in Data.yml file to fix this problem.");
			}
		} catch (Exception e) {
			addErrorToList("Cannot get a number from FakeMaxPlayers section. Check Data.FakeMaxPlayers section in Data.yml file to fix this problem.");
		}

		try {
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
			// A missing key makes getString return null and isEmpty throw NullPointerException,
			// which the catch turns into the no-string message; an empty string gives the
			// empty-string message instead.
			if (ConfigManager.strings.getString("Version.VersionText").isEmpty()) {
				addErrorToList("Cannot find a string to display in the version motd, because an emmpty string was found! Check Version.VersionText section in Strings.yml file to fix this problem!");
			}
		} catch (Exception e) {
			addErrorToList("Cannot find a string to display in the version motd, because no string was found! Check Version.VersionText section in Strings.yml file to fix this problem!");
		}
		
		// Only a missing or empty list is reported; the entries themselves are not checked.
		if(ConfigManager.strings.getStringList("HoverBox.HoverText").size() == 0) {
			addErrorToList("Cannot find a text to display in the hover motd! Check HoverBox.HoverText section in Strings.yml file to fix this problem.");
		}
		
		try {
			// Same missing-versus-empty split as the version text check, applied in turn to each
			// message that CommandsManager sends.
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
