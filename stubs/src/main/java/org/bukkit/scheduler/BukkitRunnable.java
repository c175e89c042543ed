// Stand-in for the game server's API (Bukkit 1.7.10): a task that can schedule and cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private CraftServer.Task task;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) { task = Bukkit.getServer().schedule(this, delay, period); }
	public void cancel() { task.cancelled = true; }
}
