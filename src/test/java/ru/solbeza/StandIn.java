package ru.solbeza;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.spigotmc.api.UpdateService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A stand-in server or proxy started as its owner starts it, with the built plug-in jar in plugins/,
 * driven through its console.
 */
public class StandIn implements AutoCloseable {

	static {
		try {
			// The update service runs in the test JVM, so that the tests set what it answers (latest.N)
			UpdateService.start();
		} catch (Exception e) {
			// If the update service cannot start, this class cannot load and every test that uses
			// it errors.
			throw new IllegalStateException(e);
		}
	}

	public final Path folder;
	public final Path pluginFolder;
	private final String host;
	private Process process;
	private PrintWriter console;
	/**
	 * The reader thread fills this and await drains it, so a line taken by one await is gone for
	 * the next.
	 */
	private final BlockingQueue<String> output = new LinkedBlockingQueue<>();

	/** @param host spigot or bungeecord */
	public StandIn(String host) throws IOException {
		this.host = host;
		// Each instance gets a new temporary folder, so several can run at once and the jar copy
		// never finds a file already there.
		folder = Files.createTempDirectory(host);
		pluginFolder = folder.resolve("plugins/AdvancedNMotd");
		Files.createDirectories(folder.resolve("plugins"));
		// The build must set plugin.jar; without it, Paths.get gets null and throws.
		Path jar = Paths.get(System.getProperty("plugin.jar"));
		Files.copy(jar, folder.resolve("plugins").resolve(jar.getFileName()));
	}

	/** Writes a file of the plug-in's folder, before or after the start. */
	public StandIn write(String file, String content) throws IOException {
		Path path = pluginFolder.resolve(file);
		Files.createDirectories(path.getParent());
		Files.writeString(path, content);
		return this;
	}

	/** Deletes the plug-in's folder, so that the plug-in writes its default files again. */
	public void deletePluginFolder() throws IOException {
		// Reverse order deletes files before their folders, and a failed delete is ignored.
		// Files.walk throws when the folder does not exist yet.
		try (Stream<Path> paths = Files.walk(pluginFolder)) {
			paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	/** Starts it and waits until it is done enabling; returns what it printed. */
	public String start(String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8"));
		// An unset property is passed on as the text "null".
		for (String property : new String[] { "jdk.net.hosts.file", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword" }) {
			command.add("-D" + property + "=" + System.getProperty(property));
		}
		command.addAll(List.of("-jar", System.getProperty(host + ".jar")));
		command.addAll(List.of(args));
		// Error output is merged, so stack traces reach await too.
		process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
		console = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				in.lines().forEach(output::add);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// The thread is a daemon, so a process that never closes its output cannot keep the test
		// JVM alive.
		reader.setDaemon(true);
		reader.start();
		return await("^Done");
	}

	/** Types a console line and waits for a printed line that matches the pattern; returns all printed up to it. */
	public String send(String line, String pattern) throws InterruptedException {
		console.println(line);
		return await(pattern);
	}

	/** Types a ping line (ping, ping 47) and reads the status answer that it prints. */
	public JsonObject ping(String line) throws InterruptedException {
		// The answer is the last line printed, the first one that starts with "{".
		String[] printed = send(line, "^\\{").split("\n");
		return JsonParser.parseString(printed[printed.length - 1]).getAsJsonObject();
	}

	/**
	 * Starts the host with the stand-in update service answering the current version, a newer one and
	 * none; each start prints its message.
	 */
	public static void assertUpdateAnswers(String host) throws Exception {
		for (String[] answer : new String[][] { { "9.1.1", "You have the latest version of AdvancedNMotd!" },
				{ "9.2.0", "An update is available for AdvancedNMotd plugin!" }, { null, "Cannot check for updates" } }) {
			if (answer[0] == null) {
				// With no latest.58677 property, the test expects the "Cannot check for updates"
				// message.
				System.clearProperty("latest.58677");
			} else {
				System.setProperty("latest.58677", answer[0]);
			}
			try (StandIn other = new StandIn(host)) {
				// The message may come after Done, so this waits on for it.
				if (!other.start().contains(answer[1])) {
					other.await(answer[1]);
				}
			}
		}
	}

	/** The text of a chat component, without its styles and § codes. */
	public static String text(JsonElement component) {
		JsonObject object = component.getAsJsonObject();
		StringBuilder text = new StringBuilder(object.has("text") ? object.get("text").getAsString() : "");
		if (object.has("extra")) {
			object.getAsJsonArray("extra").forEach(part -> text.append(text(part)));
		}
		return text.toString().replaceAll("§.", "");
	}

	/** The colors of the parts of a chat component, in order. */
	public static List<String> colors(JsonElement component) {
		List<String> colors = new ArrayList<>();
		// Every part of extra must carry a color, or this throws.
		component.getAsJsonObject().getAsJsonArray("extra").forEach(part -> colors.add(part.getAsJsonObject().get("color").getAsString()));
		return colors;
	}

	/** Waits for a printed line that matches the pattern; returns all printed up to it. */
	public String await(String pattern) throws InterruptedException {
		StringBuilder printed = new StringBuilder();
		// The 30 seconds cover the whole wait, not each line.
		long end = System.currentTimeMillis() + 30000;
		String line;
		do {
			// The wait is at least 1 ms, so after the deadline a line already queued is still
			// taken, while an empty queue fails.
			line = output.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line == null) {
				fail("No line matching " + pattern + " in:\n" + printed);
			}
			printed.append(line).append('\n');
		} while (!java.util.regex.Pattern.compile(pattern).matcher(line).find());
		return printed.toString();
	}

	@Override
	public void close() throws InterruptedException {
		if (process != null) {
			// stop lets the host disable its plug-ins; after 20 seconds the process is killed.
			console.println("stop");
			if (!process.waitFor(20, TimeUnit.SECONDS)) {
				process.destroyForcibly();
			}
		}
	}
}
