/*
 * Writes a Gson built here into the static final field a of the 1.11 NMS class
 * PacketStatusOutServerInfo through EasyReflection. The new PacketStatusOutServerInfo only names
 * the class, since the field is static. Calling applyMotd again writes the same Gson.
 */
package ru.solbeza.Bukkit.ANM111;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.minecraft.server.v1_11_R1.ChatModifier;
import net.minecraft.server.v1_11_R1.ChatTypeAdapterFactory;
import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.PacketStatusOutServerInfo;
import net.minecraft.server.v1_11_R1.ServerPing;

import ru.solbeza.Bukkit.Base.AdvancedNMotd;
import ru.solbeza.Bukkit.Utils.EasyReflection;

public class MotdManager111 implements AdvancedNMotd {

	/**
	 * ServerPing and its data and player-sample parts get this plugin's serializers, while chat
	 * components and modifiers keep the NMS serializers and adapter factory.
	 */
	private final static Gson gson = new GsonBuilder().registerTypeAdapter(ServerPing.ServerData.class, new DataSerializer()).registerTypeAdapter(ServerPing.ServerPingPlayerSample.class, new PlayerSampleSerializer()).registerTypeAdapter(ServerPing.class, new PingSerializer()).registerTypeHierarchyAdapter(IChatBaseComponent.class, new IChatBaseComponent.ChatSerializer()).registerTypeHierarchyAdapter(ChatModifier.class, new ChatModifier.ChatModifierSerializer()).registerTypeAdapterFactory(new ChatTypeAdapterFactory()).create();

	@Override
	public void applyMotd() throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		// Swap the packet's static Gson for one that uses the custom serializers
		EasyReflection.changeStaticFinalField(new PacketStatusOutServerInfo(), "a", gson);
	}

}
