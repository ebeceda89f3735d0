/*
 * Rejects a pre-login when the joining name has a stored IP list and the connecting address
 * matches none of its entries. Names without an entry are never checked.
 */
package me.taldevel.limitip;

import java.util.List;

import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerPreLoginEvent;

/**
 * LimitIP player listener
 */
public class LimitIPListener extends PlayerListener {
	/**
	 * Static, so the plugin passed to the last-constructed listener is the one every listener
	 * uses.
	 */
	public static LimitIP plugin;

    public LimitIPListener(LimitIP instance) {
        plugin = instance;
    }
    @Override
    public void onPlayerPreLogin(PlayerPreLoginEvent event){
        String name = event.getName();
        if (plugin.config.contains("players." + name)) {
            String address = event.getAddress().toString();
            List<String> allowed = plugin.config.getList("players." + name);
            if (!check(allowed, address)) {
                event.disallow(null, "Your IP is not authorized to access this account.");
            }
        }
    }
    
    // Stored IPs lack the leading slash that InetAddress.toString() produces
    public boolean check(List<String> allowed, String address) {
        for (String ip : allowed) {
            ip = "/" + ip;
            if (ip.equals(address)) {
                return true;
            }
        }
        return false;
    }
}
