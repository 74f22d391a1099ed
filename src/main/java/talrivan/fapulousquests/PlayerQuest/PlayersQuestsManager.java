/*
 * Keeps every player's quest entries in one flat list, each tied to a player by name, and answers
 * the plugin's lookups over it. setPlayerMissingQuests gives a player an entry for every quest the
 * quest manager knows. The per-type getAvailable methods pick that player's open entries that fit
 * a given event, addProgressToPlayerQuest feeds progress into matching entries, and
 * endPlayerQuests pays out finished ones. The availability lookups call checkAvailability, so a
 * query can move WAITING entries back to ONGOING.
 */
package talrivan.fapulousquests.PlayerQuest;

import talrivan.fapulousquests.TalrivanQuests;
import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestManager;
import talrivan.fapulousquests.Quests.QuestTypeEnum;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestCrafter;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestEngineer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestFarmer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestMiner;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestWarrior;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayersQuestsManager {
    /**
     * Shared by all players. This class only appends to it and never removes entries, so every
     * lookup scans the whole list.
     */
    private List<PlayerQuest> playersQuests;

    public PlayersQuestsManager() {
        this.playersQuests = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show up in every lookup
     * here.
     */
    public List<PlayerQuest> getPlayersQuests() {
        return playersQuests;
    }

    /**
     * Returns the player's available crafter entries that count the crafted item. The type is
     * checked before the cast, and an empty item list on the quest means any item counts. Because
     * && short-circuits, checkAvailability and its WAITING-to-ONGOING switch run only on this
     * player's crafter entries.
     */
    public List<PlayerQuest> getAvailablePlayerCrafterQuests(Player player, Material craftedItem) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            Quest quest = elem.getQuest();
            if (quest.getQuestType().equals(QuestTypeEnum.CRAFTER)) {
                if (elem.getPlayerName().equals(name) && elem.checkAvailability()) {
                    QuestCrafter questCrafter = (QuestCrafter) quest;
                    List<Material> items = questCrafter.getItemsToCraft();
                    if (items.size() == 0 || items.contains(craftedItem)) {
                        playerQuests.add(elem);
                    }
                }
            }
        }
        return playerQuests;
    }

    /**
     * Same filter as the crafter lookup, applied to warrior quests and the given entity type; an
     * empty entity list accepts any entity.
     */
    public List<PlayerQuest> getAvailablePlayerWarriorQuests(Player player, EntityType entity) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            Quest quest = elem.getQuest();
            if (quest.getQuestType().equals(QuestTypeEnum.WARRIOR)) {
                if (elem.getPlayerName().equals(name) && elem.checkAvailability()) {
                    QuestWarrior questWarrior = (QuestWarrior) quest;
                    List<EntityType> entities = questWarrior.getEntities();
                    if (entities.size() == 0 || entities.contains(entity)) {
                        playerQuests.add(elem);
                    }
                }
            }
        }
        return playerQuests;
    }

    /**
     * Miner counterpart over the quest's block types; an empty list accepts any material.
     */
    public List<PlayerQuest> getAvailablePlayerMinerQuests(Player player, Material material) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            Quest quest = elem.getQuest();
            if (quest.getQuestType().equals(QuestTypeEnum.MINER)) {
                if (elem.getPlayerName().equals(name) && elem.checkAvailability()) {
                    QuestMiner questMiner = (QuestMiner) quest;
                    List<Material> materials = questMiner.getTypesOfBlock();
                    if (materials.size() == 0 || materials.contains(material)) {
                        playerQuests.add(elem);
                    }
                }
            }
        }
        return playerQuests;
    }

    /**
     * Farmer counterpart over the quest's plant list; an empty list means any material matches.
     */
    public List<PlayerQuest> getAvailablePlayerFarmerQuests(Player player, Material material) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            Quest quest = elem.getQuest();
            if (quest.getQuestType().equals(QuestTypeEnum.FARMER)) {
                if (elem.getPlayerName().equals(name) && elem.checkAvailability()) {
                    QuestFarmer questFarmer = (QuestFarmer) quest;
                    List<Material> plants = questFarmer.getPlants();
                    if (plants.size() == 0 || plants.contains(material)) {
                        playerQuests.add(elem);
                    }
                }
            }
        }
        return playerQuests;
    }

    /**
     * Engineer counterpart over the quest's material list, with the same rule that an empty list
     * accepts anything.
     */
    public List<PlayerQuest> getAvailablePlayerEngineerQuests(Player player, Material material) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            Quest quest = elem.getQuest();
            if (quest.getQuestType().equals(QuestTypeEnum.ENGINEER)) {
                if (elem.getPlayerName().equals(name) && elem.checkAvailability()) {
                    QuestEngineer questEngineer = (QuestEngineer) quest;
                    List<Material> materials = questEngineer.getMaterials();
                    if (materials.size() == 0 || materials.contains(material)) {
                        playerQuests.add(elem);
                    }
                }
            }
        }
        return playerQuests;
    }

    /**
     * Explorer quests have no target filter, so every available explorer entry of the player is
     * returned. The name test comes first, so availability is checked only on that player's
     * entries.
     */
    public List<PlayerQuest> getAvailablePlayerExplorerQuests(Player player) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            Quest quest = elem.getQuest();
            if (elem.getPlayerName().equals(name) && quest.getQuestType().equals(QuestTypeEnum.EXPLORER) && elem.checkAvailability()) {
                playerQuests.add(elem);
            }
        }
        return playerQuests;
    }

    /**
     * Returns every entry of the player regardless of status, matched by name only.
     */
    public List<PlayerQuest> getPlayerQuests(Player player) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            if (elem.getPlayerName().equals(name)) {
                playerQuests.add(elem);
            }
        }
        return playerQuests;
    }

    /**
     * Filters by the stored status without calling checkAvailability, so a WAITING entry whose
     * date has passed is still listed as WAITING here.
     */
    public List<PlayerQuest> getPlayerQuests(Player player, PlayerQuestStatus wantedStatus) {
        String name = player.getName();
        List<PlayerQuest> playerQuests = new ArrayList<>();
        for (PlayerQuest elem : this.playersQuests) {
            if (elem.getPlayerName().equals(name) && elem.getStatus() == wantedStatus) {
                playerQuests.add(elem);
            }
        }
        return playerQuests;
    }

    /**
     * Checks every quest from the quest manager and adds a fresh ONGOING entry for each one the
     * player lacks, so a repeat call adds nothing for quests already held.
     */
    public void setPlayerMissingQuests(Player player) {
        TalrivanQuests plugin = TalrivanQuests.getPlugin(TalrivanQuests.class);
        QuestManager questManager = plugin.getQuestManager();
        for (Quest quest : questManager.getQuests()) {
            if (!playerHasQuest(player, quest)) {
                addPlayerQuest(player, quest);
            }
        }
    }

    /**
     * Matches on player name and quest id; the quest name plays no part here, unlike in
     * addProgressToPlayerQuest.
     */
    public boolean playerHasQuest(Player player, Quest quest) {
        for (PlayerQuest pq : this.playersQuests) {
            if (pq.getPlayerName().equals(player.getName()) && pq.getQuest().getId() == quest.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the entry as given, with no duplicate check, unlike setPlayerMissingQuests.
     */
    public void addPlayerQuest(PlayerQuest playerQuest) {
        this.playersQuests.add(playerQuest);
    }

    public void addPlayerQuest(Player player, Quest quest) {
        PlayerQuest newPlayerQuest = new PlayerQuest(player.getName(), quest);
        this.playersQuests.add(newPlayerQuest);
    }

    /**
     * Finds entries by quest name and player name rather than by the passed object. Every entry of
     * that player whose quest has that name gets the progress, and each may close on reaching its
     * target.
     */
    public void addProgressToPlayerQuest(double plusProgress, PlayerQuest playerQuest) {
        String questName = playerQuest.getQuest().getName();
        String playerName = playerQuest.getPlayerName();
        for (PlayerQuest elem : this.playersQuests) {
            if (elem.getQuest().getName().equals(questName) && elem.getPlayerName().equals(playerName)) {
                elem.addProgress(plusProgress);
            }
        }
    }

    /**
     * Pays out each of the player's ENDED entries. endQuest switches them to WAITING, so an
     * immediate second call gives nothing more.
     */
    public void endPlayerQuests(Player player) {
        String playerName = player.getName();
        for (PlayerQuest elem : this.playersQuests) {
            if (elem.getPlayerName().equals(playerName) && elem.getStatus().equals(PlayerQuestStatus.ENDED)) {
                elem.endQuest();
            }
        }
    }

    /**
     * Produces one chat line per entry, in list order, taken from PlayerQuest.toString.
     */
    public List<String> getPlayerQuestsToString(Player player) {
        List<PlayerQuest> quests = getPlayerQuests(player);
        List<String> messages = new ArrayList<>();
        for (PlayerQuest elem : quests) {
            messages.add(elem.toString());
        }
        return messages;
    }

    /**
     * Limited to entries whose stored status equals the wanted one, again without refreshing
     * availability first.
     */
    public List<String> getPlayerQuestsToString(Player player, PlayerQuestStatus wantedStatus) {
        List<PlayerQuest> quests = getPlayerQuests(player, wantedStatus);
        List<String> messages = new ArrayList<>();
        for (PlayerQuest elem : quests) {
            messages.add(elem.toString());
        }
        return messages;
    }

}
