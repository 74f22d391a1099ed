/*
 * Holds the shared data of a quest (id, name, description, reset period in days, type and reward)
 * and the progress step its type-specific subclasses use. A subclass event handler asks the
 * players' quest manager for the acting player's matching entries and passes them to addProgress,
 * which forwards the progress only for entries that point at this very instance. The manager is
 * looked up from the plugin on every call, and the reward stays null until setReward is called.
 */
package talrivan.fapulousquests.Quests;

import talrivan.fapulousquests.TalrivanQuests;
import talrivan.fapulousquests.PlayerQuest.PlayerQuest;
import talrivan.fapulousquests.PlayerQuest.PlayersQuestsManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;

public class Quest implements Listener {
	
	private static final AtomicInteger count = new AtomicInteger(0); // This atomicInteger belong to the class and not to the instance
	private int id;
	private String name;
	private String description;
	private int resetEachNDays;
	private QuestTypeEnum questType;
	private QuestReward reward;
	
	public Quest(String name, String description, int resetEachNDays, QuestTypeEnum questType) {
		// Ids follow construction order across all quest kinds: the first quest built gets 1, the
		// next 2, and so on, and the atomic increment keeps them distinct even when quests are
		// built on different threads.
		this.id = count.incrementAndGet();
		this.name = name;
		this.description = description;
		this.resetEachNDays = resetEachNDays;
		this.questType = questType;
	}
	
	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getResetEachNDays() {
		return this.resetEachNDays;
	}

	public void setResetEachNDays(int resetEachNDays) {
		this.resetEachNDays = resetEachNDays;
	}
	
	public QuestTypeEnum getQuestType() {
		return this.questType;
	}

	public void setQuestType(QuestTypeEnum questType) {
		this.questType = questType;
	}

	public QuestReward getReward() {
		return this.reward;
	}

	public void setReward(QuestReward reward) {
		this.reward = reward;
	}
	
	/**
	 * The subclasses' event handlers call this with the acting player's available entries of their
	 * type; only the entries of this quest move on.
	 */
	protected void addProgress(List<PlayerQuest> playerQuests, double plusProgress) {
		for (PlayerQuest playerQuest : playerQuests) {
			// This compares identity, not equals, so two quests with the same name and type stay
			// separate, and an entry of another instance of the same subclass is left alone.
			if (playerQuest.getQuest() == this) {
				playersQuestsManager().addProgressToPlayerQuest(plusProgress, playerQuest);
			}
		}
	}
	
	protected static PlayersQuestsManager playersQuestsManager() {
		return TalrivanQuests.getPlugin(TalrivanQuests.class).getPlayersQuestsManager();
	}
	
	@Override
	public String toString() {
		// The leading empty string makes the whole chain string concatenation, so it yields the
		// name in bold aqua, then a reset, then the description in white.
		return "" + ChatColor.RESET + ChatColor.AQUA + ChatColor.BOLD + name
				+ ": " + ChatColor.RESET + "" + ChatColor.WHITE
				+ description;
	}

}
