/*
 * A crafting quest that keeps the item types it takes and a target count, and adds the crafted
 * amount to the crafting player's progress.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class QuestCrafter extends Quest {
	
	private int numberOfCrafts;
	private List<Material> itemsToCraft;
	
	public QuestCrafter(String name, String description, int resetEachNDays) {
		super(name, description, resetEachNDays, QuestTypeEnum.CRAFTER);
		// Starts empty; addItemToCraft appends to it, keeps duplicates and rejects null with
		// IllegalArgumentException.
		itemsToCraft = new ArrayList<Material>();
		this.numberOfCrafts = 0;
	}
	
	public QuestCrafter(String name, String description, int resetEachNDays, int numberOfCrafts) {
        this(name, description, resetEachNDays);
		this.numberOfCrafts = numberOfCrafts;
	}
	
	public void addItemToCraft(Material item) {
		if (item != null) {
			this.itemsToCraft.add(item);
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	public List<Material> getItemsToCraft() {
		return this.itemsToCraft;
	}
	
	public int getNumberOfCraftedItems() {
		return numberOfCrafts;
	}

	public void setNumberOfCraftedItems(int numberOfCrafts) {
		this.numberOfCrafts = numberOfCrafts;
	}
	
	/**
	 * The crafted amount counts toward this quest, for the player who clicked, when the quest
	 * takes the item's type.
	 */
	@EventHandler
	public void onCraftItem(CraftItemEvent event) {
		ItemStack item = event.getCurrentItem();
		// Progress is the amount in the result stack, so a recipe that yields 4 items adds 4.0;
		// the clicker is cast to Player, and the manager is asked only for that player's crafter
		// entries that take the result's type.
		addProgress(playersQuestsManager().getAvailablePlayerCrafterQuests((Player) event.getWhoClicked(), item.getType()), item.getAmount());
	}
	
}
