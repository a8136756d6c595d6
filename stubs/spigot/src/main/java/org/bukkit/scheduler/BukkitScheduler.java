/*
 * Stand-in for Bukkit's BukkitScheduler: runs plug-in tasks.
 */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/**
	 * Runs the task on another thread, now.
	 */
	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
