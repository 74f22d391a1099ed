/*
 * A travel quest whose progress is the distance a player moves; its target is a block count, which
 * setNumberOfBlocks rejects when zero or less, while the four-argument constructor assigns it with
 * no check.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestTypeEnum;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class QuestExplorer extends Quest {
	
	private int numberOfBlocks;
	
	public QuestExplorer(String name, String description, int resetEachNDays) {
		super(name, description, resetEachNDays, QuestTypeEnum.EXPLORER);
	}
	
	public QuestExplorer(String name, String description, int resetEachNDays, int numberOfBlocks) {
		this(name, description, resetEachNDays);
		this.numberOfBlocks = numberOfBlocks;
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
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// Moving from (0,64,0) to (3,64,4) adds 5.0; every move event counts, and a turn of the
		// head with no change of position adds 0.
		addProgress(playersQuestsManager().getAvailablePlayerExplorerQuests(event.getPlayer()), event.getFrom().distance(event.getTo()));
	}
	
}
