/*
 * Declares an empty plant quest type with no fields or behavior.
 */
package talrivan.fapulousquests.Quests.SpecificQuests;

public class QuestPlant {
}
