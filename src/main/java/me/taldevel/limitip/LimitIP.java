/*
 * Keeps, per player name, a list of IP addresses they may log in from, stored under
 * "players.<name>" in the plugin configuration, and enforces it through a pre-login listener.
 * onEnable loads the configuration into the shared config field and registers the listener, which
 * reads that field on every login attempt. The /limitip command is routed by its argument count to
 * help, reload or add, and each of these first passes through checkPerms. Add looks up an online
 * player, takes either the given IP or their current address without its leading slash, appends it
 * to their list and saves the file.
 */
package me.taldevel.limitip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LimitIP extends JavaPlugin {
    public static LimitIP plugin;
    public final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Built at field initialisation; its constructor stores this plugin in the listener's static
     * reference, which is how the listener reaches config.
     */
    public final LimitIPListener playerListener = new LimitIPListener(this);
    /**
     * Stays null until onEnable runs; it is replaced on reload so the listener sees the fresh
     * lists.
     */
    public FileConfiguration config;


    @Override
    public void onDisable() {
        PluginDescriptionFile pdffile = this.getDescription();
        this.logger.info(pdffile.getName() + " disabled.");
    }

    @Override
    public void onEnable() {
        // Must be assigned before the listener is registered, because the listener dereferences
        // plugin.config on each pre-login.
        this.config = getConfig();

        PluginManager pm = this.getServer().getPluginManager();

        pm.registerEvent(Event.Type.PLAYER_PRELOGIN, this.playerListener, Event.Priority.Monitor, this);

        PluginDescriptionFile pdffile = this.getDescription();
        this.logger.info(pdffile.getName() + " v" + pdffile.getVersion() + " enabled.");
        
        
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandlabel, String[] args) {
        // Routing: one argument "reload"; two arguments "add <player>" uses the player's current
        // address; three "add <player> <ip>" uses the given IP; no arguments prints help. Any
        // other shape returns false. For example "/limitip add Steve" has length 2, so ip is null.
        if (command.getName().equalsIgnoreCase("limitip")) {
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                LimitIPCommandReload(sender);
                return true;
            } else if (args.length == 2 && args[0].equalsIgnoreCase("add")) {
                LimitIPCommandAdd(sender, args[1], null);
                return true;
            } else if (args.length == 3 && args[0].equalsIgnoreCase("add")) {
                LimitIPCommandAdd(sender, args[1], args[2]);
                return true;
            } else if (args.length == 0) {
                LimitIPCommand(sender);
                return true;
            }
            
        }
        return false;
    }

    public void LimitIPCommand(CommandSender sender) {

        // Help is shown to anyone holding either the reload or add node.
        if (!(checkPerms(sender, "limitip.reload") || checkPerms(sender, "limitip.add"))) {
            return;
        }

        if (sender instanceof Player) {
            sender.sendMessage("LimitIP syntax:");
            sender.sendMessage("/limitip add [player] [ip] - Authorizes [player] from [ip]. Leave [ip] blank to use their current ip.");
            sender.sendMessage("/limitip reload - Reloads configuration file from disk.");

        } else {
            logger.info("LimitIP syntax:");
            logger.info("/limitip add [player] [ip] - Authorizes [player] from [ip]. Leave [ip] blank to use their current ip.");
            logger.info("/limitip reload - Reloads configuration file from disk.");
        }


    }

    public void LimitIPCommandReload(CommandSender sender) {
        if (!checkPerms(sender, "limitip.reload")) {
            return;
        }
        this.reloadConfig();
        // reloadConfig replaces the in-memory configuration object, so the field is fetched again.
        this.config = this.getConfig();
        PluginDescriptionFile pdffile = this.getDescription();
        this.logger.info(pdffile.getName() + " configuration reloaded.");
        if (sender instanceof Player) {
            sender.sendMessage(pdffile.getName() + " configuration reloaded.");
        }
    }

    public void LimitIPCommandAdd(CommandSender sender, String player, String ip) {
        if (!checkPerms(sender, "limitip.add")) {
            return;
        }

        // Only a player currently online can be resolved, so an offline name cannot be authorized
        // through this command.
        Player p = getServer().getPlayer(player);

        if (p == null || !p.isOnline()) {
            if (sender instanceof Player) {
                sender.sendMessage("Player not found.");
            } else {
                logger.info("Player not found.");
            }
            return;
        }
        String address[]; 
        if (ip == null) {
            // InetAddress.toString() yields "/1.2.3.4"; drop the leading slash
            String temp = p.getAddress().getAddress().toString();
            temp = removeCharAt(temp, 0);
            address = new String[] {temp};
        } else {
            address = new String[] {ip};
        }
        // The first IP creates the list; later calls copy the stored entries, append the new one
        // and write the list back. The same IP added twice is stored twice.
        if (!this.config.contains("players." + p.getName())) {
            this.config.set("players." + p.getName(), Arrays.asList(address));
        } else {
            List<String> allowed = this.config.getList("players." + p.getName());
            List<String> newList = new ArrayList<>(allowed);
            newList.addAll(Arrays.asList(address));
            this.config.set("players." + p.getName(), newList);
        }
        // Writes to disk so the entry survives a later reload.
        this.saveConfig();
        logger.info("Player " + p.getName() + " authorized on IP " + address[0]);
        if (sender instanceof Player) {
            sender.sendMessage("Player " + p.getName() + " authorized on IP " + address[0]);
        }
    }

// Permissions check method
    public boolean checkPerms(CommandSender sender, String permNode) {
        boolean hasPermission = false;
        if (sender instanceof Player) {
            if (sender.hasPermission(permNode) || sender.isOp()) {
                hasPermission = true;
            }
        } else if (sender instanceof ConsoleCommandSender) {
            hasPermission = true;
        }

        return hasPermission;
    }

    
    public static String removeCharAt(String s, int pos) {
      StringBuffer buf = new StringBuffer( s.length() - 1 );
      buf.append( s.substring(0,pos) ).append( s.substring(pos+1) );
      return buf.toString();
    }
    
}
