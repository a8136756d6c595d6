/*
 * Stand-in for Bukkit's FileConfiguration: a configuration read from a file.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

	/**
	 * Reads the file (UTF-8) into this configuration, replacing what it held.
	 */
	public void load(File file) throws IOException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Parses the text into this configuration, replacing what it held; throws when the text is not valid.
	 */
	public abstract void loadFromString(String contents);
}
