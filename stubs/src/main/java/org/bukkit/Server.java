// Stand-in for the server API: a plain console server that loads one plug-in jar.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class with its own main that runs a console loop, where Bukkit's Server is an interface that
 * the server software implements.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    static {
        LogManager.getLogManager().reset();
        Logger.getLogger("").addHandler(new StreamHandler() {
            public void publish(LogRecord record) {
                System.out.println(record.getMessage());
            }
        });
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public Player getPlayer(String name) {
        return this.players.get(name.toLowerCase());
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()});
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(loader.getResourceAsStream("plugin.yml")));
        server.plugin = (JavaPlugin) loader.loadClass((String) description.yaml.get("main")).getDeclaredConstructor().newInstance();
        server.plugin.server = server;
        server.plugin.description = description;
        server.plugin.onEnable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            String[] words = line.split(" ");
            try {
                if (words[0].equals("login")) {
                    server.login(words[1], words[2]);
                } else if (words[0].equals("op")) {
                    server.getPlayer(words[1]).op = true;
                } else if (words[0].equals("grant")) {
                    server.getPlayer(words[1]).permissions.add(words[2]);
                } else if (words[0].equals("as")) {
                    server.dispatch(server.getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
                } else {
                    server.dispatch(new ConsoleCommandSender(), words);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        server.plugin.onDisable();
    }

    private void login(String name, String ip) throws Exception {
        PlayerPreLoginEvent event = new PlayerPreLoginEvent(name, InetAddress.getByName(ip));
        for (PlayerListener listener : this.pluginManager.listeners) {
            listener.onPlayerPreLogin(event);
        }
        if (event.result != PlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println(name + " refused: " + event.message);
            return;
        }
        Player player = new Player(name, new InetSocketAddress(event.getAddress(), 0));
        player.online = true;
        this.players.put(name.toLowerCase(), player);
        System.out.println(name + " joined from " + ip);
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        Map command = (Map) ((Map) this.plugin.description.yaml.get("commands")).get(label);
        if (command == null) {
            System.out.println("Unknown command.");
        } else if (!this.plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
            // Printed straight to standard output, so a player's usage line has no name tag, where
            // Bukkit sends usage lines to the command's sender.
            System.out.println(String.valueOf(command.get("usage")).replace("<command>", label));
        }
    }
}
