/*
 * Runs a free-for-all arena on a Bukkit/Spigot server: it keeps each player's kills, deaths and
 * points in the plugin config under "records.<uuid>", hands out rank kits through commands, and
 * enforces arena rules through event listeners. A player kill goes through onDeath, which updates
 * the records, moves points from victim to killer, saves and reloads the config, and raises the
 * killer's level; onLevelChange turns that level into killstreak rewards. Join and respawn
 * handlers reset the player, send them to the spawn stored by /SetFFA and run each kit command as
 * that player, and each command does nothing without its permission node. Chat passes through a
 * global mute flag, a rank-based format and a per-player cooldown counted down by a repeating
 * task. The Build map, the chat flag, the cooldown maps and the saved-inventory maps are the state
 * shared between commands and listeners.
 */
package FFA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

public class FFA_2 extends JavaPlugin implements Listener{

	/**
	 * Set in onEnable; AutoRespawn schedules its task with this reference, so it relies on
	 * onEnable having run first.
	 */
	private static FFA_2 plugin;
	
	/**
	 * Used as a set of players allowed to break blocks: /build puts a player with a null value or
	 * removes them, and Break only checks containsKey. Keys are Player objects, not UUIDs.
	 */
	HashMap<Player, String> Build = new HashMap<Player, String>();
	
	// Chat events fill these on async threads while the countdown task empties them on the main thread.
	private ConcurrentHashMap<Player, Integer> cooldownTime;
	/**
	 * Holds each player's countdown task next to cooldownTime; both entries are removed together
	 * when the count reaches zero.
	 */
	private ConcurrentHashMap<Player, BukkitRunnable> cooldownTask;
	
	/**
	 * Registers this plugin as its own listener and adds config defaults: "cooldown" is the number
	 * of one-second steps before a non-staff player may chat again, and "%cooldown%" in
	 * "spam-message" is replaced with the steps left.
	 */
	@Override
	public void onEnable(){
		System.out.print("Enabled !");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getConfig().addDefault("cooldown", 3);
		getConfig().addDefault("spam-message", "§8§l┃ §6FFA §8┃ §edon't spam wait for §3%cooldown% §e!");
		// copyDefaults(true) lets getConfig fall back on these values, and they are written to
		// config.yml on the next saveConfig, such as after a kill or /SetFFA.
		getConfig().options().copyDefaults(true);
		cooldownTime = new ConcurrentHashMap<>();
		cooldownTask = new ConcurrentHashMap<>();
		plugin = this;	
		super.onEnable();
	}
	
	
	
	/**
	 * reloadConfig replaces the in-memory config with the file's contents, so the saveConfig that
	 * follows writes back what was last saved; changes made since the last saveConfig are not
	 * written here.
	 */
	@Override
	public void onDisable(){	
	reloadConfig();
	saveConfig();		
	super.onDisable();
	}
	
	
	/**
	 * Filled by /save with the player's inventory and armor arrays, keyed by UUID, and read back
	 * by every respawn handler; entries live only in memory.
	 */
	public Map<UUID, ItemStack[]> inventories;
	 public Map<UUID, ItemStack[]> armor;
	
	/**
	 * Takes the last segment of the server implementation's package name and keeps it only if it
	 * matches the pattern; otherwise version becomes an empty string.
	 */
	public FFA_2(){	
		// The optional "v", a digit, a separator, a digit, a separator, then R and digits:
		// "v1_8_R3" matches, as does "1.8.R3".
		Pattern brand = Pattern.compile("(v|)[0-9][_.][0-9][_.][R0-9]*");
        String pkg = Bukkit.getServer().getClass().getPackage().getName();
        String version = pkg.substring(pkg.lastIndexOf('.') + 1);
        if (!brand.matcher(version).matches()) {
            version = "";
        }
        
      // Both maps are created in the constructor, so they exist before any command or respawn
      // event reads them.
      inventories = new HashMap<UUID, ItemStack[]>();
      armor = new HashMap<UUID, ItemStack[]>();
	}
	
