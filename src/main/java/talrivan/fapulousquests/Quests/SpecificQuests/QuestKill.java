/*
 * Holds a kill quest's settings on top of QuestWarrior: a target kill count and a list of entity
 * types. The list is created in the three-argument constructor, which the other one chains to, so
 * every instance starts with it empty. addEntity and removeEntity throw IllegalArgumentException
 * on null.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

/**
 * Kill quest, a warrior quest: a target kill count plus the entity types that count toward it.
 */
public class QuestKill extends QuestWarrior {

    private List<EntityType> entities;
    private int numberOfKills;

    private static String errorPrefix = "talrivan.fapulousquests.Quests.SpecificQuests.QuestKill";

    public QuestKill(String name, String description, int resetEachNDays) {
        super(name, description, resetEachNDays);
        this.entities = new ArrayList<>();
    }

    public QuestKill(String name, String description, int resetEachNDays, int numberOfKills) {
        this(name, description, resetEachNDays);
        this.numberOfKills = numberOfKills;
    }

    /**
     * Hands out the live list, so edits made through it bypass the null check in addEntity.
     */
    public List<EntityType> getEntities(){
        return entities;
    }

    public void addEntity(EntityType entity) {
        if (entity != null)
            entities.add(entity);
        else
            throw new IllegalArgumentException(errorPrefix + " method addEntity: entity can't be null");
    }

    /**
     * Removes only the first equal entry; a type not in the list leaves it unchanged.
     */
    public void removeEntity(EntityType entity) {
        if (entity != null)
            entities.remove(entity);
        else
            throw new IllegalArgumentException(errorPrefix + " method addEntity: entity can't be null");
    }

    public int getNumberOfKills() {
        return numberOfKills;
    }

    /**
     * Example: 5 is stored, while 0 or -3 throw and leave the old count in place.
     */
    public void setNumberOfKills(int numberOfKills) {
        if (numberOfKills > 0)
            this.numberOfKills = numberOfKills;
        else
            throw new IllegalArgumentException(errorPrefix + " method setNumberOfKills: numberOfKills can't be lesser or equal 0");
    }
}
