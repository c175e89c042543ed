/*
 * Drives player actions through the console and checks what the plug-in's listeners print, cancel
 * or change: clicks, damage, chat, moves, block place and break, drops, hunger and weather. A
 * cancelled event shows as "(cancelled)" in the output. wait n advances n ticks, which is what
 * moves respawns, chat cooldowns and TNT fuses forward. Kills, deaths and points are read back
 * through the plug-in's getters or from config.yml.
 */
package FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Player actions and the events they fire. */
class EventsTest extends StandInTest {

	@Test
	void backToMemberItemGivesTheMemberKitOnRightClickOnly() {
		// Slot 4 holds the magma cream that the non-member kits carry.
		run("join Cid Gold", "Cid hold 4");
		assertContains(run("Cid click LEFT_CLICK_AIR", "look Cid"), "slot 0: IRON_SWORD x1 §6Gold");
		// Only the right click swaps in the Member kit, chainmail chestplate included; the left
		// click before it left the Gold sword in place.
		assertContains(run("Cid click RIGHT_CLICK_BLOCK", "look Cid"), "[Cid] §8§l┃ §6FFA §8┃§e §eYou've back to §9Member §ekit.", "slot 0: STONE_SWORD x1 §9Member",
				"CHAINMAIL_CHESTPLATE");
	}

	@Test
	void aKillMovesRecordsAndRewardsTheKiller() throws Exception {
		run("join Ann Owner,Member", "join Bob Member", "damage Bob 7 ENTITY_ATTACK Ann");
		// Ann's level and Bob's burning are set so that the assertions can show the kill resets
		// Ann's level to 0 and puts Bob's fire out.
		Bukkit.getPlayerExact("Ann").setLevel(2);
		Bukkit.getPlayerExact("Bob").setFireTicks(100);
		// Killed by a player, Ann drops nothing. Bob is healed to 20, his level becomes 1, and his
		// arrows and Fire items grow from the kit's 5 and 1 to 10 and 2.
		assertContains(run("damage Ann 20 ENTITY_ATTACK Bob", "look Ann", "look Bob"), "[death] Ann died, dropping 0 exp and []", "[Bob] sound SUCCESSFUL_HIT",
				"[Ann] §8§l┃ §6FFA §8┃ §eEnemy §3§9Bob §estill §c", "[Bob] §8§l┃ §6FFA §8┃ §eYou killed §3§eAnn §eWith §c",
				"[Bob] §8§l┃ §6FFA §8┃ §e+§35 §ePoints!", "[look Ann] health 0.0 food 20 level 0 ", "[look Bob] health 20.0 food 20 level 1 exp 0.0 fire 0 ",
				"[look Bob] slot 7: ARROW x10", "[look Bob] slot 8: FIRE x2 §6§lFire");
		FFA_2 ffa = plugin();
		Player ann = Bukkit.getPlayerExact("Ann"), bob = Bukkit.getPlayerExact("Bob");
		assertEquals(Arrays.asList(1, 0, 5, 0, 1, 0), Arrays.asList(ffa.getKills(bob), ffa.getDeaths(bob), ffa.getPoints(bob), ffa.getKills(ann), ffa.getDeaths(ann), ffa.getPoints(ann)));
		// The kill alone writes the records to config.yml, with no stop.
		assertContains(config(), "Kills: 1", "Deaths: 1", "Points: 5");
	}

	@Test
	void aDeathWithoutAPlayerKillerChangesNoRecord() {
		run("join Ann Member");
		// A death with no killer drops the kit as usual, leaves the death count at 0 and writes no
		// file.
		assertContains(run("damage Ann 20 ENTITY_ATTACK"), "[death] Ann died, dropping 0 exp and [STONE_SWORD x1 §9Member");
		assertFalse(Files.exists(dir.resolve("plugins/FFA/config.yml")));
		assertEquals(0, plugin().getDeaths(Bukkit.getPlayerExact("Ann")));
	}

	@Test
	void pointsMoveByTheVictimsPoints() {
		run("join Ann Member", "join Bob Member");
		FFA_2 ffa = plugin();
		Player ann = Bukkit.getPlayerExact("Ann"), bob = Bukkit.getPlayerExact("Bob");
		// Each case is {Ann's points before, Ann's after, Bob's after}, with Bob starting each
		// round at 0 and killing Ann: 1000 gives 970 and 30, 100 gives 95 and 5, and 3 falls to 0
		// while Bob still gets 5.
		int[][] cases = { { 1000, 970, 30 }, { 100, 95, 5 }, { 3, 0, 5 } };
		for (int[] points : cases) {
			// Points are set directly under records.<uuid>.Points in the plug-in's configuration,
			// where the getters then find them.
			ffa.getConfig().set("records." + ann.getUniqueId() + ".Points", points[0]);
			ffa.getConfig().set("records." + bob.getUniqueId() + ".Points", 0);
			kill("Ann", "Bob");
			assertEquals(Arrays.asList(points[1], points[2]), Arrays.asList(ffa.getPoints(ann), ffa.getPoints(bob)));
		}
	}

