// Stand-in for the game server's API (Bukkit 1.7.10): a scoreboard team, whose prefix colours its players' name tags.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Set<String> players = new HashSet<>();
	private String prefix = "";

	public String getPrefix() { return prefix; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
	public void addPlayer(OfflinePlayer player) { players.add(player.getName()); }
	public boolean hasPlayer(OfflinePlayer player) { return players.contains(player.getName()); }
}