    /**
     * Schedules a forced respawn Time ticks later on the main thread; onDeathRes passes 1, so the
     * dead player respawns on the next tick without using the death screen.
     */
    public void AutoRespawn(final Player player, int Time) {
		getServer().getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				player.spigot().respawn();
			}
		}, Time);
	}

	
	/**
	 * Each record getter reads "records.<uuid>.<field>" with getInt, which gives 0 for a missing
	 * path, so a player who never killed or died reads as 0 kills, 0 deaths and 0 points.
	 */
	public int getKills(Player P){
		int Kills = getConfig().getInt("records." + P.getUniqueId() + ".Kills");
		return Kills;
	}
	
	public int getPoints(Player P){
		int Points = getConfig().getInt("records." + P.getUniqueId() + ".Points");
		return Points;
	}
	
	/**
	 * Offline variants read the same paths through an OfflinePlayer's UUID, which /stats uses for
	 * names that are not online.
	 */
	public int PointsOffline(OfflinePlayer t) {
		int Points = getConfig().getInt("records." + t.getUniqueId() + ".Points");
		return Points;
	}
	
	public int KillsOffline(OfflinePlayer t) {
		int Kills = getConfig().getInt("records." + t.getUniqueId() + ".Kills");
		return Kills;
	}
	
	public int DeathOffline(OfflinePlayer t) {
		int Deaths = getConfig().getInt("records." + t.getUniqueId() + ".Deaths");
		return Deaths;
	}
	/**
	 * Adds 200 points in memory only; the value reaches the file on the next saveConfig.
	 */
	public void add200Points(Player P){
		getConfig().set("records." + P.getUniqueId() + ".Points", getPoints(P) + 200); 
	}
	
	/**
	 * Same lookup as getPoints; addPoints uses it for the killer's side.
	 */
	public int getPointsEntity(Player t){
    	int Points = getConfig().getInt("records." + t.getUniqueId() + ".Points");
    	return Points;
	}

	public int getDeaths(Player P){
		int Deaths = getConfig().getInt("records." + P.getUniqueId() + ".Deaths");
		return Deaths;
	}
	
	/**
	 * The sum is a double, so the stored value is for example 3.0; getKills reads it back through
	 * getInt as 3.
	 */
	public void addKills(Player P){
		double kills = getKills(P) + 1;
		getConfig().set("records." + P.getUniqueId() + ".Kills", kills);
	}
	
	public void addDeath(Player P){
		getConfig().set("records." + P.getUniqueId() + ".Deaths", getDeaths(P) + 1);
	}
	
	/**
	 * P is the victim and t the killer; points move from one to the other in three tiers chosen by
	 * the victim's current points, and nothing is saved here, since onDeath saves after calling
	 * this.
	 */
	public void addPoints(Player P, Player t) {    
		// Computed from the victim's points before any change: 1000 points gives (int)30.0 = 30,
		// and exactly 200 gives (int)6.0 = 6.
		int newPoints = (int) (getPoints(P) * 0.03);
	    // From 200 points up the victim loses 3%: 1000 becomes 970 and the killer gains 30.
	    if(getPoints(P) >= 200){
		        getConfig().set("records." + P.getUniqueId() + ".Points", getPoints(P) - newPoints);
		        P.sendMessage("§8§l┃ §6FFA §8┃ §e-§3" + newPoints + " §ePoints!");
		    getConfig().set("records." + t.getUniqueId() + ".Points", getPointsEntity(t) + newPoints);
            t.sendMessage("§8§l┃ §6FFA §8┃ §e+§3" + newPoints + " §ePoints!");
    }
    else if(getPoints(P) <= 199 && getPoints(P) != 5 && getPoints(P) > 5){
    	getConfig().set("records." + P.getUniqueId() + ".Points", getPoints(P) - 5);
    	getConfig().set("records." + t.getUniqueId() + ".Points", getPointsEntity(t) + 5);
        t.sendMessage("§8§l┃ §6FFA §8┃ §e+§35 §ePoints!");
        P.sendMessage("§8§l┃ §6FFA §8┃ §e-§35 §ePoints!");
    }else
  	  if(getPoints(P) <= 5){
         // At 5 points or fewer the victim is set to 0 while the killer still gains 5, so a victim
         // at 2 loses 2 but the killer gets 5.
         getConfig().set("records." + P.getUniqueId() + ".Points", 0);
         getConfig().set("records." + t.getUniqueId() + ".Points", getPointsEntity(t) + 5);
         t.sendMessage("§8§l┃ §6FFA §8┃ §e+§35 §ePoints!");
         P.sendMessage("§8§l┃ §6FFA §8┃ §e-§35 §ePoints!");
	}    
}
	
	
	
	/**
	 * Dispatches on the command name; p is null when the sender is not a player, and only the kit
	 * branches check that. Branches without a return fall through the later checks: for "member",
	 * every later name check fails until the "cc" test, whose block returns true, while "cc"
	 * itself skips that block and reaches the chat-clear code at the end.
	 */
	public boolean onCommand(CommandSender sender,Command command, String label, String[] args) {
		Player p = sender instanceof Player ? (Player) sender : null;
		
		
		// No argument shows the sender's own stats; one argument shows another player's; more
		// arguments show nothing and return true.
		if(command.getName().equalsIgnoreCase("stats")){
			if(args.length == 0){
				p.sendMessage("§8§m§l-------------§7[§6FFA-Stats§7]§8§m§l-------------");
				p.sendMessage("");
		        p.sendMessage("§7Your ffa stats.");
		        p.sendMessage("§3Player §7» §e" + p.getDisplayName());
		        p.sendMessage("§3Points §7» §e" + getPoints(p));
		        p.sendMessage("§3Kills §7» §e" + getKills(p));
		        p.sendMessage("§3Deaths §7» §e" + getDeaths(p));
		        // K/D is rounded to two decimals: 7 kills and 3 deaths give 700/3 = 233.33,
		        // rounded to 233, then 2.33; with 0 deaths the divisor becomes 1, so K/D equals
		        // the kill count.
		        p.sendMessage("§3K/D §7» §e" + Math.round(getKills(p) * 100.0D / Math.max(getDeaths(p), 1)) / 100.0D);
                p.sendMessage("§7Good luck.");
		        p.sendMessage("");
		        p.sendMessage("§8§m§l-------------§7[§6FFA-Stats§7]§8§m§l-------------");
		        return true;
			}
	        else if (args.length == 1) {
	            // getPlayerExact needs the full name, ignoring case; anything else falls to the
	            // offline lookup.
	            Player target = Bukkit.getPlayerExact(args[0]);
                if (target == null)
                {
                   // getOfflinePlayer by name returns an object even for a name that never joined,
                   // so such a name shows 0 points, kills and deaths.
                   OfflinePlayer oflist = Bukkit.getOfflinePlayer(args[0]);
                   p.sendMessage("§8§m§l-------------§7[§6FFA-Stats§7]§8§m§l-------------");
   				   p.sendMessage("");
                   p.sendMessage("§7Stats of " + oflist.getName() + ".");
           	       p.sendMessage("§3Player §7» §e" + oflist.getName());
           	       p.sendMessage("§3Points §7» §e" + PointsOffline(oflist));
           	       p.sendMessage("§3Kills §7» §e" + KillsOffline(oflist));
           	       p.sendMessage("§3Deaths §7» §e" + DeathOffline(oflist));
           	       p.sendMessage("§3K/D §7» §e" + Math.round(KillsOffline(oflist) * 100.0D / Math.max(DeathOffline(oflist), 1)) / 100.0D);
   	               p.sendMessage("§7Good luck.");
   		           p.sendMessage("");
   		           p.sendMessage("§8§m§l-------------§7[§6FFA-Stats§7]§8§m§l-------------");
   		           return true;
        	    } else{
        	      p.sendMessage("§8§m§l-------------§7[§6FFA-Stats§7]§8§m§l-------------");
  				  p.sendMessage("");
        	      p.sendMessage("§7Stats of " + target.getName() + ".");
        	      p.sendMessage("§3Player §7» §e" + target.getDisplayName());
        	      p.sendMessage("§3Points §7» §e" + getPoints(target));
        	      p.sendMessage("§3Kills §7» §e" + getKills(target));
        	      p.sendMessage("§3Deaths §7» §e" + getDeaths(target));
        	      p.sendMessage("§3K/D §7» §e" + Math.round(getKills(target) * 100.0D / Math.max(getDeaths(target), 1)) / 100.0D);
        	      p.sendMessage("§7Good luck.");
        	      p.sendMessage("");
        	      p.sendMessage("§8§m§l-------------§7[§6FFA-Stats§7]§8§m§l-------------");
        		  return true;
        		
        	      }
	        }
			// Reached with two or more arguments.
			return true;
		}
		// Each kit branch first empties the four armor slots and the main inventory, then fills
		// armor and the fixed hotbar slots: 0 sword, 1 rod, 2 bow, 7 arrows and 8 fire, with the
		// BackToMember item in slot 4 for every kit but Member.
		if(command.getName().equalsIgnoreCase("member"))
			if(sender instanceof Player){
				if(p.hasPermission("Member")){
					p.getInventory().setHelmet(null);
					p.getInventory().setChestplate(null);
					p.getInventory().setLeggings(null);
					p.getInventory().setBoots(null);
					// clear() runs after the armor is emptied, and new armor is set only
					// afterwards, so nothing from the previous kit is kept.
					p.getInventory().clear();
					p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
					p.getInventory().setChestplate(new ItemStack(Material.CHAINMAIL_CHESTPLATE));
					p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
					p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
					p.getInventory().setItem(0, Sword1());
					p.getInventory().setItem(1, Rod());
					p.getInventory().setItem(2, Bow());
					p.getInventory().setItem(7, Arrow());
					p.getInventory().setItem(8, flint());
					p.updateInventory();
					p.sendMessage("§8§l┃ §6FFA §8┃§e You are now kit §9Member");
				}
					
			}else{
				sender.sendMessage("You can use that only in game");
			}
		// The kits differ only in armor pieces, sword and the permission node checked; the node
		// names are used as written, such as "Gold".
		if(command.getName().equalsIgnoreCase("Gold"))
			if(sender instanceof Player){
				if(p.hasPermission("Gold")){
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				p.getInventory().clear();
				
				p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
				p.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
				p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
				p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
				p.getInventory().setItem(0, Sword2());
				p.getInventory().setItem(1, Rod());
				p.getInventory().setItem(2, Bow());
				p.getInventory().setItem(7, Arrow());
				p.getInventory().setItem(8, flint());
				p.getInventory().setItem(4, BackToMember());
				p.updateInventory();
				p.sendMessage("§8§l┃ §6FFA §8┃§e You are now kit §6Gold");
				}
			}else{
				sender.sendMessage("You can use that only in game");
			}
		// Like the other kit branches, a player without the node gets no message and the command
		// still returns true.
		if(command.getName().equalsIgnoreCase("Youtuber")){ 
			if(sender instanceof Player){
				if(p.hasPermission("Youtuber")){
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				p.getInventory().clear();
				
				p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
				p.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
				p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
				p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
				p.getInventory().setItem(0, Sword3());
				p.getInventory().setItem(1, Rod());
				p.getInventory().setItem(2, Bow());
				p.getInventory().setItem(7, Arrow());
				p.getInventory().setItem(8, flint());
				p.getInventory().setItem(4, BackToMember());
				p.updateInventory();
				p.sendMessage("§8§l┃ §6FFA §8┃§e You are now kit §5Youtuber");
				}
			}else{
				sender.sendMessage("You can use that only in game");
			}
		}
		if(command.getName().equalsIgnoreCase("Diamond")){
			if(sender instanceof Player){
				if(p.hasPermission("Diamond")){
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				p.getInventory().clear();
				
				p.getInventory().setHelmet(new ItemStack (Material.DIAMOND_HELMET));
				p.getInventory().setChestplate(new ItemStack (Material.IRON_CHESTPLATE));
				p.getInventory().setLeggings(new ItemStack (Material.IRON_LEGGINGS));
				p.getInventory().setBoots(new ItemStack (Material.DIAMOND_BOOTS));
				p.getInventory().setItem(0, Sword4());
				p.getInventory().setItem(1, Rod());
				p.getInventory().setItem(2, Bow());
				p.getInventory().setItem(7, Arrow());
				p.getInventory().setItem(8, flint());
				p.getInventory().setItem(4, BackToMember());
				p.updateInventory();
				p.sendMessage("§8§l┃ §6FFA §8┃§e You are now kit §bDiamond");
				}
			}else{
				sender.sendMessage("You can use that only in game");
			}
		}
		if(command.getName().equalsIgnoreCase("Emerald")){
			if(sender instanceof Player){
				if(p.hasPermission("Emerald")){
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				p.getInventory().clear();
				
				p.getInventory().setHelmet(new ItemStack (Material.DIAMOND_HELMET));
				p.getInventory().setChestplate(new ItemStack (Material.IRON_CHESTPLATE));
				p.getInventory().setLeggings(new ItemStack (Material.DIAMOND_LEGGINGS));
				p.getInventory().setBoots(new ItemStack (Material.DIAMOND_BOOTS));
				p.getInventory().setItem(0, Sword5());
				p.getInventory().setItem(1, Rod());
				p.getInventory().setItem(2, Bow());
				p.getInventory().setItem(7, Arrow());
				p.getInventory().setItem(8, flint());
				p.getInventory().setItem(4, BackToMember());
				p.updateInventory();
				p.sendMessage("§8§l┃ §6FFA §8┃§e You are now kit §aEmerald");
				}
			}else{
				sender.sendMessage("You can use that only in game");
			}
		}
		// The Staff kit accepts any of five staff nodes; the single | evaluates all five checks
		// but gives the same result as ||.
		if(command.getName().equalsIgnoreCase("Staff")){
			if(sender instanceof Player){
				if(p.hasPermission("Owner") | p.hasPermission("Dev") | p.hasPermission("Admin") | p.hasPermission("Mod") | p.hasPermission("Builder")){
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				p.getInventory().clear();
				
				p.getInventory().setHelmet(new ItemStack (Material.IRON_HELMET));
				p.getInventory().setChestplate(new ItemStack (Material.IRON_CHESTPLATE));
				p.getInventory().setLeggings(new ItemStack (Material.IRON_LEGGINGS));
				p.getInventory().setBoots(new ItemStack (Material.IRON_BOOTS));
				p.getInventory().setItem(0, Sword6());
				p.getInventory().setItem(1, Rod());
				p.getInventory().setItem(2, Bow());
				p.getInventory().setItem(7, Arrow());
				p.getInventory().setItem(8, flint());
				p.getInventory().setItem(4, BackToMember());
				p.updateInventory();
				p.sendMessage("§8§l┃ §6FFA §8┃§e You are now kit §cStaff");
				}
			}else{
				sender.sendMessage("You can use that only in game");
			}
			// Only this kit branch returns at once; the others reach the "cc" test further down.
			return true;	
    }
		// && stops p.hasPermission from running when the name differs, so other commands never
		// touch p here.
		if(command.getName().equalsIgnoreCase("SetFFA") && p.hasPermission("Owner")){
			p.sendMessage("§8§l┃ §6FFA §8┃ §eSpawn location has been saved");
			p.playSound(p.getLocation(),Sound.WITHER_SPAWN,1,1);
            getConfig().set("Spawn.x", p.getLocation().getX());
            getConfig().set("Spawn.y", p.getLocation().getY());
            getConfig().set("Spawn.z", p.getLocation().getZ());
            getConfig().set("Spawn.pitch", p.getLocation().getPitch());
            getConfig().set("Spawn.yaw", p.getLocation().getYaw());
            getConfig().set("Spawn.world", p.getLocation().getWorld().getName());
            // The world spawn is set to the same block, so the world-spawn fallback in onJoin and
            // onRespawn lands there too.
            p.getWorld().setSpawnLocation(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
            // Saved right away, so the spawn survives a restart even though onDisable reloads
            // before saving.
            saveConfig();
		    return true;
		}
		if(command.getName().equalsIgnoreCase("fix")){
	        if(args.length == 0){		     
				// Teleports the player to where they stand and hides then shows them to themself;
				// with arguments the command does nothing and still returns true.
				p.teleport(p.getLocation());
				p.hidePlayer(p);
				p.showPlayer(p);
				p.sendMessage("§8§l┃ §6FFA §8┃ §eYou have been fixed.");
	        }
			return true;
		}
		// Matches the alias that was typed rather than the command name, then falls through to the
		// later checks.
		if(label.equalsIgnoreCase("save")){	
	    // These arrays are what the respawn handlers put back into the inventory.
	    inventories.put(p.getUniqueId(), p.getInventory().getContents());	
		armor.put(p.getUniqueId(), p.getInventory().getArmorContents());
		msg(p, "§8§l┃ §6FFA §8┃ &eYour current inventory has been saved!");
		}
		// Toggles the player's membership in Build, which decides whether Break lets them break
		// blocks.
		if(command.getName().equalsIgnoreCase("build")){	
			if(p.hasPermission("Owner") | p.hasPermission("Dev") | p.hasPermission("Admin") | p.hasPermission("Builder")){
				if(Build.containsKey(p)){
					Build.remove(p);
					p.sendMessage("§8§l┃ §6FFA §8┃ §eYou can't build now !");	
				}else{
					Build.put(p, null);
					p.sendMessage("§8§l┃ §6FFA §8┃ §eYou can build now !");
				}
				return true;
				
			}else{
				sender.sendMessage("§8§l┃ §6FFA §8┃ §cSorry you don't have permission !");
				// Returning false also makes Bukkit print the command's usage text.
				return false;
			}
		}
		if(command.getName().equalsIgnoreCase("clear")){
				if(p.hasPermission("Owner") | p.hasPermission("Dev") | p.hasPermission("Admin") | p.hasPermission("Mod")){	
					if(args.length == 0){
						p.getInventory().setHelmet(null);
						p.getInventory().setChestplate(null);
						p.getInventory().setLeggings(null);
						p.getInventory().setBoots(null);
						p.setLevel(0);
						p.setExp(0);
						p.sendMessage("§8§l┃ §6FFA §8┃ §eYour inventory has been cleared");
						p.getInventory().clear();
						return true;
					}else if(args.length == 1)	{
						// getPlayer matches a name prefix as well, so "Ste" can select an online
						// "Steve".
						Player target2 = Bukkit.getServer().getPlayer(args[0]);
						if (target2 == null) {
						  p.sendMessage("§8§l┃ §6FFA §8┃ §3" + args[0] + " §cits offline.");
						  return true;
					    }
						target2.getInventory().setHelmet(null);
						target2.getInventory().setChestplate(null);
						target2.getInventory().setLeggings(null);
						target2.getInventory().setBoots(null);
						target2.setLevel(0);
						target2.setExp(0);
						target2.sendMessage("§8§l┃ §6FFA §8┃ §eYour inventory has been cleared");
						target2.getInventory().clear();
						sender.sendMessage("§8§l┃ §6FFA §8┃ §eInventory "+ args[0] +" has been cleared");
						
					}
				}else { 
						p.sendMessage("§8§l┃ §6FFA §8┃ §cSorry you don't have permission !");
						return false;
				}
					return true;
		}
			// Any command that reaches this point and is not "cc" returns true here; globalmute
			// flips the chat flag for staff nodes.
			if(! command.getName().equalsIgnoreCase("cc")){
			if(command.getName().equalsIgnoreCase("globalmute")){
				if(p.hasPermission("Owner") | p.hasPermission("Dev") | p.hasPermission("Admin")){
					// Both branches do the same toggle, so any arguments are ignored.
					if(args.length == 0){
						if(chat){
							chat= false;
							Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §eAll players can't talk now !");
						}else{	
							chat= true;
							Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §eAll players can talk now !");
						}
					}else{
						if(chat){
							chat= false;
							Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §eAll players can't talk now !");
						}else{	
							chat= true;
							Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §eAll players can talk now !");
						}
					}
			    }else{
			    	sender.sendMessage("§8§l┃ §6FFA §8┃ §cSorry you don't have permission !");
				}
				
			}
			 return true;
		}
			
				// Only "cc" gets here: 100 passes of two blank broadcasts push 200 empty lines
				// before the notice.
				if(p.hasPermission("Owner") | p.hasPermission("Dev") | p.hasPermission("Admin") | p.hasPermission("Mod")){	
					for (int i = 0; i < 100; i++) {
						Bukkit.broadcastMessage(" ");
						Bukkit.broadcastMessage(" ");
				}
					Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §eChat was cleared by §3"+sender.getName() + "§e.");
					return true;
				}else { 
						sender.sendMessage("§8§l┃ §6FFA §8┃ §cSorry you don't have permission !");
						return false;
				}
	}
	
	/**
	 * false mutes chat for everyone without a Mod-level or higher node; onChat reads it and
	 * globalmute flips it.
	 */
	public boolean chat = true;
	/**
	 * Runs on the async chat thread and cancels the message while chat is off, unless the sender
	 * has Owner, Dev, Admin or Mod.
	 */
	@EventHandler
	 public void onChat(AsyncPlayerChatEvent e){
	    if(!chat)
	    	if(!(e.getPlayer().hasPermission("Owner") | e.getPlayer().hasPermission("Dev") | e.getPlayer().hasPermission("Admin") | e.getPlayer().hasPermission("Mod"))){
	    		e.setCancelled(true);
	    		e.getPlayer().sendMessage("§8§l┃ §6FFA §8┃ §eYou can't talk in chat §7» §3Chat disabled");
	    	}
	 }
	// Launch pad: a pressure plate placed on a redstone block (id 152)
	@EventHandler	
	public void onMoving(PlayerMoveEvent e){
		 Player p = e.getPlayer();
		 Location loc = p.getLocation();
		 // The block one below the player's feet position, which must be the base block of the
		 // pad.
		 int block  = loc.getWorld().getBlockAt(loc).getRelative(0,-1,0).getTypeId();
		 // The block at the feet position, where the plate itself sits; four pressure-plate ids
		 // are accepted.
		 int plate = loc.getWorld().getBlockAt(loc).getTypeId();
		  if((p instanceof Player)){
			 if(block == 152) {	
		    	if(plate == 70 || plate == 72 || plate == 147 || plate == 148 ){     
			 // The look direction is scaled by 3 and then its Y is replaced with 1, keeping the
			 // horizontal push: looking level north, (0,0,-1) becomes (0,0,-3), then (0,1,-3).
			 p.setVelocity(p.getLocation().getDirection().multiply(3));
		     p.setVelocity(new Vector(p.getVelocity().getX(), 1, p.getVelocity().getZ()));
		     p.playSound(p.getLocation(), Sound.BAT_TAKEOFF, 1, 1);
			 p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 10);
			   }
		     }
		  }
	}
	
	/**
	 * Cancels fall damage for every entity, which also covers landings after a launch pad.
	 */
	@EventHandler
	public void onFall(EntityDamageEvent e){
		if(e.getCause() == EntityDamageEvent.DamageCause.FALL)
			e.setCancelled(true);
	}
	/**
	 * Players not in Build cannot break blocks, and the event drops no experience.
	 */
	@EventHandler
	public void Break(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (!Build.containsKey(p)) {
			e.setExpToDrop(0); 
			e.setCancelled(true);
			}
	}
	/**
	 * Cancelling the change and setting the level to 20 keeps every player's food bar full.
	 */
	@EventHandler
	public void Hunger(FoodLevelChangeEvent e){
		e.setCancelled(true);
		e.setFoodLevel(20);	
	}
	/**
	 * Every item drop is cancelled, so kit items cannot be thrown away.
	 */
	@EventHandler
	public void Drop(PlayerDropItemEvent e){
		e.setCancelled(true);
	}
	/**
	 * toWeatherState() is true when rain is starting, so only the change to rain is cancelled and
	 * clear weather stays.
	 */
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent e) {
		if(e.toWeatherState()) 
			e.setCancelled(true); 
	}
	/**
	 * Respawns the dead player one tick after death through AutoRespawn.
	 */
	@EventHandler
	public void onDeathRes(PlayerDeathEvent event) {
		Player player = event.getEntity();
		AutoRespawn(player, 1);
	}
	// The chat message is passed as the %2$s format argument, never as format text
	@EventHandler
	public void Chat(AsyncPlayerChatEvent e) {
	    // Each matching check overwrites the format, so the last match wins: Owner beats all, and
	    // Member beats every rank above it in this list; a player with none of the nodes keeps the
	    // server's default format.
	    Player p = e.getPlayer();
	    if (p.hasPermission("Dev")){
	    	e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §3Developer §8┃ " + ChatColor.DARK_AQUA + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Admin")){
	    	e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §4Admin §8┃ " + ChatColor.DARK_RED + p.getName() + " §8» §7" + "%2$s" );
	    }
	    if (p.hasPermission("Mod")){
	    	e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §cMod §8┃ " + ChatColor.RED + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Builder")){
		    e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §2Builder §8┃ " + ChatColor.DARK_GREEN + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Youtuber")){
		    e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §5YouTuber §8┃ " + ChatColor.DARK_PURPLE + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Emerald")){
		    e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §aEmerald §8┃ " + ChatColor.GREEN + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Diamond")){
		    e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §bDiamond §8┃ " + ChatColor.AQUA + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Gold")){
		    e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §6Gold §8┃ " + ChatColor.GOLD + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Member")){
		    e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §9Member §8┃ " + ChatColor.BLUE + p.getName() + " §8» §7" + "%2$s");
	    }
	    if (p.hasPermission("Owner")){
	    	e.setFormat("§8§l┃ §e" + getPoints(p) + " §8┃ §eOwner §8┃ " + ChatColor.YELLOW + p.getName() + " §8» §7" + "%2$s" );
	    }
	}
	/**
	 * Makes the joining player and every online player visible to each other, then colours the
	 * name by the first matching node in this else-if chain, whose order differs from the one in
	 * Chat.
	 */
	@EventHandler
	public void TabColor(PlayerJoinEvent e){
		   Player p = e.getPlayer();
		    String name = p.getName(); 
		    for (Player o : Bukkit.getOnlinePlayers()) {
	         	 o.showPlayer(p);
	         	 p.showPlayer(o);
	           }
		    // Cut to 14 characters, so the two-character colour code plus name is at most 16.
		    if (name.length() > 14){
		        name = name.substring(0, 14);
		    }
		    if(p.hasPermission("Owner")){
		    p.setDisplayName("§e" + name);
		    p.setPlayerListName("§e" + name);
		    setTag(p, "§e");
		    }
		    
		    else if(p.hasPermission("Member")){
		    	p.setDisplayName("§9" + name);
			    p.setPlayerListName("§9" + name);
			    setTag(p, "§9");
		    }
		    
		    else if(p.hasPermission("Youtuber")){
		    	p.setDisplayName("§5" + name);
			    p.setPlayerListName("§5" + name);
			    setTag(p, "§5");
		    }
		    
		    else if(p.hasPermission("Builder")){
		    	p.setDisplayName("§2" + name);
			    p.setPlayerListName("§2" + name);
			    setTag(p, "§2");
		    }
		    
		    else if(p.hasPermission("Gold")){
		    	p.setDisplayName("§6" + name);
			    p.setPlayerListName("§6" + name);
			    setTag(p, "§6");
		    }
		    
		    else if(p.hasPermission("Diamond")){
		    	p.setDisplayName("§b" + name);
			    p.setPlayerListName("§b" + name);
			    setTag(p, "§b");
		    }
		    
		    else if(p.hasPermission("Emerald")){
		    	p.setDisplayName("§a" + name);
			    p.setPlayerListName("§a" + name);
			    setTag(p, "§a");
		    }
		    
		    else if(p.hasPermission("Mod")){
		    	p.setDisplayName("§c" + name);
			    p.setPlayerListName("§c" + name);
			    setTag(p, "§c");
		    }
		    else if(p.hasPermission("Admin")){
		    	p.setDisplayName("§4" + name);
			    p.setPlayerListName("§4" + name);
			    setTag(p, "§4");
		    }
		    else if(p.hasPermission("Dev")){
		    	p.setDisplayName("§3" + name);
			    p.setPlayerListName("§3" + name);
			    setTag(p, "§3");
		    }
	}
	/**
	 * Gives each player a team on the main scoreboard, named after the player, whose prefix
	 * colours their name tag; an existing team of that name is reused.
	 */
	private void setTag(Player player, String tag){
	    Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
	    Team team = board.getTeam(player.getName());
	    if (team == null){
	        team = board.registerNewTeam(player.getName());
	    }
	    team.setPrefix(tag);
	    team.addPlayer(player);
	    // Every online player is switched to the main scoreboard so they all see the new prefix.
	    for (Player players : Bukkit.getOnlinePlayers()){
	        players.setScoreboard(board);
	    }
	    player.setScoreboard(board);
	}
	 
	/**
	 * Two named TNT per call; TNT placed from this stack is primed by onBuild.
	 */
	public ItemStack TNT(){
			ItemStack E = new ItemStack(Material.TNT,2);
			ItemMeta Em = E.getItemMeta();
			Em.setDisplayName("§c§lTNT");
			E.setItemMeta(Em);
			return E;
		}
	 /**
	  * Two named cobwebs per call, given at the odd killstreak steps.
	  */
	 public ItemStack Web(){
			ItemStack E = new ItemStack(Material.WEB,2);
			ItemMeta Em = E.getItemMeta();
			Em.setDisplayName("§f§lCOBWEB");
			E.setItemMeta(Em);
			return E;
	}
	 
	 /**
	  * The level counts the current killstreak: onDeath adds one per kill and resets the victim to
	  * 0, and join and respawn set it to 0.
	  */
	 @EventHandler
	 public void onLevelChange(PlayerLevelChangeEvent e){
		 Player p = e.getPlayer();	
		// Rewards come at 3, then at each multiple of 5 up to 50, alternating cobwebs and TNT; 50
		// gives both; other levels give nothing.
		if (e.getNewLevel() == 3) {
		Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §33 §ekillstreak");
		p.getInventory().addItem(Web());
        }
		  if (e.getNewLevel() == 5) {
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §35 §ekillstreak");
			  p.getInventory().addItem(TNT());
	      }
		  if (e.getNewLevel() == 10) {
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §310 §ekillstreak");
			  p.getInventory().addItem(Web());
	      }
		  if (e.getNewLevel() == 15) {
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §315 §ekillstreak");
			  p.getInventory().addItem(TNT());
	      }
		  if (e.getNewLevel() == 20) {
			  p.getInventory().addItem(Web());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §320 §ekillstreak");
	      }
		  if (e.getNewLevel() == 25) {
			  p.getInventory().addItem(TNT());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §325 §ekillstreak");
	      }
		  if (e.getNewLevel() == 30) {
			  p.getInventory().addItem(Web());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §330 §ekillstreak");
	      }
		  if (e.getNewLevel() == 35) {
			  p.getInventory().addItem(TNT());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §335 §ekillstreak");
	      }
		  if (e.getNewLevel() == 40) {
			  p.getInventory().addItem(Web());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §340 §ekillstreak");
	      }
		  if (e.getNewLevel() == 45) {
			  p.getInventory().addItem(TNT());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §345 §ekillstreak");
	      }
		  if (e.getNewLevel() == 50) {
			  p.getInventory().addItem(Web());
			  p.getInventory().addItem(TNT());
			  Bukkit.broadcastMessage("§8§l┃ §6FFA §8┃ §3" + p.getDisplayName() + " §eHas got §350 §ekillstreak");
	      }
	
	 }
	 @EventHandler
	 public void onMove1(PlayerMoveEvent event)
	 {   
		 
	 }
		 /**
		  * Placed TNT is replaced by air and a primed TNT entity at the same spot, with a 30-tick
		  * fuse, which is 1.5 seconds at 20 ticks per second.
		  */
		 @EventHandler
		 public void onBuild(BlockPlaceEvent event){
			 if(event.getBlock().getType() == Material.TNT) {
			 event.getBlock().setType(Material.AIR);
			 TNTPrimed tnt = event.getBlock().getWorld().spawn(event.getBlock().getLocation(), TNTPrimed.class);
			 tnt.setFuseTicks(30);
			 }
	 }
			 /**
			  * Clearing the block list keeps the map intact while entities still take the blast.
			  */
			 @EventHandler
			 public void onEntityExplode(EntityExplodeEvent event){
				 event.blockList().clear();
	 }
	 @EventHandler	
	 public void onChat1(AsyncPlayerChatEvent e){
		 
	 }
	 
	 // Chat cooldown for everyone except Owner, Dev and Admin
	 @EventHandler
	 public void ChatCooldown(AsyncPlayerChatEvent e){
		 // Staff return early and their event is set uncancelled; everyone else may send one
		 // message per cooldown window.
		 final Player p = e.getPlayer();
		 if(p.hasPermission("Owner") | p.hasPermission("Dev") | p.hasPermission("Admin")){
			 e.setCancelled(false);
			 return;
		 }
		 // Example with cooldown 3: a message at 0 s stores 3, and the task lowers it to 2, 1 and
		 // 0 at 1 s, 2 s and 3 s, so a message at 1.5 s is cancelled and told 2.
		 if(cooldownTime.containsKey(p)){
			 // replaceAll takes a regular expression, but "&" and "%cooldown%" contain no special
			 // characters, so both are literal replacements.
			 p.sendMessage(getConfig().getString("spam-message").replaceAll("&", "§").replaceAll("%cooldown%", String.valueOf(cooldownTime.get(p))));
			 e.setCancelled(true);
			 return;
		 }
		 // The first message goes through and starts the window.
		 cooldownTime.put(p, getConfig().getInt("cooldown"));
		 cooldownTask.put(p, new BukkitRunnable() {
			 public void run() {
				 // Counting down to exactly 0 removes both entries and stops the task, which lets
				 // the next message through.
				 cooldownTime.put(p, cooldownTime.get(p) - 1);
				 if(cooldownTime.get(p) == 0){
					 cooldownTime.remove(p);
					 cooldownTask.remove(p);
					 cancel();
				 }
			 }
		 });
		 // The first run is 20 ticks after scheduling and the rest 20 ticks apart, so each step is
		 // one second.
		 cooldownTask.get(p).runTaskTimer(this, 20L, 20L);
	 }
			 
	 /**
	  * Each item factory builds a new stack on each call, so kits and rewards never share one
	  * ItemStack; this one is a named fire item.
	  */
	 public static ItemStack flint() {
	        ItemStack flint = new ItemStack(Material.FIRE);
	        ItemMeta fMeta = flint.getItemMeta();
	        fMeta.setDisplayName("§6§lFire");
	        flint.setItemMeta(fMeta);
	        return flint;
	    }
	 /**
	  * A stack of 5 arrows; its meta is read and set back unchanged.
	  */
	 public static ItemStack Arrow() {
	        ItemStack arrow = new ItemStack(Material.ARROW);
	        arrow.setAmount(5);
	        ItemMeta fMeta = arrow.getItemMeta();
	        arrow.setItemMeta(fMeta);
	        return arrow;
	    }
	 /**
	  * The six sword factories differ only in material and display name, and all set the
	  * unbreakable flag through the Spigot meta.
	  */
	 public static ItemStack Sword1() {
	        ItemStack G = new ItemStack(Material.STONE_SWORD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§9Member");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 public static ItemStack Sword2() {
	        ItemStack G = new ItemStack(Material.IRON_SWORD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§6Gold");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 public static ItemStack Sword3() {
	        ItemStack G = new ItemStack(Material.STONE_SWORD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§5Youtuber");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 public static ItemStack Sword4() {
	        ItemStack G = new ItemStack(Material.IRON_SWORD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§bDiamond");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 public static ItemStack Sword5() {
	        ItemStack G = new ItemStack(Material.IRON_SWORD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§aEmerald");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 public static ItemStack Sword6() {
	        ItemStack G = new ItemStack(Material.STONE_SWORD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§cStaff");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 /**
	  * Rod and bow share the display name "§0*" and are unbreakable.
	  */
	 public static ItemStack Rod() {
	        ItemStack G = new ItemStack(Material.FISHING_ROD);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§0*");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 public static ItemStack Bow() {
	        ItemStack G = new ItemStack(Material.BOW);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§0*");
	        Gm.spigot().setUnbreakable(true);
	        G.setItemMeta(Gm);
	        return G;
	    }
	 /**
	  * Its type and display name are what RightClick matches to restore the Member kit.
	  */
	 public static ItemStack BackToMember() {
	        ItemStack G = new ItemStack(Material.MAGMA_CREAM);
	        ItemMeta Gm = G.getItemMeta();
	        Gm.setDisplayName("§eBack to §9Member §ekit.");
	        G.setItemMeta(Gm);
	        return G;
	    }
	 
	 /**
	  * A right click on air or a block with this item equips the Member kit without a permission
	  * check.
	  */
	 @EventHandler
	 public void RightClick(PlayerInteractEvent e){
		 Player p = e.getPlayer();
		 ItemStack Item = p.getItemInHand();
		 // The item is recognised by type and by a case-insensitive match on the exact name set in
		 // BackToMember(); changing one means changing the other.
		 if ((Item != null) && (Item.hasItemMeta()) && Item.getItemMeta().getDisplayName().equalsIgnoreCase("§eBack to §9Member §ekit.") && Item.getType() == Material.MAGMA_CREAM) {
	          // Left clicks and physical actions are ignored.
	          if((e.getAction() == Action.RIGHT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_AIR)) {
	        	  p.getInventory().clear();
	        	  
	        	  
					p.getInventory().setHelmet(null);
					p.getInventory().setChestplate(null);
					p.getInventory().setLeggings(null);
					p.getInventory().setBoots(null);
					p.getInventory().clear();
					p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
					p.getInventory().setChestplate(new ItemStack(Material.CHAINMAIL_CHESTPLATE));
					p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
					p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
					p.getInventory().setItem(0, Sword1());
					p.getInventory().setItem(1, Rod());
					p.getInventory().setItem(2, Bow());
					p.getInventory().setItem(7, Arrow());
					p.getInventory().setItem(8, flint());
					p.updateInventory();
					p.sendMessage("§8§l┃ §6FFA §8┃§e §eYou've back to §9Member §ekit.");
	        	  
	          }
		 }
	 }
	 /**
	  * Restores health cap, food, level and experience on join, then teleports to the saved spawn
	  * when there is one.
	  */
	 @EventHandler
		public void onJoin(PlayerJoinEvent e) {
		 Player p = e.getPlayer();	
	    	p.setMaxHealth(20);
			p.setFoodLevel(20);
			p.setLevel(0);
			p.setExp(0);
			// The world spawn teleport comes first and the spawn saved by /SetFFA last, so the
			// saved one, once there is one, is where the player ends up.
			p.teleport(p.getWorld().getSpawnLocation());
			// w is null when no world name is stored or that world is not loaded; the coordinates
			// then default to 0.0 and the second teleport is skipped.
			World w = getConfig().getString("Spawn.world") == null ? null : Bukkit.getServer().getWorld(getConfig().getString("Spawn.world"));
	        double x = getConfig().getDouble("Spawn.x");
	        double y = getConfig().getDouble("Spawn.y");
	        double z = getConfig().getDouble("Spawn.z");
	        Location Spawn = new Location(w, x, y, z);
	        Spawn.setPitch((float) getConfig().getDouble("Spawn.pitch"));
	        Spawn.setYaw((float) getConfig().getDouble("Spawn.yaw"));
	        if (w != null) p.teleport(Spawn);
	 }
	 
	 /**
	  * Sets the respawn point to the saved spawn when there is one, then puts back any inventory
	  * and armor stored by /save.
	  */
	 @EventHandler
		public void onRespawn(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
			p.setMaxHealth(20);
			p.setFoodLevel(20);
			p.setLevel(0);
			p.setExp(0);
			// The later setRespawnLocation below replaces this one once /SetFFA saved a spawn.
			e.setRespawnLocation(p.getWorld().getSpawnLocation());
			// Same spawn lookup as onJoin; a null world leaves the world spawn as the respawn
			// point.
			World w = getConfig().getString("Spawn.world") == null ? null : Bukkit.getServer().getWorld(getConfig().getString("Spawn.world"));
	        double x = getConfig().getDouble("Spawn.x");
	        double y = getConfig().getDouble("Spawn.y");
	        double z = getConfig().getDouble("Spawn.z");
	        Location Spawn = new Location(w, x, y, z);
	        Spawn.setPitch((float) getConfig().getDouble("Spawn.pitch"));
	        Spawn.setYaw((float) getConfig().getDouble("Spawn.yaw"));
	        if (w != null) e.setRespawnLocation(Spawn);
	        // setContents and setArmorContents replace whatever the inventory holds at this point.
	        if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }	       
	   }
	 
	    /**
	     * Empties inventory, armor, level and experience on quit, so nothing carries over to the
	     * next join, where the kits are handed out again.
	     */
	    @EventHandler
		public void onQuit(PlayerQuitEvent e) {
	    	Player p = e.getPlayer();
	    	p.getInventory().clear();
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
			p.setLevel(0);
			p.setExp(0);
			p.getInventory().clear();
		   }	   
	
		/**
		 * Runs only for deaths with a killing player: it updates both records and the points,
		 * clears the drops and raises the killer's level, which feeds onLevelChange.
		 */
		@EventHandler
		public void onDeath(PlayerDeathEvent e) {
			Player p = e.getEntity();
			Player k = e.getEntity().getKiller();
			if (k == null) {
				return;
			}
			addKills(k);
			addDeath(p);
			addPoints(p,k);
			// Saving before reloading keeps the file and the in-memory config the same after every
			// kill.
			saveConfig();
			reloadConfig();
			e.setDroppedExp(0);
			e.getDrops().clear();	
			// Adding one level per kill is what triggers the killstreak rewards; the victim's
			// level drops to 0.
			k.setLevel(k.getLevel() + 1);
			k.setFireTicks(0);
			p.setLevel(0);
			p.setExp(0);
			// The killer gets 5 more arrows and another fire item to refill their kit.
			k.getInventory().addItem(Arrow());
		    k.getInventory().addItem(flint());
		    k.playSound(k.getLocation(), Sound.SUCCESSFUL_HIT, 1, 1);
		}
		    	
	    /**
	     * Runs after the NORMAL-priority death listeners of this class, onDeathMsg among them.
	     */
	    @EventHandler(priority = EventPriority.HIGH)
	    public void onDeathHealth(PlayerDeathEvent e){
	    	final Player p = e.getEntity();
	    	
	    	// The killer is healed to full on every player kill, after onDeathMsg has read the health.
	    	if (p.getKiller() != null) {
	    		// 20 is full health, since join and respawn set max health to 20.
	    		p.getKiller().setHealth(20);
	    	}
	    }
	    
	   
	 /**
	  * Sends the killer's remaining hearts to both players; it reads the killer's health before
	  * onDeathHealth heals them.
	  */
	 @EventHandler
	    public void onDeathMsg(PlayerDeathEvent e) {
	        final Player p = e.getEntity();
	        final Player k = e.getEntity().getKiller();
	        // The message condition below reads as melee kills, or projectile kills where victim
	        // and killer differ, because && binds tighter than |.
	        if (k == null) {
	            return;
	        }
	        // onDeathHealth sets the killer's health to 20 at a higher priority, so only after the
	        // health is read here.
	        if (p.getLastDamageCause().getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) | (p.getLastDamageCause().getCause().equals((EntityDamageEvent.DamageCause.PROJECTILE))) && p != k) {
	            // Health is in half-hearts out of 20, so multiplying by 10 and dividing by 20
	            // gives hearts: 13.4 health becomes (int)14.4 = 14, then 140 / 20 = 7.0 hearts;
	            // full health gives 200 / 20 = 10.0.
	            if (k.getHealth() != 20.0D) {
	            	p.sendMessage("§8§l┃ §6FFA §8┃ §eEnemy §3" + k.getDisplayName() + " §estill §c" + Math.round((int)(k.getHealth() + 1.0D) * 10.0D) / 20.0D + " ❤ §eHearts.");
	            	k.sendMessage("§8§l┃ §6FFA §8┃ §eYou killed §3" + p.getDisplayName() + " §eWith §c" + Math.round((int)(k.getHealth() + 1.0D) * 10.0D) / 20.0D + " ❤ §eHearts.");
	            } else {
	              p.sendMessage("§8§l┃ §6FFA §8┃ §eEnemy §3" + k.getDisplayName() + " §estill §c" + Math.round((int)k.getHealth() * 10.0D) / 20.0D + " ❤ §eHearts.");
	              k.sendMessage("§8§l┃ §6FFA §8┃ §eYou killed §3" + p.getDisplayName() + " §eWith §c" + Math.round((int)k.getHealth() * 10.0D) / 20.0D + " ❤ §eHearts.");
	            }
	        }
	    }
	 
	 /**
	  * Translates '&' colour codes in each string and sends them one by one.
	  */
	 public void msg(Player p, String... msg) {
		    for (String s : msg) {
		      p.sendMessage(color(s));
		    }
		  }
		  
		  /**
		   * True only when Integer.parseInt accepts the string: "12" gives true, while "1.5" and
		   * null give false.
		   */
		  public boolean isInt(String s)
		  {
		    try {
		      Integer.parseInt(s);
		      return true;
		    } catch (Exception ex) {}
		    return false;
		  }
		  /**
		   * Turns '&' colour codes into the '§' codes the client reads.
		   */
		  public String color(String s) {
			    return ChatColor.translateAlternateColorCodes('&', s);
			  }
	 /**
	  * Runs /member as the joining player; each kit handler pair works this way, and a kit whose
	  * node the player lacks does nothing.
	  */
	 @EventHandler
		public void mmJoin(PlayerJoinEvent e) {
		   Player p = e.getPlayer();
	        p.performCommand("Member");
		}
	 /**
	  * Gives the Member kit on respawn, then lets a stored /save inventory replace it.
	  */
	 @EventHandler
		public void mmRes(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
	        p.performCommand("Member");
	        if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }
		}
	 /**
	  * Youtuber kit on join, gated by its own node inside onCommand.
	  */
	 @EventHandler
		public void ytJoin(PlayerJoinEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Youtuber");
		}
	 /**
	  * Youtuber kit on respawn, then any stored /save inventory replaces it.
	  */
	 @EventHandler
		public void ytRes(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Youtuber");
	       if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }
		}
	 /**
	  * Gold kit on join.
	  */
	 @EventHandler
		public void gldJoin(PlayerJoinEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Gold");
		}
	 /**
	  * Gold kit on respawn, followed by the same /save restore.
	  */
	 @EventHandler
		public void gldRes(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Gold");
	       if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }
		}
	 /**
	  * Diamond kit on join.
	  */
	 @EventHandler
		public void diaJoin(PlayerJoinEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Diamond");
		}
	 /**
	  * Diamond kit on respawn, followed by the same /save restore.
	  */
	 @EventHandler
		public void diaRes(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Diamond");
	       if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }
		}
	 /**
	  * Emerald kit on join.
	  */
	 @EventHandler
		public void emerJoin(PlayerJoinEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Emerald");
		}
	 /**
	  * Emerald kit on respawn, followed by the same /save restore.
	  */
	 @EventHandler
		public void emerRes(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Emerald");
	       if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }
		}
	 /**
	  * Staff kit on join, granted for any of the five staff nodes.
	  */
	 @EventHandler
		public void staffJoin(PlayerJoinEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Staff");
		}
	 /**
	  * Staff kit on respawn, followed by the same /save restore.
	  */
	 @EventHandler
		public void staffRes(PlayerRespawnEvent e) {
		   Player p = e.getPlayer();
	       p.performCommand("Staff");
	       if (inventories.containsKey(e.getPlayer().getUniqueId())) {
	            p.getInventory().setContents(inventories.get(p.getUniqueId()));
	        }
	        if (armor.containsKey(p.getUniqueId())) {
	            p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
	        }
		}
}
