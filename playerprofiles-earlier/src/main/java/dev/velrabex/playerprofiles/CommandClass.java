/*
 * Handles the profile command for players. With no arguments it shows a banner, and with "help" it
 * lists the subcommands. With a player name it opens a read-only chest view of that player's
 * stored profile, and with "edit" it writes about, age, name or nation into the sender's own YAML
 * file in the plugin data folder. Each branch loads the file named after a player, reads or
 * changes keys under player, join and reputation, and saves it at once. The "Unknown" placeholders
 * it checks are the ones the join listener writes, and that listener's click handler parses the
 * view's title and item names.
 */
package dev.velrabex.playerprofiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds only the plugin reference, used for the data folder and date formatting, so each call
 * reloads the profile files from disk and nothing is cached between calls.
 */
public class CommandClass implements CommandExecutor {
	
	
	Main plugin;

	public CommandClass(Main plugin) {
		this.plugin = plugin;
	}
	
   // Only strings of at most two characters that parse as an int are accepted
   public static boolean isInt(String s) {
	    // The length check runs first, so "100" is rejected without parsing; "42" passes, while
	    // "ab" fails inside parseInt.
	    if (s.length() < 3) {
	    	
	        try { Integer.parseInt(s); 

	        } catch(NumberFormatException nfe) { return false; } 
	        return true;
	    }else {
	    	return false;
	    }
	}
   
   /**
    * Compares canonical paths, which resolve ".." and links, and requires the file's path to begin
    * with the data folder plus a separator. With folder /data, "/data/Steve.yml" passes, while
    * "/data/../x.yml" (which resolves to /x.yml) and "/data2/x.yml" fail. An IOException while
    * resolving counts as outside.
    */
   private static boolean isInDataFolder(File base, File file) {
	    try {
	        String basePath = base.getCanonicalPath() + File.separator;
	        return file.getCanonicalPath().startsWith(basePath);
	    } catch (IOException e) {
	        return false;
	    }
	}
   
