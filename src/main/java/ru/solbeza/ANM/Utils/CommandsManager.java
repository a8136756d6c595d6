/*
 * Handles the anm command: with exactly one argument, reload re-reads the configuration files for
 * senders holding anm.reload and help shows two configured lines, while any other argument count
 * or word sends the configured unknown-command message. Replies go to the sender when it is a
 * player and otherwise to the server console.
 */
package ru.solbeza.ANM.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

	public class CommandsManager implements CommandExecutor {

		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(cmd.getName().equalsIgnoreCase("anm")) {
				
				if (args.length == 1) {
					if(args[0].equalsIgnoreCase("reload")) {
						if (sender.hasPermission("anm.reload")) {
						
							try {
								// Replaces every static configuration in ConfigManager with a
								// fresh load, so the success text below already comes from the
								// reloaded file.
								ConfigManager.createConfigs();
								
								if (sender instanceof Player) {
									sender.sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.reload.getString("Success")));
								} else {
									Bukkit.getConsoleSender().sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.reload.getString("Success")));
								}
								
							} catch (Exception e) {
								// Catches any exception from the reload, including IOException,
								// and answers the sender directly whatever its type.
								sender.sendMessage(Messages.prefix + ChatColor.RED + "Could not reload configuration files! The error is in the console.");
								e.printStackTrace();
							}
	
							// Runs after both success and failure, so the console lists config
							// problems even when the reload threw.
							ErrorManager.printErrors();
						} else {
							// Sent straight to the sender, unlike the other replies that route
							// non-player senders to the console.
							sender.sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.reload.getString("NoPermissions")));
						}
						
					} else if(args[0].equalsIgnoreCase("help")){
						if (sender instanceof Player) {
							sender.sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.help.getString("FirstLine")));
							sender.sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.help.getString("SecondLine")));
						} else {
							Bukkit.getConsoleSender().sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.help.getString("FirstLine")));
							Bukkit.getConsoleSender().sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.help.getString("SecondLine")));
						}
					} else {
						unknownCommand(sender);
					}
				} else {
					unknownCommand(sender);
				} 
			return true;
		}
		
	    return false;
	}
		
		/**
		 * Shared reply for a wrong argument count or an unrecognised first argument.
		 */
		private void unknownCommand(CommandSender sender) {
			if (sender instanceof Player) {
				sender.sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.unknown.getString("Message")));
			} else {
				Bukkit.getConsoleSender().sendMessage(Messages.prefix + Messages.replaceColorCodes(ConfigManager.unknown.getString("Message")));
			}
		}
	}
