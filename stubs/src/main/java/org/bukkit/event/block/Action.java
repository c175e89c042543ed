// Stand-in for the game server's API (Bukkit 1.7.10): the clicks of a PlayerInteractEvent.
package org.bukkit.event.block;

public enum Action { LEFT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
