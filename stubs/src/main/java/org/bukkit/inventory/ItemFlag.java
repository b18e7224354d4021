// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
