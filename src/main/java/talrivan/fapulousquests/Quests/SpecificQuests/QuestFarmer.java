/*
 * A planting quest: it keeps the plant types it takes and a target count, and each placed block of
 * a taken type adds 1 to the placer's progress. addPlant limits types to plantMaterials, but
 * setPlants swaps in any list as given.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class QuestFarmer extends Quest {
	
	private List<Material> plants;
	private int numberOfPlants;
	
	public QuestFarmer(String name, String description, int resetEachNDays) {
		super(name, description, resetEachNDays, QuestTypeEnum.FARMER);
		this.plants = new ArrayList<Material>();
		this.numberOfPlants = 0;
	}
	
	public QuestFarmer(String name, String description, int resetEachNDays, int numberOfPlants) {
		this(name, description, resetEachNDays);
		this.numberOfPlants = numberOfPlants;
	}
	
	public void addPlant(Material plant) {
		if (QuestFarmer.plantMaterials().contains(plant)) {
			this.plants.add(plant);
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Builds a new list of fourteen crop, mushroom and farmland types on each call; addPlant calls
	 * it every time, and a type missing here, or null, throws IllegalArgumentException there.
	 */
	public static List<Material> plantMaterials() {
		List<Material> plantMaterials = new ArrayList<Material>();
		plantMaterials.add(Material.WHEAT);
		plantMaterials.add(Material.SUGAR_CANE);
		plantMaterials.add(Material.COCOA);
		plantMaterials.add(Material.PUMPKIN_STEM);
		plantMaterials.add(Material.MELON_STEM);
		plantMaterials.add(Material.BEETROOTS);
		plantMaterials.add(Material.POTATOES);
		plantMaterials.add(Material.CARROTS);
		plantMaterials.add(Material.SWEET_BERRY_BUSH);
		plantMaterials.add(Material.BAMBOO_SAPLING);
		plantMaterials.add(Material.KELP);
		plantMaterials.add(Material.BROWN_MUSHROOM);
		plantMaterials.add(Material.RED_MUSHROOM);
		plantMaterials.add(Material.FARMLAND);
		return plantMaterials;
	}
	
	public List<Material> getPlants() {
		return this.plants;
	}
	
	public void setPlants(List<Material> plantables) {
		this.plants = plantables;
	}

	public int getNumberOfPlants() {
		return numberOfPlants;
	}

	public void setNumberOfPlants(int numberOfPlants) {
		this.numberOfPlants = numberOfPlants;
	}
	
	/**
	 * A placed plant block counts 1 toward this quest when the quest takes its type.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// Only placing counts; the manager is asked for this player's farmer entries that take the
		// placed block's type, and the identity check in addProgress leaves other farmer quests
		// unchanged.
		addProgress(playersQuestsManager().getAvailablePlayerFarmerQuests(event.getPlayer(), event.getBlockPlaced().getType()), 1);
	}
	
}
