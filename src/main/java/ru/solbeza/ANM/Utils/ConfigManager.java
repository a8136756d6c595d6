/*
 * Copies the bundled default files into the plugin's data folder when they are missing and loads
 * the YAML ones into public static fields that the rest of the plugin reads. createConfigs must
 * run before any of those fields is used, since each stays null until then. Calling it again, as
 * the reload command does, replaces each field with a newly loaded configuration. Files already on
 * disk are never overwritten, so user edits survive both startup and reload.
 */
package ru.solbeza.ANM.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigManager {
	
	/**
	 * Looked up by name once when the class initializes; if no plugin with this name is loaded at
	 * that moment, the field is null.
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
	
    public static void createConfigs() throws IOException {
       
      //strings.yml
        stringsYml = new File(plugin.getDataFolder() + "/AdvancedConfiguration", "Strings.yml");
        
        if(!stringsYml.exists()) {
        	// The exists check skips the copy when the file is already on disk, so the user's
        	// edited file is what gets loaded next.
        	plugin.saveResource("AdvancedConfiguration/Strings.yml", false);
        }
        
        // Reads from disk on every call, giving this field a new configuration object each time.
        strings = YamlConfiguration.loadConfiguration(stringsYml);
    
      //data.yml
        dataYml = new File(plugin.getDataFolder() + "/AdvancedConfiguration", "Data.yml");
        
        if(!dataYml.exists()) {
        	plugin.saveResource("AdvancedConfiguration/Data.yml", false);
        }
        
        data = YamlConfiguration.loadConfiguration(dataYml);

      //config.yml
        configYml = new File(plugin.getDataFolder(), "config.yml");
        
        if(!configYml.exists()) {
        	plugin.saveResource("config.yml", false);
        }
        
        config = YamlConfiguration.loadConfiguration(configYml);

      //help.yml
        helpYml = new File(plugin.getDataFolder() + "/Commands", "help.yml");
        
        if(!helpYml.exists()) {
        	plugin.saveResource("Commands/help.yml", false);
        }
        
        help = YamlConfiguration.loadConfiguration(helpYml);

      //reload.yml
        reloadYml = new File(plugin.getDataFolder() + "/Commands", "reload.yml");
        
        if(!reloadYml.exists()) {
        	plugin.saveResource("Commands/reload.yml", false);
        }
        
        reload = YamlConfiguration.loadConfiguration(reloadYml);

        //unknownCommand.yml
        unknownYml = new File(plugin.getDataFolder() + "/Commands", "unknownCommand.yml");
        
        if(!unknownYml.exists()) {
        	plugin.saveResource("Commands/unknownCommand.yml", false);
        }
        
        unknown = YamlConfiguration.loadConfiguration(unknownYml);

      //Readme.txt
        File readme = new File(plugin.getDataFolder() + "/Commands", "ReadME.txt");
        
        // Copied for the user to read but never loaded as configuration.
        if(!readme.exists()) {
        	plugin.saveResource("Commands/ReadME.txt", false);
        }

      //getting icons
        File iconsFolder = new File(plugin.getDataFolder() + "/Icons");
        
        // Default icons are copied only when the Icons folder itself is absent; if the folder
        // exists, a deleted icon is not restored.
        if(!iconsFolder.exists()) {
        
        	// Runs for i = 1 to 5, copying icon1.png through icon5.png.
        	for(int i = 1; i < 6; i++) {	
        		File icon = new File(plugin.getDataFolder() + "/Icons", "icon" + i + ".png");
        		if(!icon.exists())
        			plugin.saveResource("Icons/" + "icon" + i + ".png", false);
        	}
        }
        // Checked on every call regardless of the folder test above, so this file is restored even
        // when the Icons folder already exists.
        if(!new File(plugin.getDataFolder() + "/Icons", "ReadME.txt").exists()) { plugin.saveResource("Icons/ReadME.txt", false); };
    }
}
