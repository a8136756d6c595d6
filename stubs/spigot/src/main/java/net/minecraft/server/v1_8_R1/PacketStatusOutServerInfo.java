/*
 * Stand-in for NMS's PacketStatusOutServerInfo of v1_8_R1: the status answer packet.
 * Its Gson a is built as the server builds it; plug-ins replace it, so it is read anew each time.
 */
package net.minecraft.server.v1_8_R1;

import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.craftbukkit.libs.com.google.gson.GsonBuilder;

public class PacketStatusOutServerInfo {

	private static final Gson a = new GsonBuilder().registerTypeAdapter(ServerPingServerData.class, new ServerPingServerDataSerializer())
			.registerTypeAdapter(ServerPingPlayerSample.class, new ServerPingPlayerSampleSerializer())
			.registerTypeAdapter(ServerPing.class, new ServerPingSerializer())
			.registerTypeHierarchyAdapter(IChatBaseComponent.class, new ChatSerializer())
			.registerTypeHierarchyAdapter(ChatModifier.class, new ChatModifierSerializer())
			.registerTypeAdapterFactory(new ChatTypeAdapterFactory()).create();

	private ServerPing b;

	public PacketStatusOutServerInfo() {
	}

	public PacketStatusOutServerInfo(ServerPing ping) {
		b = ping;
	}

	/**
	 * The JSON that the packet carries to the client.
	 */
	public String toJson() {
		// The real packet writes this JSON to the connection; this only returns it.
		return a.toJson(b);
	}
}
