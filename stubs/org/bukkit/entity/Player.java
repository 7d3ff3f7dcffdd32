// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<String>();
	private final String name;
	private final PrintStream out;
	private final UUID id = UUID.randomUUID();
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	
	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}
	
	public UUID getUniqueId() {
		return id;
	}
	
	public PlayerInventory getInventory() {
		return inventory;
	}
	
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
	
	public boolean isOp() {
		return op;
	}
	
	public void setOp(boolean value) {
		op = value;
	}
	
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
