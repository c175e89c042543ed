// Stand-in for the game server's API (Bukkit 1.7.10): a player known by name, online or not, with its offline-mode UUID.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {
	private final String name;
	private final UUID uniqueId;

	public OfflinePlayer(String name) {
		this.name = name;
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() { return name; }
	public UUID getUniqueId() { return uniqueId; }
}
