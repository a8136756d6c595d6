package ru.solbeza.Bukkit.Utils;

import org.bukkit.Bukkit;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

/**
 * Finds out the protocol version of the client that pings the server, through ProtocolLib.
 */
public class ClientDetector {

	public static int clientVersion = 735;
	private static volatile int handshakeVersion = 735;
	private static boolean listening = false;

	/**
	 * Puts the protocol version that the last pinging client sent in its handshake into clientVersion.
	 * The handshake listener is registered on the first call, which Main makes on enable.
	 */
	public static void getClientVersion() {
		if (!listening) {
			listening = true;
			ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Bukkit.getPluginManager().getPlugin("AdvancedNMotd"), ListenerPriority.NORMAL, PacketType.Handshake.Client.SET_PROTOCOL) {
				@Override
				public void onPacketReceiving(PacketEvent event) {
					handshakeVersion = event.getPacket().getIntegers().read(0);
				}
			});
		}
		clientVersion = handshakeVersion;
	}
}
