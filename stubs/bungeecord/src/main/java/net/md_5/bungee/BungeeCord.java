/*
 * Stand-in for the BungeeCord proxy (net.md_5.bungee.BungeeCord, which no registry serves), on the
 * real BungeeCord API: the real PluginManager loads the plug-ins from plugins/ through bungee.yml.
 * No network: the console takes the place of the clients. Console lines:
 *   ping [protocol]          a server-list ping from a client of that protocol (default 754): the
 *                            ProxyPingEvent's answer as the one line of JSON that the proxy sends
 *   as <name> <command line> the command run by a connected player of that name without permissions
 *   stop (or end)            disables the plug-ins and exits; so does the end of the input
 *   anything else            a proxy command run by the console
 * Only what the plug-in, PluginManager, Plugin and EventBus call does real work; the rest throws.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.chat.ComponentSerializer;
import net.md_5.bungee.protocol.ProtocolConstants;

import org.spigotmc.api.UpdateService;

public class BungeeCord extends ProxyServer {

	/** What a fake's handler returns for a member that it does not answer. */
	private static final Object NO = new Object();

	private final File folder;
	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager;
	private final CommandSender console = fake(CommandSender.class, "CONSOLE", (m, a) -> sender("CONSOLE", true, m, a));
	/** BungeeCord's default config.yml: one listener on port 25577 with motd '&1Another Bungee server' and max_players 1. */
	private final ListenerInfo listener = new ListenerInfo(new InetSocketAddress("0.0.0.0", 25577), ChatColor.DARK_BLUE + "Another Bungee server", 1, 60,
			Collections.singletonList("lobby"), false, Collections.<String, String>emptyMap(), "GLOBAL_PING", true, false, 25577, false);
	/**
	 * Only getListeners and isLogCommands are answered, so any other ProxyConfig call throws in
	 * this stub, unlike BungeeCord, whose config answers every member.
	 */
	private final ProxyConfig config = fake(ProxyConfig.class, "config", (m, a) -> m.equals("getListeners") ? Collections.singletonList(listener)
			: m.equals("isLogCommands") ? (Object) false : NO);
	/**
	 * runAsync starts a new thread per task instead of using the plugin's executor, and every
	 * other scheduler method throws. The returned task answers only getOwner and getTask, so
	 * cancel or getId on it throws, unlike a BungeeCord task.
	 */
	private final TaskScheduler scheduler = fake(TaskScheduler.class, "scheduler", (m, a) -> {
		if (!m.equals("runAsync")) {
			return NO;
		}
		Plugin owner = (Plugin) a[0];
		Runnable task = (Runnable) a[1];
		new Thread(task, owner.getDescription().getName() + " task").start();
		return fake(ScheduledTask.class, "task", (n, b) -> n.equals("getOwner") ? owner : n.equals("getTask") ? task : NO);
	});

	public BungeeCord(File folder) {
		this.folder = folder;
		// plain lines on the current System.out; a plug-in's PluginLogger (a child) names its plug-in itself
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				String text = new SimpleFormatter().formatMessage(record);
				String name = record.getLoggerName();
				System.out.println((name == null || name.equals(logger.getName()) ? "[" + getName() + "] " : text.startsWith("[") ? "" : "[" + name + "] ") + text);
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
				System.out.flush();
			}

			@Override
			public void close() {
			}
		});
		pluginManager = new PluginManager(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		try {
			UpdateService.start();
		} catch (Exception e) {
			System.out.println("Update service not started: " + e);
		}
		BungeeCord proxy = new BungeeCord(new File("").getAbsoluteFile());
		ProxyServer.setInstance(proxy);
		proxy.getPluginsFolder().mkdirs();
		proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		System.out.println("Done: ping [protocol] | as <name> <command line> | stop | <command line>");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				proxy.run(line.trim());
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
		}
		proxy.stop();
	}

	/** Runs one console line. */
	private void run(String line) {
		String[] words = line.split(" +", 3);
		if (line.isEmpty()) {
			return;
		} else if (words[0].equals("ping")) {
			ping(words.length > 1 ? Integer.parseInt(words[1]) : getProtocolVersion());
		} else if (words[0].equals("as") && words.length == 3) {
			String name = words[1];
			// Each such player has no permissions at all and answers only getName, hasPermission
			// and sendMessage(s). BungeeCord instead grants a player the permissions of their
			// config groups.
			ProxiedPlayer player = fake(ProxiedPlayer.class, name, (m, a) -> sender(name, false, m, a));
			if (!pluginManager.dispatchCommand(player, words[2].startsWith("/") ? words[2].substring(1) : words[2])) {
				System.out.println("Command not found");
			}
		} else if (line.equals("stop") || line.equals("end")) {
			stop();
		} else if (!pluginManager.dispatchCommand(console, line)) {
			System.out.println("Command not found");
		}
	}

	/** A status request: the answer BungeeCord makes for the client, through ProxyPingEvent, printed as the status JSON. */
	private void ping(int protocol) {
		int shown = ProtocolConstants.SUPPORTED_VERSION_IDS.contains(protocol) ? protocol : getProtocolVersion();
		ServerPing ping = new ServerPing(new ServerPing.Protocol(getName() + " " + getGameVersion(), shown),
				new ServerPing.Players(listener.getMaxPlayers(), getOnlineCount(), null), listener.getMotd(), (Favicon) null);
		PendingConnection connection = fake(PendingConnection.class, "[/127.0.0.1] <-> InitialHandler", (m, a) -> m.equals("getVersion") ? (Object) protocol : NO);
		pluginManager.callEvent(new ProxyPingEvent(connection, ping, (event, error) -> System.out.println(json(event.getResponse()))));
	}

	private static String json(ServerPing ping) {
		JsonObject json = new JsonObject();
		JsonObject version = new JsonObject();
		version.addProperty("name", ping.getVersion().getName());
		version.addProperty("protocol", ping.getVersion().getProtocol());
		json.add("version", version);
		JsonObject players = new JsonObject();
		players.addProperty("max", ping.getPlayers().getMax());
		players.addProperty("online", ping.getPlayers().getOnline());
		if (ping.getPlayers().getSample() != null) {
			JsonArray sample = new JsonArray();
			for (ServerPing.PlayerInfo info : ping.getPlayers().getSample()) {
				JsonObject player = new JsonObject();
				player.addProperty("name", info.getName());
				player.addProperty("id", info.getUniqueId().toString());
				sample.add(player);
			}
			players.add("sample", sample);
		}
		json.add("players", players);
		if (ping.getDescriptionComponent() != null) {
			json.add("description", new JsonParser().parse(ComponentSerializer.toString(ping.getDescriptionComponent())));
		}
		if (ping.getFaviconObject() != null) {
			json.add("favicon", Favicon.getFaviconTypeAdapter().toJsonTree(ping.getFaviconObject()));
		}
		return new GsonBuilder().disableHtmlEscaping().create().toJson(json);
	}

	/** The members of a CommandSender, for the console (all permissions) and for players (none). */
	private static Object sender(String name, boolean console, String method, Object[] args) {
		switch (method) {
		case "getName":
			return name;
		case "hasPermission":
			return console;
		case "sendMessage":
		case "sendMessages":
			Object message = args[args.length - 1];
			String[] lines = message instanceof String ? new String[] { (String) message }
					: message instanceof String[] ? (String[]) message
					: new String[] { message instanceof BaseComponent ? ((BaseComponent) message).toLegacyText() : BaseComponent.toLegacyText((BaseComponent[]) message) };
			for (String line : lines) {
				System.out.println((console ? "" : "[to " + name + "] ") + line);
			}
			return null;
		default:
			return NO;
		}
	}

	private interface Answer {
		Object answer(String method, Object[] args) throws Throwable;
	}

	/** An object of the interface whose members answer through the given answer; those that it leaves (NO) throw. */
	private static <T> T fake(Class<T> type, String name, Answer answer) {
		return type.cast(Proxy.newProxyInstance(BungeeCord.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "toString":
				return name;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			default:
				Object result = answer.answer(method.getName(), args == null ? new Object[0] : args);
				if (result == NO) {
					throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName() + " is not in the stand-in");
				}
				return result;
			}
		}));
	}

	private static UnsupportedOperationException no() {
		return new UnsupportedOperationException("not in the BungeeCord stand-in");
	}

	@Override
	public String getName() {
		return "BungeeCord";
	}

	@Override
	public String getGameVersion() {
		return "1.8.x-1.16.x";
	}

	@Override
	public int getProtocolVersion() {
		// Fixed at 754 in this stub, whereas BungeeCord returns the newest ID in
		// ProtocolConstants.SUPPORTED_VERSION_IDS.
		return 754;
	}

	/**
	 * Any other key comes back unchanged and args are ignored, unlike BungeeCord, which looks the
	 * key up in its message bundle and formats it with args.
	 */
	@Override
	public String getTranslation(String name, Object... args) {
		// the two messages that PluginManager and this console show
		return name.equals("no_permission") ? ChatColor.RED + "You do not have permission to execute this command!"
				: name.equals("command_not_found") ? "Command not found" : name;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		// Always empty here, so getOnlineCount is always 0, whereas BungeeCord returns the players
		// that are connected.
		return Collections.emptyList();
	}

	@Override
	public int getOnlineCount() {
		return getPlayers().size();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public ProxyConfig getConfig() {
		return config;
	}

	@Override
	public Collection<String> getDisabledCommands() {
		return Collections.emptyList();
	}

	@Override
	public void stop() {
		stop(null);
	}

	/**
	 * The reason is ignored and only the plug-ins are disabled before exit. BungeeCord also closes
	 * its listeners and disconnects players with that reason.
	 */
	@Override
	public void stop(String reason) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			try {
				logger.log(Level.INFO, "Disabling plugin {0}", plugin.getDescription().getName());
				plugin.onDisable();
			} catch (Throwable t) {
				logger.log(Level.WARNING, "Exception disabling plugin " + plugin.getDescription().getName(), t);
			}
		}
		System.exit(0);
	}

	@Override
	public String getVersion() {
		throw no();
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		throw no();
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		throw no();
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		throw no();
	}

	@Override
	public ServerInfo getServerInfo(String name) {
		throw no();
	}

	@Override
	public ConfigurationAdapter getConfigurationAdapter() {
		throw no();
	}

	@Override
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
		throw no();
	}

	@Override
	public ReconnectHandler getReconnectHandler() {
		throw no();
	}

	@Override
	public void setReconnectHandler(ReconnectHandler handler) {
		throw no();
	}

	@Override
	public void registerChannel(String channel) {
		throw no();
	}

	@Override
	public void unregisterChannel(String channel) {
		throw no();
	}

	@Override
	public Collection<String> getChannels() {
		throw no();
	}

	@Override
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
		throw no();
	}

	@Override
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
		throw no();
	}

	@Override
	public void broadcast(String message) {
		throw no();
	}

	@Override
	public void broadcast(BaseComponent... message) {
		throw no();
	}

	@Override
	public void broadcast(BaseComponent message) {
		throw no();
	}

	@Override
	public Collection<ProxiedPlayer> matchPlayer(String match) {
		throw no();
	}

	@Override
	public Title createTitle() {
		throw no();
	}
}
