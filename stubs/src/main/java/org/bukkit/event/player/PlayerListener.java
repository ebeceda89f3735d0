// Stand-in for the server API.
package org.bukkit.event.player;

public class PlayerListener {
    public void onPlayerPreLogin(PlayerPreLoginEvent event) {
    }
}
