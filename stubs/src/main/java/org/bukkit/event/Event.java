// Stand-in for the server API.
package org.bukkit.event;

public class Event {
    public enum Type {
        PLAYER_PRELOGIN
    }

    public enum Priority {
        Monitor
    }
}
