// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
	public final List<ItemStack> items = new ArrayList<ItemStack>();
	
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		for (ItemStack i : items) {
			this.items.add(i);
		}
		return new HashMap<Integer, ItemStack>();
	}
}
