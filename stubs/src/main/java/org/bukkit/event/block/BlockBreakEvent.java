// Stand-in for the game server's API (Bukkit 1.7.10): a player breaks a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {
	private int expToDrop;

	public BlockBreakEvent(Player player) { super(player); }

	public void setExpToDrop(int exp) { expToDrop = exp; }
}
