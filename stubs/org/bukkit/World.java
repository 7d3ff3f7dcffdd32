// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	
	public World(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public Block getBlockAt(Location l) {
		Location at = new Location(this, Math.floor(l.getX()), Math.floor(l.getY()), Math.floor(l.getZ()));
		String key = at.getX() + "," + at.getY() + "," + at.getZ();
		// Unvisited cells are air, not generated terrain as in Bukkit.
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(at));
		}
		return blocks.get(key);
	}
}
