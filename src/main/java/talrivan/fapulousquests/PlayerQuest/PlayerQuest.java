/*
 * Tracks one player's progress on one quest through a cycle of statuses. A new entry is ONGOING,
 * and addProgress adds to its count. Once isDone sees the quest's target reached, closeQuest marks
 * it ENDED and resets progress. endQuest then hands out the quest's rewards and moves the entry to
 * WAITING, with a reopening date set the quest's reset interval in days ahead; checkAvailability
 * turns WAITING back into ONGOING once that date has passed. The player is stored by name and
 * looked up on the server whenever a message or reward must reach them.
 */
package talrivan.fapulousquests.PlayerQuest;

import talrivan.fapulousquests.DefaultMessages;
import talrivan.fapulousquests.TalrivanQuests;
import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestReward;
import talrivan.fapulousquests.Quests.QuestTypeEnum;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestCrafter;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestEngineer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestExplorer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestFarmer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestMiner;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestWarrior;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerQuest {
    private Quest quest;
    private String playerName;
    private PlayerQuestStatus status;
    /**
     * Held as a double and compared against the quest type's target count in isDone; it is reset
     * to 0 when the quest closes and shown truncated to an int.
     */
    private double progress;
    /**
     * Only consulted while the status is WAITING; a fresh entry sets it to its creation time.
     */
    private Date availableDate;

    /**
     * Starts a fresh entry: ONGOING with zero progress and an available date of now, so it counts
     * as available at once.
     */
    public PlayerQuest(String playerName, Quest quest) {
        this.playerName = playerName;
        this.quest = quest;
        this.status = PlayerQuestStatus.ONGOING;
        this.progress = 0;
        this.availableDate = new Date();
    }

    /**
     * Takes all five fields exactly as passed, with no checks that status, progress and date agree
     * with each other.
     */
    public PlayerQuest(String playerName, Quest quest, PlayerQuestStatus status, double progress, Date availableDate) {
        this.playerName = playerName;
        this.quest = quest;
        this.status = status;
        this.progress = progress;
        this.availableDate = availableDate;
    }

    /**
     * Ends quest and gives rewards
     */
    public void endQuest() {
        // The manager calls this only for ENDED entries. The next opening date is set first: with
        // a reset of 3 days, ending at noon on day 10 makes the quest reopen at noon on day 13.
        TalrivanQuests plugin = TalrivanQuests.getPlugin(TalrivanQuests.class);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, quest.getResetEachNDays());
        this.availableDate = cal.getTime();
        this.status = PlayerQuestStatus.WAITING;
        QuestReward qr = quest.getReward();
        // Each reward stack is dropped on the ground at the player's current location rather than
        // placed in the inventory.
        for (ItemStack elem : qr.getRewardItems()) {
            plugin.getServer().getPlayer(playerName).getLocation().getWorld().dropItem(plugin.getServer().getPlayer(playerName).getLocation(), elem);
        }
        plugin.getServer().getPlayer(playerName).giveExp(qr.getRewardXP());
        plugin.getServer().getPlayer(playerName).sendMessage(DefaultMessages.rewardsCommand(quest.getReward()));
    }

    /**
     * Reached only from addProgress once the target is met. It tells the player and sets ENDED
     * with progress 0, but gives no rewards; those wait for endQuest.
     */
    private void closeQuest() {
        TalrivanQuests plugin = TalrivanQuests.getPlugin(TalrivanQuests.class);
        Player player = plugin.getServer().getPlayer(this.playerName);
        player.sendMessage(DefaultMessages.completedQuest(quest.getName()));
        player.sendMessage(DefaultMessages.getRewards());
        this.status = PlayerQuestStatus.ENDED;
        this.progress = 0;
    }

    /**
     * Casts the quest to the subclass matching its type and compares progress with that subclass's
     * target count. A type with no case here yields false, so such an entry never completes. For
     * example, a miner quest needing 10 blocks at progress 9 is done after one more block, since
     * 10 >= 10.
     */
    private boolean isDone() {
        QuestTypeEnum questType = quest.getQuestType();
        switch (questType) {
            case EXPLORER: {
                QuestExplorer questExplorer = (QuestExplorer) this.quest;
                if (this.progress >= questExplorer.getNumberOfBlocks()) {
                    return true;
                }
                break;
            }

            case WARRIOR: {
                QuestWarrior questWarrior = (QuestWarrior) this.quest;
                if (this.progress >= questWarrior.getNumberOfKills()) {
                    return true;
                }
                break;
            }
            case MINER: {
                QuestMiner questMiner = (QuestMiner) this.quest;
                if (this.progress >= questMiner.getNumberOfBlocks()) {
                    return true;
                }
                break;
            }
            case FARMER: {
                QuestFarmer questFarmer = (QuestFarmer) this.quest;
                if (this.progress >= questFarmer.getNumberOfPlants()) {
                    return true;
                }
                break;
            }
            case CRAFTER: {
                QuestCrafter questCrafter = (QuestCrafter) this.quest;
                if (this.progress >= questCrafter.getNumberOfCraftedItems()) {
                    return true;
                }
                break;
            }
            case ENGINEER: {
                QuestEngineer questEngineer = (QuestEngineer) this.quest;
                if (this.progress >= questEngineer.getNumberOfPlacedBlocks()) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Has a side effect: a WAITING entry whose date is now or past is switched to ONGOING before
     * the result is computed. ENDED entries stay ENDED and report false until endQuest runs.
     */
    public boolean checkAvailability() {
        Date todayDate = new Date();
        // if the date is equal or bigger than the availableDate and status is waiting set it to ongoing
        if (todayDate.compareTo(this.availableDate) >= 0 && this.status == PlayerQuestStatus.WAITING) {
            this.status = PlayerQuestStatus.ONGOING;
        }
        return this.status == PlayerQuestStatus.ONGOING;
    }

    public Quest getQuest() {
        return quest;
    }

    public void setQuest(Quest quest) {
        this.quest = quest;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public PlayerQuestStatus getStatus() {
        return status;
    }

    public void setStatus(PlayerQuestStatus status) {
        this.status = status;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * Progress is added before the check, so one large step can overshoot the target; the
     * overshoot is dropped when closeQuest resets progress to 0.
     */
    public void addProgress(double plusProgress) {
        this.progress += plusProgress;
        if (isDone()) {
            this.closeQuest();
        }
    }

    public Date getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(Date availableDate) {
        this.availableDate = availableDate;
    }

    @Override
    public String toString() {
        // Formating date to specific format
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Builds one colored chat line whose tail depends on status: the formatted reopening date
        // for WAITING, a rewards hint for ENDED, and otherwise the id, progress and target.
        // Progress is cast to int, so 7.8 on a 20-block miner quest shows as 7/20 (Miner).
        String rootString = DefaultMessages.tag() + ChatColor.BLUE + " '" + quest.getName() + "'" + ChatColor.RESET + "" + ChatColor.WHITE;
        if (this.status == PlayerQuestStatus.WAITING) {
            return rootString + " available on " + ChatColor.YELLOW + formatDate.format(this.availableDate);
        } else if (this.status == PlayerQuestStatus.ENDED) {
            return rootString + " ended, '/fapulousquests rewards' to get your rewards";
        } else {
            rootString += " id: " + quest.getId() + ", ongoing, progress: " + ChatColor.YELLOW + (int) this.progress + "/";
            // Only the branch matching the quest type appends the target and label; a type not
            // listed leaves the line ending at the slash.
            if (this.quest.getQuestType() == QuestTypeEnum.MINER) {
                rootString += ((QuestMiner) this.quest).getNumberOfBlocks() + "" + ChatColor.WHITE + " (Miner)";
            }
            if (this.quest.getQuestType() == QuestTypeEnum.WARRIOR) {
                rootString += ((QuestWarrior) this.quest).getNumberOfKills() + "" + ChatColor.WHITE + " (Warrior)";
            }
            if (this.quest.getQuestType() == QuestTypeEnum.EXPLORER) {
                rootString += ((QuestExplorer) this.quest).getNumberOfBlocks() + "" + ChatColor.WHITE + " (Explorer)";
            }
            if (this.quest.getQuestType() == QuestTypeEnum.FARMER) {
                rootString += ((QuestFarmer) this.quest).getNumberOfPlants() + "" + ChatColor.WHITE + " (Farmer)";
            }
            if (this.quest.getQuestType() == QuestTypeEnum.CRAFTER) {
                rootString += ((QuestCrafter) this.quest).getNumberOfCraftedItems() + "" + ChatColor.WHITE + " (Crafter)";
            }
            if (this.quest.getQuestType() == QuestTypeEnum.ENGINEER) {
                rootString += ((QuestEngineer) this.quest).getNumberOfPlacedBlocks() + "" + ChatColor.WHITE + " (Engineer)";
            }
        }
        return rootString;
    }

}
