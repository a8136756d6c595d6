/*
 * Stand-in for CraftBukkit's CraftPlayer: a joined player, never an operator and without permissions;
 * messages to them are printed as "[to <name>] <message>".
 */
package org.bukkit.craftbukkit.entity;

import org.bukkit.entity.Player;

import com.mojang.authlib.GameProfile;

public class CraftPlayer implements Player {

	private final GameProfile profile;

	public CraftPlayer(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile getProfile() {
		return profile;
	}

	@Override
	public String getName() {
		return profile.getName();
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + getName() + "] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return false;
	}
}
