/*
 * Answers each proxy ping by rewriting the server list response from the loaded configuration. It
 * can set a randomly chosen pair of MOTD lines, a random favicon from the Icons folder, a custom
 * version label, adjusted player counts and a hover list of text lines, each switched on by its
 * own boolean in config so any mix can run. The chosen MOTD index and icon name are remembered
 * between pings so the next ping steps away from the one just shown. All values come from
 * ConfigManager's static fields, so those must be loaded before a ping arrives.
 */
package ru.solbeza.BungeeCord.ANM;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import ru.solbeza.BungeeCord.Utils.ConfigManager;
import ru.solbeza.BungeeCord.Utils.Messages;

public class PingListener implements Listener {
	
	/**
	 * Index of the MOTD pair used on the last ping. It is -1 before any ping, so the first pick is
	 * never shifted, and it is kept per listener instance.
	 */
	private int privNum = -1;
	/**
	 * Name of the icon returned by the last getImage call, shared by all instances; it is empty
	 * until the first pick.
	 */
	private static String privFile = "";
	
	@EventHandler
	public void onProxyPing(ProxyPingEvent event) throws IOException {
		
		ServerPing ping = event.getResponse();
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")) {
			List<String> list1 = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> list2 = ConfigManager.strings.getStringList("Motd.LineTwo");
			
			// Highest valid index in each list, or -1 when a list is empty.
			int line1 = list1.size() - 1;
			int line2 = list2.size() - 1;
			int line = 0;
			
			// When either list holds one entry or none, index 0 is used and privNum is left as it
			// was.
			if ((line1 <= 0) || (line2 <= 0)) {
				line = 0;
			} else {
				// Pick a random line, stepping away from the one shown last time
				if (line1 <= line2) {
					// Picks from 0..line1 so the index is valid in both lists; sizes 3 and 5 give
					// line1 2, so the range is 0..2. A repeat of the last index moves one step
					// down from the top or one step up elsewhere, so it stays in range: with 2
					// shown last and 2 drawn, line becomes 1.
					line = (int) (Math.random() * (line1 + 1));
					if (line == privNum) {
						if (line == line1) {
							line--;
						} else {
							line++;
						}
					}
				} else {
					line = (int) (Math.random() * (line2 + 1));
					if (line == privNum) {
						if (line == line2) {
							line--;
						} else {
							line++;
						}
					}
				}
				privNum = line;
			}
			
			// Skips the description when either list is empty. The two lines are joined with a
			// newline, and placeholders are replaced before color codes are converted.
			if (!list1.isEmpty() && !list2.isEmpty()) {
				// Clients reporting protocol 735 or higher get false as the second argument of
				// replaceColorCodes, and older ones get true.
				if (event.getConnection().getVersion() >= 735) {
					ping.setDescriptionComponent(Messages.replaceColorCodes(Messages.replacePlaceholders(list1.get(line).concat("\n").concat(list2.get(line))), false));
				} else {
					ping.setDescriptionComponent(Messages.replaceColorCodes(Messages.replacePlaceholders(list1.get(line).concat("\n").concat(list2.get(line))), true));
				}
			}
		}
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")) {
			// getImage returns null when the Icons folder has no image, and the console lines it
			// prints announce the error raised here. Otherwise a random file is read and turned
			// into the favicon.
			ping.setFavicon(Favicon.create(ImageIO.read(getImage())));
		}
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Version")) {
			// A protocol of -1 matches no client protocol, so clients treat the version as
			// incompatible and show the name text set below.
			ping.getVersion().setProtocol(-1);
			ping.getVersion().setName(ChatColor.WHITE + Messages.replaceLegacyColorCodes(Messages.replacePlaceholders(ConfigManager.strings.getString("Version.VersionText"))));
		}
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
			int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
			ping.getPlayers().setMax(maxPlayers);
			
			// The real online count is scaled by PlayerSpace, then ExtraOnlinePlayers is added.
			// For example, 4 players with space 2 and extra 10 give 18, which the protection cuts
			// to 15 when FakeMaxPlayers is 15.
			int online = (ProxyServer.getInstance().getPlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace")) + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
			
			if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection")) {
				if (online > maxPlayers) {
					online = maxPlayers;
				}
			}
			
			ping.getPlayers().setOnline(online);
		}
		
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.HoverBox")) {
			List<String> hoverText = ConfigManager.strings.getStringList("HoverBox.HoverText");
			int l = hoverText.size();
			
			// One sample entry per configured hover line, so an empty list gives an empty sample.
			ServerPing.PlayerInfo[] profiles = new ServerPing.PlayerInfo[l];
			int i = 0;
			while (i < l) {
				profiles[i] = new ServerPing.PlayerInfo(Messages.replaceLegacyColorCodes(Messages.replacePlaceholders(hoverText.get(i))), new UUID(0, 0));
				i++;
			}
			ping.getPlayers().setSample(profiles);
		}
		event.setResponse(ping);
	}
	
	/**
	 * Chooses an image from the plugin's Icons folder, skipping ReadME.txt, and returns null after
	 * three console warnings when the folder is missing or holds only ReadME.txt. With more than
	 * two files it draws at random until the file is neither ReadME.txt nor the last one returned;
	 * at least one such file exists, so the loop ends. With one or two files no random draw is
	 * made and the previous pick is not avoided.
	 */
	private static File getImage() {
		File dir = new File(ProxyServer.getInstance().getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath().concat("/Icons"));
		File[] files = dir.listFiles();
		if (files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))) {
			Messages.sendConsoleMessage(Messages.prefix + ChatColor.RED + "Cannot set favicon as there are no images in Icons folder!");
			Messages.sendConsoleMessage(Messages.prefix + ChatColor.RED + "If you do not want to use this feature, set Icons: false in config.yml!");
			Messages.sendConsoleMessage(Messages.prefix + ChatColor.RED + "Error below appears exactly because of this.");
			return null;
		}
		Random rand = new Random();
		File file = null;
		
		if (files.length > 2) {
			do {
				file = files[rand.nextInt(files.length)];
			} while (file.getName().equals("ReadME.txt") || privFile.equals(file.getName()));
		} else if (files[0].getName().equals("ReadME.txt")) {
			file = files[1];
		} else {
			file = files[0];
		}
		
		// Remembered so that the next call with more than two files avoids it.
		privFile = file.getName();
		
		return file;
	}
}
