/*
 * Handles the /anm command, which takes exactly one argument. reload re-reads every configuration
 * file for senders holding anm.reload, and help shows two configured lines. Anything else,
 * including no argument or several, gets the configured unknown-command message. Replies go to
 * players as chat text and to other senders through the console message helper.
 */
package ru.solbeza.BungeeCord.Utils;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandsManager extends Command {
	
	public CommandsManager() {
		// Registers under the name anm with no permission or aliases.
		super("anm");
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("anm.reload")) {
					try {
						// Reloading reuses createConfigs, which writes defaults only for missing
						// files and replaces each static configuration as it loads. A failure part
						// way therefore leaves the earlier configurations already replaced.
						ConfigManager.createConfigs();
						if (sender instanceof ProxiedPlayer) {
							sender.sendMessage(new TextComponent(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.reload.getString("Success"))));
						} else {
							Messages.sendConsoleMessage(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.reload.getString("Success")));
						}
					} catch (Exception e) {
						sender.sendMessage(new TextComponent(Messages.prefix + ChatColor.RED + "Could not reload configuration files! The error is in the console."));
						e.printStackTrace();
					}
					// Runs whether or not the reload succeeded, using whichever config is loaded
					// at this point.
					if (ConfigManager.config.getBoolean("AdvancedNMotd.Errors.Check")) {
						ErrorManager.printErrors();
					}
					
				} else {
					sender.sendMessage(new TextComponent(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.reload.getString("NoPermissions"))));
				}
			} else if (args[0].equalsIgnoreCase("help")) {
				// Help has no permission check, unlike reload.
				if (sender instanceof ProxiedPlayer) {
					sender.sendMessage(new TextComponent(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.help.getString("FirstLine"))));
					sender.sendMessage(new TextComponent(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.help.getString("SecondLine"))));
				} else {
					Messages.sendConsoleMessage(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.help.getString("FirstLine")));
					Messages.sendConsoleMessage(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.help.getString("SecondLine")));
				}
			} else {
				unknownCommand(sender);
			}
		} else {
			unknownCommand(sender);
		}
	}
	
	private void unknownCommand(CommandSender sender) {
		if (sender instanceof ProxiedPlayer) {
			sender.sendMessage(new TextComponent(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.unknown.getString("Message"))));
		} else {
			Messages.sendConsoleMessage(Messages.prefix + Messages.replaceLegacyColorCodes(ConfigManager.unknown.getString("Message")));
		}
	}
}
