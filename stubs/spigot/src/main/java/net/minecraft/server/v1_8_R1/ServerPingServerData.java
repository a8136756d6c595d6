/*
 * Stand-in for NMS's ServerPingServerData of v1_8_R1: the version, a its name, b its protocol number.
 */
package net.minecraft.server.v1_8_R1;

public class ServerPingServerData {

	private final String a;
	private final int b;

	public ServerPingServerData(String name, int protocol) {
		a = name;
		b = protocol;
	}

	public String a() {
		return a;
	}

	public int b() {
		return b;
	}
}
