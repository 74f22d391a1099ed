package talrivan.fapulousquests.Quests.SpecificQuests;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

public class QuestMiner extends Quest {
	
	private int numberOfBlocks;
	private List<Material> typesOfBlock;
	
	/**
	 * numberOfBlocks stays 0 with this constructor.
	 */
	public QuestMiner(String name, String description, int resetEachNDays) {
		super(name, description, resetEachNDays, QuestTypeEnum.MINER);
		this.typesOfBlock = new ArrayList<Material>();
	}
	
	public QuestMiner(String name, String description, int resetEachNDays, int numberOfBlocks) {
		this(name, description, resetEachNDays);
		// The value goes through the setter, so a zero or negative count throws during
		// construction.
		this.setNumberOfBlocks(numberOfBlocks);
	}
	
	public int getNumberOfBlocks() {
		return numberOfBlocks;
	}
	
	public void setNumberOfBlocks(int numberOfBlocks) {
		if (numberOfBlocks > 0) {
			this.numberOfBlocks = numberOfBlocks;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Add a block type for the quest.
	 * 
	 * @param	typeOfBlock	The block type for the quest
	 */
	public void addTypeOfBlock(Material typeOfBlock) {
		// A null block type throws, so the list never holds null.
		if (typeOfBlock != null) {
			this.typesOfBlock.add(typeOfBlock);
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Get the list of the possible block types.
	 * 
	 * @return	List of the possible block types.
	 */
	public List<Material> getTypesOfBlock() {
		return typesOfBlock;
	}
	
	/**
	 * A broken block counts 1 toward this quest when the quest takes its type.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		addProgress(playersQuestsManager().getAvailablePlayerMinerQuests(event.getPlayer(), event.getBlock().getType()), 1);
	}
	
}
