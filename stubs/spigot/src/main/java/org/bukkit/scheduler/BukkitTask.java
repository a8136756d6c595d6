/*
 * Stand-in for Bukkit's BukkitTask: a task handed to the scheduler.
 */
package org.bukkit.scheduler;

public interface BukkitTask {

	int getTaskId();
}
