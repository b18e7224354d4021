/*
 * Keeps each player's YAML profile file in step with the server. On join it fills in missing
 * defaults and marks the player online, and on quit it marks them offline and stores the
 * last-played time. It also turns clicks in the profile view opened by the profile command into
 * reputation votes. The click handler recovers the target's name from the view title, so it
 * depends on the exact title CommandClass builds. Each voter's name goes into the target's
 * "reputations" list, which limits a player to one vote per profile, positive or negative.
 */
package dev.velrabex.playerprofiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinEvent implements Listener {
    /**
     * This list is only used as the empty default for the "reputations" key and nothing is ever
     * added to it here.
     */
    List<String> reputations = new ArrayList<String>();
    Main plugin;
    public JoinEvent(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Canonical-path check that the target file lies under players/, the same as in CommandClass.
     */
    private boolean isInPlayersFolder(File file) {
        try {
            String base = new File(plugin.getDataFolder(), "players").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent evt) {
        Player p = evt.getPlayer();
        String filename = p.getName();
        File yourFile = new File(plugin.getDataFolder() + "/players/" + File.separator + filename + ".yml");
        YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
        // addDefault together with copyDefaults(true) writes only keys that are missing on save.
        // Existing votes, edited fields and join.first are kept across joins.
        yamlYourFile.addDefault("reputation.plus", 0);
        yamlYourFile.addDefault("reputation.minus", 0);
        // After a quit the key holds false, which a default would not override, so an existing
        // value is set explicitly.
        if (yamlYourFile.get("join.online") == null) {
            yamlYourFile.addDefault("join.online", true);
        } else {
            yamlYourFile.set("join.online", true);
        }
        // Stored once, as the first-join time in milliseconds, which CommandClass later formats.
        yamlYourFile.addDefault("join.first", p.getFirstPlayed());
        yamlYourFile.addDefault("reputations", reputations);
        yamlYourFile.addDefault("player.uuid", p.getUniqueId().toString());
        yamlYourFile.addDefault("player.name", "Unknown");
        yamlYourFile.addDefault("player.age", "Unknown");
        yamlYourFile.addDefault("player.nation", "Unknown");
        yamlYourFile.addDefault("player.about","Nothing");
        yamlYourFile.options().copyDefaults(true);
        // Reminds players whose name is still the "Unknown" default to complete their profile.
        if ("Unknown".equals(yamlYourFile.get("player.name"))) {
            p.sendMessage(plugin.config.getString("profile_uncomplete").replaceAll("&", "§"));
        }
        try {
            yamlYourFile.save(yourFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @EventHandler
    public void inv (InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        // Any inventory whose title contains "Profile" has every click cancelled, so items cannot
        // be taken out of the profile view.
        if(e.getInventory().getTitle().contains("Profile")) {
            e.setCancelled(true);
            if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {
                // The clicked item is recognised only by its exact display name as set in
                // CommandClass.
                if ("§c§lNegative Reputations".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
                    // Strips the fixed prefix and suffix from the title. For example, "§a§lProfile
                    // >> §7Ab's Profile" yields "Ab".
                    String filename = e.getClickedInventory().getTitle().replaceAll("§a§lProfile >> §7", "").replaceAll("'s Profile", "");
                    File yourFile = new File(plugin.getDataFolder() + "/players/" + File.separator + filename + ".yml");
                    if (!isInPlayersFolder(yourFile)) {
                        p.closeInventory();
                        return;
                    }
                    YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
                    List<String> reps = yamlYourFile.getStringList("reputations");
                    // One list holds both kinds of vote, so a player who has voted either way gets
                    // the "reputation_one" message on any further click.
                    if (!(reps.contains(p.getName()))) {
                        reps.add(p.getName());
                        yamlYourFile.set("reputations",reps);
                        p.sendMessage(plugin.config.getString("reputation_negative").replaceAll("&", "§").replaceAll("%player", filename));
                        // Negative votes are stored as a falling count, e.g. two votes give -2, so
                        // CommandClass can simply add plus and minus.
                        yamlYourFile.set("reputation.minus", yamlYourFile.getInt("reputation.minus")-1);
                        p.closeInventory();
                        try {
                            yamlYourFile.save(yourFile);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        p.sendMessage(plugin.config.getString("reputation_one").replaceAll("&", "§"));
                        p.closeInventory();
                    }

                }

                // Mirror of the negative case: it records the voter and raises reputation.plus by
                // one.
                if ("§a§lPositive Reputations".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
                    String filename = e.getClickedInventory().getTitle().replaceAll("§a§lProfile >> §7", "").replaceAll("'s Profile", "");
                    File yourFile = new File(plugin.getDataFolder() + "/players/" + File.separator + filename + ".yml");
                    if (!isInPlayersFolder(yourFile)) {
                        p.closeInventory();
                        return;
                    }
                    YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
                    List<String> reps = yamlYourFile.getStringList("reputations");
                    if (!(reps.contains(p.getName()))) {
                        reps.add(p.getName());
                        yamlYourFile.set("reputations",reps);
                        p.sendMessage(plugin.config.getString("reputation_positive").replaceAll("&", "§").replaceAll("%player", filename));
                        yamlYourFile.set("reputation.plus", yamlYourFile.getInt("reputation.plus")+1);
                        p.closeInventory();
                        try {
                            yamlYourFile.save(yourFile);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        p.sendMessage(plugin.config.getString("reputation_one").replaceAll("&", "§"));
                        p.closeInventory();
                    }
                }
            }
        }
    }
    @EventHandler
    public void PlayerQuit(PlayerQuitEvent evt) {
        Player p = evt.getPlayer();
        String filename = p.getName();
        File yourFile = new File(plugin.getDataFolder() + "/players/" + File.separator + filename + ".yml");
        YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
        yamlYourFile.set("join.online", false);
            yamlYourFile.set("join.last", p.getLastPlayed());
            try {
                yamlYourFile.save(yourFile);
            } catch (IOException e) {
                e.printStackTrace();
        }
    }
}
