// Stand-in for the server API.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    public boolean op;
    public final Set<String> permissions = new HashSet<>();

    public void sendMessage(String message) {
        System.out.println(message);
    }

    /**
     * Ignores op here; in Bukkit an op holds any undefined node.
     */
    public boolean hasPermission(String node) {
        return this.permissions.contains(node);
    }

    public boolean isOp() {
        return this.op;
    }
}
