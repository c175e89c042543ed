// Stand-in for the game server's API (Bukkit 1.7.10): the world's weather is about to change.
package org.bukkit.event.weather;

import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event {
	private final boolean raining;

	public WeatherChangeEvent(boolean raining) { this.raining = raining; }

	public boolean toWeatherState() { return raining; }
}
