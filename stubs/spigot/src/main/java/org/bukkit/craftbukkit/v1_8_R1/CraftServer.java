/*
 * Stand-in for CraftBukkit's CraftServer of v1_8_R1 (Minecraft 1.8, protocol 47): its package tells
 * plug-ins the version; it answers pings through this version's NMS classes.
 */
package org.bukkit.craftbukkit.v1_8_R1;

import org.bukkit.craftbukkit.CraftServerBase;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R1.ChatComponentText;
import net.minecraft.server.v1_8_R1.PacketStatusOutServerInfo;
import net.minecraft.server.v1_8_R1.ServerPing;
import net.minecraft.server.v1_8_R1.ServerPingPlayerSample;
import net.minecraft.server.v1_8_R1.ServerPingServerData;

public class CraftServer extends CraftServerBase {

	@Override
	public String ping() {
		GameProfile[] players = getProfiles();
		ServerPing ping = new ServerPing();
		ping.setMOTD(new ChatComponentText("A Minecraft Server"));
		ServerPingPlayerSample sample = new ServerPingPlayerSample(getMaxPlayers(), players.length);
		sample.a(players);
		ping.setPlayerSample(sample);
		ping.setServerInfo(new ServerPingServerData("Spigot 1.8", 47));
		return new PacketStatusOutServerInfo(ping).toJson();
	}
}
