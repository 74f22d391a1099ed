package talrivan.fapulousquests.PlayerQuest;

/**
 * ONGOING until the target is reached, ENDED until the rewards are claimed, then WAITING until the
 * quest is available again.
 */
public enum PlayerQuestStatus {
    ONGOING,
    ENDED,
    WAITING
}
