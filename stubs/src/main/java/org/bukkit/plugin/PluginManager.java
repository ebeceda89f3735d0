// Stand-in for the server API.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    // Each listener is for PLAYER_PRELOGIN, the only event type
    public final List<PlayerListener> listeners = new ArrayList<>();

    public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
        this.listeners.add(listener);
    }
}
