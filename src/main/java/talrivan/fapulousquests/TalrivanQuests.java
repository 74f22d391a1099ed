/*
 * Builds Quest objects from the quests section of config.yml, registers each one as an event
 * listener, and keeps each player's quest entries in a PlayersQuestsManager. onEnable must run
 * first because it creates both managers. It loads the quests before players.yml, since saved
 * entries are matched to loaded quests by name, and only then listens for joins. onDisable writes
 * the entries back to players.yml for the next onEnable to read. onCommand works on the same two
 * managers to list entries, show one quest or pay the ended ones.
 */
package talrivan.fapulousquests;

import talrivan.fapulousquests.PlayerQuest.PlayerQuest;
import talrivan.fapulousquests.PlayerQuest.PlayerQuestStatus;
import talrivan.fapulousquests.PlayerQuest.PlayersQuestsManager;
import talrivan.fapulousquests.Quests.Quest;
import talrivan.fapulousquests.Quests.QuestManager;
import talrivan.fapulousquests.Quests.QuestReward;
import talrivan.fapulousquests.Quests.QuestTypeEnum;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestCrafter;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestEngineer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestExplorer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestFarmer;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestMiner;
import talrivan.fapulousquests.Quests.SpecificQuests.QuestWarrior;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server starts: it loads the quests of config.yml and holds the players' quests.
 */
public class TalrivanQuests extends JavaPlugin implements Listener {
	
	/**
	 * Filled once in onEnable; loadPlayersQuests and the info command look quests up here by name
	 * or id.
	 */
	private QuestManager questManager;
	/**
	 * Created in onEnable just before players.yml is read; onDisable and onCommand both use it, so
	 * neither may run before onEnable.
	 */
	private PlayersQuestsManager playersQuestsManager;
	
