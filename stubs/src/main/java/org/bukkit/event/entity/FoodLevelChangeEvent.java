// Stand-in for the game server's API (Bukkit 1.7.10): a player's food level is about to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class FoodLevelChangeEvent extends PlayerEvent {
	private int foodLevel;

	public FoodLevelChangeEvent(Player player, int foodLevel) {
		super(player);
		this.foodLevel = foodLevel;
	}

	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int level) { foodLevel = level; }
}
