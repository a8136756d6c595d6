/*
 * Stand-in for NMS's ChatModifier of v1_8_R1: a component's style, the color as written (a name or
 * #RRGGBB). Its JSON form is ChatModifierSerializer.
 */
package net.minecraft.server.v1_8_R1;

public class ChatModifier {

	String color;
	Boolean bold;
	Boolean italic;
	Boolean underlined;
	Boolean strikethrough;
	Boolean obfuscated;

	public boolean isEmpty() {
		return color == null && bold == null && italic == null && underlined == null && strikethrough == null && obfuscated == null;
	}
}