	@Test
	void theDeadRespawnATickLaterAtTheSavedSpawnWithTheirKit() {
		run("join Ann Owner", "Ann move 5.5 70 -3.25 90 10", "Ann /setffa", "join Bob Gold", "Bob move 9 64 9", "damage Bob 20 ENTITY_ATTACK Ann");
		// Right after the deadly hit, Bob lies at 0 health where he died.
		assertContains(run("look Bob"), "health 0.0", "at world 9.0 64.0 9.0");
		// One tick later he is back at full health at the saved spawn, with its exact coordinates
		// and facing, and with his Gold kit.
		assertContains(run("wait 1", "look Bob"), "health 20.0", "at world 5.5 70.0 -3.25 yaw 90.0 pitch 10.0", "slot 0: IRON_SWORD x1 §6Gold");
	}

	@Test
	void aSavedLoadoutReplacesTheKitAtEveryRespawn() {
		// Bob switches from his Gold kit to Member with the magma cream before saving.
		run("join Ann Member", "join Bob Gold", "Bob hold 4", "Bob click RIGHT_CLICK_AIR");
		assertContains(run("Bob /save"), "[Bob] §8§l┃ §6FFA §8┃ §eYour current inventory has been saved!");
		// Two deaths in a row show that the saved Member loadout comes back each time, not the
		// Gold kit of his rank.
		for (int death = 0; death < 2; death++) {
			kill("Bob", "Ann");
			assertContains(run("look Bob"), "slot 0: STONE_SWORD x1 §9Member", "armour [IRON_BOOTS x1, IRON_LEGGINGS x1, CHAINMAIL_CHESTPLATE x1, IRON_HELMET x1]");
		}
	}

	@Test
	void killStreaksRewardAtTheirLevelsOnly() {
		run("join Ann Member", "join Bob Member");
		// Ann kills Bob each time: streaks 1, 2 and 4 announce nothing, while 3 and 5 do.
		String noReward = kill("Bob", "Ann") + kill("Bob", "Ann");
		assertContains(kill("Bob", "Ann"), "[broadcast] §8§l┃ §6FFA §8┃ §3§9Ann §eHas got §33 §ekillstreak");
		noReward += kill("Bob", "Ann");
		assertContains(kill("Bob", "Ann"), "§35 §ekillstreak");
		assertFalse(noReward.contains("killstreak"), noReward);
		// With the level set to 49, the next kill is announced as a streak of 50, so the streak
		// count follows the experience level.
		Bukkit.getPlayerExact("Ann").setLevel(49);
		assertContains(kill("Bob", "Ann"), "§350 §ekillstreak");
		// The reward at 50 is 4 cobwebs and 4 TNT.
		assertContains(run("look Ann"), "WEB x4 §f§lCOBWEB", "TNT x4 §c§lTNT");
	}

	@Test
	void breakingBlocksNeedsBuildMode() {
		World world = server.getWorld("world");
		run("join Ann Builder", "Ann place 1 64 1 STONE");
		// Ann is a Builder, yet her break is cancelled until /build turns build mode on.
		assertContains(run("Ann break 1 64 1"), "(cancelled)");
		assertEquals(Material.STONE, world.getBlockAt(1, 64, 1).getType());
		assertFalse(run("Ann /build", "Ann break 1 64 1").contains("(cancelled)"));
		assertEquals(Material.AIR, world.getBlockAt(1, 64, 1).getType());
	}

	@Test
	void mutedChatIsRefusedButStaffTalks() {
		run("join Ann Admin", "join Bob Member", "join Mia Mod", "Ann /globalmute");
		// While chat is muted, a Member's line is refused and cancelled; a Mod's line goes
		// through, formatted with points, rank and name.
		assertContains(run("Bob say hi"), "[Bob] §8§l┃ §6FFA §8┃ §eYou can't talk in chat §7» §3Chat disabled", "(cancelled)");
		assertContains(run("Mia say hi"), "[chat] §8§l┃ §e0 §8┃ §cMod §8┃ §cMia §8» §7hi");
	}

