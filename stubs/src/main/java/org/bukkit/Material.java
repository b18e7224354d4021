// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit;

public enum Material {
    STAINED_GLASS_PANE, SKULL_ITEM, WOOL, EMERALD, PAPER
}
