// Stand-in for the game server (CraftBukkit 1.7.10): the class of every player the stand-in server creates.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	public CraftPlayer(String name, List<String> permissions, Location location) {
		super(name, permissions, location);
	}
}
