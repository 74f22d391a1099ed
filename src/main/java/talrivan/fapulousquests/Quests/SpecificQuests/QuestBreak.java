/*
 * Holds a block-breaking quest's settings on top of what QuestMiner keeps: a positive target count
 * and a list of block materials. The setter and the add and remove methods check their input,
 * throwing IllegalArgumentException on a count of zero or less or on a null material.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

/**
 * Break quest, a miner quest: a target block count plus the block materials that count toward it.
 */
public class QuestBreak extends QuestMiner {

    /**
     * Stays 0 when the three-argument constructor is used, until setNumberOfBlocks is called.
     */
    private int numberOfBlocks;
    private List<Material> typesOfBlock = new ArrayList<>();

    private static String errorPrefix = "talrivan.fapulousquests.Quests.SpecificQuests.QuestBreak";

    public QuestBreak(String name, String description, int resetEachNDays) {
        super(name, description, resetEachNDays);
    }

    public QuestBreak(String name, String description, int resetEachNDays, int numberOfBlocks) {
        this(name, description, resetEachNDays);
        this.setNumberOfBlocks(numberOfBlocks);
        this.typesOfBlock = new ArrayList<>();
    }

    public int getNumberOfBlocks() {
        return this.numberOfBlocks;
    }

    public void setNumberOfBlocks(int numberOfBlocks) {
        if (numberOfBlocks > 0)
            this.numberOfBlocks = numberOfBlocks;
        else
            throw new IllegalArgumentException(errorPrefix + " method setNumberOfBlocks: numberOfBlocks can't be lesser or equal 0");
    }

    /**
     * Duplicates are kept; removeTypeOfBlock drops only the first equal entry and leaves the list
     * unchanged if none matches.
     */
    public void addTypeOfBlock(Material typeOfBlock) {
        if (typeOfBlock != null)
            typesOfBlock.add(typeOfBlock);
        else
            throw new IllegalArgumentException(errorPrefix + " method addTypeOfBlock: typeOfBlock can't be null");
    }

    public void removeTypeOfBlock(Material typeOfBlock) {
        if (typeOfBlock != null)
            typesOfBlock.remove(typeOfBlock);
        else
            throw new IllegalArgumentException(errorPrefix + " method addTypeOfBlock: typeOfBlock can't be null");
    }

    /**
     * Returns the list itself, not a copy, so edits made through it skip the null check in
     * addTypeOfBlock.
     */
    public List<Material> getTypesOfBlock(){
        return typesOfBlock;
    }

}
