/*
 * Bukkit entry point that sets the plugin up in a fixed order on enable: it records ProtocolLib
 * and RGB support in static flags, registers the anm command, creates the config files, then reads
 * config to run or skip the update check. It then maps the server's NMS version string to one
 * version-specific manager, stores it in the static anm field and calls applyMotd on it once.
 * Config creation must come before every ConfigManager read that follows, and an unknown version
 * disables the plugin before applyMotd is reached.
 */
package ru.solbeza.Bukkit.Base;

import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GRAY;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.bukkit.ChatColor.WHITE;
import static org.bukkit.ChatColor.YELLOW;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solbeza.Bukkit.ANM110.MotdManager110;
import ru.solbeza.Bukkit.ANM111.MotdManager111;
import ru.solbeza.Bukkit.ANM112.MotdManager112;
import ru.solbeza.Bukkit.ANM113.MotdManager113;
import ru.solbeza.Bukkit.ANM1132.MotdManager1132;
import ru.solbeza.Bukkit.ANM114.MotdManager114;
import ru.solbeza.Bukkit.ANM115.MotdManager115;
import ru.solbeza.Bukkit.ANM116.MotdManager116;
import ru.solbeza.Bukkit.ANM1162.MotdManager1162;
import ru.solbeza.Bukkit.ANM1164.MotdManager1164;
import ru.solbeza.Bukkit.ANM180.MotdManager180;
import ru.solbeza.Bukkit.ANM183.MotdManager183;
import ru.solbeza.Bukkit.ANM188.MotdManager188;
import ru.solbeza.Bukkit.ANM192.MotdManager192;
import ru.solbeza.Bukkit.ANM194.MotdManager194;
import ru.solbeza.Bukkit.Utils.CommandsManager;
import ru.solbeza.Bukkit.Utils.ClientDetector;
import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.ErrorManager;
import ru.solbeza.Bukkit.Utils.ServerVersion;
import ru.solbeza.Bukkit.Utils.UpdateManager;
import ru.solbeza.Universal.SharedConstants;

public class Main extends JavaPlugin{

