// Stand-in for the game server's API (Bukkit 1.7.10): an online player, with its permissions, inventory, health, level and place.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/**
 * A concrete class here, where Bukkit's Player is an interface; messages, sounds and effects go to
 * standard output, not to a client.
 */
public class Player extends OfflinePlayer implements CommandSender {
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<Player> hidden = new HashSet<>();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private double health = 20, maxHealth = 20;
	private int foodLevel = 20, level, fireTicks;
	private float exp;
	private String displayName, playerListName;
	private Scoreboard scoreboard;
	private EntityDamageEvent lastDamageCause;
	private Player killer;
	private boolean dead;

	public Player(String name, List<String> permissions, Location location) {
		super(name);
		for (String permission : permissions) this.permissions.add(permission.toLowerCase());
		this.location = location;
		displayName = playerListName = name;
	}

	public void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }
	/**
	 * Only an exact match, ignoring case, against the names given to the constructor counts;
	 * operator status, permission defaults and child permissions, which Bukkit checks, play no
	 * part.
	 */
	public boolean hasPermission(String name) { return permissions.contains(name.toLowerCase()); }
	public boolean performCommand(String command) { return Bukkit.getServer().dispatchCommand(this, command); }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {}
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }

	/**
	 * Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit, where a cancelled event
	 * makes this return false.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println("[" + getName() + "] sound " + sound); }
	public void playEffect(Location location, Effect effect, int data) { System.out.println("[" + getName() + "] effect " + effect); }
	public void hidePlayer(Player player) { hidden.add(player); }
	public void showPlayer(Player player) { hidden.remove(player); }
	public double getHealth() { return health; }
	/**
	 * No range check here; Bukkit throws IllegalArgumentException for health below 0 or above the
	 * maximum.
	 */
	public void setHealth(double health) { this.health = health; }

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public int getLevel() { return level; }

	public void setLevel(int level) {
		int old = this.level;
		this.level = level;
		if (old != level) Bukkit.getServer().callEvent(new PlayerLevelChangeEvent(this, level));
	}

	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public Vector getVelocity() { return new Vector(velocity.getX(), velocity.getY(), velocity.getZ()); }
	public void setVelocity(Vector velocity) { this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ()); }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public String getPlayerListName() { return playerListName; }
	public void setPlayerListName(String name) { playerListName = name; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
	public Player getKiller() { return killer; }

	/**
	 * Damage that went through: at 0 health the player dies, PlayerDeathEvent gets the inventory and
	 * armour as drops and by as killer, and the inventory is emptied.
	 */
	public void damage(double amount, EntityDamageEvent cause, Player by) {
		if (dead) return;
		lastDamageCause = cause;
		killer = by;
		health = Math.max(0, health - amount);
		if (health > 0) return;
		dead = true;
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack[] items : new ItemStack[][] { inventory.getContents(), inventory.getArmorContents() })
			for (ItemStack item : items)
				if (item != null) drops.add(item);
		PlayerDeathEvent death = Bukkit.getServer().callEvent(new PlayerDeathEvent(this, drops, Math.min(level * 7, 100)));
		System.out.println("[death] " + getName() + " died, dropping " + death.getDroppedExp() + " exp and " + death.getDrops());
		inventory.clear();
		inventory.setArmorContents(new ItemStack[4]);
	}

	public Spigot spigot() { return new Spigot(); }

	public class Spigot {
		/** Respawns a dead player: full health, PlayerRespawnEvent, then moved where its handlers left the location. */
		public void respawn() {
			if (!dead) return;
			dead = false;
			health = maxHealth;
			PlayerRespawnEvent respawn = Bukkit.getServer().callEvent(new PlayerRespawnEvent(Player.this, getWorld().getSpawnLocation()));
			teleport(respawn.getRespawnLocation());
		}
	}

	/** What the console's look action prints. */
	public String describe() {
		return "health " + health + " food " + foodLevel + " level " + level + " exp " + exp + " fire " + fireTicks + " at " + location
				+ " velocity " + velocity + " display " + displayName + " list " + playerListName + (dead ? " dead" : "");
	}
}
