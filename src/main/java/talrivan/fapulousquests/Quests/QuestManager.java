/*
 * Holds quests in a list that callers fill, prune or replace, and finds a quest by
 * case-insensitive name or by id, returning the first match or null.
 */
package talrivan.fapulousquests.Quests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

public class QuestManager implements Listener{

    /**
     * This same list object is returned by getQuests, and setQuests swaps in the caller's list, so
     * outside edits change what lookups see.
     */
    private List<Quest> quests = new ArrayList<Quest>();

    public void addQuest(Quest quest){
        if(quest != null)
            quests.add(quest);
        else
            throw new IllegalArgumentException();
    }
    public void removeQuest(Quest quest){
        if(quest != null)
            quests.remove(quest);
        else
            throw new IllegalArgumentException();
    }
    public Quest getQuest(String questName){
        for(Quest elem : quests){
            // equalsIgnoreCase returns false for a null questName, so null finds nothing.
            if(elem.getName().equalsIgnoreCase(questName))
                return elem;
        }
        return null;
    }
    public Quest getQuest(int id){
        for(Quest elem : quests){
            if(elem.getId() == id)
                return elem;
        }
        return null;
    }
    public List<Quest> getQuests(){
        return quests;
    }
    public void setQuests(List<Quest> quests){
        if(quests != null)
            this.quests = quests;
        else
            throw new IllegalArgumentException();
    }
}
