/*
 * A combat quest that keeps the entity types it takes and a kill target, and each death of a taken
 * type adds 1 to the killer's progress. The target is set only through the four-argument
 * constructor and otherwise stays 0.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDeathEvent;

public class QuestWarrior extends Quest {
	
	private List<EntityType> entities;
	private int numberOfKills;
	
	public QuestWarrior(String name, String description, int resetEachNDays) {
		super(name, description, resetEachNDays, QuestTypeEnum.WARRIOR);
		this.entities = new ArrayList<EntityType>();
	}

	public QuestWarrior(String name, String description, int resetEachNDays, int numberOfKills) {
		this(name, description, resetEachNDays);
		this.numberOfKills = numberOfKills;
	}
	
	public List<EntityType> getEntities() {
		return entities;
	}
	
	public void addEntity(EntityType entity) {
		if (entity != null) {
			this.entities.add(entity);
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	public int getNumberOfKills() {
		return this.numberOfKills;
	}
	
	/**
	 * A death counts 1 for its killer; a death with no player killer counts for nobody.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// getKiller is null for deaths no player caused, such as falls or kills by mobs, so those
		// add nothing.
		Player killer = event.getEntity().getKiller();
		if (killer != null) {
			// The manager is asked with the dead entity's type, so killing a zombie moves only the
			// killer's entries that take ZOMBIE.
			addProgress(playersQuestsManager().getAvailablePlayerWarriorQuests(killer, event.getEntityType()), 1);
		}
	}
	
}
