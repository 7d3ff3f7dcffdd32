// Stand-in for the Bukkit API.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private byte data;
	
	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}
	
	public void setData(byte data) {
		this.data = data;
	}
	
	/**
	 * Bukkit prints type(data) instead.
	 */
	public String toString() {
		return type + ":" + data;
	}
}
