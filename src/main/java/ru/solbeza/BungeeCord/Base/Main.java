/*
 * Starts the plugin on the proxy by registering the /anm command and the ping listener, then
 * writing and loading the configuration files. Depending on config, it then checks for updates,
 * prints a start banner and reports configuration problems. If loading the configuration fails,
 * the stack trace is printed and startup stops before any config-dependent step. Disabling only
 * prints a console line.
 */
package ru.solbeza.BungeeCord.Base;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

import ru.solbeza.BungeeCord.ANM.PingListener;
import ru.solbeza.BungeeCord.Utils.CommandsManager;
import ru.solbeza.BungeeCord.Utils.ConfigManager;
import ru.solbeza.BungeeCord.Utils.ErrorManager;
import ru.solbeza.BungeeCord.Utils.Messages;
import ru.solbeza.BungeeCord.Utils.UpdateManager;
import ru.solbeza.Universal.SharedConstants;

public class Main extends Plugin {

	@Override
	public void onEnable() {
		
		// Command and listener are registered before the configurations load; both read
		// ConfigManager's static fields only when invoked later.
		PluginManager manager = getProxy().getPluginManager();
		manager.registerCommand(this, new CommandsManager());
		manager.registerListener(this, new PingListener());
		
		try {
			// Creates any missing files from bundled defaults and loads every configuration, which
			// the config checks below need done first.
			ConfigManager.createConfigs();
		} catch (IOException e1) {
			Messages.sendConsoleMessage(ChatColor.RED + "Could not create configuration files! Contact plugin developer for more information. Send him the error below:");
			e1.printStackTrace();
			// Stops before the update check and error check, both of which read the config that
			// failed to load.
			return;
		}
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Update.Check")) {
			// 58677 is the id handed to UpdateManager, and the callback receives the latest
			// version string it reports.
			new UpdateManager(this, 58677).getLatestVersion(version -> {
				// Any case-insensitive mismatch with the plugin description version counts as an
				// available update, including a local version newer than the reported one.
				if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
					Messages.sendConsoleMessage("");
					Messages.sendConsoleMessage(ChatColor.GRAY + "------------ " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.WHITE + " Updater" + ChatColor.GRAY + " ----------");
					Messages.sendConsoleMessage(ChatColor.GREEN + "You have the latest version of AdvancedNMotd!");
					Messages.sendConsoleMessage(ChatColor.WHITE + "Current version: " + ChatColor.AQUA + SharedConstants.getVersion() + " for BungeeCord");
					Messages.sendConsoleMessage(ChatColor.GRAY + "---------------------------------------------");
					Messages.sendConsoleMessage("");
				} else {
					Messages.sendConsoleMessage("");
					Messages.sendConsoleMessage(ChatColor.GRAY + "------------- " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.WHITE + " Updater" + ChatColor.GRAY + " -----------");
					Messages.sendConsoleMessage(ChatColor.RED + "An update is available for AdvancedNMotd plugin!");
					Messages.sendConsoleMessage(ChatColor.RED + "Download it from https://www.spigotmc.org/resources/advancednmotd-let-your-motd-smile.58677/");
					Messages.sendConsoleMessage(ChatColor.GRAY + "-----------------------------------------------");
					Messages.sendConsoleMessage("");
				}
			});
		} else {
			Messages.sendConsoleMessage("");
			Messages.sendConsoleMessage(ChatColor.GRAY + "------------- " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.WHITE + " Updater" + ChatColor.GRAY + " -----------");
			Messages.sendConsoleMessage(ChatColor.RED + "Update checking is disabled. You can enable it in config.yml");
			Messages.sendConsoleMessage(ChatColor.GRAY + "-----------------------------------------------");
			Messages.sendConsoleMessage("");
		}
		
		Messages.sendConsoleMessage(ChatColor.GRAY + "---------------------------------------------");
		Messages.sendConsoleMessage(ChatColor.GREEN + "          AdvancedNMotd is enabled!");
		Messages.sendConsoleMessage(ChatColor.WHITE + "     You are running BungeeCord Edition.");
		Messages.sendConsoleMessage(ChatColor.GRAY + "---------------------------------------------");
		
		// Runs the error check last, so its report follows the enable banner.
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Errors.Check")) {
			ErrorManager.printErrors();
		}
	}

	@Override
	public void onDisable() {
		Messages.sendConsoleMessage(ChatColor.RED + "AdvancedNMotd is disabled!"); 
	}
}
