// Stand-in for the game server's API (Bukkit 1.7.10): static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.entity.Player;

public final class Bukkit {
	private static CraftServer server;

	public static CraftServer getServer() { return server; }
	/**
	 * This replaces any server already set, whereas Bukkit throws when a server is already set.
	 */
	public static void setServer(CraftServer running) { server = running; }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static void broadcastMessage(String message) { server.broadcastMessage(message); }
	public static CraftServer getScoreboardManager() { return server; }
}
