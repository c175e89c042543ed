// Stand-in for the game server's API (Bukkit 1.7.10): primed TNT, exploding when its fuse runs out.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed {
	private final Location location;
	private int fuseTicks = 80;

	public TNTPrimed(Location location) { this.location = location; }

	public Location getLocation() { return location.clone(); }
	public void setFuseTicks(int fuseTicks) { this.fuseTicks = fuseTicks; }

	/** Counts one tick off the fuse; true when it has run out. */
	public boolean countDown() { return --fuseTicks <= 0; }
}
