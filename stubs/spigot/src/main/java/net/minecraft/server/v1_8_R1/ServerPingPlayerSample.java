/*
 * Stand-in for NMS's ServerPingPlayerSample of v1_8_R1: a the maximum, b the online count, c the
 * profiles shown on hover.
 */
package net.minecraft.server.v1_8_R1;

import com.mojang.authlib.GameProfile;

public class ServerPingPlayerSample {

	private final int a;
	private final int b;
	private GameProfile[] c;

	public ServerPingPlayerSample(int max, int online) {
		a = max;
		b = online;
	}

	public int a() {
		return a;
	}

	public int b() {
		return b;
	}

	public GameProfile[] c() {
		return c;
	}

	public void a(GameProfile[] sample) {
		c = sample;
	}
}
