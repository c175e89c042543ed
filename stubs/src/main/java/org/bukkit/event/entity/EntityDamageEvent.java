// Stand-in for the game server's API (Bukkit 1.7.10): an entity takes damage, with its cause.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause { FALL, ENTITY_ATTACK, PROJECTILE }

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause) { this.cause = cause; }

	public DamageCause getCause() { return cause; }
}
