/*
 * Stand-in for Bukkit's Command: a named command with its usage text.
 */
package org.bukkit.command;

public abstract class Command {

	private final String name;
	protected String usageMessage = "/<command>";

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
