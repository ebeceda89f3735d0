// Stand-in for the server API.
package org.bukkit.event.player;

import java.net.InetAddress;

public class PlayerPreLoginEvent {
    /**
     * Only ALLOWED here; Bukkit also has KICK_FULL, KICK_BANNED, KICK_WHITELIST and KICK_OTHER.
     */
    public enum Result {
        ALLOWED
    }

    private final String name;
    private final InetAddress address;
    public Result result = Result.ALLOWED;
    public String message;

    public PlayerPreLoginEvent(String name, InetAddress address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public InetAddress getAddress() {
        return this.address;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }
}
