// Stand-in for the game server's API (Bukkit 1.7.10): the effects the plug-in plays.
package org.bukkit;

public enum Effect { ENDER_SIGNAL }
