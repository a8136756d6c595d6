/*
 * Stand-in for NMS's PacketStatusOutServerInfo (template for @VERSION@): the status answer packet.
 * Its Gson a is built as the server builds it; plug-ins replace it, so it is read anew each time.
 */
package net.minecraft.server.@VERSION@;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PacketStatusOutServerInfo {

	private static final Gson a = new GsonBuilder().registerTypeAdapter(ServerPing.ServerData.class, new ServerPing.ServerData.Serializer())
			.registerTypeAdapter(ServerPing.ServerPingPlayerSample.class, new ServerPing.ServerPingPlayerSample.Serializer())
			.registerTypeAdapter(ServerPing.class, new ServerPing.Serializer())
			.registerTypeHierarchyAdapter(IChatBaseComponent.class, new IChatBaseComponent.ChatSerializer())
			.registerTypeHierarchyAdapter(ChatModifier.class, new ChatModifier.ChatModifierSerializer())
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
		return a.toJson(b);
	}
}
