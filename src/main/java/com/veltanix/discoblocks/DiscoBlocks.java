/*
 * Turns placed sponges into blocks that a repeating server task recolours at a configurable
 * period, and lets players manage this through one command. When a toggled-on player places a
 * sponge, the block joins the shared blocks list. Breaking a listed block removes it, and the task
 * changes each listed block's material and colour data on every run. On disable, listed blocks
 * become sponges with data 3 and their positions are written to blocks.yml as one string; the task
 * reloads them whenever its list is empty.
 */
package com.veltanix.discoblocks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class DiscoBlocks extends JavaPlugin implements Listener {
	/**
	 * Blocks recoloured on each task run; the task, both block listeners and onDisable all read or
	 * change this list.
	 */
	public List<Block> blocks = new ArrayList<Block>();
	/**
	 * Players whose placed sponges become disco blocks; kept only in memory, so toggles do not
	 * survive a restart.
	 */
	public List<UUID> players = new ArrayList<UUID>();
	FileConfiguration config;
	File cfile;
	
	File bf;
	/**
	 * Loaded contents of blocks.yml (bf); the task reads the saved positions from it and onDisable
	 * writes them back.
	 */
	FileConfiguration bFile;
	
	public void onEnable() {
		config = this.getConfig();
		cfile = new File(this.getDataFolder(), "config.yml");
		bf = new File(this.getDataFolder(), "blocks.yml");
		bFile = YamlConfiguration.loadConfiguration(bf);
		System.out.println("DiscoBlocks has been ENABLED!");
		saveDefaultConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
		// Runs first with no delay and then every Speed ticks, with the period read once here;
		// only the speed command changes it, by rescheduling.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				if (blocks.size() > 0) {
					for (Block b : blocks) {
						Random r = new Random();
						if (config.getBoolean("WoolAndGlass")) {
							// Each of the three materials has an equal chance, e.g. 1 picks wool;
							// with WoolAndGlass off, stained clay is always used.
							int i = r.nextInt(3);
							
							if (i == 0) {
								b.setType(Material.STAINED_GLASS);
							}
							if (i == 1) {
								b.setType(Material.WOOL);
							}
							if (i == 2) {
								b.setType(Material.STAINED_CLAY);
							}
						} else {
							b.setType(Material.STAINED_CLAY);
						}
						// A data value from 0 to 15 selects the colour of whichever stained block
						// was just set.
						b.setData((byte) r.nextInt(16));
					}
				} else {
					// Restore the disco blocks saved on the last shutdown
					if (bFile.contains("blocks")) {
						// This branch runs on every tick while the list is empty, so if no saved
						// position still holds a marked sponge, the file is read again on each
						// run.
						for (Block b : stringToBlocks(bFile.getString("blocks"))) {
							blocks.add(b);
						}
					}
				}
			}
		}, 0L, config.getInt("Speed"));
	}
	public boolean onCommand(CommandSender sender, Command c, String cl, String[] args) {
		if (!(sender instanceof Player)) {
			Bukkit.getLogger().info("You must be a player to do that!");
			// Returning false makes Bukkit show the command's usage text from the plugin
			// description.
			return false;
		}
		Player p = (Player) sender;
		String pr = "§0[§r§aD§bi§cs§dc§eo§fB§1l§2o§3c§4k§5s§0]§d ";
		String d = pr+"/db ";
		// Only these two labels are handled; any other label skips every branch and returns true.
		if (cl.equalsIgnoreCase("discoblock") || cl.equalsIgnoreCase("db")) {
			if (args.length == 0) {
				p.sendMessage("§e§m=======§rDiscoBlocks by Jordan§e§m=======");
				p.sendMessage(d+"give [amount] | discoblocks.give");
				p.sendMessage(d+"speed <int> | discoblocks.speed");
				p.sendMessage(d+"setdiffblocks <boolean> | discoblocks.setdiffblocks");
				p.sendMessage(d+"toggle | discoblocks.toggle");
				p.sendMessage(d+"reload | discoblocks.reload");
				p.sendMessage("§ehttp://discoblocks.example/member/sample_author/");
				return false;
			} else {
				if (args[0].equalsIgnoreCase("give")) {
					if (hasPerms(p, "give")) {
						// Without an amount argument, exactly one item is given.
						if (args.length == 1) {
							p.getInventory().addItem(
								createItem(Material.SPONGE, 1, (byte) 0, "§aD§bi§cs§dc§eo§fB§1l§2o§3c§4k", "§bThis will turn", "§binto a Disco", "§bBlock once you", "§bplace it down.")
							);
						} else {
							try {
								// The amount is used as typed; a non-numeric value shows the usage
								// line instead of giving anything.
								p.getInventory().addItem(
									createItem(Material.SPONGE, Integer.parseInt(args[1]), (byte) 0, "§aD§bi§cs§dc§eo§fB§1l§2o§3c§4k", "§bThis will turn", "§binto a Disco", "§bBlock once you", "§bplace it down.")
								);
							} catch (NumberFormatException e) {
								p.sendMessage(d+"give [amount]");
								return false;
							}
						}
					} else {
						p.sendMessage(pr+"You dont have permmision to do that!");
						return false;
					}
				} else if (args[0].equalsIgnoreCase("speed")) {
					if (hasPerms(p, "speed")) {
						if (args.length == 1) {
							p.sendMessage(d+"speed <int>");
							return false;
						} else {
							try {
								config.set("Speed", Integer.parseInt(args[1]));
								p.sendMessage(pr+"Speed changed to " + args[1]);
								// Saving, reloading and fetching config again means the
								// rescheduled task below reads the value just written.
								this.saveConfig();
								this.reloadConfig();
								config = this.getConfig();
								// Restart the colour task with the new period
								this.getServer().getScheduler().cancelTasks(this);
								// Same body as the task started in onEnable; only its period
								// differs.
								Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
									@Override
									public void run() {
										if (blocks.size() > 0) {
											for (Block b : blocks) {
												Random r = new Random();
												if (config.getBoolean("WoolAndGlass")) {
													int i = r.nextInt(3);
													
													if (i == 0) {
														b.setType(Material.STAINED_GLASS);
													}
													if (i == 1) {
														b.setType(Material.WOOL);
													}
													if (i == 2) {
														b.setType(Material.STAINED_CLAY);
													}
												} else {
													b.setType(Material.STAINED_CLAY);
												}
												b.setData((byte) r.nextInt(16));
											}
										} else {
											if (bFile.contains("blocks")) {
												for (Block b : stringToBlocks(bFile.getString("blocks"))) {
													blocks.add(b);
												}
											}
										}
									}
								}, 0L, config.getInt("Speed"));
							} catch (NumberFormatException e) {
								p.sendMessage(d+"speed <int>");
								return false;
							}
						}
					} else {
						p.sendMessage(pr+"You dont have permmision to do that!");
						return false;
					}
				} else if (args[0].equalsIgnoreCase("setdiffblocks")) {
					if (hasPerms(p, "setdiffblocks")) {
						if (args.length == 1) {
							p.sendMessage(d+"setdiffblocks <boolean>");
							return false;
						} else {
							// Only the words true or false, in any case, are accepted; anything
							// else prints the usage line and leaves the setting unchanged.
							if (args[1].equalsIgnoreCase("true")) {
								config.set("WoolAndGlass", true);
								p.sendMessage(pr+"Different blocks set to true.");
								this.saveConfig();
								this.reloadConfig();
								config = this.getConfig();
							} else if (args[1].equalsIgnoreCase("false")) {
								config.set("WoolAndGlass", false);
								p.sendMessage(pr+"Different blocks set to false.");
								this.saveConfig();
								this.reloadConfig();
								config = this.getConfig();
							} else {
								p.sendMessage(d+"setdiffblocks <boolean>");
								return false;
							}
						}
					} else {
						p.sendMessage(pr+"You dont have permmision to do that!");
						return false;
					}
				} else if (args[0].equalsIgnoreCase("toggle")) {
					if (hasPerms(p, "toggle")) {
						// Each use flips membership, so a second toggle stops new sponges from
						// being tracked; blocks already listed keep changing colour.
						if (players.contains(p.getUniqueId())) {
							players.remove(p.getUniqueId());
						} else {
							players.add(p.getUniqueId());
						}
						p.sendMessage(pr+"DiscoBlocks Toggled");
					} else {
						p.sendMessage(pr+"You dont have permmision to do that!");
						return false;
					}
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (hasPerms(p, "reload")) {
						// WoolAndGlass is read on every task run and so takes effect at once, but
						// the task period stays as scheduled until the speed command is used.
						this.reloadConfig();
						config = this.getConfig();
						p.sendMessage(pr+"Config reloaded!");
					} else {
						p.sendMessage(pr+"You dont have permmision to do that!");
						return false;
					}
				} else {
					p.sendMessage("§e§m=======§rDiscoBlocks by Jordan§e§m=======");
					p.sendMessage(d+"give [amount]");
					p.sendMessage(d+"speed <int>");
					p.sendMessage(d+"setdiffblocks <boolean>");
					p.sendMessage(d+"toggle");
					p.sendMessage(d+"reload");
					p.sendMessage("§ehttp://discoblocks.example/member/sample_author/");
					return false;
				}
			}
		}
		return true;
	}
	public void onDisable() {
		// With an empty list nothing is written, so blocks.yml keeps whatever positions it held
		// before.
		if (blocks.size() > 0) {
			// Turn disco blocks back into marked sponges (data 3) so they can be found again
			for (Block b : blocks) {
				b.setType(Material.SPONGE);
				b.setData((byte) 3);
			}
			// Stored as positions joined by semicolons, e.g.
			// "world,1.0,64.0,2.0;world,5.0,64.0,2.0".
			bFile.set("blocks", blocksToString(blocks));
			try { bFile.save(bf); } catch (IOException ex) { System.out.println("Could not save config to " + bf); }
		}
	}
	
	@EventHandler
	public void breakBlock(BlockBreakEvent e) {
		// Removing the broken block stops the task from setting a material at that position again.
		if (blocks.contains(e.getBlock())) {
			blocks.remove(e.getBlock());
		}
	}
	
	@EventHandler
	public void placeBlock(BlockPlaceEvent e) {
		Block b = e.getBlock();
		// Only sponges placed by toggled-on players are tracked; the data 3 marker is not needed
		// here.
		if (b.getType() == Material.SPONGE) {
			if (players.contains(e.getPlayer().getUniqueId())) {
				blocks.add(b);
			}
		}
	}
	
	public List<Block> stringToBlocks(String st) {
		// This local list shadows the field; results are returned for the caller to add.
		List<Block> blocks = new ArrayList<Block>();
		for (String s : st.split(";")) {
			for (World w : Bukkit.getWorlds()) {
				// Each saved position's coordinates are looked up in every loaded world, and a
				// block is kept wherever a sponge with data 3 sits there, so one entry can yield
				// several blocks.
				Block b = w.getBlockAt(stringToLocation(s));
				if (b.getData() == 3) {
					if (b.getType() == Material.SPONGE) {
						blocks.add(b);
					}
				}
			}
		}
		return blocks;
	}
	
	public String blocksToString(List<Block> blocks) {
		StringBuilder s = new StringBuilder();
		for (Block b : blocks) {
			s.append(locationToString(b.getLocation())).append(";");
		}
		// Drops the trailing separator; the list must hold at least one block, since for an empty
		// list lastIndexOf gives -1 and deleteCharAt throws.
		s.deleteCharAt(s.lastIndexOf(";"));
		return s.toString();
	}
	
	public static String locationToString(Location l) {
		// With zero pitch and yaw the four-part form is written, e.g. "world,10.0,64.0,-3.0";
		// otherwise pitch then yaw are appended as parts five and six.
		if (l.getPitch() == 0 && l.getYaw() == 0) {
			return l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ();
		} else {
			return l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ() + "," + l.getPitch() + "," + l.getYaw();
		}
	}
	
	public static Location stringToLocation(String s) {
		String[] sts = s.split(",");
		if (sts.length == 6) {
			// Location's constructor takes yaw before pitch, so sts[5] (yaw) comes before sts[4]
			// (pitch), matching the order locationToString writes.
			return new Location(Bukkit.getWorld(sts[0]), Double.valueOf(sts[1]), Double.valueOf(sts[2]), Double.valueOf(sts[3]), Float.valueOf(sts[5]), Float.valueOf(sts[4]));
		} else {
			// Any part count other than six is read as world and coordinates only, with zero pitch
			// and yaw.
			return new Location(Bukkit.getWorld(sts[0]), Double.valueOf(sts[1]), Double.valueOf(sts[2]), Double.valueOf(sts[3]));
		}
	}
	
	/**
	 * Builds a stack of amount items of m with the given data value, display name and lore lines
	 * in order; the give subcommand uses it for the named sponge.
	 */
	public static ItemStack createItem(Material m, int amount, byte data, String name, String... lore) {
		ItemStack item = new ItemStack(m, amount, data);
		item.getData().setData(data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		List<String> list = new ArrayList<String>();
		for (String l : lore) {
			list.add(l);
		}
		meta.setLore(list);
		item.setItemMeta(meta);
		return item;
	}
	
	public boolean hasPerms(Player p, String s) {
		// Operators pass every check; other players need the node discoblocks.<s>, e.g.
		// discoblocks.give for the give subcommand.
		if (p.hasPermission("discoblocks." + s) || p.isOp()) {
			return true;
		} else {
			return false;
		}
	}
}
