// Stand-in for the game server's API (Bukkit 1.7.10): a player breaks a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {
	private final Block block;
	private int expToDrop;

	public BlockBreakEvent(Block block, Player player) {
		super(player);
		this.block = block;
	}

	public Block getBlock() { return block; }
	public int getExpToDrop() { return expToDrop; }
	public void setExpToDrop(int exp) { expToDrop = exp; }
}
