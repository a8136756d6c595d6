/*
 * Stand-in for Bukkit's Cancellable: an event that can be cancelled. Only here because ProtocolLib's
 * PacketEvent, which the plug-in uses, implements it.
 */
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
