// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    public Server server;
    public PluginDescriptionFile description;
    private FileConfiguration configuration;

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public Server getServer() {
        return this.server;
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public FileConfiguration getConfig() {
        if (this.configuration == null) {
            reloadConfig();
        }
        return this.configuration;
    }

    /**
     * Sets no defaults from a config.yml inside the jar, unlike Bukkit's reloadConfig.
     */
    public void reloadConfig() {
        this.configuration = new FileConfiguration();
        this.configuration.load(new File("plugins/" + this.description.getName(), "config.yml"));
    }

    public void saveConfig() {
        getConfig().save(new File("plugins/" + this.description.getName(), "config.yml"));
    }
}
