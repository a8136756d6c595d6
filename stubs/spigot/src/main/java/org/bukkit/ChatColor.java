/*
 * Stand-in for Bukkit's ChatColor: the 22 legacy formatting codes, written with the section sign.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum ChatColor {
	BLACK('0'),
	DARK_BLUE('1'),
	DARK_GREEN('2'),
	DARK_AQUA('3'),
	DARK_RED('4'),
	DARK_PURPLE('5'),
	GOLD('6'),
	GRAY('7'),
	DARK_GRAY('8'),
	BLUE('9'),
	GREEN('a'),
	AQUA('b'),
	RED('c'),
	LIGHT_PURPLE('d'),
	YELLOW('e'),
	WHITE('f'),
	MAGIC('k'),
	BOLD('l'),
	STRIKETHROUGH('m'),
	UNDERLINE('n'),
	ITALIC('o'),
	RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
	private static final Map<Character, ChatColor> BY_CHAR = new HashMap<Character, ChatColor>();

	static {
		for (ChatColor color : values()) {
			BY_CHAR.put(color.code, color);
		}
	}

	private final char code;
	private final String text;

	ChatColor(char code) {
		this.code = code;
		this.text = new String(new char[] {COLOR_CHAR, code});
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * The color of a code character, or null.
	 */
	public static ChatColor getByChar(char code) {
		return BY_CHAR.get(code);
	}

	/**
	 * Turns each altColorChar that stands before a code character (x too, for hex colors) into the section sign.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
