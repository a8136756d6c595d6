/*
 * Copies the plugin's bundled default files into its data folder when they are absent, then loads
 * each YAML file into a public static field read by the command and error-check code. Existing
 * files are never replaced, so a reload re-reads user edits instead of resetting them.
 * Main.isRgbAllowed, at the moment of the call, decides which template is copied for Strings.yml
 * and config.yml and whether Colors.yml is loaded at all.
 */
package ru.solbeza.Bukkit.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;
import org.bukkit.plugin.Plugin;

import ru.solbeza.Bukkit.Base.Main;

public class ConfigManager {

	/**
	 * The plugin is resolved by name once, when this class is first used. createConfigs
	 * dereferences it, so the plugin must already be loaded by then.
	 */
	private static final Plugin plugin = Bukkit.getPluginManager().getPlugin("AdvancedNMotd");

	private static File stringsYml;
	public static FileConfiguration strings;
	private static File dataYml;
	public static FileConfiguration data;
	private static File configYml;
	public static FileConfiguration config;
	private static File helpYml;
	public static FileConfiguration help;	
	private static File reloadYml;
	public static FileConfiguration reload;	
	private static File unknownYml;
	public static FileConfiguration unknown;
	private static File colorsYml;
	public static FileConfiguration colors;


	public static void createConfigs() throws IOException {

		String PluginFolderPath = plugin.getDataFolder().getPath();

		// Both branches write to the same Strings.yml and only the bundled source differs. An
		// existing file is kept as it is, whichever mode is on.
		if (Main.isRgbAllowed) {
			stringsYml = new File(PluginFolderPath.concat("/AdvancedConfiguration"), "Strings.yml");
			if (!stringsYml.exists()) plugin.saveResource("AdvancedConfiguration/Strings.yml", false);
			strings = YamlConfiguration.loadConfiguration(stringsYml);
		} else {
			stringsYml = new File(PluginFolderPath.concat("/AdvancedConfiguration"), "Strings.yml");
			// The legacy template is copied from the jar stream but saved under the non-legacy
			// file name.
			if (!stringsYml.exists()) FileUtils.copyInputStreamToFile(plugin.getResource("AdvancedConfiguration/legacyStrings.yml"), stringsYml);
			strings = YamlConfiguration.loadConfiguration(stringsYml);
		}

		dataYml = new File(PluginFolderPath.concat("/AdvancedConfiguration"), "Data.yml");
		if (!dataYml.exists()) plugin.saveResource("AdvancedConfiguration/Data.yml", false);
		data = YamlConfiguration.loadConfiguration(dataYml);

		if (Main.isRgbAllowed) {
			configYml = new File(PluginFolderPath, "config.yml");	
			if (!configYml.exists()) plugin.saveResource("config.yml", false);
			config = YamlConfiguration.loadConfiguration(configYml);
		} else {
			configYml = new File(PluginFolderPath, "config.yml");	
			if (!configYml.exists()) FileUtils.copyInputStreamToFile(plugin.getResource("legacyConfig.yml"), configYml);
			config = YamlConfiguration.loadConfiguration(configYml);
		}

		helpYml = new File(PluginFolderPath.concat("/Commands"), "help.yml");
		if (!helpYml.exists()) plugin.saveResource("Commands/help.yml", false);
		help = YamlConfiguration.loadConfiguration(helpYml);

		reloadYml = new File(PluginFolderPath.concat("/Commands"), "reload.yml");
		if (!reloadYml.exists()) plugin.saveResource("Commands/reload.yml", false);
		reload = YamlConfiguration.loadConfiguration(reloadYml);

		unknownYml = new File(PluginFolderPath.concat("/Commands"), "unknownCommand.yml");
		if (!unknownYml.exists()) plugin.saveResource("Commands/unknownCommand.yml", false);
		unknown = YamlConfiguration.loadConfiguration(unknownYml);

		// Without RGB, the colors field is left as it was, which is null if it was never loaded.
		if (Main.isRgbAllowed) {
			colorsYml = new File(PluginFolderPath.concat("/AdvancedConfiguration"), "Colors.yml");
			if (!colorsYml.exists()) plugin.saveResource("AdvancedConfiguration/Colors.yml", false);
			colors = YamlConfiguration.loadConfiguration(colorsYml);
		}

		File readMe = new File(PluginFolderPath.concat("/Commands"), "ReadME.txt");
		if (!readMe.exists()) plugin.saveResource("Commands/ReadME.txt", false);

		// Default icons are only copied when the Icons folder does not exist yet
		if (!new File(PluginFolderPath.concat("/Icons")).exists()) {
			// i runs from 1 to 5, copying icon1.png through icon5.png.
			for (int i = 1; i < 6; i++) {
				File icon = new File(PluginFolderPath.concat("/Icons"), "icon".concat(String.valueOf(i)).concat(".png"));
				if (!icon.exists()) plugin.saveResource("Icons/icon".concat(String.valueOf(i)).concat(".png"), false);
			}
		}

		// This readme is written whenever it is missing, even if the Icons folder already existed.
		File readMe2 = new File(PluginFolderPath.concat("/Icons"), "ReadME.txt");
		if (!readMe2.exists()) plugin.saveResource("Icons/ReadME.txt", false);
	}
}
