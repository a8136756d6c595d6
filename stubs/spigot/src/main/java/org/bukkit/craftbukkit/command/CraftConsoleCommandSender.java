/*
 * Stand-in for CraftBukkit's console sender: prints messages as they are (color codes kept) to
 * System.out as it is at the time of the call; has every permission.
 */
package org.bukkit.craftbukkit.command;

import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleCommandSender implements ConsoleCommandSender {

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
