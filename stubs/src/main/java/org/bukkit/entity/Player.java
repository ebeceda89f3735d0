// Stand-in for the server API.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String name;
    private final InetSocketAddress address;
    public boolean online;

    public Player(String name, InetSocketAddress address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public boolean isOnline() {
        return this.online;
    }

    public InetSocketAddress getAddress() {
        return this.address;
    }

    /**
     * Prints with a name tag, where Bukkit sends the message to the player's client.
     */
    @Override
    public void sendMessage(String message) {
        System.out.println("[" + this.name + "] " + message);
    }
}
