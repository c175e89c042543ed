// Stand-in for the game server's API (Bukkit 1.7.10): whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
}
