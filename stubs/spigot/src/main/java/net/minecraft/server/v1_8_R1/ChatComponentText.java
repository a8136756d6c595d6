/*
 * Stand-in for NMS's ChatComponentText of v1_8_R1: a plain text component.
 */
package net.minecraft.server.v1_8_R1;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText implements IChatBaseComponent {

	private final String text;
	private ChatModifier modifier = new ChatModifier();
	private final List<IChatBaseComponent> siblings = new ArrayList<IChatBaseComponent>();

	public ChatComponentText(String text) {
		this.text = text;
	}

	@Override
	public ChatModifier getChatModifier() {
		return modifier;
	}

	@Override
	public void setChatModifier(ChatModifier modifier) {
		this.modifier = modifier == null ? new ChatModifier() : modifier;
	}

	@Override
	public List<IChatBaseComponent> getSiblings() {
		return siblings;
	}

	@Override
	public String getText() {
		return text;
	}
}
