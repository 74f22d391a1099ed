// Stand-in for the Bukkit API (not the real one): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    /** The section at a dotted path, or null. */
    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    /** Empty when the path holds no list. */
    List<String> getStringList(String path);

    void set(String path, Object value);
}
