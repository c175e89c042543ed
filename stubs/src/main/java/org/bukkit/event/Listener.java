// Stand-in for the game server's API (Bukkit 1.7.10): a class whose @EventHandler methods are registered.
package org.bukkit.event;

public interface Listener {
}
