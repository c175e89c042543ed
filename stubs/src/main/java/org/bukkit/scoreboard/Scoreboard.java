// Stand-in for the game server's API (Bukkit 1.7.10): the main scoreboard and its teams.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	private final Map<String, Team> teams = new HashMap<>();

	public Team getTeam(String name) { return teams.get(name); }

	public Team registerNewTeam(String name) {
		// Unlike Bukkit, which rejects them, this stub accepts null and over-sixteen-character
		// team names.
		if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team team = new Team();
		teams.put(name, team);
		return team;
	}

	public Team getPlayerTeam(OfflinePlayer player) {
		for (Team team : teams.values())
			if (team.hasPlayer(player)) return team;
		return null;
	}
}
