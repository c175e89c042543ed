// Stand-in for the game server's API (Bukkit 1.7.10): a player's 36 slots, 4 armour slots and held slot; items go in and out as copies.
package org.bukkit.inventory;

/**
 * Bukkit's getItem returns a stack that writes through to the slot, so code that edits it without
 * setItem works there but not against this stub.
 */
public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	/** Boots, leggings, chestplate, helmet. */
	private final ItemStack[] armor = new ItemStack[4];
	private int heldItemSlot;

	private static ItemStack copy(ItemStack item) { return item == null ? null : item.clone(); }

	private static ItemStack[] copy(ItemStack[] items, int size) {
		ItemStack[] copies = new ItemStack[size];
		for (int i = 0; i < size && i < items.length; i++) copies[i] = copy(items[i]);
		return copies;
	}

	public ItemStack[] getContents() { return copy(contents, contents.length); }
	public void setContents(ItemStack[] items) { System.arraycopy(copy(items, contents.length), 0, contents, 0, contents.length); }
	public ItemStack[] getArmorContents() { return copy(armor, armor.length); }
	public void setArmorContents(ItemStack[] items) { System.arraycopy(copy(items, armor.length), 0, armor, 0, armor.length); }
	public ItemStack getItem(int slot) { return copy(contents[slot]); }
	public void setItem(int slot, ItemStack item) { contents[slot] = copy(item); }
	public void setBoots(ItemStack item) { armor[0] = copy(item); }
	public void setLeggings(ItemStack item) { armor[1] = copy(item); }
	public void setChestplate(ItemStack item) { armor[2] = copy(item); }
	public void setHelmet(ItemStack item) { armor[3] = copy(item); }
	public int getHeldItemSlot() { return heldItemSlot; }
	public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
	public ItemStack getItemInHand() { return getItem(heldItemSlot); }
	public void setItemInHand(ItemStack item) { setItem(heldItemSlot, item); }

	public void clear() {
		for (int i = 0; i < contents.length; i++) contents[i] = null;
	}

	/** Fills stacks of the same type and name up to 64, then empty slots; what does not fit is lost. */
	public void addItem(ItemStack... items) {
		// Bukkit returns the leftovers as a map and stacks up to each material's own limit rather
		// than always 64.
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < contents.length && left > 0; i++)
				if (item.isSimilar(contents[i])) {
					int moved = Math.min(left, 64 - contents[i].getAmount());
					contents[i].setAmount(contents[i].getAmount() + moved);
					left -= moved;
				}
			for (int i = 0; i < contents.length && left > 0; i++)
				if (contents[i] == null) {
					contents[i] = item.clone();
					contents[i].setAmount(Math.min(left, 64));
					left -= contents[i].getAmount();
				}
		}
	}
}
