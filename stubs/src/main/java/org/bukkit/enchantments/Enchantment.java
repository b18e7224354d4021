// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE
}
