// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, SPONGE, STAINED_GLASS, WOOL, STAINED_CLAY
}
