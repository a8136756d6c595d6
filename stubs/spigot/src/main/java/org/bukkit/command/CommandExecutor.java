/*
 * Stand-in for Bukkit's CommandExecutor: the code that runs a plug-in command.
 */
package org.bukkit.command;

public interface CommandExecutor {

	/**
	 * @return false to have the command's usage shown
	 */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
