// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final int amount;
	private final MaterialData data;
	private ItemMeta meta = new ItemMeta();
	
	public ItemStack(Material type, int amount, short damage) {
		this.amount = amount;
		data = new MaterialData(type, (byte) damage);
	}
	
	public MaterialData getData() {
		return data;
	}
	
	public ItemMeta getItemMeta() {
		// The stored meta itself; Bukkit's getItemMeta returns a copy.
		return meta;
	}
	
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
	
	public String toString() {
		return amount + " x " + data + ", " + meta;
	}
}
