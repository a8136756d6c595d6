/*
 * Keeps the plugin's loaded YAML configurations in public static fields that other classes read
 * directly. createConfigs builds the data folder tree and copies each bundled default file into
 * place only where the file does not yet exist. It then loads or reloads each configuration, so
 * existing edited files are kept as they are. It is called on enable and again by each reload
 * command.
 */
package ru.solbeza.BungeeCord.Utils;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class ConfigManager {
	
	/**
	 * Looked up by name when the class is first used; that first use comes from onEnable, after
	 * the proxy has loaded this plugin.
	 */
	private static final Plugin plugin = ProxyServer.getInstance().getPluginManager().getPlugin("AdvancedNMotd");
	
	private static File stringsYml;
	public static Configuration strings;
	
	private static File dataYml;
	public static Configuration data;
	
	private static File configYml;
	public static Configuration config;
	
	private static File helpYml;
	public static Configuration help;
	
	private static File reloadYml;
	public static Configuration reload;
	
	private static File unknownYml;
	public static Configuration unknown;
	
	private static File colorsYml;
	public static Configuration colors;
	
	/**
	 * Each configuration follows the same steps: create the empty file if missing, fill it from
	 * the resource with the same relative path in the plugin jar, then load it into its static
	 * field. The fields are replaced one at a time in this order. An IOException leaves the later
	 * fields holding their previous values, or null on first start.
	 */
	public static void createConfigs() throws IOException {
		String dataFolder = plugin.getDataFolder().getPath();
		// The parent folder is created before the subfolders, since mkdir creates only one level.
		if (!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		File advancedConfiguration = new File(dataFolder.concat("/AdvancedConfiguration"));
		if (!advancedConfiguration.exists()) {
			advancedConfiguration.mkdir();
		}
		File commands = new File(dataFolder.concat("/Commands"));
		if (!commands.exists()) {
			commands.mkdir();
		}
		
		stringsYml = new File(dataFolder.concat("/AdvancedConfiguration"), "Strings.yml");
		if (!stringsYml.exists()) {
			stringsYml.createNewFile();
			copyDefaults("AdvancedConfiguration/Strings.yml", stringsYml);
		}
		strings = ConfigurationProvider.getProvider(YamlConfiguration.class).load(stringsYml);
		
		dataYml = new File(dataFolder.concat("/AdvancedConfiguration"), "Data.yml");
		if (!dataYml.exists()) {
			dataYml.createNewFile();
			copyDefaults("AdvancedConfiguration/Data.yml", dataYml);
		}
		data = ConfigurationProvider.getProvider(YamlConfiguration.class).load(dataYml);
		
		configYml = new File(dataFolder, "config.yml");
		if (!configYml.exists()) {
			configYml.createNewFile();
			copyDefaults("config.yml", configYml);
		}
		config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(configYml);
		
		helpYml = new File(dataFolder.concat("/Commands"), "help.yml");
		if (!helpYml.exists()) {
			helpYml.createNewFile();
			copyDefaults("Commands/help.yml", helpYml);
		}
		help = ConfigurationProvider.getProvider(YamlConfiguration.class).load(helpYml);
		
		reloadYml = new File(dataFolder.concat("/Commands"), "reload.yml");
		if (!reloadYml.exists()) {
			reloadYml.createNewFile();
			copyDefaults("Commands/reload.yml", reloadYml);
		}
		reload = ConfigurationProvider.getProvider(YamlConfiguration.class).load(reloadYml);
		
		unknownYml = new File(dataFolder.concat("/Commands"), "unknownCommand.yml");
		if (!unknownYml.exists()) {
			unknownYml.createNewFile();
			copyDefaults("Commands/unknownCommand.yml", unknownYml);
		}
		unknown = ConfigurationProvider.getProvider(YamlConfiguration.class).load(unknownYml);
		
		colorsYml = new File(dataFolder.concat("/AdvancedConfiguration"), "Colors.yml");
		if (!colorsYml.exists()) {
			colorsYml.createNewFile();
			copyDefaults("AdvancedConfiguration/Colors.yml", colorsYml);
		}
		colors = ConfigurationProvider.getProvider(YamlConfiguration.class).load(colorsYml);
		
		File readMe = new File(dataFolder.concat("/Commands"), "ReadME.txt");
		if (!readMe.exists()) {
			readMe.createNewFile();
			copyDefaults("Commands/ReadME.txt", readMe);
		}
		
		File icons = new File(dataFolder.concat("/Icons"));
		// The five default icons, icon1.png to icon5.png, are copied only when the Icons folder
		// itself is new, so icons an owner deletes are not restored. The ReadME.txt below is
		// restored on every call if missing.
		if (!icons.exists()) {
			icons.mkdir();
			for (int i = 1; i < 6; i++) {
				File icon = new File(dataFolder.concat("/Icons"), "icon".concat(i + ".png"));
				if (!icon.exists()) {
					icon.createNewFile();
					copyDefaults("Icons/icon".concat(i + ".png"), icon);
				}
			}
		}
		File readMe2 = new File(dataFolder.concat("/Icons"), "ReadME.txt");
		if (!readMe2.exists()) {
			readMe2.createNewFile();
			copyDefaults("Icons/ReadME.txt", readMe2);
		}
	}
	
	/**
	 * Copies a bundled resource byte for byte into the given file, truncating whatever it held.
	 * Both streams are closed by try-with-resources even if the copy throws.
	 */
	private static void copyDefaults(String path, File file) throws IOException {
		try (InputStream in = plugin.getResourceAsStream(path);
				OutputStream out = new FileOutputStream(file)) {
			ByteStreams.copy(in, out);
		}
	}
	
}