   /**
    * Joins every argument from index 2 on, each followed by one space, so "edit about hi there"
    * yields "hi there " with a trailing space; that string is both length-checked and stored as
    * is.
    */
   public String getArguments(String[] args) {
	    StringBuilder builder = new StringBuilder();
	    for (int x=2; x<args.length; x++) {
	        builder.append(args[x]).append(" ");
	    }
	    return builder.toString();
	} 
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// Three to twelve arguments go to "edit about", where everything after the second word is
		// the text; a three-argument "edit about" also enters the next block but matches nothing
		// there.
		if(args.length > 2 && args.length < 13 && s instanceof Player) {
			if(args[0].equals("edit")) {
				if(args[1].equals("about")) {
					// The length includes the trailing space, so a single word of 48 characters
					// gives 49 and passes, while 49 characters give 50 and are refused.
					if(getArguments(args).length() < 50) {
						Player p = (Player) s;
						String filename = p.getName();
						// The file is named after the sender's own name, so edits only ever touch
						// the sender's profile.
						File yourFile = new File (plugin.getDataFolder() +  File.separator + (filename + ".yml"));
						YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
						yamlYourFile.set("player.about", getArguments(args));
						s.sendMessage("§a§l>> §7Your About Text was successfully changed!");
						try {
							yamlYourFile.save(yourFile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else {
						s.sendMessage("§a§l>> §7You have a maximum of 50 symbols.");
					}
				}
			}
		}
		
		// Exactly three arguments: the single-word edits age, name and nation, each of which can
		// be written only once.
		if(args.length == 3 && s instanceof Player) {
			if(args[0].equals("edit")) {
				
				if(args[1].equals("age")) {
					// Only one- or two-character integers get through, and they are stored as the
					// argument string rather than as a number.
					if(isInt(args[2])) {
						Player p = (Player) s;
						String filename = p.getName();
						File yourFile = new File (plugin.getDataFolder() +  File.separator + (filename + ".yml"));
						YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
						
						// An age can be set only while the stored value is still the "Unknown"
						// default written by the join listener; after that the branch refuses
						// changes.
						if(yamlYourFile.get("player.age").equals("Unknown")) {
							yamlYourFile.set("player.age", args[2]);
							s.sendMessage("§a§l>> §7Age was successfully set.");
								try {
								yamlYourFile.save(yourFile);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else {
							s.sendMessage("§a§l>> §7Bro.. can't change your Age unless you travel in time.");
						}
					}else {
						s.sendMessage("§a§l>> §7Please enter a valid age between 1-99.");
					}
					}
		// Name and nation take args[2] without any check and follow the same write-once rule
		// against "Unknown".
		if(args[1].equals("name")) {
			Player p = (Player) s;
			String filename = p.getName();
			File yourFile = new File (plugin.getDataFolder() +  File.separator + (filename + ".yml"));
			YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
			
			if(yamlYourFile.get("player.name").equals("Unknown")) {
				yamlYourFile.set("player.name", args[2]);
				s.sendMessage("§a§l>> §7Your Name was set, Hello §a" + args[2] + "§7!");
				try {
					yamlYourFile.save(yourFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else {
				s.sendMessage("§a§l>> §7If you seriously wish to change your name speak to an admin.");
			}
					}
		if(args[1].equals("nation")) {
			Player p = (Player) s;
			String filename = p.getName();
			File yourFile = new File (plugin.getDataFolder() +  File.separator + (filename + ".yml"));
			YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
			
			if(yamlYourFile.get("player.nation").equals("Unknown")) {
				yamlYourFile.set("player.nation", args[2]);
				s.sendMessage("§a§l>> §7You have set your Nationality to: " + args[2] + ".");
					try {
					yamlYourFile.save(yourFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else {
				s.sendMessage("§a§l>> §7If you moved or you have other reasons to change your nationality speak to an admin.");
			}
					}
			}
		}
		
		
		// No arguments: there is no Player check here, and the banner includes a clickable chat
		// line that opens an external page and shows hover text.
		if(args.length == 0) {
			TextComponent message = new TextComponent("                              §7> §aClick Here §7<    ");
			message.setClickEvent( new ClickEvent( ClickEvent.Action.OPEN_URL, "https://author.example/members/examplecreator/" ) );
			message.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aClick here to check out my Spigot account for awesome Plugins!").create() ) );
			
			s.sendMessage("§8");
			s.sendMessage("                          §a§lPlayer Profiles                    ");
			s.sendMessage("                        §7Developed by examplecreator                ");
			s.spigot().sendMessage(message);
			s.sendMessage("§8");
			s.sendMessage("§a§l>> §7For a list of §8§lall §7available Commands type §8§n/profile help");
			s.sendMessage("§8");
			s.sendMessage("§a§l>> §7Get this Plugin §a§lFREE §7on §6Spigot§7 for §8§nyour§7 Server!");
		}
		if(args.length == 1) {
				// The help screen repeats the banner, then lists the edit and view syntax.
				if(args[0].equals("help")) {
					TextComponent message = new TextComponent("                              §7> §aClick Here §7<    ");
						message.setClickEvent( new ClickEvent( ClickEvent.Action.OPEN_URL, "https://author.example/members/examplecreator/" ) );
						message.setHoverEvent( new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aClick here to check out my Spigot account for awesome Plugins!").create() ) );
						
						s.sendMessage("§8");
						s.sendMessage("                          §a§lPlayer Profiles                    ");
						s.sendMessage("                        §7Developed by examplecreator                ");
						s.spigot().sendMessage(message);
						s.sendMessage("§8");
						s.sendMessage("§a§l>> §7/profile edit <age:name:nation:about> (Content) §8§l: §7Add Infos to your own profile.");
						s.sendMessage("§a§l>> §7/profile <player> §8§l: §7Look at someones profile.");
			}else if(s instanceof Player) {
				
			// Any other single argument is treated as the name of the player whose profile file is
			// shown.
			Player p = (Player) s;
			String filename = args[0];
			File yourFile = new File (plugin.getDataFolder() +  File.separator + (filename + ".yml"));
			// Stops with false if the name resolves outside the data folder or no file exists for
			// it, so only players whose file the join listener has written can be viewed.
			if(!isInDataFolder(plugin.getDataFolder(), yourFile) || !yourFile.exists()) {
				return false;
			}
			YamlConfiguration yamlYourFile = YamlConfiguration.loadConfiguration(yourFile);
				        // The join listener cuts "§a§lProfile >> §7" and "'s Profile" off this
				        // title to recover the name, and it cancels clicks in any inventory whose
				        // title contains "Profile", so this format must stay in step with it. The
				        // 54 slots give six rows of nine.
				        Inventory create = Bukkit.createInventory(p, 54, "§a§lProfile >> §7" + filename + "'s Profile");
				        
				        
				        ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1);
				        ItemMeta glassm = glass.getItemMeta();
				        glassm.setDisplayName("§8");
				        // The hidden enchantment makes the pane glow without adding an enchantment
				        // line to its tooltip.
				        glassm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				        glassm.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
				        
				        // Durability 3 selects the player-head variant of the legacy skull item,
				        // which setOwner needs to show that player's skin.
				        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				        SkullMeta skullMeta = (SkullMeta) head.getItemMeta();
				        skullMeta.setOwner(args[0]);
				        skullMeta.setDisplayName("§a§l" + args[0]);
				        List<String> hm = new ArrayList<String>();
				        // join.first is written on join, so every viewed file has it. join.last
				        // exists only after the player has quit once, hence the null check below.
				        String first = plugin.ConvertMilliSecondsToFormattedDate( yamlYourFile.getString("join.first"));
				        if(yamlYourFile.getBoolean("join.online") == true) {
				        	hm.add("§7This Player is §aonline§7!");
				        }else {
				        	
				        	hm.add("§7This Player is §coffline§7!");
				        	if(yamlYourFile.get("join.last") != null){
				        		String last = plugin.ConvertMilliSecondsToFormattedDate( yamlYourFile.getString("join.last"));
				        		hm.add("§7Offline since: §c" + last);
				        	}
				        }
				        hm.add("§7Plays since: §a" + first);
				        skullMeta.setLore(hm);
				        head.setItemMeta(skullMeta);
				        
				        ItemStack age = new ItemStack(Material.EMERALD, 1);
				        ItemMeta agem = age.getItemMeta();
				        agem.setDisplayName("§7§lPersonal Information");
				        List<String> infos = new ArrayList<String>() ;
				        infos.add("§7Name: §a" + yamlYourFile.get("player.name"));
				        infos.add("§7Age: §a" + yamlYourFile.get("player.age"));
				        infos.add("§7Nationality: §a" + yamlYourFile.get("player.nation"));
				        infos.add("§7About: §a" + yamlYourFile.get("player.about"));
				        agem.setLore(infos);
				        age.setItemMeta(agem);
				        
				        ItemStack redwool = new ItemStack(Material.WOOL, 1, (short) 14);
				        ItemMeta redwoolm = redwool.getItemMeta();
				        // This display name, and the positive one below, must match exactly the
				        // strings the click handler compares to decide which vote to record.
				        redwoolm.setDisplayName("§c§lNegative Reputations");
				        List<String> redwooll = new ArrayList<String>();
				        // reputation.minus is lowered by one per negative vote, so it is zero or
				        // negative.
				        redwooll.add("§7This Player has: §c" + yamlYourFile.getString("reputation.minus"));
				        redwoolm.setLore(redwooll);
				        redwool.setItemMeta(redwoolm);
				        
				        
				        ItemStack greenwool = new ItemStack(Material.WOOL, 1, (short) 5);
				        ItemMeta greenwoolm = greenwool.getItemMeta();
				        List<String> greenwooll = new ArrayList<String>();
				        greenwooll.add("§7This Player has: §a" + yamlYourFile.getString("reputation.plus"));
				        greenwoolm.setLore(greenwooll);
				        greenwoolm.setDisplayName("§a§lPositive Reputations");
				        greenwool.setItemMeta(greenwoolm);
				        
				        ItemStack quote = new ItemStack(Material.PAPER);
				        ItemMeta quotem = quote.getItemMeta();
				        // Because minus is stored negative, the sum is the net score. For example,
				        // 3 positive and 5 negative votes give 3 + (-5) = -2, which takes the BAD
				        // branch, and the lore shows (-5/3).
				        int finale = yamlYourFile.getInt("reputation.plus") + yamlYourFile.getInt("reputation.minus");
				        quotem.setDisplayName("§7§l Overview");
				        List<String> gm = new ArrayList<String>();
				      // The three checks on finale cover every value without overlap, so the
				      // overview always carries exactly one pair of lines.
				      if(finale > 0) {
				        gm.add("§7Average: §a" + finale + " §7Points §8| §7(§c" + yamlYourFile.getInt("reputation.minus") + "§7/§a" + yamlYourFile.getInt("reputation.plus") + "§7)");
				        gm.add("§7This Player has a §aGOOD§7 reputation (He's alright).");
				      }
				        
				        if(finale < 0) {
				    	gm.add("§7Average: §c" + finale + " §7Points §8| §7(§c" + yamlYourFile.getInt("reputation.minus") + "§7/§a" + yamlYourFile.getInt("reputation.plus") + "§7)");
				        gm.add("§7This Player has a §4BAD§7 reputation (Don't Trade!!).");
				      }
				      
				        if(finale == 0) {
				        	
				        gm.add("§7Average: §f" + finale + " §7Points §8| §7(§c" + yamlYourFile.getInt("reputation.minus") + "§7/§a" + yamlYourFile.getInt("reputation.plus") + "§7)");
				        gm.add("§7This Player has a §cNEUTRAL §7 reputation (Be careful).");
				      	
				        }
				        
				        quotem.setLore(gm);
				        quote.setItemMeta(quotem);
				        
				        
				        glass.setItemMeta(glassm);
				        // Panes frame the view in slots 0–9, 17/18, 26/27, 35/36, 44 and 45–53,
				        // leaving the content at 11 (head), 15 (personal info) and 19–21 (negative
				        // votes, overview, positive votes).
				        create.setItem(0, glass);
				        create.setItem(1, glass);
				        create.setItem(2, glass);
				        create.setItem(3, glass);
				        create.setItem(4, glass);
				        create.setItem(5, glass);
				        create.setItem(6, glass);
				        create.setItem(7, glass);
				        create.setItem(8, glass);
				        create.setItem(9, glass);
				        
				        create.setItem(11, head);
				        create.setItem(15, age);
				        create.setItem(17, glass);
				        create.setItem(18, glass);
				        create.setItem(19, redwool);
				        create.setItem(20, quote);
				        create.setItem(21, greenwool);
				        create.setItem(26, glass);
				        create.setItem(27, glass);
				        create.setItem(35, glass);
				        create.setItem(36, glass);
				        create.setItem(44, glass);
				        
				        
				        create.setItem(45, glass);
				        create.setItem(46, glass);
				        create.setItem(47, glass);
				        create.setItem(48, glass);
				        create.setItem(49, glass);
				        create.setItem(50, glass);
				        create.setItem(51, glass);
				        create.setItem(52, glass);
				        create.setItem(53, glass);
				        p.openInventory(create);
			}
			}
	    	
		// Every path, including finished edits and the opened view, ends by returning false.
		return false;
    }
}
