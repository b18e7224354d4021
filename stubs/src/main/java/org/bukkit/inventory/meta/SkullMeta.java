// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    /** The skin that a client draws on the head: not kept. */
    public boolean setOwner(String owner) {
        return true;
    }
}
