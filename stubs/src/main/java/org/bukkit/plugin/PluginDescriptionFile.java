// Stand-in for the server API: plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
    public final Map<String, Object> yaml;

    /**
     * Checks nothing; Bukkit rejects a description missing name, main or version.
     */
    public PluginDescriptionFile(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        return (String) this.yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(this.yaml.get("version"));
    }
}
