/*
 * Builds a Gson that uses this package's serializers for the ping, server data and player sample,
 * along with the server's own chat serializers. applyMotd writes that Gson into the static final
 * field a of PacketStatusOutServerInfo.
 */
package ru.solbeza.ANM180;

import net.minecraft.server.v1_8_R1.ChatModifier;
import net.minecraft.server.v1_8_R1.ChatModifierSerializer;
import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.ChatTypeAdapterFactory;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketStatusOutServerInfo;
import net.minecraft.server.v1_8_R1.ServerPing;
import net.minecraft.server.v1_8_R1.ServerPingPlayerSample;
import net.minecraft.server.v1_8_R1.ServerPingServerData;

import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.craftbukkit.libs.com.google.gson.GsonBuilder;

import ru.solbeza.ANM.AdvancedNMotd;
import ru.solbeza.Bukkit.Utils.EasyReflection;

public class MotdManager180 implements AdvancedNMotd {

	/**
	 * Because it is static, this Gson holds one instance of each serializer for the life of the
	 * class, so PingSerializer's remembered MOTD index and icon name carry over between pings.
	 * Hierarchy adapters also match subclasses of IChatBaseComponent and ChatModifier.
	 */
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(ServerPingServerData.class, new DataSerializer())
		.registerTypeAdapter(ServerPingPlayerSample.class, new PlayerSampleSerializer()).registerTypeAdapter(ServerPing.class, new PingSerializer())
		.registerTypeHierarchyAdapter(IChatBaseComponent.class, new ChatSerializer()).registerTypeHierarchyAdapter(ChatModifier.class, new ChatModifierSerializer())
		.registerTypeAdapterFactory(new ChatTypeAdapterFactory()).create();
	
	@Override
	public void applyMotd() throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		// Any reflection exception is passed on to the caller, not caught here.
		EasyReflection.changeStaticFinalField(new PacketStatusOutServerInfo(), "a", gson);
	}

}