	/**
	 * Loads the quests of config.yml, each registered as a listener, then the players' quests of
	 * players.yml, and listens for joining players. An entry that the quest classes refuse is
	 * skipped with a warning.
	 */
	@Override
	public void onEnable() {
		// Copies the bundled config.yml into the data folder only when none is there, so getConfig
		// reads either that copy or the operator's own file.
		this.saveDefaultConfig();
		this.questManager = new QuestManager();
		// Keys are read one level deep: each key is a quest name and its subsection holds that
		// quest's settings.
		ConfigurationSection quests = this.getConfig().getConfigurationSection("quests");
		for (String name : quests.getKeys(false)) {
			// Only IllegalArgumentException is caught. Enum valueOf throws it for an unknown
			// Material or EntityType name, and loadQuest throws it for an unknown type, so one bad
			// entry is skipped and the loop goes on.
			try {
				Quest quest = loadQuest(name, quests.getConfigurationSection(name));
				this.questManager.addQuest(quest);
				// Registered only after addQuest, so a skipped entry leaves no listener behind.
				this.getServer().getPluginManager().registerEvents(quest, this);
			} catch (IllegalArgumentException e) {
				this.getLogger().warning("Quest '" + name + "' skipped: " + e.getMessage());
			}
		}
		// Counts only the entries that loaded, for example 6 with the shipped config.yml.
		this.getLogger().info(this.questManager.getQuests().size() + " quests loaded");
		this.playersQuestsManager = new PlayersQuestsManager();
		// Must follow the quest loop, because saved entries are matched against questManager by
		// name and would be dropped if their quest were not yet loaded.
		this.loadPlayersQuests();
		// Registered last, so onPlayerJoin sees the entries read from players.yml when it looks
		// for missing quests.
		this.getServer().getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * Writes every player's quests to players.yml: player name, quest name, then status, progress
	 * and availableDate in milliseconds.
	 */
	@Override
	public void onDisable() {
		// A fresh configuration, so players.yml is rewritten from the in-memory entries alone;
		// entries dropped at load are not carried over.
		YamlConfiguration players = new YamlConfiguration();
		for (PlayerQuest playerQuest : this.playersQuestsManager.getPlayersQuests()) {
			// Names join with dots into nested keys, for example Steve.Stone Breaker.status.
			String path = playerQuest.getPlayerName() + "." + playerQuest.getQuest().getName();
			players.set(path + ".status", playerQuest.getStatus().name());
			players.set(path + ".progress", playerQuest.getProgress());
			// Stored as epoch milliseconds so that loadPlayersQuests can rebuild the Date with
			// getLong.
			players.set(path + ".availableDate", playerQuest.getAvailableDate().getTime());
		}
		try {
			players.save(new File(this.getDataFolder(), "players.yml"));
		} catch (IOException e) {
			// A failed write is only logged: shutdown continues, but progress made since the last
			// successful save is lost.
			this.getLogger().severe("Could not write players.yml: " + e.getMessage());
		}
	}
	
	/**
	 * Reads players.yml back, dropping the entries whose quest is no longer configured.
	 */
	private void loadPlayersQuests() {
		// A missing players.yml, as on a first start, gives an empty configuration and no entries.
		YamlConfiguration players = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "players.yml"));
		for (String playerName : players.getKeys(false)) {
			ConfigurationSection playerSection = players.getConfigurationSection(playerName);
			for (String questName : playerSection.getKeys(false)) {
				// Looked up by name, so saved entries of a quest that was renamed or removed in
				// config.yml disappear here.
				Quest quest = this.questManager.getQuest(questName);
				if (quest != null) {
					ConfigurationSection entry = playerSection.getConfigurationSection(questName);
					// valueOf throws for a status that is not a PlayerQuestStatus name or is
					// missing. A missing progress reads as 0, and a missing availableDate reads as
					// 0, which is the epoch and so lies in the past.
					this.playersQuestsManager.addPlayerQuest(new PlayerQuest(playerName, quest, PlayerQuestStatus.valueOf(entry.getString("status")),
							entry.getDouble("progress"), new Date(entry.getLong("availableDate"))));
				}
			}
		}
	}
	
	/**
	 * A joining player gets each configured quest that he lacks.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// Called on every join, including a rejoin; existing entries keep their progress and only
		// lacking quests are added.
		this.playersQuestsManager.setPlayerMissingQuests(event.getPlayer());
	}
	
	/**
	 * Builds the quest of one config.yml entry. An unknown type throws IllegalArgumentException,
	 * as the quest classes do for a count, material or entity that they refuse.
	 */
	private static Quest loadQuest(String name, ConfigurationSection section) {
		// Absent keys read as null, 0 or an empty list, so an entry without a number gets a target
		// of 0.
		String description = section.getString("description");
		int resetEachNDays = section.getInt("resetEachNDays");
		int number = section.getInt("number");
		List<String> materials = section.getStringList("materials");
		// String.valueOf turns a missing type into the text "null", which then goes through
		// checkQuestType and toThis like any other text.
		String type = QuestTypeEnum.checkQuestType(String.valueOf(section.getString("type")));
		QuestTypeEnum questType = QuestTypeEnum.toThis(type);
		// toThis gives null for a type it does not know, for example 'builder', and that becomes
		// the exception that onEnable logs.
		if (questType == null) {
			throw new IllegalArgumentException("unknown type '" + type + "'");
		}
		Quest quest;
		switch (questType) {
			case MINER:
				QuestMiner questMiner = new QuestMiner(name, description, resetEachNDays, number);
				// Material.valueOf needs the exact constant name, such as STONE; an unknown one
				// such as MOONSTONE throws, and the whole quest is skipped, not just that
				// material.
				materials.forEach(material -> questMiner.addTypeOfBlock(Material.valueOf(material)));
				quest = questMiner;
				break;
			case WARRIOR:
				QuestWarrior questWarrior = new QuestWarrior(name, description, resetEachNDays, number);
				// Warriors read the entities list, not materials, so a materials list on a warrior
				// entry is ignored.
				section.getStringList("entities").forEach(entity -> questWarrior.addEntity(EntityType.valueOf(entity)));
				quest = questWarrior;
				break;
			case FARMER:
				QuestFarmer questFarmer = new QuestFarmer(name, description, resetEachNDays, number);
				materials.forEach(material -> questFarmer.addPlant(Material.valueOf(material)));
				quest = questFarmer;
				break;
			case CRAFTER:
				QuestCrafter questCrafter = new QuestCrafter(name, description, resetEachNDays, number);
				materials.forEach(material -> questCrafter.addItemToCraft(Material.valueOf(material)));
				quest = questCrafter;
				break;
			case ENGINEER:
				QuestEngineer questEngineer = new QuestEngineer(name, description, resetEachNDays, number);
				materials.forEach(material -> questEngineer.addMaterial(Material.valueOf(material)));
				quest = questEngineer;
				break;
			// Any type not named above becomes an explorer quest, which reads no list.
			default:
				quest = new QuestExplorer(name, description, resetEachNDays, number);
		}
		List<ItemStack> items = new ArrayList<ItemStack>();
		// Reward items are a map of material name to amount, so IRON_INGOT: 2 gives one stack of
		// 2; without this section the list stays empty.
		ConfigurationSection itemsSection = section.getConfigurationSection("reward.items");
		if (itemsSection != null) {
			for (String material : itemsSection.getKeys(false)) {
				// An amount that is missing or not a number reads as 0.
				items.add(new ItemStack(Material.valueOf(material), itemsSection.getInt(material)));
			}
		}
		// reward.xp reads as 0 when absent; every quest type gets its reward here, after its
		// type-specific setup.
		quest.setReward(new QuestReward(items, section.getInt("reward.xp")));
		return quest;
	}
	
	/**
	 * /fapulousquests [list [ongoing|ended|waiting]]: the player's quests; info <id or name>: one
	 * quest; rewards: pays every finished quest. Anything else gets the usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-players get a message and true, so Bukkit does not also send the usage.
		if (!(sender instanceof Player)) {
			sender.sendMessage(DefaultMessages.onlyPlayers());
			return true;
		}
		Player player = (Player) sender;
		List<String> lines;
		// No arguments and a lone 'list' both show all of the player's entries.
		if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("list"))) {
			lines = this.playersQuestsManager.getPlayerQuestsToString(player);
		} else if (args.length == 2 && args[0].equalsIgnoreCase("list")) {
			PlayerQuestStatus status;
			try {
				// Locale.ROOT keeps the upper-casing free of locale rules such as the Turkish
				// dotless i, so 'waiting' becomes WAITING; a word that is no status, such as
				// 'finished', returns false.
				status = PlayerQuestStatus.valueOf(args[1].toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException e) {
				return false;
			}
			lines = this.playersQuestsManager.getPlayerQuestsToString(player, status);
		} else if (args.length > 1 && args[0].equalsIgnoreCase("info")) {
			// The remaining arguments join with single spaces, so a name such as 'torch maker'
			// arrives whole.
			String name = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
			// One to nine digits always fit in an int, so parseInt cannot overflow here; anything
			// else, including longer digit strings, is looked up as a name.
			Quest quest = name.matches("\\d{1,9}") ? this.questManager.getQuest(Integer.parseInt(name)) : this.questManager.getQuest(name);
			lines = Collections.singletonList(quest == null ? DefaultMessages.unknownQuest(name) : quest.toString());
		} else if (args.length == 1 && args[0].equalsIgnoreCase("rewards")) {
			// Returns before the send loop: any messages come from endPlayerQuests, and a player
			// with nothing ended gets none.
			this.playersQuestsManager.endPlayerQuests(player);
			return true;
		} else {
			// Returning false makes Bukkit send the command's usage message.
			return false;
		}
		for (String line : lines) {
			player.sendMessage(line);
		}
		return true;
	}
	
	/**
	 * Null until onEnable has run.
	 */
	public QuestManager getQuestManager() {
		return this.questManager;
	}
	
	public PlayersQuestsManager getPlayersQuestsManager() {
		return this.playersQuestsManager;
	}
	
}
