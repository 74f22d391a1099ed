package talrivan.fapulousquests;

import talrivan.fapulousquests.PlayerQuest.PlayerQuest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in on the stand-in server, loaded from the test class path as the server loads
 * a jar, with a plugins folder of the test's own.
 */
abstract class ServerTest {
	
	@TempDir
	Path plugins;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;
	TalrivanQuests plugin;
	
	/**
	 * Writes the plug-in's config.yml, in place of the shipped one.
	 */
	void config(String... lines) throws IOException {
		Files.write(Files.createDirectories(plugins.resolve("FapulousQuests")).resolve("config.yml"), Arrays.asList(lines));
	}
	
	/**
	 * Starts a new server with the plug-in and returns what it printed.
	 */
	String start() throws Exception {
		output.reset();
		server = new StandInServer(new PrintStream(output, true));
		plugin = (TalrivanQuests) server.load(getClass().getClassLoader(), plugins.toFile());
		return output.toString();
	}
	
	/**
	 * Runs console lines and returns what the server printed meanwhile.
	 */
	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return output.toString();
	}
	
	static String[] times(int count, String line) {
		return Collections.nCopies(count, line).toArray(new String[0]);
	}
	
	PlayerQuest entry(String playerName, String questName) {
		for (PlayerQuest playerQuest : plugin.getPlayersQuestsManager().getPlayersQuests()) {
			if (playerQuest.getPlayerName().equals(playerName) && playerQuest.getQuest().getName().equals(questName)) {
				return playerQuest;
			}
		}
		return null;
	}
	
}
