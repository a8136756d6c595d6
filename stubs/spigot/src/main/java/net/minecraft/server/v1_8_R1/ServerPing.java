/*
 * Stand-in for NMS's ServerPing of v1_8_R1: the status answer (MOTD a, players b, version c, favicon d).
 */
package net.minecraft.server.v1_8_R1;

public class ServerPing {

	private IChatBaseComponent a;
	private ServerPingPlayerSample b;
	private ServerPingServerData c;
	private String d;

	public IChatBaseComponent a() {
		return a;
	}

	public void setMOTD(IChatBaseComponent motd) {
		a = motd;
	}

	public ServerPingPlayerSample b() {
		return b;
	}

	public void setPlayerSample(ServerPingPlayerSample sample) {
		b = sample;
	}

	public ServerPingServerData c() {
		return c;
	}

	public void setServerInfo(ServerPingServerData data) {
		c = data;
	}

	public String d() {
		return d;
	}

	public void setFavicon(String favicon) {
		d = favicon;
	}
}
