/*
 * Stand-in for Bukkit's PluginLogger: writes "[<plugin name>] <message>" to the console, that is
 * to System.out as it is when the message is logged.
 */
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class PluginLogger extends Logger {

	private final String prefix;

	public PluginLogger(Plugin context) {
		super(context.getClass().getCanonicalName(), null);
		prefix = "[" + context.getDescription().getName() + "] ";
		setUseParentHandlers(false);
	}

	@Override
	public void log(LogRecord record) {
		if (!isLoggable(record.getLevel())) {
			return;
		}
		System.out.println(prefix + new SimpleFormatter().formatMessage(record));
		if (record.getThrown() != null) {
			record.getThrown().printStackTrace(System.out);
		}
	}
}
