// Stand-in for the game server's API (Bukkit 1.7.10): the order in which handlers of one event run, lowest first.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH
}
