/*
 * Holds what finishing a quest pays: item stacks and an XP amount, both set once in the
 * constructor and returned without copying.
 */
package talrivan.fapulousquests.Quests;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class QuestReward {
	
	private List<ItemStack> rewardItems;
	private int rewardXP;
	
	public QuestReward(List<ItemStack> rewardItems, int rewardXP) {
		this.rewardItems = rewardItems;
		this.rewardXP = rewardXP;
	}
	
	public List<ItemStack> getRewardItems() {
		return this.rewardItems;
	}
	
	public int getRewardXP() {
		return this.rewardXP;
	}
	
}
