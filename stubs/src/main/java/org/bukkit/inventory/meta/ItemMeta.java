// Stand-in for the game server's API (Bukkit 1.7.10): an item's display name and unbreakable flag.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
	private String displayName;
	private boolean unbreakable;

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public boolean isEmpty() { return displayName == null && !unbreakable; }
	public Spigot spigot() { return new Spigot(); }

	public class Spigot {
		public void setUnbreakable(boolean unbreakable) { ItemMeta.this.unbreakable = unbreakable; }
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