	@Test
	void chatFormatTakesTheLastMatchingRankWithPoints() {
		run("join Ann Owner,Dev", "join Bob Member", "join Cy Dev,Admin");
		kill("Ann", "Bob");
		assertContains(run("Bob say hi"), "[chat] §8§l┃ §e5 §8┃ §9Member §8┃ §9Bob §8» §7hi");
		// Ann holds Owner and Dev and shows as Owner; Cy holds Dev and Admin and shows as Admin.
		assertContains(run("Ann say yo"), "[chat] §8§l┃ §e0 §8┃ §eOwner §8┃ §eAnn §8» §7yo");
		// The %s in the message survives because the message is passed as a format argument, not
		// as part of the format.
		assertContains(run("Cy say 100%s"), "[chat] §8§l┃ §e0 §8┃ §4Admin §8┃ §4Cy §8» §7100%s");
	}

	@Test
	void chatCooldownCountsDownEachSecondThenLetsChatBack() {
		run("join Bob Member", "join Ann Admin", "Bob say hi");
		assertContains(run("Bob say again"), "[Bob] §8§l┃ §6FFA §8┃ §edon't spam wait for §33 §e!", "(cancelled)");
		// After 20 ticks, one second, 2 seconds remain; at 59 ticks in all it still shows 1, and
		// at 60, three seconds, chat is allowed again.
		assertContains(run("wait 20", "Bob say again"), "wait for §32 §e!", "(cancelled)");
		assertContains(run("wait 39", "Bob say again"), "wait for §31 §e!", "(cancelled)");
		assertContains(run("wait 1", "Bob say back"), "[chat] ");
		// Admin Ann is not held to the cooldown.
		assertFalse(run("Ann say a", "Ann say b").contains("(cancelled)"));
	}

	@Test
	void launchPadsOnARedstoneBlockBoostAlongTheLook() {
		int x = 0;
		for (String plate : new String[] { "STONE_PLATE", "WOOD_PLATE", "GOLD_PLATE", "IRON_PLATE" }) {
			String pad = run("join P" + x + " Member", "P" + x + " place " + x + " 63 0 REDSTONE_BLOCK", "P" + x + " place " + x + " 64 0 " + plate,
					"P" + x + " move " + x + ".5 64 0.5 -90 0");
			assertContains(pad, "sound BAT_TAKEOFF", "effect ENDER_SIGNAL");
			// Yaw -90 with pitch 0 looks along +x, direction (1, 0, 0), so the asserted (3, 1, 0)
			// is three times the look plus 1 upward.
			Vector velocity = Bukkit.getPlayerExact("P" + x++).getVelocity();
			assertEquals(3, velocity.getX(), 1e-9);
			assertEquals(1, velocity.getY(), 1e-9);
			assertEquals(0, velocity.getZ(), 1e-9);
		}
		// Neither a plate on plain stone nor a spot with no plate gives a sound.
		assertFalse(run("join Q Member", "Q place 9 63 0 STONE", "Q place 9 64 0 STONE_PLATE", "Q move 9.5 64 0.5", "Q move 0.5 63 0.5").contains("sound"));
	}

	@Test
	void arenaRulesCancelFallDamageHungerDropsAndRain() {
		run("join Ann Member");
		// Fall damage, hunger loss, item drops and rain are each cancelled, so health, food and
		// the sword stay as they were.
		assertContains(run("damage Ann 5 FALL"), "(cancelled)");
		assertContains(run("Ann food 5"), "(cancelled)");
		assertContains(run("Ann drop"), "(cancelled)");
		assertContains(run("look Ann"), "health 20.0 food 20 ", "slot 0: STONE_SWORD");
		assertContains(run("weather rain"), "(cancelled)");
		assertEquals("[world] weather clear\n", run("weather clear"));
	}

	@Test
	void placedTntPrimesWithA30TickFuseAndBreaksNoBlocks() {
		World world = server.getWorld("world");
		run("join Ann Member", "Ann place 1 64 0 STONE", "Ann place 0 64 0 TNT");
		// The TNT block turns to air at once, and a primed TNT takes its place.
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
		// The fuse is 30 ticks: nothing happens at 29, the explosion comes on the 30th, it
		// destroys no blocks, and the stone one block away stays.
		assertFalse(run("wait 29").contains("exploded"));
		assertContains(run("wait 1"), "[world] TNT exploded at 0 64 0: 0 blocks destroyed");
		assertEquals(Material.STONE, world.getBlockAt(1, 64, 0).getType());
	}
}
