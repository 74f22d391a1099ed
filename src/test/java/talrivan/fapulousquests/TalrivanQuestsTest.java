/*
 * Checks how onEnable builds quests from config.yml. The shipped file must give six quests whose
 * type, target, list, reset days, XP and reward items match a fixed listing. A custom file with
 * one unknown type and one unknown material must keep only the valid quest and log one warning per
 * skipped entry.
 */
package talrivan.fapulousquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestCrafter;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestEngineer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestExplorer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestFarmer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestMiner;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestWarrior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TalrivanQuestsTest extends ServerTest {
	
	@Test
	void loadsTheShippedQuests() throws Exception {
		// start returns the log, which holds the count that onEnable reports.
		assertTrue(start().contains("INFO: 6 quests loaded"));
		List<String> quests = new ArrayList<String>();
		for (Quest quest : plugin.getQuestManager().getQuests()) {
			quests.add(describe(quest));
		}
		// Each line gives name, type, target, materials or entities, reset days, XP and reward
		// items; Crop Grower, for example, needs 10 of three crops, resets every 2 days and pays
		// 25 XP and 1 emerald.
		assertEquals(Arrays.asList(
				"Stone Breaker miner 20 [STONE] 1 30 [2 IRON_INGOT]",
				"Undead Hunter warrior 5 [ZOMBIE, SKELETON] 1 50 [1 GOLD_INGOT]",
				"Wanderer explorer 100 [] 1 20 [5 BREAD]",
				"Crop Grower farmer 10 [WHEAT, CARROTS, POTATOES] 2 25 [1 EMERALD]",
				"Torch Maker crafter 16 [TORCH] 1 15 [4 COAL_ORE]",
				"Redstone Engineer engineer 10 [REPEATER, PISTON, REDSTONE_WIRE] 7 60 [1 DIAMOND, 16 REDSTONE]"), quests);
	}
	
	@Test
	void skipsTheQuestsThatTheQuestClassesRefuse() throws Exception {
		// Written before start, so onEnable reads this file instead of the shipped one.
		config("quests:",
				"  Good:",
				"    type: kill",
				"    number: 2",
				"    entities: [CREEPER]",
				"  Odd Type:",
				"    type: builder",
				"    number: 2",
				"  Odd Material:",
				"    type: miner",
				"    number: 2",
				"    materials: [STONE, MOONSTONE]");
		String log = start();
		// Good loads although its type is written as kill, so that word passes checkQuestType and
		// toThis.
		assertEquals("Good", plugin.getQuestManager().getQuests().get(0).getName());
		assertEquals(1, plugin.getQuestManager().getQuests().size());
		// Splitting on WARNING gives one more piece than there are matches, hence the minus one:
		// two warnings, one per skipped quest.
		assertEquals(2, log.split("WARNING").length - 1);
		assertTrue(log.contains("WARNING: Quest 'Odd Type' skipped: unknown type 'builder'"));
		// The message is the one Material.valueOf throws, passed on by the catch in onEnable; the
		// valid STONE before it does not save the quest.
		assertTrue(log.contains("WARNING: Quest 'Odd Material' skipped: No enum constant org.bukkit.Material.MOONSTONE"));
	}
	
	/**
	 * Reads the target and list through each concrete class's getters; an explorer keeps an empty
	 * list, printed as [], and a quest of no listed class keeps a null target.
	 */
	private static String describe(Quest quest) {
		Object target = null;
		Object materials = new ArrayList<Object>();
		if (quest instanceof QuestMiner) {
			target = ((QuestMiner) quest).getNumberOfBlocks();
			materials = ((QuestMiner) quest).getTypesOfBlock();
		} else if (quest instanceof QuestWarrior) {
			target = ((QuestWarrior) quest).getNumberOfKills();
			materials = ((QuestWarrior) quest).getEntities();
		} else if (quest instanceof QuestExplorer) {
			target = ((QuestExplorer) quest).getNumberOfBlocks();
		} else if (quest instanceof QuestFarmer) {
			target = ((QuestFarmer) quest).getNumberOfPlants();
			materials = ((QuestFarmer) quest).getPlants();
		} else if (quest instanceof QuestCrafter) {
			target = ((QuestCrafter) quest).getNumberOfCraftedItems();
			materials = ((QuestCrafter) quest).getItemsToCraft();
		} else if (quest instanceof QuestEngineer) {
			target = ((QuestEngineer) quest).getNumberOfPlacedBlocks();
			materials = ((QuestEngineer) quest).getMaterials();
		}
		// Items print as amount then material, the same form DefaultMessages uses for rewards.
		List<String> items = new ArrayList<String>();
		for (ItemStack item : quest.getReward().getRewardItems()) {
			items.add(item.getAmount() + " " + item.getType());
		}
		return quest.getName() + " " + quest.getQuestType() + " " + target + " " + materials + " "
				+ quest.getResetEachNDays() + " " + quest.getReward().getRewardXP() + " " + items;
	}
	
}
