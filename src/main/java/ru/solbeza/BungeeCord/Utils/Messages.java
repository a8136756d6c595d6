package ru.solbeza.BungeeCord.Utils;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

/**
 * All functions to format messages on BungeeCord.
 */
public class Messages {
	
	public static final String prefix = ChatColor.RED + "A" + ChatColor.GOLD + "N" + ChatColor.RED + "M" + ChatColor.GRAY + ChatColor.BOLD + " | " + ChatColor.WHITE;
	
	private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("%#([A-Fa-f0-9]){6}%");
	private static final Pattern HEX_GRADIENT_PATTERN = Pattern.compile("%#([A-Fa-f0-9]){6}->#([A-Fa-f0-9]){6}:[^%]*%");
	
	/**
	 * Sends a message to the proxy console.
	 * @param message Message with § color codes.
	 */
	public static void sendConsoleMessage(String message) {
		ProxyServer.getInstance().getConsole().sendMessage(TextComponent.fromLegacyText(message));
	}
	
	/**
	 * Replaces color codes, color placeholders of Colors.yml, hex colors and gradients.
	 * @param message Message that contains color codes.
	 * @param legacy true for clients older than 1.16: hex colors become the closest legacy colors.
	 * @return Message as a chat component.
	 */
	public static BaseComponent replaceColorCodes(String message, boolean legacy) {
		String result = message;
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Colors")) {
			for (String name : ConfigManager.colors.getSection("Placeholders").getKeys()) {
				result = result.replace("%" + name + "%", "%" + ConfigManager.colors.getString("Placeholders." + name) + "%");
			}
		}
		Matcher matcher = HEX_COLOR_PATTERN.matcher(result);
		while (matcher.find()) {
			String color = matcher.group().substring(1, 8);
			result = result.substring(0, matcher.start()) + (legacy ? getClosestLegacyColor(color) : ChatColor.of(color)) + result.substring(matcher.end());
			matcher = HEX_COLOR_PATTERN.matcher(result);
		}
		matcher = HEX_GRADIENT_PATTERN.matcher(result);
		while (matcher.find()) {
			String gradientText = matcher.group();
			Color first = Color.decode(gradientText.substring(1, 8));
			Color second = Color.decode(gradientText.substring(10, 17));
			gradientText = gradientText.substring(18, gradientText.length() - 1);
			
			// Up to six formatting codes may follow the text, each as ;&l
			String formattingCodes = "";
			for (int i = 0; i < 6 && gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]"); i++) {
				formattingCodes += "§" + gradientText.substring(gradientText.length() - 1);
				gradientText = gradientText.substring(0, gradientText.length() - 3);
			}
			
			String part = "";
			if (legacy) {
				part = getClosestLegacyColor(String.format("#%02X%02X%02X", first.getRed(), first.getGreen(), first.getBlue())) + formattingCodes + gradientText;
			} else {
				char[] gradientTextLetters = gradientText.toCharArray();
				double step = 1.0D / gradientText.length();
				for (double i = 0.0D, j = 0; i < 1.0D && j < gradientTextLetters.length; i += step, j++) {
					int r = (int) (first.getRed() * (1 - i) + second.getRed() * i);
					int g = (int) (first.getGreen() * (1 - i) + second.getGreen() * i);
					int b = (int) (first.getBlue() * (1 - i) + second.getBlue() * i);
					part += ChatColor.of(new Color(r, g, b)) + formattingCodes + gradientTextLetters[(int) j];
				}
			}
			result = result.substring(0, matcher.start()) + part + result.substring(matcher.end());
			matcher = HEX_GRADIENT_PATTERN.matcher(result);
		}
		return new TextComponent(TextComponent.fromLegacyText(replaceLegacyColorCodes(result)));
	}
	
	/**
	 * Gets the legacy color for a hex color: its replacement in Colors.yml, else the nearest one.
	 * @param color Hex color such as #FFAA00.
	 * @return Legacy chat color.
	 */
	public static ChatColor getClosestLegacyColor(String color) {
		if (ConfigManager.colors.getSection("Replacements").getKeys().contains(color)) {
			return ChatColor.getByChar(ConfigManager.colors.getString("Replacements." + color).charAt(1));
		}
		Color rgb = Color.decode(color);
		ChatColor best = ChatColor.BLACK;
		int bestDistance = Integer.MAX_VALUE;
		for (char code : "0123456789abcdef".toCharArray()) {
			ChatColor legacy = ChatColor.getByChar(code);
			int r = rgb.getRed() - legacy.getColor().getRed();
			int g = rgb.getGreen() - legacy.getColor().getGreen();
			int b = rgb.getBlue() - legacy.getColor().getBlue();
			int distance = r * r + g * g + b * b;
			if (distance < bestDistance) {
				best = legacy;
				bestDistance = distance;
			}
		}
		return best;
	}
	
	/**
	 * Replaces & color codes.
	 * @param message Message that contains & color codes.
	 * @return Message with § color codes.
	 */
	public static String replaceLegacyColorCodes(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	/**
	 * Places %online%, %maxplayers%, %fakeOnline% and %fakeMaxplayers% values.
	 * @param message message
	 * @return message with values instead of placeholders
	 */
	public static String replacePlaceholders(String message) {
		int playersOnline = ProxyServer.getInstance().getOnlineCount();
		String result = message.replace("%online%", String.valueOf(playersOnline)).replace("%maxplayers%", String.valueOf(ProxyServer.getInstance().getConfig().getListeners().iterator().next().getMaxPlayers()));
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data")) {
			int online = playersOnline * ConfigManager.data.getInt("Data.PlayerSpace") + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
			int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
			if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && online > maxPlayers) {
				online = maxPlayers;
			}
			result = result.replace("%fakeOnline%", String.valueOf(online)).replace("%fakeMaxplayers%", String.valueOf(maxPlayers));
		}
		return result;
	}
}
