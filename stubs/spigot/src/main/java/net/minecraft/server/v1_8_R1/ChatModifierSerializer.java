/*
 * Stand-in for NMS's ChatModifierSerializer of v1_8_R1, top-level in that version: the JSON form of
 * a ChatModifier, as the template's nested ChatModifierSerializer does.
 */
package net.minecraft.server.v1_8_R1;

public class ChatModifierSerializer extends ChatModifier.ChatModifierSerializer {
}
