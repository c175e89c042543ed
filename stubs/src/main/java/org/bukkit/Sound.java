// Stand-in for the game server's API (Bukkit 1.7.10): the sounds the plug-in plays.
package org.bukkit;

public enum Sound { SUCCESSFUL_HIT, WITHER_SPAWN, BAT_TAKEOFF }
