// Stand-in for the Bukkit API (not the real one): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }
}
