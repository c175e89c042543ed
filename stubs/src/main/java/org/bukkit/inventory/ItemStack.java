// Stand-in for the game server's API (Bukkit 1.7.10): a stack of items of one type, with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.meta);
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }
	public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/** Same type and same display name: such stacks go together. */
	public boolean isSimilar(ItemStack other) {
		// Bukkit also compares durability and all other meta, such as enchantments and lore.
		return other != null && other.type == type && Objects.equals(other.getItemMeta().getDisplayName(), getItemMeta().getDisplayName());
	}

	@Override
	public ItemStack clone() { return new ItemStack(this); }

	@Override
	public String toString() {
		String name = getItemMeta().getDisplayName();
		return type + " x" + amount + (name == null ? "" : " " + name);
	}
}
