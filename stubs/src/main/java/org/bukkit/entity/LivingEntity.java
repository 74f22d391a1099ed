// Stand-in for the Bukkit API (not the real one): only what the plug-in calls.
package org.bukkit.entity;

public interface LivingEntity {
    EntityType getType();

    /** The player who killed this entity, or null. */
    Player getKiller();
}
