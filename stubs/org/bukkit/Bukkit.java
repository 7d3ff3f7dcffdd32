// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}
	
	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
	
	public static Logger getLogger() {
		return server.logger;
	}
	
	public static List<World> getWorlds() {
		// Always this one world; Bukkit lists every loaded world.
		return Collections.singletonList(server.world);
	}
	
	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}
}
