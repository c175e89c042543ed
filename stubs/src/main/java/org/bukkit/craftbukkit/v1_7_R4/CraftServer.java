// Stand-in for the game server (CraftBukkit 1.7.10): loads plugins/, dispatches commands and events, counts ticks, and reads console actions.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
	public final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private final World world = new World("world");
	private final Scoreboard scoreboard = new Scoreboard();
	private long tick;
	private final CommandSender console = new CommandSender() {
		public String getName() { return "CONSOLE"; }
		public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }
	};

	public static class Task {
		private final Runnable runnable;
		private final long period;
		private long due;
		public boolean cancelled;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	/** Loads each jar or folder in dir/plugins by its plugin.yml, then enables them. */
	public CraftServer(File dir) throws Exception {
		Bukkit.setServer(this);
		File[] files = new File(dir, "plugins").listFiles();
		if (files != null) {
			// Plug-ins load in file-name order, with no depend ordering.
			Arrays.sort(files);
			for (File file : files)
				if (file.isDirectory() || file.getName().endsWith(".jar")) load(file);
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
			System.out.println(); // ends a line the plug-in may have left open, as FFA's "Enabled !" does
		}
	}

	@SuppressWarnings("unchecked")
	private void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if (description == null) return;
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(file.getParentFile(), (String) yml.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		if (declared != null)
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				Object usage = command.getValue() == null ? null : command.getValue().get("usage");
				// Only usage is read from plugin.yml; the command's permission is never checked,
				// whereas Bukkit tests it before onCommand.
				commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), usage == null ? "/<command>" : usage.toString(), plugin));
			}
		plugins.add(plugin);
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) plugin.onDisable();
	}

	private static void error(Throwable t) { System.out.println("[error] " + t); }

	/**
	 * The plugin manager and the scheduler are this server itself.
	 */
	public CraftServer getPluginManager() { return this; }
	public CraftServer getScheduler() { return this; }
	public Scoreboard getMainScoreboard() { return scoreboard; }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public handler methods are found; Bukkit also registers non-public ones declared on
		// the listener class.
		Method[] methods = listener.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods)
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] { listener, method });
		handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
	}

	/** Hands the event to every handler whose parameter type it is. */
	public <T extends Event> T callEvent(T event) {
		// Each matching handler runs even on an event that is already cancelled, because
		// ignoreCancelled is not read here.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch (InvocationTargetException e) {
				error(e.getCause());
			} catch (IllegalAccessException e) {
				error(e);
			}
		}
		return event;
	}

	/** Runs "name args..." for the player or the console; false for an unknown command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!command.owner.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.usage.replace("<command>", words[0]));
		} catch (RuntimeException e) {
			// A runtime error in onCommand is printed and true is still returned, whereas Bukkit
			// wraps it in a CommandException.
			error(e);
		}
		return true;
	}

	/**
	 * The plugin argument is ignored, and tasks run only as wait advances the ticks.
	 */
	public Task runTaskLater(JavaPlugin plugin, Runnable task, long delay) { return schedule(task, delay, 0); }

	public Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}

	private void runTicks(long count) {
		for (long i = 0; i < count; i++) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.cancelled || task.due > tick) continue;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					error(e);
				}
				if (task.period > 0) task.due += task.period;
				else task.cancelled = true;
			}
			tasks.removeIf(task -> task.cancelled);
			world.tick();
		}
	}

	/**
	 * Only the one world named world exists.
	 */
	public World getWorld(String name) {
		if (name == null) throw new IllegalArgumentException("Name cannot be null");
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayerExact(String name) { return players.get(name.toLowerCase()); }

	/** The player of that exact name, else the first whose name starts with it. */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) return exact;
		// The first prefix match in join order wins, whereas Bukkit picks the name closest in
		// length.
		for (Player player : players.values())
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player online = getPlayerExact(name);
		return online != null ? online : new OfflinePlayer(name);
	}

	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
	public void broadcastMessage(String message) { System.out.println("[broadcast] " + message); }

	private Player player(String name) {
		Player player = getPlayerExact(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** Performs one console action; false once it is stop, after the plug-ins are disabled. */
	public boolean perform(String line) {
		String[] words = line.trim().split(" +");
		Event event = null;
		try {
			switch (words[0]) {
			case "":
				return true;
			case "stop":
				stop();
				return false;
			case "join":
				Player joined = new Player(words[1], words.length > 2 ? Arrays.asList(words[2].split(",")) : new ArrayList<String>(), world.getSpawnLocation());
				players.put(words[1].toLowerCase(), joined);
				event = callEvent(new PlayerJoinEvent(joined));
				break;
			case "quit":
				callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1].toLowerCase());
				break;
			case "damage":
				EntityDamageEvent damage = callEvent(new EntityDamageEvent(EntityDamageEvent.DamageCause.valueOf(words[3])));
				event = damage;
				if (!damage.isCancelled()) player(words[1]).damage(Double.parseDouble(words[2]), damage, words.length > 4 ? player(words[4]) : null);
				break;
			case "weather":
				event = callEvent(new WeatherChangeEvent(words[1].equals("rain")));
				if (!event.isCancelled()) System.out.println("[world] weather " + words[1]);
				break;
			case "wait":
				runTicks(Long.parseLong(words[1]));
				break;
			case "look":
				look(player(words[1]));
				break;
			default:
				if (words[0].startsWith("/")) dispatchCommand(console, line.trim().substring(1));
				else event = act(player(words[0]), words, line);
			}
		} catch (RuntimeException e) {
			error(e);
		}
		if (event != null && event.isCancelled()) System.out.println("(cancelled)");
		return true;
	}

	/** The actions of one player: NAME /COMMAND, say, move, hold, click, place, break, drop, food. */
	private Event act(Player player, String[] words, String line) {
		if (words[1].startsWith("/")) {
			dispatchCommand(player, line.substring(line.indexOf('/') + 1));
			return null;
		}
		switch (words[1]) {
		case "say":
			AsyncPlayerChatEvent chat = callEvent(new AsyncPlayerChatEvent(player, line.substring(line.indexOf(" say ") + 5)));
			if (!chat.isCancelled()) System.out.println("[chat] " + String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
			return chat;
		case "move":
			Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			if (words.length > 6) {
				to.setYaw(Float.parseFloat(words[5]));
				to.setPitch(Float.parseFloat(words[6]));
			}
			player.teleport(to);
			return callEvent(new PlayerMoveEvent(player));
		case "hold":
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			return null;
		case "click":
			return callEvent(new PlayerInteractEvent(player, Action.valueOf(words[2])));
		case "place":
			Block placed = world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			placed.setType(Material.valueOf(words[5]));
			return callEvent(new BlockPlaceEvent(placed, player));
		case "break":
			Block broken = world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			Event breaking = callEvent(new BlockBreakEvent(player));
			if (!breaking.isCancelled()) broken.setType(Material.AIR);
			return breaking;
		case "drop":
			Event drop = callEvent(new PlayerDropItemEvent(player));
			if (!drop.isCancelled()) player.getInventory().setItemInHand(null);
			return drop;
		case "food":
			FoodLevelChangeEvent food = callEvent(new FoodLevelChangeEvent(player, Integer.parseInt(words[2])));
			if (!food.isCancelled()) player.setFoodLevel(food.getFoodLevel());
			return food;
		default:
			throw new IllegalArgumentException("unknown action: " + line);
		}
	}

	private void look(Player player) {
		String name = player.getName();
		Team team = player.getScoreboard() == null ? null : player.getScoreboard().getPlayerTeam(player);
		System.out.println("[look " + name + "] " + player.describe() + " team " + (team == null ? "none" : team.getPrefix())
				+ " held " + player.getInventory().getHeldItemSlot());
		System.out.println("[look " + name + "] armour " + Arrays.toString(player.getInventory().getArmorContents()));
		ItemStack[] contents = player.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++)
			if (contents[slot] != null) System.out.println("[look " + name + "] slot " + slot + ": " + contents[slot]);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		CraftServer server = new CraftServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			if (!server.perform(line)) return;
		server.stop();
	}
}
