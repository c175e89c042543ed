// Stand-in for the game server's API (Bukkit 1.7.10): a player drops the item it holds.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
	public PlayerDropItemEvent(Player player) { super(player); }
}
