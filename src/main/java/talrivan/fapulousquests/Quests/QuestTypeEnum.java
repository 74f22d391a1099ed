/*
 * Lists the six quest kinds and maps them to and from lowercase text: toString gives the lowercase
 * name, and toThis reverses it, returning null for any other text.
 */
package talrivan.fapulousquests.Quests;

public enum QuestTypeEnum {
	EXPLORER,
	WARRIOR,
	FARMER,
	MINER,
	CRAFTER,
	ENGINEER;
	
	@Override
	public String toString() {
		switch (this) {
			case EXPLORER:
				return "explorer";
			case WARRIOR:
				return "warrior";
			case FARMER:
				return "farmer";
			case MINER:
				return "miner";
			case CRAFTER:
				return "crafter";
			case ENGINEER:
				return "engineer";
			default:
				return "error";
		}
	}
	
	public static QuestTypeEnum toThis(String questType) {
		switch (questType) {
		case "explorer":
			return QuestTypeEnum.EXPLORER;
		case "warrior":
			return QuestTypeEnum.WARRIOR;
		case "farmer":
			return QuestTypeEnum.FARMER;
		case "miner":
			return QuestTypeEnum.MINER;
		case "crafter":
			return QuestTypeEnum.CRAFTER;
		case "engineer":
			return QuestTypeEnum.ENGINEER;
		default:
			return null;
		}
	}
	
	/**
	 * Turns the aliases break, walk and kill into miner, explorer and warrior, and passes other
	 * text through unchanged, so toThis(checkQuestType("kill")) yields WARRIOR; a null argument
	 * throws NullPointerException, as any switch on a null string does.
	 */
	public static String checkQuestType(String questType) {
		
		switch (questType) {
			case "break":
				return "miner";
			case "walk":
				return "explorer";
			case "kill":
				return "warrior";
			default:
				return questType;
		}
		
	}
	
}
