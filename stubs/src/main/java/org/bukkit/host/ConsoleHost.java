// Stand-in for a Minecraft (Spigot 1.12) server: a console host that loads one plug-in jar as a server does
// and plays players' steps read line by line (see the README).
package org.bukkit.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {
    private final PrintStream out;
    private final String pluginName;
    private final JavaPlugin plugin;
    private final PluginManager pluginManager;
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final Map<String, Player> online = new HashMap<String, Player>();

    /** The server's console: what it is shown is printed as "[CONSOLE] text", colour codes left out. */
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[CONSOLE] " + message.replaceAll("§.", ""));
        }
    };

    /** Loads the plug-in (a jar or a folder of classes) with a class loader of its own and enables it. */
    public ConsoleHost(File pluginJar, File serverFolder, PrintStream out) throws Exception {
        this.out = out;
        ClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, ConsoleHost.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        pluginName = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(serverFolder, "plugins/" + pluginName), ((Map<String, ?>) description.get("commands")).keySet());
        pluginManager = new PluginManager(out);
        Bukkit.setPluginManager(pluginManager);
        out.println("Enabling " + pluginName + " v" + description.get("version"));
        plugin.onEnable();
    }

    /** One step: "join NAME", "NAME /command args…", "console /command args…", "click NAME SLOT" or "quit NAME". */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 2 && words[0].equals("join")) {
            // Players live only as long as this host, and Player takes its first-played time when
            // created, so each new host gives a returning player a fresh first-played time, unlike
            // a Bukkit server, which keeps it across restarts.
            Player player = players.get(words[1]);
            if (player == null) {
                player = new Player(words[1], out);
                players.put(words[1], player);
            }
            player.setLastPlayed(System.currentTimeMillis());
            online.put(player.getName(), player);
            out.println(player.getName() + " joined the game");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words.length == 2 && words[0].equals("quit") && online.containsKey(words[1])) {
            Player player = online.remove(words[1]);
            player.setLastPlayed(System.currentTimeMillis());
            out.println(player.getName() + " left the game");
            pluginManager.callEvent(new PlayerQuitEvent(player));
        } else if (words.length == 3 && words[0].equals("click") && online.containsKey(words[1])) {
            Player player = online.get(words[1]);
            if (player.getOpenInventory() == null) {
                out.println(player.getName() + " has no window open");
                return;
            }
            InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]));
            pluginManager.callEvent(event);
            out.println(player.getName() + "'s click at " + words[2] + (event.isCancelled() ? " cancelled" : " done"));
        } else if (words.length >= 2 && words[1].startsWith("/") && (online.containsKey(words[0]) || words[0].equals("console"))) {
            CommandSender sender = online.containsKey(words[0]) ? online.get(words[0]) : console;
            command(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if (!line.trim().isEmpty()) {
            out.println("Not understood (is the player online?): " + line);
        }
    }

    private void command(CommandSender sender, String label, String[] args) {
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The boolean result is ignored here; on a Bukkit server, a false result sends the
            // command's usage text from plugin.yml, if it has one, to the sender.
            command.getExecutor().onCommand(sender, command, label, args);
        } catch (RuntimeException e) {
            out.println("Unhandled exception executing command '" + label + "' in plugin " + pluginName);
            e.printStackTrace(out);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar console-host.jar <plug-in jar>   (run in the folder that holds plugins/)");
            System.exit(2);
        }
        ConsoleHost host = new ConsoleHost(new File(args[0]), new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }
}
