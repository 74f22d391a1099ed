/*
 * Checks quest progress through simulated player actions. Each shipped quest stays ONGOING one
 * action short of its target and ends on the last action with the two completion messages. Events
 * a quest does not count add nothing, a second join adds no duplicate entries, and a break quest
 * added at run time counts like a miner.
 */
package talrivan.fapulousquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talrivan.fapulousquests.PlayerQuest.PlayerQuestStatus;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestBreak;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class QuestProgressTest extends ServerTest {
	
	/**
	 * times is the number of actions needed: move 30 0 40 covers sqrt(900 + 1600) = 50 blocks, so
	 * 2 moves reach Wanderer's 100, and craft TORCH 8 makes 8, so 2 crafts reach 16.
	 */
	@ParameterizedTest
	@CsvSource({
			"Stone Breaker, Steve break STONE, 20",
			"Undead Hunter, Steve kill SKELETON, 5",
			"Wanderer, Steve move 30 0 40, 2",
			"Crop Grower, Steve place CARROTS, 10",
			"Torch Maker, Steve craft TORCH 8, 2",
			"Redstone Engineer, Steve place REDSTONE_WIRE, 10"})
	void eachQuestTypeMovesOnUntilItEnds(String quest, String action, int times) throws Exception {
		start();
		run("join Steve");
		// One action short of the target must not complete the quest.
		assertFalse(run(times(times - 1, action)).contains("completed"));
		assertEquals(PlayerQuestStatus.ONGOING, entry("Steve", quest).getStatus());
		assertEquals("[Steve] [FapulousQuests] Quest '" + quest + "' completed!\n"
				+ "[Steve] [FapulousQuests] Use '/fapulousquests rewards' to get your rewards\n", run(action));
		assertEquals(PlayerQuestStatus.ENDED, entry("Steve", quest).getStatus());
	}
	
	@Test
	void eventsThatTheQuestDoesNotTakeAddNothing() throws Exception {
		start();
		run("join Steve", "Steve break DIRT", "Steve kill CREEPER");
		// ZOMBIE is an Undead Hunter target, yet this death, fired with null as its second
		// argument, must add nothing.
		server.entityDeath(EntityType.ZOMBIE, null);
		assertEquals(0, entry("Steve", "Stone Breaker").getProgress());
		assertEquals(0, entry("Steve", "Undead Hunter").getProgress());
	}
	
	@Test
	void aPlayerWhoJoinsTwiceGetsEachQuestOnce() throws Exception {
		start();
		run("join Steve", "join Steve");
		// Six shipped quests give six entries, even after a second join.
		assertEquals(6, plugin.getPlayersQuestsManager().getPlayerQuests(server.getPlayer("Steve")).size());
	}
	
	@Test
	void anAddedBreakQuestMovesOnLikeAMinerQuest() throws Exception {
		start();
		// A one-day quest with a target of 2 dirt blocks, added and registered by hand the way
		// onEnable handles loaded quests.
		QuestBreak questBreak = new QuestBreak("Digger", "Break 2 dirt blocks", 1, 2);
		questBreak.addTypeOfBlock(Material.DIRT);
		plugin.getQuestManager().addQuest(questBreak);
		plugin.getServer().getPluginManager().registerEvents(questBreak, plugin);
		run("join Steve", "Steve break DIRT", "Steve break STONE");
		// STONE is not among Digger's blocks, so only the first dirt break counts.
		assertEquals(1, entry("Steve", "Digger").getProgress());
		assertTrue(run("Steve break DIRT").contains("Quest 'Digger' completed!"));
		assertEquals(PlayerQuestStatus.ENDED, entry("Steve", "Digger").getStatus());
	}
	
}
