/*
 * Stand-in for Bukkit's ConfigurationSection: a part of a configuration, read by '.'-separated paths.
 */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

	/**
	 * The keys of this section; with deep, the paths of all nested keys too.
	 */
	Set<String> getKeys(boolean deep);

	/**
	 * The value at the path, or null.
	 */
	Object get(String path);

	/**
	 * The value's text (numbers too), or null when there is none.
	 */
	String getString(String path);

	/**
	 * The number, or 0 when the value is missing or not a number.
	 */
	int getInt(String path);

	/**
	 * The boolean, or false when the value is missing or not a boolean.
	 */
	boolean getBoolean(String path);

	/**
	 * The list's strings, numbers and booleans as strings; empty when the value is missing or not a list.
	 */
	List<String> getStringList(String path);

	/**
	 * The section at the path, or null.
	 */
	ConfigurationSection getConfigurationSection(String path);
}
