/*
 * Stand-in for CraftBukkit's CraftServer of @VERSION@ (Minecraft @NAME@, protocol @PROTOCOL@): its
 * package tells plug-ins the version; it answers pings through this version's NMS classes.
 */
package org.bukkit.craftbukkit.@VERSION@;

import org.bukkit.craftbukkit.CraftServerBase;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.@VERSION@.ChatComponentText;
import net.minecraft.server.@VERSION@.PacketStatusOutServerInfo;
import net.minecraft.server.@VERSION@.ServerPing;

public class CraftServer extends CraftServerBase {

	@Override
	public String ping() {
		GameProfile[] players = getProfiles();
		ServerPing ping = new ServerPing();
		ping.setMOTD(new ChatComponentText("A Minecraft Server"));
		ServerPing.ServerPingPlayerSample sample = new ServerPing.ServerPingPlayerSample(getMaxPlayers(), players.length);
		sample.a(players);
		ping.setPlayerSample(sample);
		ping.setServerInfo(new ServerPing.ServerData("Spigot @NAME@", @PROTOCOL@));
		return new PacketStatusOutServerInfo(ping).toJson();
	}
}
