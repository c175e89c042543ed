/*
 * Runs the plug-in's commands, join and quit on a server that each test starts fresh in a
 * temporary folder. run feeds console actions and returns what they printed, and kill makes the
 * second-named player kill the first and then waits one tick for the respawn. Assertions look for
 * substrings of that output, of config.yml, or of values read back through the plug-in's own
 * methods. Records reach config.yml only when the plug-in saves, so a missing file shows that
 * nothing was saved.
 */
package FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Load, the commands, join and quit. */
class CommandsTest extends StandInTest {

	@Test
	void loadsByPluginYmlAndWritesTheDefaultsOnStop() throws Exception {
		// plugin.yml is read from the test classpath, the same file the server uses to pick the
		// main class and register the commands.
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		assertEquals("FFA.FFA_2", yml.get("main"));
		assertEquals(new HashSet<>(Arrays.asList("stats", "member", "gold", "youtuber", "diamond", "emerald", "staff", "setffa", "fix", "save",
				"build", "clear", "globalmute", "cc")), ((Map<?, ?>) yml.get("commands")).keySet());
		// startup holds everything the server printed while enabling the plug-in.
		assertContains(startup, "Enabled !");
		assertContains(run("join Ann Member"), "You are now kit §9Member");
		// stop disables the plug-in, and only after that does config.yml hold the cooldown and
		// spam-message values asserted next.
		run("stop");
		assertContains(config(), "cooldown: 3", "spam-message: §8§l┃ §6FFA §8┃ §edon't spam wait for §3%cooldown% §e!");
	}

	@Test
	void statsShowOwnRecords() {
		run("join Ann Member", "join Bob Member");
		// The order is kill(victim, killer): Ann dies twice to Bob, then Bob once to Ann, so Bob
		// has 2 kills, 1 death and K/D 2 / 1 = 2.0.
		kill("Ann", "Bob");
		kill("Ann", "Bob");
		kill("Bob", "Ann");
		assertContains(run("Bob /stats"), "[Bob] §3Player §7» §e§9Bob", "§3Points §7» §e5", "§3Kills §7» §e2", "§3Deaths §7» §e1", "§3K/D §7» §e2.0");
	}

	@Test
	void statsOfAnotherTakeTheExactOnlineNameElseTheOfflineRecord() {
		run("join Ann Member", "join Bob Member");
		kill("Ann", "Bob");
		// An online target shows its coloured display name, §9 for Member; Ann, with 0 kills and 1
		// death, gets K/D 0.0 rather than an error.
		assertContains(run("Ann /stats Bob"), "§7Stats of Bob.", "§3Player §7» §e§9Bob", "§3Kills §7» §e1");
		assertContains(run("Bob /stats Ann"), "§3Deaths §7» §e1", "§3K/D §7» §e0.0");
		// Bo is not an exact name, so it does not reach Bob by prefix, and the all-zero record of
		// an unknown name is shown.
		assertContains(run("Ann /stats Bo"), "§7Stats of Bo.", "§3Points §7» §e0", "§3Kills §7» §e0", "§3Deaths §7» §e0");
		run("quit Bob");
		// After Bob quits, the same record is read offline and his name shows without colour.
		assertContains(run("Ann /stats Bob"), "§3Player §7» §eBob", "§3Points §7» §e5", "§3Kills §7» §e1");
		run("join Bob Member", "quit Ann");
		assertContains(run("Bob /stats Ann"), "§3Player §7» §eAnn", "§3Deaths §7» §e1", "§3K/D §7» §e0.0");
	}

