/*
 * Stand-in for Bukkit's PluginCommand: a command that plugin.yml declares, run by its executor
 * (the plug-in itself until it sets another).
 */
package org.bukkit.command;

import java.util.Map;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private String permission;
	private String permissionMessage;

	/**
	 * @param details the command's entry in plugin.yml (usage, permission, permission-message), or null
	 */
	public PluginCommand(String name, Plugin owner, Map<String, Object> details) {
		super(name);
		this.owningPlugin = owner;
		this.executor = owner;
		if (details != null) {
			if (details.get("usage") != null) {
				usageMessage = details.get("usage").toString();
			}
			permission = details.get("permission") == null ? null : details.get("permission").toString();
			permissionMessage = details.get("permission-message") == null ? null : details.get("permission-message").toString();
		}
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owningPlugin : executor;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// Here a disabled owner gets a message and true, whereas Bukkit throws CommandException
		// with that text. Exceptions from the executor also pass through unwrapped.
		if (!owningPlugin.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + commandLabel + "' in plugin " + owningPlugin.getDescription().getFullName() + " - plugin is disabled.");
			return true;
		}
		if (permission != null && !sender.hasPermission(permission)) {
			sender.sendMessage(permissionMessage != null ? permissionMessage.replace("<permission>", permission)
					: "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
			return true;
		}
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && usageMessage.length() > 0) {
			for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}
}
