// Stand-in for the game server's API (Bukkit 1.7.10): the materials the plug-in and the console use, with their 1.7 ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WEB(30), TNT(46), FIRE(51), STONE_PLATE(70), WOOD_PLATE(72), GOLD_PLATE(147), IRON_PLATE(148),
	REDSTONE_BLOCK(152), BOW(261), ARROW(262), IRON_SWORD(267), STONE_SWORD(272), CHAINMAIL_CHESTPLATE(303), IRON_HELMET(306),
	IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
	FISHING_ROD(346), MAGMA_CREAM(378);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }
}
