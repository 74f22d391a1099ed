package talrivan.fapulousquests;

import talrivan.fapulousquests.Quests.QuestReward;

import java.util.StringJoiner;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

/**
 * The messages the plug-in sends to players, each beginning with the tag.
 */
public class DefaultMessages {
	
	public static String tag() {
		return ChatColor.GOLD + "[FapulousQuests]" + ChatColor.RESET;
	}
	
	public static String completedQuest(String questName) {
		return tag() + ChatColor.GREEN + " Quest '" + questName + "' completed!";
	}
	
	public static String getRewards() {
		return tag() + ChatColor.WHITE + " Use '/fapulousquests rewards' to get your rewards";
	}
	
	/**
	 * Lists the items and the XP of the reward, for example "2 IRON_INGOT, 1 DIAMOND and 30 XP".
	 */
	public static String rewardsCommand(QuestReward reward) {
		StringJoiner items = new StringJoiner(", ");
		for (ItemStack item : reward.getRewardItems()) {
			items.add(item.getAmount() + " " + item.getType());
		}
		return tag() + ChatColor.GREEN + " You received " + (items.length() > 0 ? items + " and " : "") + reward.getRewardXP() + " XP";
	}
	
	public static String unknownQuest(String quest) {
		return tag() + ChatColor.RED + " No quest '" + quest + "'";
	}
	
	public static String onlyPlayers() {
		return tag() + ChatColor.RED + " Only players can use this command";
	}
	
}
