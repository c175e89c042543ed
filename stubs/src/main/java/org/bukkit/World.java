// Stand-in for the game server's API (Bukkit 1.7.10): the one world, its blocks (air until placed), spawn and primed TNT.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityExplodeEvent;

public class World {
	private final String name;
	private Location spawn;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final List<TNTPrimed> primed = new ArrayList<>();

	public World(String name) {
		this.name = name;
		spawn = new Location(this, 0, 64, 0);
	}

	public String getName() { return name; }
	public Location getSpawnLocation() { return spawn.clone(); }

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }
	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(Arrays.asList(x, y, z));
		return type == null ? Material.AIR : type;
	}

	public void setType(int x, int y, int z, Material type) {
		if (type == Material.AIR) blocks.remove(Arrays.asList(x, y, z));
		else blocks.put(Arrays.asList(x, y, z), type);
	}

	/**
	 * This always spawns primed TNT, whatever class is asked for, unlike Bukkit.
	 */
	public <T> T spawn(Location location, Class<T> type) {
		TNTPrimed tnt = new TNTPrimed(location);
		primed.add(tnt);
		return type.cast(tnt);
	}

	/** One tick: each primed TNT counts its fuse down and explodes at 0. */
	public void tick() {
		for (TNTPrimed tnt : new ArrayList<>(primed))
			if (tnt.countDown()) {
				primed.remove(tnt);
				explode(tnt.getLocation());
			}
	}

	private void explode(Location at) {
		// Every placed block within 3 of the TNT is listed, measured to block corners, with none
		// of the game's blast rays or resistance.
		List<Block> near = new ArrayList<>();
		for (List<Integer> key : blocks.keySet()) {
			Block block = getBlockAt(key.get(0), key.get(1), key.get(2));
			if (block.getLocation().distance(at) <= 3) near.add(block);
		}
		EntityExplodeEvent event = Bukkit.getServer().callEvent(new EntityExplodeEvent(near));
		for (Block block : event.blockList()) block.setType(Material.AIR);
		System.out.println("[world] TNT exploded at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ() + ": " + event.blockList().size() + " blocks destroyed");
	}
}
