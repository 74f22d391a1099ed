/*
 * Checks that players' entries survive a stop and a start through players.yml. It also checks that
 * a WAITING entry with a past date counts again, that one with a future date stays waiting, and
 * that entries of quests no longer configured are dropped.
 */
package talrivan.fapulousquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import talrivan.fapulousquests.PlayerQuest.PlayerQuest;
import talrivan.fapulousquests.PlayerQuest.PlayerQuestStatus;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlayersFileTest extends ServerTest {
	
	@Test
	void playersQuestsComeBackAfterARestart() throws Exception {
		start();
		run("join Steve", "join Alex", "Steve break STONE", "Steve move 1 2 2");
		run(times(5, "Alex kill ZOMBIE"));
		run("Alex /fapulousquests rewards");
		List<String> before = entries();
		run("stop");
		start();
		// Two players with the six shipped quests each give 12 entries.
		assertEquals(12, before.size());
		assertEquals(before, entries());
		assertEquals(PlayerQuestStatus.WAITING, entry("Alex", "Undead Hunter").getStatus());
		// The expected 3 matches a move of 1, 2, 2, whose length is sqrt(1 + 4 + 4) = 3.
		assertEquals(3, entry("Steve", "Wanderer").getProgress());
	}
	
	@Test
	void waitingQuestsComeBackOnceTheirDateHasPassedAndGoneQuestsAreDropped() throws Exception {
		Files.createDirectories(plugins.resolve("FapulousQuests"));
		// An availableDate of 1000 ms is long past, while 9999999999999 lies far ahead, so only
		// Stone Breaker should be active again.
		Files.write(plugins.resolve("FapulousQuests/players.yml"), Arrays.asList("Steve:",
				"  Stone Breaker: {status: WAITING, progress: 0.0, availableDate: 1000}",
				"  Undead Hunter: {status: WAITING, progress: 0.0, availableDate: 9999999999999}",
				"  Gone Quest: {status: ONGOING, progress: 4.0, availableDate: 1000}"));
		start();
		// Dropped at load because no quest of that name is configured.
		assertNull(entry("Steve", "Gone Quest"));
		run("join Steve", "Steve break STONE", "Steve kill ZOMBIE");
		assertEquals(PlayerQuestStatus.ONGOING, entry("Steve", "Stone Breaker").getStatus());
		// The past date lets the break count again, giving progress 1.
		assertEquals(1, entry("Steve", "Stone Breaker").getProgress());
		assertEquals(PlayerQuestStatus.WAITING, entry("Steve", "Undead Hunter").getStatus());
		// The future date keeps Undead Hunter waiting, so the kill adds nothing.
		assertEquals(0, entry("Steve", "Undead Hunter").getProgress());
	}
	
	/**
	 * One text line per entry, including the date in milliseconds, so the lists before and after
	 * the restart compare as a whole.
	 */
	private List<String> entries() {
		List<String> entries = new ArrayList<String>();
		for (PlayerQuest entry : plugin.getPlayersQuestsManager().getPlayersQuests()) {
			entries.add(entry.getPlayerName() + " " + entry.getQuest().getName() + " " + entry.getStatus() + " "
					+ entry.getProgress() + " " + entry.getAvailableDate().getTime());
		}
		return entries;
	}
	
}
