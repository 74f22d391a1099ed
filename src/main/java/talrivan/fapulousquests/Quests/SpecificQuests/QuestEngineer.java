/*
 * A building quest over redstone and mechanism blocks: it keeps the chosen block types and a
 * target count, and each placed block of a chosen type adds 1 to the placer's progress. The chosen
 * types must come from engineerMaterials, which addMaterial checks on every call.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class QuestEngineer extends Quest {
	
	private int numberOfPlacedBlocks;
	private List<Material> materials;
	
	public QuestEngineer(String name, String description, int resetEachNDays) {
		super(name, description, resetEachNDays, QuestTypeEnum.ENGINEER);
		this.numberOfPlacedBlocks = 0;
		this.materials = new ArrayList<Material>();
	}

	public QuestEngineer(String name, String description, int resetEachNDays, int numberOfPlacedBlocks) {
		this(name, description, resetEachNDays);
		this.numberOfPlacedBlocks = numberOfPlacedBlocks;
	}
	
	public void addMaterial(Material material) {
		// engineerMaterials builds a new list by scanning every Material, so each call repeats
		// that full scan; anything outside the list, null included, throws
		// IllegalArgumentException.
		if (QuestEngineer.engineerMaterials().contains(material)) {
			this.materials.add(material);
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Returns a fresh list each time: twenty fixed entries first, then every non-legacy Material
	 * whose name holds one of the fragments tested below.
	 */
	public static List<Material> engineerMaterials() {
		List<Material> engineerMaterials = new ArrayList<Material>();
		engineerMaterials.add(Material.DISPENSER);			// Block
		engineerMaterials.add(Material.NOTE_BLOCK);			// Block
		engineerMaterials.add(Material.STICKY_PISTON);		// Block
		engineerMaterials.add(Material.PISTON);				// Block
		engineerMaterials.add(Material.TNT);				// Utils
		engineerMaterials.add(Material.LEVER);				// Signal
		engineerMaterials.add(Material.REDSTONE_TORCH);		// Signal
		engineerMaterials.add(Material.TRIPWIRE_HOOK);		// Signal
		engineerMaterials.add(Material.REDSTONE_LAMP);		// Utils
		engineerMaterials.add(Material.TRAPPED_CHEST);		// Utils
		engineerMaterials.add(Material.DAYLIGHT_DETECTOR);	// Signal
		engineerMaterials.add(Material.REDSTONE_BLOCK);		// Signal
		engineerMaterials.add(Material.HOPPER);				// Utils
		engineerMaterials.add(Material.DROPPER);			// Utils
		engineerMaterials.add(Material.OBSERVER);			// Utils
		engineerMaterials.add(Material.REPEATER);			// Signal
		engineerMaterials.add(Material.COMPARATOR);			// Signal
		engineerMaterials.add(Material.REDSTONE_WIRE);		// Signal
		engineerMaterials.add(Material.LECTERN);		// Signal
		engineerMaterials.add(Material.RAIL);
		// Pressure plates
		// Trapdoors
		// Buttons
		// Fence gates
		// Doors
		for (Material mat: Material.values()) {
			String stringMat = mat.toString();
			// Skips the LEGACY_ constants, so LEGACY_WOOD_DOOR is left out while OAK_DOOR is taken
			// by the _DOOR test.
			if (!stringMat.contains("LEGACY")) {
				// These are plain substring tests: OAK_TRAPDOOR matches _TRAPDOOR but not _DOOR,
				// and the RAIL test takes POWERED_RAIL and similar names as well as RAIL itself,
				// which therefore appears twice in the list; duplicates don't change what contains
				// returns.
				if ( stringMat.contains("_PRESSURE_PLATE") ||
						stringMat.contains("_BUTTON") ||
					 	stringMat.contains("_TRAPDOOR") ||
					 	stringMat.contains("_FENCE_GATE") ||
					 	stringMat.contains("_DOOR") ||
					 	stringMat.contains("RAIL")) {
					engineerMaterials.add(mat);
				}
			}
		}
		return engineerMaterials;
	}
	
	public List<Material> getMaterials() {
		return this.materials;
	}

	public int getNumberOfPlacedBlocks() {
		return numberOfPlacedBlocks;
	}

	public void setNumberOfPlacedBlocks(int numberOfPlacedBlocks) {
		this.numberOfPlacedBlocks = numberOfPlacedBlocks;
	}
	
	/**
	 * A placed block counts 1 toward this quest when the quest takes its type.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// Each placement adds exactly 1, whatever the block, once the manager has narrowed the
		// placer's engineer entries to those that take the placed type.
		addProgress(playersQuestsManager().getAvailablePlayerEngineerQuests(event.getPlayer(), event.getBlockPlaced().getType()), 1);
	}
	
}
