// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	public final List<ItemStack> items = new ArrayList<ItemStack>();
	
	public void addItem(ItemStack... items) {
		for (ItemStack i : items) {
			// Appends; Bukkit merges stacks.
			this.items.add(i);
		}
	}
}
