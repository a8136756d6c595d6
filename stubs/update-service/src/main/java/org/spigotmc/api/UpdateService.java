/*
 * Stand-in for the update service of https://api.spigotmc.org, which this machine cannot reach.
 * An HTTPS server on this machine's port 443 that answers /legacy/update.php?resource=N with the
 * latest version it was given for N (the system property latest.N), and 404 when it was given none.
 * The JVM that asks it maps api.spigotmc.org to this machine (-Djdk.net.hosts.file=stubs/update-service/hosts)
 * and trusts its certificate (-Djavax.net.ssl.trustStore=stubs/update-service/target/updates.p12,
 * made by keytool at build time); the service serves that same key.
 */
package org.spigotmc.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class UpdateService {

	/**
	 * Starts the service unless another one already holds the port.
	 */
	public static void start() throws IOException, GeneralSecurityException {
		String storeFile = System.getProperty("javax.net.ssl.trustStore");
		if (storeFile == null) {
			System.out.println("Update service not started: no javax.net.ssl.trustStore is set");
			return;
		}
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(storeFile)) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server;
		try {
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		} catch (BindException e) {
			System.out.println("Update service: port 443 is taken, the service that holds it answers");
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/legacy/update.php", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			// The resource id is the whole rest of the query, so any parameters after resource=N
			// become part of the id, where the real service would read them separately.
			String resource = query != null && query.startsWith("resource=") ? query.substring(9) : "";
			String latest = System.getProperty("latest." + resource);
			byte[] body = (latest != null ? latest : "Invalid resource").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(latest != null ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
