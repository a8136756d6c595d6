/*
 * Handles the /anm command. A single argument of "reload" or "help" is acted on, and anything else
 * gets the configured unknown-command text. Replies are the prefix plus color-translated strings
 * read from ConfigManager's loaded files, so those files must be loaded before any command runs.
 */
package ru.solbeza.Bukkit.Utils;

import static org.bukkit.Bukkit.getConsoleSender;
import static ru.solbeza.Bukkit.Utils.Messages.prefix;
import static ru.solbeza.Bukkit.Utils.Messages.replaceColorCodes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.solbeza.Bukkit.Base.Main;

public class CommandsManager implements CommandExecutor {

	/**
	 * Returning false for other command names lets Bukkit show that command's usage, while every
	 * /anm path returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("anm")) {
			// Zero arguments and two or more arguments both fall through to the unknown-command
			// reply.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("anm.reload")) {

						try {
							ConfigManager.createConfigs();
							// createConfigs has already picked its templates using the old flag,
							// so turning it on here only affects later loads and later readers of
							// the flag. Nothing here ever turns it back off.
							if (!Main.isRgbAllowed && ConfigManager.strings.getBoolean("forceHexSupport")) Main.isRgbAllowed = true;

							// Any sender that is not a player, such as the console, has the reply
							// sent to the server console instead.
							if (sender instanceof Player) {
								sender.sendMessage(prefix + replaceColorCodes(ConfigManager.reload.getString("Success")));
							} else {
								getConsoleSender().sendMessage(prefix + replaceColorCodes(ConfigManager.reload.getString("Success")));
							}
						} catch (Exception e) {
							// The text is hard-coded rather than read from the files, since the
							// failed reload may have left them unloaded.
							sender.sendMessage(prefix + ChatColor.RED + "Could not reload configuration files! The error is in the console.");
							e.printStackTrace();
						}

						// This runs after a failed reload too, checking whatever files are
						// currently loaded.
						if (ConfigManager.config.getBoolean("AdvancedNMotd.Errors.Check")) ErrorManager.printErrors();

					} else {
						sender.sendMessage(prefix + replaceColorCodes(ConfigManager.reload.getString("NoPermissions")));
					}
					return true;
				} else if (args[0].equalsIgnoreCase("help")) {
					// Help is answered without any permission check.
					if (sender instanceof Player) {
						sender.sendMessage(prefix + replaceColorCodes(ConfigManager.help.getString("FirstLine")));
						sender.sendMessage(prefix + replaceColorCodes(ConfigManager.help.getString("SecondLine")));
						return true;
					} else {
						getConsoleSender().sendMessage(prefix + replaceColorCodes(ConfigManager.help.getString("FirstLine")));
						getConsoleSender().sendMessage(prefix + replaceColorCodes(ConfigManager.help.getString("SecondLine")));
						return true;
					}
				} else {
					unknownCommand(sender);
					return true;
				}
			} else {
				unknownCommand(sender);
				return true;
			}
		}
		return false;
	}

	private void unknownCommand(CommandSender sender) {
		if (sender instanceof Player) {
			sender.sendMessage(prefix + replaceColorCodes(ConfigManager.unknown.getString("Message")));
		} else {
			getConsoleSender().sendMessage(prefix + replaceColorCodes(ConfigManager.unknown.getString("Message")));
		}
	}
}