	@Test
	void kitsGoOnlyWithTheirPermission() {
		run("join Ann Member,Gold,Youtuber,Diamond,Emerald,Builder", "join Dan Member");
		// A line that starts with / runs as the console, which is refused because a kit needs an
		// inventory in game.
		assertContains(run("/member"), "[CONSOLE] You can use that only in game");
		String[][] kits = {
				{ "member", "STONE_SWORD x1 §9Member", "[IRON_BOOTS x1, IRON_LEGGINGS x1, CHAINMAIL_CHESTPLATE x1, IRON_HELMET x1]" },
				{ "gold", "IRON_SWORD x1 §6Gold", "[IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, DIAMOND_HELMET x1]" },
				{ "youtuber", "STONE_SWORD x1 §5Youtuber", "[IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]" },
				{ "diamond", "IRON_SWORD x1 §bDiamond", "[DIAMOND_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, DIAMOND_HELMET x1]" },
				{ "emerald", "IRON_SWORD x1 §aEmerald", "[DIAMOND_BOOTS x1, DIAMOND_LEGGINGS x1, IRON_CHESTPLATE x1, DIAMOND_HELMET x1]" },
				{ "staff", "STONE_SWORD x1 §cStaff", "[IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]" } };
		for (String[] kit : kits) {
			String look = run("Ann /" + kit[0], "look Ann");
			assertContains(look, "slot 0: " + kit[1], "armour " + kit[2], "slot 1: FISHING_ROD x1", "slot 2: BOW x1", "slot 7: ARROW x5", "slot 8: FIRE x1 §6§lFire");
			// Only the non-member kits carry, in slot 4, the magma cream that leads back to the
			// Member kit.
			assertEquals(!kit[0].equals("member"), look.contains("slot 4: MAGMA_CREAM x1 §eBack to §9Member §ekit."), kit[0]);
		}
		// Dan lacks these ranks, so /gold and /staff must print nothing and change nothing: the
		// whole output equals a plain look.
		assertEquals(run("look Dan"), run("Dan /gold", "Dan /staff", "look Dan"));
	}

	@Test
	void setffaSavesTheSpawnForOwnerOnly() throws Exception {
		// Bob is a Member, so his /setffa must save nothing and config.yml stays absent.
		run("join Ann Owner", "join Bob Member", "Bob move 1 70 1", "Bob /setffa");
		assertFalse(Files.exists(dir.resolve("plugins/FFA/config.yml")));
		run("Ann move 5.5 70 -3.25 90 10", "Ann /setffa");
		assertContains(config(), "x: 5.5", "y: 70.0", "z: -3.25", "pitch: 10.0", "yaw: 90.0", "world: world");
		Location spawn = server.getWorld("world").getSpawnLocation();
		// The world spawn keeps whole blocks, floored: 5.5 gives 5 and -3.25 gives -4, while
		// config.yml keeps the exact values and the facing.
		assertEquals(Arrays.asList(5.0, 70.0, -4.0), Arrays.asList(spawn.getX(), spawn.getY(), spawn.getZ()));
	}

	@Test
	void joinTeleportsGivesTheKitAndColoursTheName() {
		// Before any /setffa, a join lands on the world spawn at 0 64 0.
		assertContains(run("join Bob Member", "look Bob"), "at world 0.0 64.0 0.0");
		run("join Ann Owner", "Ann move 5.5 70 -3.25 90 10", "Ann /setffa");
		// A 16-letter name shows as its first 14 letters after the two-character colour code, 16
		// characters in all; the team prefix is the colour alone.
		assertContains(run("join Abcdefghijklmnop Gold", "look Abcdefghijklmnop"), "at world 5.5 70.0 -3.25 yaw 90.0 pitch 10.0",
				"display §6Abcdefghijklmn list §6Abcdefghijklmn team §6 ", "slot 0: IRON_SWORD x1 §6Gold");
		assertContains(run("join Cy Dev,Mod", "look Cy"), "display §cCy list §cCy team §c ");
	}

	@Test
	void fixPutsThePlayerBackInPlace() {
		assertContains(run("join Ann Member", "Ann move 3 65 4", "Ann /fix", "look Ann"), "[Ann] §8§l┃ §6FFA §8┃ §eYou have been fixed.", "at world 3.0 65.0 4.0");
	}

	@Test
	void buildTogglesForBuildersAndRefusesOthers() {
		run("join Ann Builder", "join Bob Member");
		assertContains(run("Ann /build"), "§eYou can build now !");
		assertContains(run("Ann /build"), "§eYou can't build now !");
		// The extra /build line is the usage line, which the server prints when the command
		// handler returns false.
		assertContains(run("Bob /build"), "§cSorry you don't have permission !", "[Bob] /build");
	}

