package FFA;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder whose plugins/ holds this build's classes as a
 * folder plug-in, loaded by its plugin.yml, and drives it by console actions.
 */
abstract class StandInTest {
	@TempDir
	Path dir;
	CraftServer server;
	String startup;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;

	@BeforeEach
	void start() throws Exception {
		Path plugins = Files.createDirectories(dir.resolve("plugins"));
		Files.createSymbolicLink(plugins.resolve("FFA-build"), Paths.get(FFA_2.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		startup = restart();
	}

	@AfterEach
	void restoreConsole() throws IOException {
		System.setOut(console);
		Files.delete(dir.resolve("plugins/FFA-build"));
	}

	String restart() throws Exception {
		out.reset();
		server = new CraftServer(dir.toFile());
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Performs the console actions and returns what the server printed for them. */
	String run(String... lines) {
		out.reset();
		for (String line : lines) server.perform(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The killer deals a deadly attack and the victim respawns. */
	String kill(String victim, String killer) {
		return run("damage " + victim + " 20 ENTITY_ATTACK " + killer, "wait 1");
	}

	FFA_2 plugin() {
		return (FFA_2) server.plugins.get(0);
	}

	static void assertContains(String text, String... parts) {
		for (String part : parts) assertTrue(text.contains(part), "missing " + part + " in:\n" + text);
	}

	String config() throws IOException {
		return new String(Files.readAllBytes(dir.resolve("plugins/FFA/config.yml")), StandardCharsets.UTF_8);
	}
}
