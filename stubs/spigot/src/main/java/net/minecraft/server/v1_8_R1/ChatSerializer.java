/*
 * Stand-in for NMS's ChatSerializer of v1_8_R1, top-level in that version: the JSON form of an
 * IChatBaseComponent and a(String) that parses one, as the template's nested ChatSerializer does.
 */
package net.minecraft.server.v1_8_R1;

public class ChatSerializer extends IChatBaseComponent.ChatSerializer {
}
