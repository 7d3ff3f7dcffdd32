// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<String>();
	public boolean op;
	private final String name;
	private final UUID id = UUID.randomUUID();
	private final PlayerInventory inventory = new PlayerInventory();
	
	public Player(String name) {
		this.name = name;
	}
	
	public UUID getUniqueId() {
		return id;
	}
	
	public PlayerInventory getInventory() {
		return inventory;
	}
	
	public boolean hasPermission(String name) {
		// Ignores op, unlike Bukkit, where ops hold op-default permissions.
		return permissions.contains(name);
	}
	
	public boolean isOp() {
		return op;
	}
	
	public void sendMessage(String message) {
		Bukkit.getServer().sendMessage("[" + name + "] " + message);
	}
}
