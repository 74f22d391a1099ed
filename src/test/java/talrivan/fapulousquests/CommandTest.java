/*
 * Drives /fapulousquests through the test server's console as Steve, who joins before each test,
 * and compares the exact printed lines. It covers paying rewards, listing with a status filter,
 * finding a quest by id or name, and the replies to bad input and to the console.
 */
package talrivan.fapulousquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talrivan.fapulousquests.PlayerQuest.PlayerQuest;
import talrivan.fapulousquests.PlayerQuest.PlayerQuestStatus;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
	
	/**
	 * The expected reply whenever onCommand returns false.
	 */
	private static final String USAGE = "/fapulousquests [list [ongoing|ended|waiting] | info <id or name> | rewards]";
	
	@BeforeEach
	void joinSteve() throws Exception {
		start();
		run("join Steve");
	}
	
	@Test
	void rewardsArePaidOnce() {
		// Twenty breaks reach Stone Breaker's target of 20 and end it, so rewards has something to
		// pay.
		run(times(20, "Steve break STONE"));
		long now = System.currentTimeMillis();
		assertEquals("[world] dropped 2 IRON_INGOT at 0.0 64.0 0.0\n"
				+ "[Steve] +30 XP\n"
				+ "[Steve] [FapulousQuests] You received 2 IRON_INGOT and 30 XP\n", run("Steve /fapulousquests rewards"));
		PlayerQuest entry = entry("Steve", "Stone Breaker");
		assertEquals(PlayerQuestStatus.WAITING, entry.getStatus());
		// Stone Breaker resets after one day: now plus 86,400,000 ms, with one minute of tolerance
		// for the time the run takes.
		assertEquals(now + 24 * 3600 * 1000, entry.getAvailableDate().getTime(), 60 * 1000);
		// A second claim prints nothing, since no entry is ENDED any more.
		assertEquals("", run("Steve /fapulousquests rewards"));
	}
	
	@Test
	void listShowsTheProgressAndFiltersByStatus() {
		run("Steve break STONE", "Steve break STONE", "Steve break STONE");
		String list = run("Steve /fapulousquests list");
		// One line per shipped quest, six in all.
		assertEquals(6, list.split("\n").length);
		assertTrue(list.startsWith("[Steve] [FapulousQuests] 'Stone Breaker' id: " + entry("Steve", "Stone Breaker").getQuest().getId()
				+ ", ongoing, progress: 3/20 (Miner)\n"));
		run(times(5, "Steve kill ZOMBIE"));
		// Five zombie kills end Undead Hunter, so it is the only entry the ended filter shows.
		assertEquals("[Steve] [FapulousQuests] 'Undead Hunter' ended, '/fapulousquests rewards' to get your rewards\n",
				run("Steve /fapulousquests list ended"));
	}
	
	@Test
	void infoFindsAQuestByIdOrName() {
		int id = entry("Steve", "Wanderer").getQuest().getId();
		assertEquals("[Steve] Wanderer: Walk 100 blocks\n", run("Steve /fapulousquests info " + id));
		assertEquals("[Steve] Torch Maker: Craft 16 torches\n", run("Steve /fapulousquests info torch maker"));
		assertEquals("[Steve] [FapulousQuests] No quest 'Dragon Slayer'\n", run("Steve /fapulousquests info Dragon Slayer"));
	}
	
	@Test
	void badInputGetsTheUsageAndTheConsoleIsRefused() {
		// 'finished' is no status and 'claim' is no subcommand, so both get the usage.
		assertEquals("[Steve] " + USAGE + "\n", run("Steve /fapulousquests list finished"));
		assertEquals("[Steve] " + USAGE + "\n", run("Steve /fapulousquests claim"));
		// A line without a player name runs as the console.
		assertEquals("[CONSOLE] [FapulousQuests] Only players can use this command\n", run("/fapulousquests rewards"));
	}
	
}
