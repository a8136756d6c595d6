/*
 * Stand-in for NMS's IChatBaseComponent of v1_8_R1: a chat text with its style and the components
 * that follow it ("extra"). Its JSON form is ChatSerializer.
 */
package net.minecraft.server.v1_8_R1;

import java.util.List;

public interface IChatBaseComponent {

	ChatModifier getChatModifier();

	void setChatModifier(ChatModifier modifier);

	List<IChatBaseComponent> getSiblings();

	String getText();
}
