/*
 * Plugin entry point. On enable it loads the messages file, registers the listener for joins,
 * quits and clicks, and attaches the profile command executor. It also turns stored millisecond
 * timestamps into readable dates for the profile view.
 */
package dev.velrabex.playerprofiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    File configFile;
    FileConfiguration config;
    /**
     * Day.month.year followed by 24-hour hours:minutes.
     */
    public String dateFormat = "dd.MM.yyyy HH:mm";
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

    /**
     * Parses the decimal digits into a long and formats it in the default time zone. Text that is
     * not numeric makes Long.parseLong throw NumberFormatException.
     */
    public String ConvertMilliSecondsToFormattedDate(String  milliSeconds){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));

        return simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public void onEnable() {
        // With false, an existing messages.yml is not overwritten, so edits to the texts survive
        // restarts. The copy must happen before it is loaded below.
        saveResource("messages.yml", false);
        configFile = new File(getDataFolder(), "messages.yml");
        // The messages are read only here, so edits to the file take effect only when the plugin
        // is enabled again.
        config = YamlConfiguration.loadConfiguration(configFile);
        final PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new JoinEvent(this), this);
        getCommand("profile").setExecutor(new CommandClass(this));
    }
}