	/**
	 * Assigned only by the version switch in onEnable; it stays null when config creation fails or
	 * the version is not matched, since both paths return first.
	 */
	public static AdvancedNMotd anm;
	/**
	 * Starts as the server's detected RGB support and is turned on later when the strings config
	 * sets forceHexSupport, so it can be true on servers that report no support.
	 */
	public static boolean isRgbAllowed;
	/**
	 * True only when ProtocolLib is installed and enabled at the moment this plugin enables; both
	 * other branches set it false explicitly.
	 */
	public static boolean hasProtocolLib;

	
	//do onenable code
	@Override
	public void onEnable(){
		//get protocolLib hook state
		Plugin protocollib = Bukkit.getPluginManager().getPlugin("ProtocolLib");
		if(protocollib != null){
			// A loaded but disabled ProtocolLib counts as absent, so ClientDetector is only called
			// for an enabled one.
			if (protocollib.isEnabled()) {
				hasProtocolLib = true;
				ClientDetector.getClientVersion(); //listen to the handshakes before the first ping
		}else{
			hasProtocolLib = false;
		}
		}else{
			hasProtocolLib = false;
		}
		
				
		//determine if RGB is supported
		isRgbAllowed = ServerVersion.isRgbSupported();
		
		//register executor
		this.getCommand("anm").setExecutor(new CommandsManager());
		
		//try create config
		try {
			// Must run before any ConfigManager.config or ConfigManager.strings read below; on
			// IOException the method returns, so no manager is chosen and no motd is applied,
			// while the anm command executor registered above stays set.
			ConfigManager.createConfigs();
		} catch (IOException e1) {
	Bukkit.getConsoleSender().sendMessage(RED +"Could not create configuration files! Contact plugin developer for more information. Send him the error below:");
			e1.printStackTrace();
			return;
		}
		
		//enable force hex support
		if(!isRgbAllowed && (ConfigManager.strings.getBoolean("forceHexSupport") == true) )isRgbAllowed = true;
		
		//Check for update
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Update.Check")){
		// The latest version arrives through the callback below rather than as a return value, so
		// the comparison and its banner run whenever UpdateManager invokes it.
		UpdateManager updateManager = new UpdateManager(this, 58677);
		updateManager.getLatestVersion(version -> {
	            // Any mismatch with the plugin.yml version, newer or older, prints the update
	            // notice; case is ignored, so "1.5a" and "1.5A" count as equal.
	            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
	            	Bukkit.getConsoleSender().sendMessage("");
	        		Bukkit.getConsoleSender().sendMessage(GRAY+"------------ "+WHITE+"Advanced"+GRAY+"NMotd"+WHITE+" Updater"+GRAY+" ----------");
	        		Bukkit.getConsoleSender().sendMessage(GREEN + "You have the latest version of AdvancedNMotd!");
	        		Bukkit.getConsoleSender().sendMessage(WHITE+ "Current version: "+AQUA+SharedConstants.getVersion()+" for "+SharedConstants.getSupportedServerVersions()+" servers");
	        		Bukkit.getConsoleSender().sendMessage(GRAY+"---------------------------------------------");
	        		Bukkit.getConsoleSender().sendMessage("");
	            } else {
	            	Bukkit.getConsoleSender().sendMessage("");
	        		Bukkit.getConsoleSender().sendMessage(GRAY+"------------- "+WHITE+"Advanced"+GRAY+"NMotd"+WHITE+" Updater"+GRAY+" -----------");
	        		Bukkit.getConsoleSender().sendMessage(RED + "An update is available for AdvancedNMotd plugin!");
	        		Bukkit.getConsoleSender().sendMessage(RED+ "Download it from https://www.spigotmc.org/resources/advancednmotd-let-your-motd-smile.58677/");
	        		Bukkit.getConsoleSender().sendMessage(GRAY+"-----------------------------------------------");
	        		Bukkit.getConsoleSender().sendMessage("");
	            }
	        });
		}else{
		// With checking off, only this fixed notice is printed and no UpdateManager is created.
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(GRAY+"------------- "+WHITE+"Advanced"+GRAY+"NMotd"+WHITE+" Updater"+GRAY+" -----------");
		Bukkit.getConsoleSender().sendMessage(RED + "Update checking is disabled. You can enable it in config.yml" );
		Bukkit.getConsoleSender().sendMessage(GRAY+"-----------------------------------------------");
		Bukkit.getConsoleSender().sendMessage("");
		}
		
		//determine which protocol it is and setup associated motdmanager
		switch(ServerVersion.getVersion()){
		case "v1_16_R2":
			anm = new MotdManager1162();
			break;
		case "v1_16_R1":
			anm = new MotdManager116();
			break;
		case "v1_16_R3":
			anm = new MotdManager1164();
			break;
		case "v1_15_R1":
			anm = new MotdManager115();
			break;
		case "v1_14_R1":
			anm = new MotdManager114();
			break;
		case "v1_13_R2":
			anm = new MotdManager1132();
			break;
		case "v1_13_R1":
			anm = new MotdManager113();
			break;
		case "v1_12_R1":
			anm = new MotdManager112();
			break;
		case "v1_11_R1":
			anm = new MotdManager111();
			break;
		case "v1_10_R1":
			anm = new MotdManager110();
			break;
		case "v1_9_R2":
			anm = new MotdManager194();
			break;
		case "v1_9_R1":
			anm = new MotdManager192();
			break;
		case "v1_8_R3":
			anm = new MotdManager188();
			break;
		case "v1_8_R2":
			anm = new MotdManager183();
			break;
		case "v1_8_R1":
			anm = new MotdManager180();
			break;
		//unsupported server version: disable the plugin
		default:
			Bukkit.getConsoleSender().sendMessage("");
			Bukkit.getConsoleSender().sendMessage(GOLD+"---------------- "+YELLOW+"Advanced"+RED+"NMotd"+GOLD+" --------------");
			Bukkit.getConsoleSender().sendMessage(RED + "Unsupported minecraft server version!");
			Bukkit.getConsoleSender().sendMessage(RED + "This copy of ANM only works with " + SharedConstants.getSupportedServerNmsVersions()+" servers.");
			Bukkit.getConsoleSender().sendMessage(RED + "Disabling AdvancedNMotd!");
			Bukkit.getConsoleSender().sendMessage(GOLD+"---------------------------------------------");
			Bukkit.getConsoleSender().sendMessage("");
			// Returning right after disabling means applyMotd below only runs with anm set by a
			// matched case.
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		//finish determination
		
		try {
			// Reflection failures are only printed, so the enabled banner and error check below
			// still run even when the motd was not applied.
			anm.applyMotd();
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			//Catch exceptions
			e.printStackTrace();
		}
		
		//Announce enabling and show errors
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(YELLOW+"---------------- "+WHITE+"Advanced"+GRAY+"NMotd"+YELLOW+" --------------");
		Bukkit.getConsoleSender().sendMessage(GREEN + "           AdvancedNMotd is enabled!");
		Bukkit.getConsoleSender().sendMessage(YELLOW+"---------------------------------------------");
		Bukkit.getConsoleSender().sendMessage("");
		if(ConfigManager.config.getBoolean("AdvancedNMotd.Errors.Check") == true){
			ErrorManager.printErrors();
		}
	}	
	
	//do ondisable code
	@Override
	public void onDisable(){
		// Only logs; the static fields set in onEnable are not reset here.
		Bukkit.getConsoleSender().sendMessage(RED + "AdvancedNMotd is disabled!");
	}
}
