// Stand-in for the Bukkit API of a Minecraft (Spigot 1.12) server: only what PlayerProfiles calls.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);

    /** Chat components reach the sender as their legacy text, through its own sendMessage. */
    default Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                CommandSender.this.sendMessage(component.toLegacyText());
            }
        };
    }

    abstract class Spigot {
        public abstract void sendMessage(BaseComponent component);
    }
}
