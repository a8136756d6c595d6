/*
 * Enables the plugin: registers the anm command, creates and loads the configuration files,
 * reports the update status in the console, then picks the MOTD manager matching the server's
 * internal version string and calls applyMotd on it. Config loading must come before the update
 * check and before manager selection, because both depend on the static ConfigManager fields that
 * createConfigs fills. After a manager runs, an enabled banner is printed and ErrorManager
 * validates the loaded files and lists any problems it finds.
 */
package ru.solbeza.ANM;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solbeza.ANM.Utils.CommandsManager;
import ru.solbeza.ANM.Utils.ConfigManager;
import ru.solbeza.ANM.Utils.ErrorManager;
import ru.solbeza.ANM.Utils.ServerVersion;
import ru.solbeza.ANM.Utils.UpdateManager;
import ru.solbeza.ANM110.MotdManager110;
import ru.solbeza.ANM111.MotdManager111;
import ru.solbeza.ANM112.MotdManager112;
import ru.solbeza.ANM113.MotdManager113;
import ru.solbeza.ANM1132.MotdManager1132;
import ru.solbeza.ANM114.MotdManager114;
import ru.solbeza.ANM115.MotdManager115;
import ru.solbeza.ANM180.MotdManager180;
import ru.solbeza.ANM183.MotdManager183;
import ru.solbeza.ANM188.MotdManager188;
import ru.solbeza.ANM192.MotdManager192;
import ru.solbeza.ANM194.MotdManager194;

	public class Main extends JavaPlugin {
	
    /**
     * Manager chosen in onEnable for the running server version; it stays null if onEnable returns
     * before the switch assigns it.
     */
    AdvancedNMotd anm;

	@Override
	public void onEnable() {
		
		// Registered before config loading, so the command exists even if createConfigs fails and
		// onEnable returns early.
		getCommand("anm").setExecutor(new CommandsManager());
		
		//Create configuration files if they don't exist
		try {
			// Fills ConfigManager.config and the other static configurations; the update flag read
			// just below comes from config, so this must run first.
			ConfigManager.createConfigs();
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Could not create configuration files! Contact plugin developer for more information. Send him the error below:");
			e.printStackTrace();
			// Stops enabling without disabling the plugin, so no MOTD manager is chosen and no
			// error list is printed.
			return;
		}
			
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Update.Check")) {
			UpdateManager api = new UpdateManager(this, 58677);
			// The callback receives the fetched version string; a case-insensitive match with the
			// version in the plugin description counts as up to date, and any other string, for
			// example 7.0.1 against 7.0.0, prints the update notice.
			api.getLatestVersion(version -> {
				if(this.getDescription().getVersion().equalsIgnoreCase(version)) {
					Bukkit.getConsoleSender().sendMessage("");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "------------- " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.WHITE + " Updater" + ChatColor.GRAY + " -----------");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "You have the latest version of AdvancedNMotd!");
					Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "Current version: " + ChatColor.AQUA + "7.0.0 for 1.8-1.15.2 servers");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------------------");
					Bukkit.getConsoleSender().sendMessage("");
				} else {
					Bukkit.getConsoleSender().sendMessage("");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "------------- " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.WHITE + " Updater" + ChatColor.GRAY + " -----------");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "An update is available for AdvancedNMotd plugin!");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Download it from https://resources.example/advancednmotd/");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------------------");
					Bukkit.getConsoleSender().sendMessage("");
				}
			});
		} else {
			Bukkit.getConsoleSender().sendMessage("");
			Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "------------- " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.WHITE + " Updater" + ChatColor.GRAY + " -----------");
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Update checking is disabled. You can enable it in config.yml");
			Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------------------");
			Bukkit.getConsoleSender().sendMessage("");
		}

		try {
		    // Each listed internal version string gets exactly one manager; any string not listed
		    // falls to the default branch.
		    switch (ServerVersion.getVersion()) {
		        case "v1_8_R1":
		        	anm = new MotdManager180();
		            break;
		        case "v1_8_R2":
		            anm = new MotdManager183();
		            break;
		        case "v1_8_R3":
		            anm = new MotdManager188();
		            break;
		        case "v1_9_R1":
		        	anm = new MotdManager192();
		            break;
		        case "v1_9_R2":
		        	anm = new MotdManager194();
		            break;
		        case "v1_10_R1":
		        	anm = new MotdManager110();
		            break;
		        case "v1_11_R1":
		        	anm = new MotdManager111();
		            break;		            
		        case "v1_12_R1":
		        	anm = new MotdManager112();
		            break;
		        case "v1_13_R1":
		            anm = new MotdManager113();
		            break;
		        case "v1_13_R2":
		            anm = new MotdManager1132();
		            break;
		        case "v1_14_R1":
		        	anm = new MotdManager114();
		            break;
		        case "v1_15_R1":
		            anm = new MotdManager115();
		            break;
		        default:
		        	Bukkit.getConsoleSender().sendMessage("");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "---------------- " + ChatColor.YELLOW + "Advanced" + ChatColor.RED +"NMotd" + ChatColor.GOLD + " --------------");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Unsupported minecraft server version!");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "This copy of ANM only works with 1.8-1.15.2 servers.");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Disabling AdvancedNMotd!");
					Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "---------------------------------------------");
					Bukkit.getConsoleSender().sendMessage("");
		            // Disabling and returning here leaves anm unassigned, so applyMotd, the
		            // enabled banner and the error list are all skipped.
		            Bukkit.getPluginManager().disablePlugin(this);
		            return;
		    }
		    
		    // Reached only after a case assigned anm, so anm is not null here.
		    anm.applyMotd();
		    
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
		    // Reflection failures from applyMotd are only printed; execution still continues to
		    // the enabled banner and error list below.
		    e.printStackTrace();
		}
		
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "---------------- " + ChatColor.WHITE + "Advanced" + ChatColor.GRAY + "NMotd" + ChatColor.YELLOW + " --------------");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "           AdvancedNMotd is enabled!");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "---------------------------------------------");
		Bukkit.getConsoleSender().sendMessage("");
		
		// Checks the files loaded by createConfigs and prints any problems; prints nothing when
		// none are found.
		ErrorManager.printErrors();
	}

	@Override
	public void onDisable() {
		// Only reports in the console; no state is released here.
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "AdvancedNMotd is disabled!");
	}
}
