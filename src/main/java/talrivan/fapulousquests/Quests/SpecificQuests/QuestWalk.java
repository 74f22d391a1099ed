/*
 * Holds a walking quest's target block count on top of QuestExplorer and forwards player movement
 * events to its handler.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Walk quest, an explorer quest whose target is a number of blocks.
 */
public class QuestWalk extends QuestExplorer {
    /**
     * Stays 0 after the three-argument constructor; setNumberOfBlocks accepts only values above 0.
     */
    private int numberOfBlocks;
    private static String errorPrefix = "talrivan.fapulousquests.Quests.SpecificQuests.QuestWalk";

    public QuestWalk(String name, String description, int resetEachNDays) {
        super(name, description, resetEachNDays);
    }

    public QuestWalk(String name, String description, int resetEachNDays, int numberOfBlocks) {
        this(name, description, resetEachNDays);
        this.numberOfBlocks = numberOfBlocks;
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
     * The annotation marks the method for Bukkit's event dispatch; it adds nothing of its own and
     * passes each move event to the QuestExplorer handler.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        super.onPlayerMove(event);
    }
}
