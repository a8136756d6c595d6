/*
 * Implemented per server version; Main selects one and calls applyMotd during enable.
 */
package ru.solbeza.Bukkit.Base;

public interface AdvancedNMotd {
	public void applyMotd() throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException;
}
