/*
 * Stand-in for CraftBukkit's CraftScheduler: each asynchronous task runs at once on a thread of its own.
 */
package org.bukkit.craftbukkit.scheduler;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {

	private final AtomicInteger ids = new AtomicInteger();

	@Override
	public BukkitTask runTaskAsynchronously(final Plugin plugin, final Runnable task) {
		// Neither the plug-in being enabled nor null arguments are checked in this stub, unlike
		// CraftBukkit, which throws IllegalPluginAccessException for a disabled plug-in.
		final int id = ids.incrementAndGet();
		// The thread starts right away in this stub, while CraftBukkit queues the task for the
		// next tick and runs it on a shared pool.
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (Throwable e) {
				System.out.println("Plugin " + plugin.getDescription().getFullName() + " generated an exception while executing task " + id);
				e.printStackTrace(System.out);
			}
		}, "Craft Scheduler Thread - " + id);
		thread.setDaemon(true);
		thread.start();
		return new BukkitTask() {
			@Override
			public int getTaskId() {
				return id;
			}
		};
	}
}
