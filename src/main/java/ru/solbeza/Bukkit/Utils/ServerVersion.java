package ru.solbeza.Bukkit.Utils;

import org.bukkit.Bukkit;

/**
 * Tells which minecraft server version the plugin runs on.
 */
public class ServerVersion {

	/**
	 * Gets the NMS version of the server from the package of its CraftBukkit server class.
	 * @return Version such as v1_16_R3.
	 */
	public static String getVersion() {
		String packageName = Bukkit.getServer().getClass().getPackage().getName();
		// The package org.bukkit.craftbukkit.v1_16_R3 gives v1_16_R3.
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}

	/**
	 * Checks if the server knows hex colors (1.16, the newest version that the plugin supports).
	 * @return true on 1.16 servers.
	 */
	public static boolean isRgbSupported() {
		// True for v1_16_R1 to v1_16_R3 only; every other build, later ones included, gives false.
		return getVersion().startsWith("v1_16_");
	}
}