	@Test
	void clearEmptiesOwnOrAPrefixNamedPlayersInventory() {
		run("join Ann Mod", "join Bob Gold", "join Cid Member");
		Bukkit.getPlayerExact("Bob").setLevel(4);
		// Bo reaches Bob by name prefix, and both players are told.
		assertContains(run("Ann /clear Bo"), "[Bob] §8§l┃ §6FFA §8┃ §eYour inventory has been cleared", "[Ann] §8§l┃ §6FFA §8┃ §eInventory Bo has been cleared");
		assertContains(run("Ann /clear"), "[Ann] §8§l┃ §6FFA §8┃ §eYour inventory has been cleared");
		for (String name : new String[] { "Ann", "Bob" }) {
			String look = run("look " + name);
			// Each cleared player has level and exp at 0, all four armour slots empty and no
			// inventory slot lines.
			assertContains(look, "level 0 exp 0.0", "armour [null, null, null, null]");
			assertFalse(look.contains("slot"), look);
		}
		assertContains(run("Ann /clear Zed"), "§3Zed §cits offline.");
		assertContains(run("Cid /clear"), "§cSorry you don't have permission !");
	}

	@Test
	void globalmuteTogglesForOwnerDevAdmin() {
		run("join Ann Admin", "join Mia Mod");
		assertContains(run("Ann /globalmute"), "[broadcast] §8§l┃ §6FFA §8┃ §eAll players can't talk now !");
		assertContains(run("Ann /globalmute"), "[broadcast] §8§l┃ §6FFA §8┃ §eAll players can talk now !");
		// The refusal is the whole output, with no usage line after it, unlike /build above.
		assertEquals("[Mia] §8§l┃ §6FFA §8┃ §cSorry you don't have permission !\n", run("Mia /globalmute"));
	}

	@Test
	void ccClearsTheChatForStaffOnly() {
		run("join Ann Mod", "join Bob Member");
		String cleared = run("Ann /cc");
		// /cc broadcasts 200 lines of a single space; a split with limit -1 gives one piece more
		// than there are matches, hence the minus one.
		assertEquals(200, cleared.split("\\[broadcast\\]  \n", -1).length - 1);
		assertContains(cleared, "[broadcast] §8§l┃ §6FFA §8┃ §eChat was cleared by §3Ann§e.");
		String refused = run("Bob /cc");
		assertContains(refused, "§cSorry you don't have permission !");
		assertFalse(refused.contains("[broadcast]"));
	}

	@Test
	void quitWipesInventoryLevelAndExp() {
		run("join Bob Gold");
		// The Player object is kept so that its state can still be read after quit removes it from
		// the server.
		Player bob = Bukkit.getPlayerExact("Bob");
		bob.setLevel(2);
		bob.setExp(0.5f);
		run("quit Bob");
		assertEquals(Arrays.asList(0, 0.0f), Arrays.asList(bob.getLevel(), bob.getExp()));
		for (ItemStack item : bob.getInventory().getContents()) assertNull(item);
		for (ItemStack item : bob.getInventory().getArmorContents()) assertNull(item);
	}

	@Test
	void recordsReadBackAfterARestartAndChangeThroughTheCalls() throws Exception {
		run("join Ann Member", "join Bob Member");
		kill("Ann", "Bob");
		// stop makes the plug-in save, and restart builds a new server that reads the saved
		// records back.
		run("stop");
		restart();
		FFA_2 ffa = plugin();
		assertEquals(Arrays.asList(1, 5, 0), Arrays.asList(ffa.KillsOffline(Bukkit.getOfflinePlayer("Bob")), ffa.PointsOffline(Bukkit.getOfflinePlayer("Bob")),
				ffa.DeathOffline(Bukkit.getOfflinePlayer("Bob"))));
		assertEquals(1, ffa.DeathOffline(Bukkit.getOfflinePlayer("Ann")));
		run("join Bob Member", "join Ann Member");
		Player bob = Bukkit.getPlayerExact("Bob"), ann = Bukkit.getPlayerExact("Ann");
		// These calls change the live records: Bob's kills go from 1 to 2 and deaths from 0 to 1,
		// and the points end at 199 for Bob and 6 for Ann, 205 together, which is Bob's 5 plus
		// 200.
		ffa.addKills(bob);
		ffa.addDeath(bob);
		ffa.add200Points(bob);
		ffa.addPoints(bob, ann);
		assertEquals(Arrays.asList(2, 1, 199, 6), Arrays.asList(ffa.getKills(bob), ffa.getDeaths(bob), ffa.getPoints(bob), ffa.getPointsEntity(ann)));
		assertContains(run("Bob /stats"), "§3Points §7» §e199");
		// color turns & codes into §, and isInt accepts only a whole-number string.
		assertEquals(Arrays.asList("§eok", true, false), Arrays.asList(ffa.color("&eok"), ffa.isInt("42"), ffa.isInt("4x")));
		assertEquals("TNT x2 §c§lTNT", ffa.TNT().toString());
	}
}
