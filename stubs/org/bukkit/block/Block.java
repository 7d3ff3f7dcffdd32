// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	private byte data;
	
	public Block(Location location) {
		this.location = location;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public Material getType() {
		return type;
	}
	
	// The server resets the data too
	public void setType(Material type) {
		this.type = type;
		data = 0;
	}
	
	public byte getData() {
		return data;
	}
	
	public void setData(byte data) {
		this.data = data;
	}
	
	/**
	 * Prints type:data for the console; Bukkit's block text differs.
	 */
	public String toString() {
		return type + ":" + data;
	}
}
