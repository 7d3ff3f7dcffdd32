// Stand-in for the Bukkit API's Server, and the README's console server that hosts the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	public final File dataFolder;
	final World world = new World("world");
	final Logger logger;
	PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Object> description;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PrintStream out;
	private JavaPlugin plugin;
	
	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		logger = new Logger(null, null) {
			public void log(LogRecord record) {
				// Unlike a Bukkit console, records print as "[LEVEL] message" with no time, on the
				// chat stream.
				sendMessage("[" + record.getLevel() + "] " + record.getMessage());
			}
		};
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		Bukkit.server = this;
		enable();
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line = in.readLine();
		while (server.run(line == null ? "stop" : line)) {
			line = in.readLine();
		}
	}
	
	public BukkitScheduler getScheduler() {
		return scheduler;
	}
	
	// The console's messages, and the players'
	public void sendMessage(String message) {
		out.println(message);
	}
	
	// Carries out one console line; false once stopped
	public boolean run(String line) throws Exception {
		String[] a = line.trim().split(" +");
		Block b;
		switch (a[0]) {
		case "op":
			player(a[1]).op = true;
			break;
		case "perm":
			player(a[1]).permissions.add(a[2]);
			break;
		case "as":
			command(player(a[1]), Arrays.copyOfRange(a, 2, a.length));
			break;
		case "place":
			b = block(a, 2);
			b.setType(Material.valueOf(a[5]));
			pluginManager.callEvent(new BlockPlaceEvent(b, player(a[1])));
			break;
		case "break":
			b = block(a, 2);
			pluginManager.callEvent(new BlockBreakEvent(b));
			b.setType(Material.AIR);
			break;
		case "tick":
			scheduler.tick(Integer.parseInt(a[1]));
			break;
		case "look":
			out.println(block(a, 1));
			break;
		case "inv":
			for (ItemStack i : player(a[1]).getInventory().items) {
				out.println(i);
			}
			break;
		case "reload":
			disable();
			enable();
			break;
		case "stop":
			disable();
			return false;
		default:
			command(this, a);
		}
		return true;
	}
	
	private void enable() throws Exception {
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
	}
	
	private void disable() {
		plugin.onDisable();
		scheduler.cancelTasks(plugin);
	}
	
	private Player player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name));
		}
		return players.get(name);
	}
	
	private Block block(String[] a, int i) {
		return world.getBlockAt(new Location(world, Double.valueOf(a[i]), Double.valueOf(a[i + 1]), Double.valueOf(a[i + 2])));
	}
	
	// Runs a command of plugin.yml, named by its name or an alias
	private void command(CommandSender sender, String[] words) {
		Map<String, Map<String, List<String>>> commands = (Map) description.get("commands");
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(words[0]) || commands.get(name).get("aliases").contains(words[0].toLowerCase())) {
				// Ignores onCommand's result and passes an empty Command; Bukkit passes the named
				// command and, on false, sends its plugin.yml usage.
				plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		out.println("Unknown command");
	}
}
