// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager pluginManager;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Set by the console host that runs the plug-in. */
    public static void setPluginManager(PluginManager manager) {
        pluginManager = manager;
    }

    /**
     * Unlike Bukkit, the size is not checked to be a multiple of 9.
     */
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }
}
