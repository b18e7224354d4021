// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
